/*
 * Shows one system notice. onCreate binds the back button and the two text views, then loadNote
 * reads the note id from the launching intent and sends a single request. When that request
 * succeeds, onSuccess calls showNoteContent, which parses getResult() and fills the title and
 * content views. The views must be bound before the request starts because showNoteContent writes
 * to them.
 */
package com.example.mls.mdsliuyao.user;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.mls.mdsliuyao.R;
import com.example.mls.mdsliuyao.core.BaseActivity;
import com.example.mls.mdsliuyao.core.SessionManager;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class NoteShow extends BaseActivity {
	TextView titleTv = null;// 公告标题
	TextView contentTv = null;// 公告内容
	/**
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_note_show);
		// 绑定顶层监听器
		ImageView imv;
		imv = findViewById(R.id.note_show_title_back_iv);
		imv.setOnClickListener(new NoteShowBackClickListener(this));
		// 绑定文本
		titleTv = findViewById(R.id.note_show_note_title_tv);
		contentTv = findViewById(R.id.note_show_note_content_tv);
		loadNote();// 加载数据
	}

	// 根据传入的编号加载公告内容
	private void loadNote() {
		// A missing intent or a missing n_id extra leaves -1, so both cases fall into the error
		// toast below and no request is sent.
		int noteId = -1;
		Intent itIntent = getIntent();
		if (itIntent != null) {
			noteId = itIntent.getIntExtra("n_id", -1);
		}

		// 编号无效时提示错误
		if (noteId < 0) {
			Toast.makeText(NoteShow.this, "数据错误", Toast.LENGTH_SHORT).show();
			return;
		}
		// 应该是正常的数据
		String requestStr = "id=" + noteId;
		// Request code 0 is the only one this page issues, and onSuccess does not look at the
		// code.
		startRequest(0, serverApi.getQuerySingleSysNoteUrl(), requestStr, "");
	}// 加载数据结束

	// 关闭当前页面
	final void close() {
		finish();
	}

	private void showNoteContent() {
		JSONObject jsObject;
		String result = getResult();
		Log.v("test", "onNoteLoadSucced:" + result);
		// 开始处理反馈数据
		try {
			jsObject = new JSONObject(result);
			int r_code = jsObject.getInt("r_code");
			if (r_code != 0) {
				SessionManager.handleErrorCode(r_code, NoteShow.this);
				// For a non-zero r_code both the session error handling and the toast run, and the
				// views keep their previous text.
				Toast.makeText(NoteShow.this, "网络错误", Toast.LENGTH_SHORT).show();
				return;
			}
			// 成功 显示成功
			String title = jsObject.getString("title");
			String content = jsObject.getString("content");
			long time = jsObject.getLong("t");
			// 显示
			titleTv.setText(title);
			String stampStr = "";// 时间戳数据
			Date ds = new Date(time);
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			stampStr = stampStr + format.format(ds);
			// The content view shows the note body, one blank line, then the date of t as
			// yyyy-MM-dd in the default time zone.
			stampStr = content + "\n\n" + stampStr;
			contentTv.setText(stampStr);

		} catch (Exception ex) {
			ex.printStackTrace();
			return;
		}// 数据获取结束
	}

	@Override
	protected void onSuccess(int requestCode) {
		// 加载成功:
		showNoteContent();
	}

	@Override
	protected void onTimeout(int requestCode) {

	}

	@Override
	protected void onFailure(int requestCode) {

	}

	@Override
	protected void onNetError(int requestCode) {

	}

}
