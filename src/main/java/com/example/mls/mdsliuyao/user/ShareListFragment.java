/*
 * Lists share records in pages by overriding protected methods of PagedListActivity. initPage sets
 * the title, the cache name and the request URL, which comes from apiClient. parseItems turns one
 * JSON response into ShareRecord objects. createItemView builds one row for each record, and
 * onItemClick handles taps by looking up the record at that index.
 */
package com.example.mls.mdsliuyao.user;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.mls.mdsliuyao.R;
import com.example.mls.mdsliuyao.core.PagedListActivity;
import com.example.mls.mdsliuyao.core.SessionManager;
import com.example.mls.mdsliuyao.core.StoragePaths;
import com.example.mls.mdsliuyao.core.UserState;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShareListFragment extends PagedListActivity {

    @Override
    protected void initPage() {
        this.setTitle("我的分享");
        this.setListCacheName(StoragePaths.sampleStoreName);
        this.setRequestUrl(apiClient.getQueryUserSelfShareUrl());
    }

    /**
     * Fetches the record at the tapped index and, only when one is found, notifies UserState that
     * a share was opened; none of the record's fields are read here.
     */
    private void loadItem(int index) {
        ShareRecord record = (ShareRecord) this.getItem(index);
        if (record != null) {
            UserState.notifyShareOpened();
        }
    }

    @Override
    protected void onItemClick(Object item, int index) {
        this.loadItem(index);
    }

    /**
     * Returns null, not an empty list, in two cases: when r_code is non-zero, after passing the
     * code to SessionManager, and when any exception occurs, such as non-JSON text or a missing
     * key. An r_code of 0 with an empty r_page gives an empty list.
     */
    @Override
    protected ArrayList<Object> parseItems(String result) {
        ArrayList<Object> records = null;
        try {
            records = new ArrayList<Object>();
            JSONObject jsonObj = new JSONObject(result);
            int r_code = jsonObj.getInt("r_code");
            if (r_code != 0) {
                records = null;
                SessionManager.handleErrorCode(r_code, this);
            } else {
                JSONArray r_page = jsonObj.getJSONArray("r_page");
                for (int i = 0; i < r_page.length(); i++) {
                    // A single bad entry, such as a non-object element or a missing key, throws
                    // and makes the catch discard the whole page, including records already added.
                    JSONObject r_item = (JSONObject) r_page.get(i);
                    ShareRecord record = new ShareRecord();
                    record.sid = r_item.getInt("s_id");
                    record.userName = r_item.getString("u_name");
                    record.sex = r_item.getInt("u_sex");
                    record.solarBirthday = r_item.getString("u_yal_bothday");
                    record.lunarBirthday = r_item.getString("u_nl_bothday");
                    record.shareTime = r_item.getLong("u_s_time");
                    record.hasSame = r_item.getInt("u_has_same");
                    records.add(record);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            records = null;
        }
        return records;
    }

    @Override
    protected View createItemView(Object item, int index) {
        // Inflated without a parent, so the root's layout parameters from the XML are not applied
        // here.
        LinearLayout li = (LinearLayout) this.getLayoutInflater().inflate(R.layout.sample_list_item, null);
        TextView tv_name = li.findViewById(R.id.share_sample_list_item_name_tv);
        TextView tv_yal = li.findViewById(R.id.share_sample_list_item_yalbothday_tv);
        TextView tv_stime = li.findViewById(R.id.share_sample_list_item_stime_tv);
        ShareRecord record = (ShareRecord) item;
        String name = record.userName;
        // A sex of 0 is shown as female; any other value, including unexpected codes, is shown as
        // male.
        if (record.sex == 0) name += "(女)";
        else name += "(男)";
        // shareTime is read as milliseconds since the epoch and formatted in the device's default
        // time zone.
        Date uTime = new Date(record.shareTime);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        tv_name.setText(name);
        // Each '#' in the lunar birthday is replaced by '-' for display, while the solar birthday
        // is shown exactly as received.
        tv_yal.setText("出生时间 " + record.solarBirthday + "\n" + "农历 " + record.lunarBirthday.replace("#", "-"));
        tv_stime.setText("分享时间 " + format.format(uTime));
        return li;
    }
}
