/*
 * Lists practice records from the server page by page, with paging and display driven by
 * BaseListActivity. initPage sets the title and the query URL. parseItems turns each reply into
 * PracticeRecord objects, and createItemView draws one row per record. Tapping a row opens
 * PracticeShow with the record's ids. The more button opens a bottom popup. The open methods start
 * the input, answer-history and authored-history screens, each only when
 * SessionManager.requireLogin returns true.
 */
package com.example.mls.mdsliuyao.user;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.mls.mdsliuyao.R;
import com.example.mls.mdsliuyao.core.BaseListActivity;
import com.example.mls.mdsliuyao.core.SessionManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/*
 * 习题练习全部记录页面
 */
public class PracticeListView extends BaseListActivity {
	private PracticeBottomPopup bottomPopup;
	/**
	 * One listener is created with the activity and handed to every popup built in onMoreClicked.
	 */
	private android.view.View.OnClickListener popupClickListener = new PracticePopupClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	protected void initPage() {
		setTitleText("休闲练习");
		this.disableCommonParams();
		setBaseUrl(this.apiClient.getQueryPracticeUrl());
	}
	@Override
	protected void onItemSelected(Object item, int position) {
		// The cast holds because parseItems only adds PracticeRecord objects.
		PracticeRecord r = (PracticeRecord) item;
		Intent intent = new Intent(this, PracticeShow.class);
		intent.putExtra("p_id", r.practiceId);
		intent.putExtra("u_id", r.authorId);
		this.startActivity(intent);
	}
	/**
	 * Returns null on a non-zero r_code or on any parse error, so one record missing a key
	 * discards the whole page. An empty "r_page" gives an empty list.
	 */
	@Override
	protected ArrayList<Object> parseItems(final String content) {
		Log.v("test", "initViewByString:" + content);
		ArrayList<Object> viewSet = new ArrayList<Object>();
		try {
			JSONObject json = new JSONObject(content);
			int r_code = json.getInt("r_code");
			if ( r_code != 0 ) {
				SessionManager.handleErrorCode(r_code, this);
				viewSet = null;
			}
			else {
				JSONArray jArray = json.getJSONArray("r_page");
				for (int i = 0; i < jArray.length(); i++) {
					JSONObject filterJson = (JSONObject) jArray.get(i);
					PracticeRecord record = new PracticeRecord();
					record.practiceId = filterJson.getInt("p_id");
					record.authorId = filterJson.getString("u_id");
					record.title = filterJson.getString("p_title");
					record.hexagram = filterJson.getString("p_ly");
					record.createdTime = filterJson.getLong("p_i_time");
					record.endTime = filterJson.getLong("p_e_time");
					record.flag = filterJson.getInt("p_flag");
					viewSet.add(record);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			viewSet = null;
		}
		return viewSet;
	}
	@Override
	protected View createItemView(Object item, int index) {
		LayoutInflater mInflater = getLayoutInflater();
		LinearLayout ll = (LinearLayout) mInflater.inflate(R.layout.practice_list_item, null);
		TextView titleTextView = ll.findViewById(R.id.practice_list_item_title_tv);
		TextView remarkTV = ll.findViewById(R.id.practice_list_item_bz_tv);
		TextView timeTV = ll.findViewById(R.id.practice_list_item_time_tv);
		TextView stateTV = ll.findViewById(R.id.practice_list_item_state_tv);
		PracticeRecord record = (PracticeRecord) item;
		String titleStr = record.title;
		// Titles longer than 10 characters are cut to 10 plus "...", so a 12-character title shows
		// its first 10 characters and the ellipsis. Exactly 10 characters are left unchanged.
		if ( titleStr.length() > 10 ) {
			titleStr = titleStr.substring(0, 10) + "...";
		}
		titleTextView.setText(titleStr);
		remarkTV.setText(record.hexagram);
		String bz_time = "";
		// endTime is treated as milliseconds since the epoch and formatted in the device's default
		// time zone and locale.
		Date date = new Date(record.endTime);
		bz_time += "截止时间:" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
		// Only flags 1 and 2 set the state text, so any other value keeps the layout's default.
		if ( record.flag == 1) {
			stateTV.setText("答题中");
		}
		if ( record.flag == 2 ) {
			stateTV.setText("结题");
			stateTV.setTextColor(Color.rgb(128, 128, 128));
		}
		timeTV.setText(bz_time);
		return ll;
	}
	
	final void openPracticeInput() {
		if ( SessionManager.requireLogin(this) ) {
			Intent intent = new Intent(this, PracticeInput.class);
			this.startActivity(intent);
		}
	}
	final void openAnswerHistory() {
		if ( SessionManager.requireLogin(this) ) {
			Intent intent = new Intent(this, PracticeHistory.class);
			this.startActivity(intent);
		}
	}
	
	@Override
	protected void onMoreClicked() {
	     bottomPopup = new PracticeBottomPopup(this, popupClickListener);
	     bottomPopup.show();
	}
	
	final void openAuthoredHistory() {
		if ( SessionManager.requireLogin(this) ) {
			Intent intent = new Intent(this, PracticeCtHistory.class);
			this.startActivity(intent);
		}
	}
}
