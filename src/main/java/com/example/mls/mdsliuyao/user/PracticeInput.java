/*
 * Lets a signed-in user compose a practice quiz and send it to the server. The form opens step by
 * step: saving a title reveals the remark row, a non-empty remark returned by LyInput reveals the
 * question list, and adding the first question reveals the submit button. Questions are kept in
 * the questions list and edited through one reused dialog. At most maxQuestions are allowed. On
 * submit, the title, the remark, the GuaSelection fields and the questions are joined into one
 * parameter string for startRequest. onSuccess reads r_code from the reply to decide between
 * finishing and error handling. Click listeners built with this activity call its package-private
 * final methods.
 */
package com.example.mls.mdsliuyao.user;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.example.mls.mdsliuyao.R;
import com.example.mls.mdsliuyao.core.BaseActivity;
import com.example.mls.mdsliuyao.core.SessionManager;
import com.example.mls.mdsliuyao.hexagram.GuaSelection;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PracticeInput extends BaseActivity {

	/**
	 * Items carry no data (getItem is null), so click handlers work purely by position: a position
	 * equal to questions.size() is the trailing add row.
	 */
	class QuestionAdapter extends  BaseAdapter {
		
		@Override
		public int getCount() {
			// Adds one add row while under the cap: 3 questions with maxQuestions 5 give 4 rows,
			// while 5 questions give exactly 5 rows and no add row.
			int n =  questions.size();
			if ( n < maxQuestions ) {
				n++;
			}
			return n;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// convertView is ignored and a new row is inflated every time, so the grey colour set
			// on the add row never carries over to a question row.
			LinearLayout ll = (LinearLayout)PracticeInput.this.getLayoutInflater().inflate(R.layout.question_list_item, null);
			TextView tv = ll.findViewById(R.id.question_list_item_q_title_tv);
			if ( position < questions.size() ) {
				Question q = questions.get(position);
				String t = q.number + ". " + q.text;
				tv.setText(t);
			}
			else {
				tv.setText("点击添加问题");
				tv.setTextColor(Color.rgb(128, 128, 128));
			}
			return ll;
		}
	}
	LinearLayout titleInputLayout = null;
	RelativeLayout remarkInputLayout = null;
	LinearLayout questionInputLayout = null;
	ListView questionListView = null;
	LinearLayout submitLayout = null;
	TextView titleTextView = null;
	TextView remarkTextView = null;
	QuestionAdapter adapter = null;
	
	String title = "";
	int maxQuestions = 5;

	ArrayList<PracticeInput.Question> questions = new ArrayList<PracticeInput.Question>();

	/**
	 * These flags start false so that hideSections in onCreate actually hides the sections; every
	 * show/hide method checks its flag first, so repeated calls are harmless.
	 */
	boolean remarkHidden = false;
	boolean listHidden = false;
	boolean submitHidden = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_practice_input);		
		titleInputLayout = findViewById(R.id.practice_input_title_input_rl);
		remarkInputLayout = findViewById(R.id.practice_input_bz_input_rl);
		questionInputLayout = findViewById(R.id.practice_input_question_input_ll);
		submitLayout = findViewById(R.id.practice_input_submit_ll);
		ImageView closeImageView = findViewById(R.id.practice_input_title_back_iv);
		TextView noteTextView = findViewById(R.id.practice_input_note_tv);
		questionListView = findViewById(R.id.practice_input_question_lv);
		titleTextView = findViewById(R.id.practice_input_title_input_tv);
		remarkTextView = findViewById(R.id.practice_input_bz_input_tv);
		noteTextView.setOnClickListener(new PracticeNoteClickListener(this));
		questionListView.setOnItemClickListener(new PracticeItemClickListener(this));
		questionListView.setOnItemLongClickListener(new PracticeItemLongClickListener(this));
		titleInputLayout.setOnClickListener(new PracticeTitleClickListener(this));
		remarkInputLayout.setOnClickListener(new PracticeLyInputClickListener(this));
		closeImageView.setOnClickListener(new PracticeBackClickListener(this));
		submitLayout.setOnClickListener(new PracticeSubmitClickListener(this));
		adapter = new QuestionAdapter();
		questionListView.setAdapter(adapter);
		// Must run after the findViewById calls above because it touches those layouts; afterwards
		// only the title row of the form is visible.
		hideSections();
	}
	final void close() {
		finish();
	}
	private void hideSections() {
		hideRemarkInput();
		hideQuestionList();
		hideSubmit();
	}
	private void hideRemarkInput() {
		if ( !remarkHidden ) {
		   remarkInputLayout.setVisibility(View.GONE);
		   remarkHidden = true;
		}
	}
	private void showRemarkInput() {
		if ( remarkHidden ) {
			remarkInputLayout.setVisibility(View.VISIBLE);
			remarkHidden = false;
		}
	}
	/**
	 * The container and the list view are toggled together so the section header and the list
	 * always appear or vanish as one.
	 */
	private void showQuestionList() {
		if ( listHidden ) {
		  questionInputLayout.setVisibility(View.VISIBLE);
		  questionListView.setVisibility(View.VISIBLE);
		  listHidden = false;
		}
	}
	private void hideQuestionList() {
		if ( !listHidden ) {
		   questionInputLayout.setVisibility(View.GONE);
		   questionListView.setVisibility(View.GONE);
		   listHidden = true;
		}
	}
    private void showSubmit() {
    	if ( submitHidden ) {
    	    submitLayout.setVisibility(View.VISIBLE);
    	    submitHidden = false;
    	}
    }
    private void hideSubmit() {
    	if ( !submitHidden ) {
    	   submitLayout.setVisibility(View.GONE);
    	   submitHidden = true;
    	}
    }
	final void openNote() {
		Intent intent = new Intent(this, PracticeInputNote.class);
		startActivity(intent);
	}
	final void openQuestionDialog(int position) {
		showQuestionDialog(position);
	}
	/**
	 * Position 0 is a prompt entry, so saveQuestion treats answerIndex 0 as no answer and 1 to 4
	 * as option1 to option4.
	 */
	private void setupAnswerSpinner() {
		String[] mItems = {"点击设置答案","选项1","选项2","选项3","选项4"};
		ArrayAdapter<String> selectAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,mItems);
		selectAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		answerSpinner.setAdapter(selectAdapter);
		answerSpinner.setPrompt("点击设置答案");
		answerSpinner.setSelection(0,true);
		answerSpinner.setOnItemSelectedListener(new PracticeInputSelectListener(this));
	}
	/**
	 * The question dialog and its view are built once and then reused on every open;
	 * editingQuestion refers to the list element itself, so an edit changes that element in place.
	 */
	Dialog questionDialog = null;
	View questionDialogView = null;
	PracticeInput.Question editingQuestion = null;
	boolean isNewQuestion = true;
	EditText questionEdit = null;
	EditText option1Edit = null;
	EditText option2Edit = null;
	EditText option3Edit = null;
	EditText option4Edit = null;
	Spinner answerSpinner = null;
	int answerIndex = 0;
	TextView showSampleTextView = null;
	LinearLayout sampleLayout = null;
	boolean sampleShown = false;
	final void dismissQuestionDialog() {
		if ( questionDialog != null ) {
			questionDialog.dismiss();
		}
	}
	private void refreshList() {
		adapter.notifyDataSetChanged();
	}
	private void showAddedDialog() {
		android.app.AlertDialog.Builder b = new android.app.AlertDialog.Builder(this);
		b.setMessage("问题添加成功，长按问题进行删除");
		b.setPositiveButton("确定", null).show();
	}
	/**
	 * Checks run in order: the question text must be non-empty, an answer must be set, at least
	 * two options must be filled in, and the option chosen as answer must be filled in. Each
	 * failure shows a toast and leaves the dialog open with its input kept. Example: options "A",
	 * "", "C", "" with answerIndex 2 pass the two-option count (n=2) but fail at the answer-option
	 * check.
	 */
	final void saveQuestion() {
		String qt = questionEdit.getEditableText().toString().trim();
		String op1 = option1Edit.getEditableText().toString().trim();
		String op2 = option2Edit.getEditableText().toString().trim();
		String op3 = option3Edit.getEditableText().toString().trim();
		String op4 = option4Edit.getEditableText().toString().trim();
		if ( qt.length() < 1 ) {
			Toast.makeText(this, "请输入问题", Toast.LENGTH_SHORT).show();
		}
		else if ( answerIndex < 1 ) {
			Toast.makeText(this, "请设置答案", Toast.LENGTH_SHORT).show();
		}
		else {
			int n = 0;
			if ( op1.length() > 0 ) {
				n++;
			}
			if ( op2.length() > 0 ) {
				n++;
			}
			if ( op3.length() > 0 ) {
				n++;
			}
			if ( op4.length() > 0 ) {
				n++;
			}
			if ( n < 2 ) {
				Toast.makeText(this, "至少输入两个选项", Toast.LENGTH_SHORT).show();
			}
			else if ( answerIndex == 1 && op1.length() < 1 ) {
				Toast.makeText(this, "答案对应的选项不能为空", Toast.LENGTH_SHORT).show();
			}
			else if ( answerIndex == 2 && op2.length() < 1 ) {
				Toast.makeText(this, "答案对应的选项不能为空", Toast.LENGTH_SHORT).show();
			}
			else if ( answerIndex == 3 && op3.length() < 1 ) {
				Toast.makeText(this, "答案对应的选项不能为空", Toast.LENGTH_SHORT).show();
			}
			else if ( answerIndex == 4 && op4.length() < 1 ) {
				Toast.makeText(this, "答案对应的选项不能为空", Toast.LENGTH_SHORT).show();
			}
			else {
				// isNewQuestion was set by showQuestionDialog according to which row was tapped.
				if ( isNewQuestion ) {
					Question q = new Question();
					// Numbers come from the list size at creation, so the fourth question gets 4.
					// They are not changed by later edits; a removal numbers the rest again.
					q.number = questions.size() + 1;
					q.text = qt;
					q.option1 = op1;
					q.option2 = op2;
					q.option3 = op3;
					q.option4 = op4;
					q.answer = answerIndex;
					questions.add(q);
					// Shown after every add, but only the first one changes anything because
					// showSubmit checks submitHidden.
					showSubmit();
					showAddedDialog();
				}
				else {
					// Edits keep the question's existing number; only removeQuestion renumbers.
					if ( editingQuestion != null ) {
						editingQuestion.text = qt;
						editingQuestion.option1 = op1;
						editingQuestion.option2 = op2;
						editingQuestion.option3 = op3;
						editingQuestion.option4 = op4;
						editingQuestion.answer = answerIndex;
					}
				}
				dismissQuestionDialog();
				refreshList();
			}
		}
	}
	final void toggleSample() {
		if ( !sampleShown ) {
			sampleShown = true;
			sampleLayout.setVisibility(View.VISIBLE);
			showSampleTextView.setText("收起示例");
		}
		else {
			sampleShown = false;
			sampleLayout.setVisibility(View.GONE);
			showSampleTextView.setText("查看示例");
		}
	}

	/**
	 * Runs only once, from showQuestionDialog; it stores the dialog's widgets in activity fields
	 * so that fillQuestion, clearQuestionFields and saveQuestion can read them. setupAnswerSpinner
	 * must come after answerSpinner is assigned.
	 */
	private View createQuestionView() {
		LayoutInflater inflater = getLayoutInflater();
		LinearLayout ll = (LinearLayout)inflater.inflate(R.layout.question_input_lo, null);
		showSampleTextView = ll.findViewById(R.id.question_input_show_sample_tv);
		sampleLayout = ll.findViewById(R.id.question_input_sample_ll);
		questionEdit = ll.findViewById(R.id.question_input_question_et);
		option1Edit = ll.findViewById(R.id.question_input_op1_et);
		option2Edit = ll.findViewById(R.id.question_input_op2_et);
		option3Edit = ll.findViewById(R.id.question_input_op3_et);
		option4Edit = ll.findViewById(R.id.question_input_op4_et);
		answerSpinner = ll.findViewById(R.id.question_input_answer_sp);
		LinearLayout saveLayout = ll.findViewById(R.id.question_input_dlg_save_ll);
		LinearLayout closeLayout = ll.findViewById(R.id.question_input_dlg_close_ll);
		showSampleTextView.setOnClickListener(new PracticeSampleClickListener(this));
		saveLayout.setOnClickListener(new PracticeSaveQuestionClickListener(this));
		closeLayout.setOnClickListener(new PracticeDismissQuestionClickListener(this));
		sampleLayout.setVisibility(View.GONE);
		setupAnswerSpinner();
		return ll;
	}
	private void fillQuestion(PracticeInput.Question q) {
		questionEdit.setText(q.text);
		option1Edit.setText(q.option1);
		option2Edit.setText(q.option2);
		option3Edit.setText(q.option3);
		option4Edit.setText(q.option4);
		// Works because answer values 1 to 4 match the spinner positions of the option entries.
		answerSpinner.setSelection(q.answer);
	}
	private void clearQuestionFields() {
		questionEdit.setText("");
		option1Edit.setText("");
		option2Edit.setText("");
		option3Edit.setText("");
		option4Edit.setText("");
		answerSpinner.setSelection(0);
	}
	/**
	 * isNewQuestion is reset first so that each open starts as an add. An index below
	 * questions.size() switches to editing that question. Example: with 2 questions, tapping row 2
	 * (the add row) clears the fields for a new one, while tapping row 0 loads the first question.
	 * The window is stretched to full width on every show.
	 */
	@SuppressWarnings("deprecation")
	private void showQuestionDialog(int index) {
		isNewQuestion = true;
		if ( questionDialog == null ) {
		   questionDialog = new Dialog(this, R.style.qustionInputDialog);
		}
		if (questionDialogView == null) {
			questionDialogView = createQuestionView();
			questionDialog.setContentView(questionDialogView);
		}
		if ( index < questions.size() ) {
			isNewQuestion = false;
			editingQuestion = questions.get(index);
			fillQuestion(editingQuestion);
		} else {
			clearQuestionFields();
		}
		Window window = questionDialog.getWindow();
		window.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
		questionDialog.show();
	}

	
	/**
	 * A long press on the add row (position == questions.size()) is ignored.
	 */
	final void requestDelete(int position) {
		if ( position < questions.size() ) {
			showDeleteDialog(position);
		}
	}

	private void showDeleteDialog(final int p) {
		android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
		builder.setMessage("删除此问题吗？");
		// The position is fixed when the dialog is built and is passed to removeQuestion, which
		// checks it against the list size again.
		builder.setNegativeButton("取消",  null).setPositiveButton("确定", new PracticeRemoveQuestionListener(this, p)).show();
	}
	/**
	 * Out-of-range positions are skipped, but the list is refreshed either way. The remaining
	 * questions are numbered again from 1 in list order.
	 */
	final void removeQuestion(int p) {
		if ( p < questions.size() ) {
			questions.remove(p);
			for (int i = 0; i < questions.size(); i++ ) {
				questions.get(i).number = i + 1;
			}
			if ( questions.size() == 0 ) {
				hideSubmit();
			}
		}
		refreshList();
	}

	EditText titleEditText = null;
	Dialog titleDialog = null;
	final void dismissTitleDialog() {
		if ( titleDialog != null ) {
			titleDialog.dismiss();
		}
	}
	/**
	 * The trimmed text is stored in title before the empty check. Only a non-empty title updates
	 * the label, closes the dialog and reveals the remark row; an empty one leaves the dialog open
	 * with a toast.
	 */
	final void saveTitle() {
		if (  titleEditText != null ) {
			 title = titleEditText.getEditableText().toString();
			 if ( title != null ) {
				 title = title.trim();
			 }
			 else {
				 title = "";
			 }
			 if ( title.length() > 0 ) {
				 titleTextView.setText(title);
				 dismissTitleDialog();
				 showRemarkInput();
			 }
			 else {
				 Toast.makeText(this, "标题不可为空", Toast.LENGTH_SHORT).show();
			 }
		}
	}
	
	/**
	 * Unlike the question dialog, a new Dialog is built on each call and prefilled with the
	 * current title.
	 */
	@SuppressWarnings("deprecation")
	final void showTitleDialog() {
		titleDialog = new Dialog(this, R.style.qustionInputDialog);
		titleDialog.setContentView(R.layout.practice_title_input_dlg);
		titleEditText = titleDialog.findViewById(R.id.practice_input_title_dlg_title_et);
		if ( title != null ) {
			titleEditText.setText( title.trim());
		}
		LinearLayout okLayout = titleDialog.findViewById(R.id.practice_input_title_dlg_ok_ll);
		LinearLayout cancelLayout = titleDialog.findViewById(R.id.practice_input_title_dlg_cancle_ll);
		okLayout.setOnClickListener(new PracticeSaveTitleClickListener(this));
		cancelLayout.setOnClickListener(new PracticeDismissTitleClickListener(this));
		Window window = titleDialog.getWindow();
		window.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
		titleDialog.show();
	}
	
	/**
	 * Matched in onActivityResult so that only results from LyInput set the remark.
	 */
	final int REQUEST_CODE_LY = 555;
	final void openLyInput() {
		Intent i = new Intent(this, LyInput.class);
		this.startActivityForResult(i, REQUEST_CODE_LY);
	}
	/**
	 * Only resultCode 3 is handled, so a cancel or any other code changes nothing. A non-empty
	 * "ly_str" extra becomes the remark text and reveals the question list.
	 */
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.v("test", "p i onActivityResult");
		if (resultCode == 3 ) {
			if ( requestCode == REQUEST_CODE_LY ) {
				String ly_str = data.getStringExtra("ly_str");
				Log.v("test", "p i bz_time_input:\n" + ly_str);
				if ( ly_str != null && ly_str.length() > 0) {
					remarkTextView.setText(ly_str);
					showQuestionList();
				}
			}
			else {
				Log.v("test", "p i bz_time_input:" + requestCode);
			}
		}
	}
	/**
	 * Reads the static GuaSelection fields as they are at submit time. A JSON error is printed and
	 * null is returned, which makes buildSubmitParams return null.
	 */
	private String buildLyParamJson() {
		String header = null;
		try {
			JSONObject json = new JSONObject();
			json.put("name", GuaSelection.question);
			json.put("y_y", GuaSelection.year);
			json.put("y_m", GuaSelection.month);
			json.put("y_d", GuaSelection.day);
			json.put("hour", GuaSelection.hour);
			json.put("minite", GuaSelection.minute);
			json.put("input_gua", GuaSelection.input);
			header = json.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return header;
	}
	/**
	 * Builds one object per question in list order with keys n, q, o1 to o4 and an, e.g.
	 * [{"n":1,"q":"...","o1":"A","o2":"B","o3":"","o4":"","an":2}]. An empty list gives "[]".
	 */
	private String buildContentJson() {
		String json = null;
		try {
			JSONArray jArr = new JSONArray();
			for (int i = 0; i < questions.size(); i++ ) {
				PracticeInput.Question q = questions.get(i); 
				JSONObject obj = new JSONObject();
				obj.put("n", q.number);
				obj.put("q", q.text);
				obj.put("o1", q.option1);
				obj.put("o2", q.option2);
				obj.put("o3", q.option3);
				obj.put("o4", q.option4);
				obj.put("an", q.answer);
				jArr.put(obj);
			}
			json = jArr.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}
	/**
	 * Returns null when the title is empty or either JSON part fails. The raw values, including
	 * the JSON text, are joined into one string such as
	 * p_title=T&p_ly=R&p_ly_param={...}&p_content=[...]. That whole string is passed to
	 * serverApi.getDcParamsWithExtra.
	 */
	private String buildSubmitParams() {
		String p = null;
		if ( title != null && title.length() >= 1) {
			// The remark is read from the label rather than from a field, so it is whatever
			// LyInput last returned, or the layout's own text if LyInput never returned.
			String remark = remarkTextView.getText().toString();
			if ( remark != null ) {
				remark = remark.trim();
				String header = buildLyParamJson();
				if ( header != null ) {
					String content = buildContentJson();
					if ( content != null ) {
						p = "p_title=" + title + "&p_ly=" + remark;
						p += "&p_ly_param=" + header + "&p_content=" + content;
						p = serverApi.getDcParamsWithExtra(p);
					}
				}
			}
		}
		return p;
	}
	
	/**
	 * Passes request id 0 and a progress message to startRequest; a null parameter string shows a
	 * data-error toast and sends nothing.
	 */
	final void submitPractice() {
		String u = serverApi.getSubmitPracticeUrl();
		String p = buildSubmitParams();
		if ( p == null ) {
			Toast.makeText(this, "数据错误", Toast.LENGTH_SHORT).show();
		}
		else {
			Log.v("test", u + "," + p);
			startRequest(0, u, p, "正在提交...");
		}
	}
	
	private void showSubmitSuccess() {
		Toast.makeText(this, "提交成功！", Toast.LENGTH_SHORT).show();
	}
	
	private void showSubmitFailure() {
		Toast.makeText(this, "提交失败！", Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * The reply text from getResult is parsed as JSON. r_code 0 shows success and closes the
	 * screen, and any other code goes to SessionManager.handleErrorCode. A parse error or a
	 * missing r_code shows the failure toast. The resultCode argument is not examined.
	 */
	@Override
	protected void onSuccess(int resultCode) {
		try {
			JSONObject json = new JSONObject(this.getResult());
			int mCode = json.getInt("r_code");
			if ( mCode != 0 ) {
				 SessionManager.handleErrorCode(mCode, this);
			}
			else {
				showSubmitSuccess();
				this.finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
			showSubmitFailure();
		}
	}
	@Override
	protected void onFailure(int resultCode) {
		showSubmitFailure();
	}
	/**
	 * Network errors and timeouts give the user no feedback here.
	 */
	@Override
	protected void onNetError(int resultCode) {
	}
	@Override
	protected void onTimeout(int resultCode) {
	}
	/**
	 * number is the 1-based position in the list, and answer is 0 for unset or 1 to 4 for option1
	 * to option4. Unused options stay as empty strings and are still sent.
	 */
	class Question {
		int number = 0;
		String text = "";
		String option1 = "";
		String option2 = "";
		String option3 = "";
		String option4 = "";
		int answer = 0;
	}
}
