/*
 * Builds two kinds of dialog: a static loading dialog with an animated image and a message, and a
 * reusable question-and-note input dialog. showNoteInput fills the two edit fields and wires the
 * OK and cancel buttons to small listener objects that call back into this helper. The OK path
 * runs submitInput, which checks both fields, hands the trimmed text to the ResultCallback and
 * closes the dialog. The dialog and field references are shared between showNoteInput and
 * submitInput, so submitInput only works after showNoteInput has run.
 */
package com.example.mls.mdsliuyao.core;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.mls.mdsliuyao.R;

public class NoteDialogHelper
{
	/**
	 * Created by the first showNoteInput call and reused by later calls; dismiss does nothing
	 * before then.
	 */
	Dialog dialog=null;
	EditText questionInput=null;
	EditText noteInput=null;
	
	/**
	 * Returns the dialog without showing it, so the caller shows and dismisses it.
	 */
	public static Dialog createLoadingDialog(Activity activity, String strNote)
	{
		LayoutInflater inflater =activity.getLayoutInflater();
		RelativeLayout rlMain =(RelativeLayout) inflater.inflate(R.layout.loading_form, null);
	
		ImageView imgBuffing = rlMain.findViewById(R.id.load_buffing_img);
		TextView tvNote = rlMain.findViewById(R.id.loading_note_text);
		tvNote.setText(strNote);
		tvNote.setTextSize(15.0f);
		tvNote.setTextColor(Color.WHITE);
		// 加载动画
		 Animation anim =  AnimationUtils.loadAnimation(activity, R.anim.loading_animation);
		imgBuffing.startAnimation(anim);
 
		// 创建自定义样式的Dialog
		Dialog loadingProgress = new Dialog(activity, R.style.loading_dialog);
		loadingProgress.setContentView(rlMain);
 
		return loadingProgress;
	}
	
	final void dismiss(){
		if(dialog!=null)
		{
			dialog.dismiss();
		}
	}

    public  void  showNoteInput(final Activity activity, String question, String note, final ResultCallback callback)
	{
		LinearLayout view = (LinearLayout)activity.getLayoutInflater().inflate(R.layout.note_input_ly, null);
		
		if (dialog == null)
		{
			dialog = new Dialog(activity, R.style.qustionInputDialog);
		}
		
		// Each call inflates a fresh layout, so the field references below are rebound to the new
		// views every time the dialog is reused.
		dialog.setContentView(view);
		Window window = dialog.getWindow();
		
		questionInput = view.findViewById(R.id.note_input_ly_question_et);
		noteInput = view.findViewById(R.id.note_input_ly_note_et);
		TextView okTV = view.findViewById(R.id.note_input_ly_ok_tv);
		TextView cancleTV = view.findViewById(R.id.note_input_ly_cancle_tv);
		
		if (questionInput != null){
			questionInput.setText(question);
		}
		
		if (noteInput != null){
			noteInput.setText(note);
		}
		
		okTV.setOnClickListener(new NoteOkListener(this, activity, callback));
		
		cancleTV.setOnClickListener(new NoteCancelListener(this));
		
		
		// 设置窗口宽度铺满.
		View decorView=window.getDecorView();
		decorView.setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.FILL_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
		
		dialog.show();
	}
	
	void submitInput(Activity activity,ResultCallback callback)
	{
		String question = questionInput.getEditableText().toString();
		String note = noteInput.getEditableText().toString();
		// The length check runs on the untrimmed text, so a single character such as "a" is
		// rejected while "ab" passes.
		if (question == null || question.length() <= 1)//question不可为空或者为空格
		{
			Toast.makeText(activity, "占问不可为空", Toast.LENGTH_SHORT).show();
		}
		else if (note == null || note.length() <= 1)//note不可为空或者为空格
		{
			Toast.makeText(activity, "备注不可为空", Toast.LENGTH_SHORT).show();
		}
		else
		{
			question = question.trim();
			note = note.trim();
			callback.onResult(question,note);

			dismiss();
		}
	
	}
}
