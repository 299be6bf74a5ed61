/*
 * Lists practice records fetched for the current account, page by page through PagedListActivity.
 * parseItems builds PracticeRecord objects from each reply, and createItemView shows the title,
 * hexagram text, creation time and a state label. onItemClick opens PracticeShow and remembers the
 * clicked position. When the page resumes after UserState's deleted flag has been set, the
 * remembered row is removed, so openedPosition and that flag together carry a deletion back to
 * this list.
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
import com.example.mls.mdsliuyao.core.UserState;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class PracticeCtHistory extends PagedListActivity {
	/**
	 * Only meaningful after a click; onResume uses it as the index to remove, so it must still
	 * match the list when the user comes back.
	 */
	int openedPosition = 0;// 记录当前查看的条目位置

	// -----------------------------------------------------
	// Base methods

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initPage() {
		setTitle("出题记录");
		disableCommonParams();
		// The current account is sent as the u_id parameter.
		setExtraParams("u_id=" + SessionManager.getAccount());
		setRequestUrl(apiClient.getQueryPracticeCtHistoryUrl());
	}

	@Override
	protected void onItemClick(Object sender, int pos) {// sender 将是一个 PracticeRecord
		this.openedPosition = pos;
		PracticeRecord rcd = (PracticeRecord) sender;
		Intent intent = new Intent(this, PracticeShow.class);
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
			// A non-zero r_code is handled by SessionManager, and the page yields null.
			if (code != 0) {
				SessionManager.handleErrorCode(code, PracticeCtHistory.this);
				return null;
			}
			JSONArray rjsArray = jsObject.getJSONArray("r_page");
			// 开始迭代
			for (int i = 0; i < rjsArray.length(); i++) {
				// An entry lacking any of the five keys throws, and the catch discards the whole
				// page.
				JSONObject rjso = (JSONObject) rjsArray.get(i);
				PracticeRecord rcd = new PracticeRecord();
				// p_id becomes practiceId and is passed on as the "p_id" extra when the row is clicked.
				rcd.practiceId = rjso.getInt("p_id");
				rcd.title = rjso.getString("p_title");
				rcd.hexagram = rjso.getString("p_ly");
				rcd.createdTime = rjso.getLong("p_i_time");
				// p_flag is kept in flag and selects the state label: 0 to 3 are mapped; any
				// other value leaves the label as inflated.
				rcd.flag = rjso.getInt("p_flag");// 状态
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
		// Titles over 10 characters keep their first 10 plus "...", so a 14-character title is
		// shown as 13 characters.
		if (titleText.length() > 10) {

			titleText = titleText.substring(0, 10) + "...";
		}
		tv_title.setText(titleText);// 显示题头
		tv_bz.setText(r_cd.hexagram);
		Date ds = new Date(r_cd.createdTime);
		String timeText = "出题时间:";
		// p_i_time is read as epoch milliseconds and formatted to the second in the device's
		// default time zone.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		timeText = timeText + format.format(ds);
		// 状态参数
		if (r_cd.flag == 0) {
			tv_state.setText("未审核");
		}
		if (r_cd.flag == 1) {
			tv_state.setText("已审核.答题中");
		}
		if (r_cd.flag == 2) {
			tv_state.setText("已审核");
		}

		if (r_cd.flag == 3) {
			tv_state.setText("未通过");
		}
		tv_time.setText(timeText);// 显示时间

		return ctrl;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 如果有此标识 说明需要更新本页面:
		if (UserState.isPracticeDeleted()) {
			// 删除和更新此条目。
			this.removeItem(openedPosition);
			this.notifyDataChanged();
			UserState.resetState();
		}

	}

}// Activity结束
