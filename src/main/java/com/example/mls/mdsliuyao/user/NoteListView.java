/*
 * Shows the system notice list using PagedListActivity's paging. initPage sets the title and the
 * notice query URL with common parameters turned off. parseItems turns each server reply into
 * NoteRecord objects, and createItemView renders one record as a shortened title and a date.
 * onItemClick opens NoteShow for the clicked record. createItemView and onItemClick cast their
 * sender back to NoteRecord, so the list must hold only the objects parseItems builds.
 */
package com.example.mls.mdsliuyao.user;

import android.content.Intent;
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

public class NoteListView extends PagedListActivity {
    // -----------------------------------------------------
    // Base methods

    @Override
    protected void initPage() {
        setTitle("系统公告");
        disableCommonParams();
        setRequestUrl(apiClient.getQuerySysNoteUrl());
    }

    @Override
    protected void onItemClick(Object sender, int pos) {// sender 将是一个 NoteRecord
        NoteRecord rcd = (NoteRecord) sender;
        Intent intent = new Intent(NoteListView.this, NoteShow.class);
        // The record's id is the note id; NoteShow reads it back under "n_id" and rejects
        // negative values.
        intent.putExtra("n_id", rcd.id);// 传递编号
        startActivity(intent);
    }

    // 解析服务器返回的列表数据 出错时返回null
    @Override
    protected ArrayList<Object> parseItems(String result) {
        Log.v("test", "noteInitView:" + result);
        JSONObject jsObject;
        ArrayList<Object> recordList = new ArrayList<>();
        // 开始处理反馈数据
        try {
            jsObject = new JSONObject(result);
            // A non-zero r_code is handed to SessionManager.handleErrorCode, and the page yields
            // null rather than an empty list.
            int code = jsObject.getInt("r_code");
            if (code != 0) {
                //生成错误代码提示
                SessionManager.handleErrorCode(code,NoteListView.this);
                return null;
            }
            JSONArray rjsArray = jsObject.getJSONArray("r_page");
            // 开始迭代
            for (int i = 0; i < rjsArray.length(); i++) {
                JSONObject rjso = (JSONObject) rjsArray.get(i);
                NoteRecord rcd = new NoteRecord();
                rcd.id = rjso.getInt("id");
                rcd.title = rjso.getString("title");
                rcd.timestamp = rjso.getLong("t");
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
        ctrl = (LinearLayout) getLayoutInflater().inflate(R.layout.note_list_item, null);
        // 查找控件对象
        TextView tv_title = ctrl.findViewById(R.id.note_list_item_title_tv);
        TextView tv_time = ctrl.findViewById(R.id.note_list_item_time_tv);
        // 设置附加信息
        NoteRecord r_cd = (NoteRecord) sender;
        String titleText = r_cd.title;
        // Titles over 20 characters keep only their first 19 plus "...", so a 25-character title
        // is shown as 22 characters.
        if (titleText.length() > 20) {
            // 标题过长时截断
            titleText = titleText.substring(0, 19) + "...";
        }
        // t is read as milliseconds since the epoch and shown as a date only, in the device's
        // default time zone.
        Date ds = new Date(r_cd.timestamp);
        String timeText = "";
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        timeText += format.format(ds);

        tv_title.setText(titleText);// 显示题头
        tv_time.setText(timeText);// 显示时间

        return ctrl;
    }
}// Activity结束
