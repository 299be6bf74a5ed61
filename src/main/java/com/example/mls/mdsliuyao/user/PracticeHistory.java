/*
 * Lists practice records fetched for the current account, using the same PagedListActivity hooks
 * and list item layout as PracticeCtHistory. parseItems turns each reply into PracticeRecord
 * objects. Each row shows the title, hexagram text, practice time and a state label. A click opens
 * PracticeShow with the record's practiceId. Unlike PracticeCtHistory, it keeps no clicked
 * position and does not react to deletions on resume.
 */
package com.example.mls.mdsliuyao.user;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.mls.mdsliuyao.R;
import com.example.mls.mdsliuyao.core.PagedListActivity;
import com.example.mls.mdsliuyao.core.SessionManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class PracticeHistory extends PagedListActivity {
	// -----------------------------------------------------
	// Base methods

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initPage() {
		setTitle("练习记录");
		disableCommonParams();
		setExtraParams("u_id=" + SessionManager.getAccount());
		setRequestUrl(apiClient.getQueryPracticeHistoryUrl());
	}

	@Override
	protected void onItemClick(Object sender, int pos) {// sender 将是一个 PracticeRecord
		PracticeRecord rcd = (PracticeRecord) sender;
		Intent intent = new Intent(this, PracticeShow.class);
		// practiceId is handed to PracticeShow under the same key the authored list uses.
		intent.putExtra("p_id", rcd.practiceId);// 传递编号
		startActivity(intent);
	}

	// 解析服务器返回的列表数据 出错时返回null
	@Override
	protected ArrayList<Object> parseItems(String result) {
		Log.v("test", "initViewByString:" + result);
		JSONObject jsObject;
		ArrayList<Object> recordList = new ArrayList<>();
		// 开始处理反馈数据
		try {
			jsObject = new JSONObject(result);
			int code = jsObject.getInt("r_code");
			// A non-zero r_code goes to SessionManager, and the page yields null.
			if (code != 0) {
				SessionManager.handleErrorCode(code, PracticeHistory.this);
				return null;
			}
			JSONArray rjsArray = jsObject.getJSONArray("r_page");
			// 开始迭代
			for (int i = 0; i < rjsArray.length(); i++) {
				// p_id, p_title, p_ly and u_a_t are required, and a missing one drops the whole
				// page through the catch; p_flag is optional.
				JSONObject rjso = (JSONObject) rjsArray.get(i);
				PracticeRecord rcd = new PracticeRecord();
				rcd.practiceId = rjso.getInt("p_id");
				rcd.title = rjso.getString("p_title");
				rcd.hexagram = rjso.getString("p_ly");
				// The practice time comes from u_a_t into answerTime, which the time label shows
				// instead of createdTime.
				rcd.answerTime = rjso.getLong("u_a_t");// 练习时间戳
				// optInt yields 0 when p_flag is absent or not numeric, so such rows get no state
				// label.
				rcd.flag = rjso.optInt("p_flag");// 状态 (1 答题中), as on the practice board
				recordList.add(rcd);
			}

		} catch (Exception ex) {
			// 处理错误
			ex.printStackTrace();
			return null;
		}// 数据获取结束

		return recordList;
	}

	@Override
	protected View createItemView(Object sender, int pos) {
		// 生成一个项目
		LinearLayout ctrl;
		ctrl = (LinearLayout) getLayoutInflater().inflate(R.layout.practice_list_item, null);
		// 查找控件对象
		TextView tv_title = ctrl.findViewById(R.id.practice_list_item_title_tv);// 题目名称
		TextView tv_bz = ctrl.findViewById(R.id.practice_list_item_bz_tv);// 卦象
		TextView tv_time = ctrl.findViewById(R.id.practice_list_item_time_tv);// 时间戳
		TextView tv_state = ctrl.findViewById(R.id.practice_list_item_state_tv);// 状况
		// 设置附加信息
		PracticeRecord r_cd = (PracticeRecord) sender;
		String titleText = r_cd.title;
		// A title longer than 10 characters keeps its first 10 plus "..."; a title of exactly 10
		// is shown unchanged.
		if (titleText.length() > 10) {
			// 标题过长时截断
			titleText = titleText.substring(0, 10) + "...";
		}
		tv_title.setText(titleText);// 显示题头
		tv_bz.setText(r_cd.hexagram);
		// answerTime is read as epoch milliseconds and formatted to the second in the device's
		// default time zone.
		Date ds = new Date(r_cd.answerTime);
		String timeText = "练习时间:";
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		timeText = timeText + format.format(ds);
		// 状态参数
		if (r_cd.flag == 1) {
			tv_state.setText("答题中");
		}

		tv_time.setText(timeText);// 显示时间

		return ctrl;
	}

}// Activity结束
