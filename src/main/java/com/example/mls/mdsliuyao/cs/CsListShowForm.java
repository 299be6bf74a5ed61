/*
 * Shows the current account's stored readings as a paged list and reopens one when tapped.
 * initPage sets the title, the list URL and the u_id parameter. parseItems turns each r_page entry
 * of a reply into a CeSuanRecord, and createItemView renders one record as a row. onItemClick
 * copies the record's birth data into AppSession and opens the report screen for its type with
 * mode "old".
 */
package com.example.mls.mdsliuyao.cs;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.mls.mdsliuyao.R;
import com.example.mls.mdsliuyao.core.PagedListActivity;
import com.example.mls.mdsliuyao.core.SessionManager;
import com.example.mls.mdsliuyao.hexagram.LunarDateConverter;
import com.example.mls.mdsliuyao.hexagram.LunarDate;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class CsListShowForm extends PagedListActivity {



    @Override
    protected void initPage() {
        setTitle("测算列表");
        disableCommonParams();
        // The list is filtered by u_id, which is taken from SessionManager.getAccount.
        this.setExtraParams("u_id="+ SessionManager.getAccount());
        setRequestUrl(apiClient.getQueryCsListUrl());
    }

    /**
     * Records with a null or empty type are rejected. Otherwise the birth data is copied into
     * AppSession, with fromRecord true and mode "old", before the report opens. An unknown
     * type still leaves AppSession changed.
     */
    @Override
    protected void onItemClick(Object item, int position) {
        CeSuanRecord record = (CeSuanRecord)item;
        if(record.csType==null || record.csType.length()<1){
            Toast.makeText(this,"数据解析错误",Toast.LENGTH_SHORT).show();
            return;
        }
        // fromRecord and recordId are the same flags that CeSuanItem.resetFlags clears. Here they
        // mark that a stored record is being viewed.
        AppSession.fromRecord = true;
        AppSession.recordId = record.csId;
        AppSession.birthYear = record.birthYear;
        AppSession.birthMonth = record.birthMonth;
        AppSession.birthDay = record.birthDay;
        AppSession.birthHour = record.birthHour;
        AppSession.birthMinute = record.birthMinute;
        AppSession.birthSex = record.birthSex;
        AppSession.birthZws = record.birthZws;
        AppSession.userName = record.userName;
        AppSession.csNo = record.csNo;
        // Separate ifs on distinct constants, so at most one screen opens. Mode "old" here
        // contrasts with "gm", which CeSuanItem.openReport sets after a confirmed order.
        if(record.csType.equals(ChartType.BASIC_TYPE)){
            AppSession.mode="old";
            Intent intent = new Intent(this,AnalysizeShowForm.class);
            startActivity(intent);
        }

        if(record.csType.equals(ChartType.TWO_YEAR_TYPE)){
            AppSession.mode="old";
            Intent intent = new Intent(this,ShowTwoYear.class);
            startActivity(intent);
        }

        if(record.csType.equals(ChartType.ONE_LUCK_TYPE)){
            AppSession.mode="old";
            Intent intent = new Intent(this, ShowOneLuck.class);
            startActivity(intent);
        }

        if(record.csType.equals(ChartType.RECENT_MARRIAGE_TYPE)){
            AppSession.mode="old";
            Intent intent = new Intent(this, ShowRecentMarriage.class);
            startActivity(intent);
        }

    }

    @Override
    protected ArrayList<Object> parseItems(String result) {
        ArrayList<Object> resultList = new ArrayList<Object>();
        try {
            JSONObject jo = new JSONObject(result);
            int rCode = jo.getInt("r_code");
            // On a non-zero r_code, handleErrorCode is called and null is returned. Any exception
            // also returns null, such as one caused by a single missing key, so one bad entry
            // drops the whole page.
            if (rCode!=0) {
               SessionManager.handleErrorCode(rCode,this);
                return null;
            }else {
                JSONArray ja = jo.getJSONArray("r_page");
                for(int i=0;i<ja.length();i++){
                    JSONObject item = (JSONObject)ja.get(i);
                    CeSuanRecord record = new CeSuanRecord();
                    record.csId = item.getInt("cs_id");
                    record.birthYear = item.getInt("b_year");
                    record.birthMonth = item.getInt("b_month");
                    record.birthDay = item.getInt("b_day");
                    record.birthHour = item.getInt("b_hour");
                    record.birthMinute = item.getInt("b_minite");
                    record.birthSex = item.getInt("b_sex");
                    record.birthZws = item.getInt("b_zws");
                    record.csType = item.getString("cs_lx");
                    record.csNo = item.getString("cs_no");
                    // cs_time is read as a long and later used as Date milliseconds in
                    // createItemView.
                    record.csTime = item.getLong("cs_time");
                    record.userName = item.getString("u_name");
                    // A name of "null" or an empty name becomes "无名".
                    if(record.userName!=null && (record.userName.equals("null") || record.userName.length()<1)){
                        record.userName = "无名";
                    }
                    resultList.add(record);
                }
            }

        }catch(Exception e){
                e.printStackTrace();
                return null;
        }
        return resultList;
    }

    @Override
    protected View createItemView(Object item, int position) {
        LayoutInflater inflater = getLayoutInflater();
        // Inflated with a null parent, so the layout parameters on the root of cs_item are not
        // applied.
        LinearLayout itemLayout = (LinearLayout)inflater.inflate(R.layout.cs_item,null);
        TextView userNameTv = itemLayout.findViewById(R.id.cs_item_name_tv);
        TextView birthInfoTv = itemLayout.findViewById(R.id.cs_item_bz_info_tv);
        TextView lxNameTv = itemLayout.findViewById(R.id.cs_item_lx_name_tv);
        TextView timeTv = itemLayout.findViewById(R.id.cs_item_time_tv);

        CeSuanRecord record = (CeSuanRecord) item;

        String birthStr = "阳历 " + record.birthYear+"年"+record.birthMonth+"月"+record.birthDay+"日";
        // Only the hour is shown. birthMinute is kept on the record but not displayed.
        birthStr = birthStr + ":"+record.birthHour +"时";

        // The stored birth date is solar and is converted to lunar for the bracketed part of the
        // text.
        LunarDate ld = LunarDateConverter.toLunar(record.birthYear,record.birthMonth,record.birthDay);
        String lunarBirthStr = " (农历 " + ld.year+"年"+ld.month+"月"+ld.day+")";
        birthStr = birthStr+lunarBirthStr;

        String userName = record.userName;

        // Names longer than 10 characters are cut to their first 9 plus "...". A 12-character name
        // shows 9 characters and the ellipsis, while a name of exactly 10 is kept whole.
        if(userName==null || userName.length()<1){
            userName = "无名";
        }else {
            if(userName.length()>10){
                userName = userName.substring(0,9)+"...";
            }
        }

        userNameTv.setText(userName);
        birthInfoTv.setText(birthStr);

        // ChartType.getTypeLabel turns the stored cs_lx code into the text shown for the row's
        // type.
        lxNameTv.setText(ChartType.getTypeLabel(record.csType));

        Date date = new Date(record.csTime);
        // Formats in the device's default time zone with a 24-hour clock, and a new formatter is
        // built for every row.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        timeTv.setText(""+sdf.format(date));
        return itemLayout;
    }
}
