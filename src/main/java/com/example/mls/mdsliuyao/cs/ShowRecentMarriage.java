/*
 * Shows a romance forecast covering five yearly periods, fetched from the server. onCreate binds
 * the views and wires the back icon and the note label to listeners. It hides the main layout,
 * then starts the request. A successful response runs parseResult, which stores the text in this
 * activity's fields, and then fillResult, which shows the layout and writes those fields into the
 * views with placeholders for empty parts. A failed parse closes the page. A failed request shows
 * a toast and closes it too. openMostYearNote launches ShowMostYearNote.
 */
package com.example.mls.mdsliuyao.cs;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.mls.mdsliuyao.R;
import com.example.mls.mdsliuyao.core.BaseActivity;
import com.example.mls.mdsliuyao.core.SessionManager;

import org.json.JSONObject;

/**
 * 最近期感情流年分析
 */

public class ShowRecentMarriage extends BaseActivity {
    LinearLayout rootLayout;//主内容用
    TextView bzInfoText;//典型八字信息
    TextView mostYearText;//近期感情高发年份
    TextView currentMarriageText;//当前整体感情运势
    LinearLayout marriage1Layout;//近期感情一
    LinearLayout marriage2Layout;
    LinearLayout marriage3Layout;
    LinearLayout marriage4Layout;
    LinearLayout marriage5Layout;
    TextView marriage1Text;//近期感情一
    TextView marriage2Text;
    TextView marriage3Text;
    TextView marriage4Text;
    TextView marriage5Text;
    TextView name1Text;//近期感情一 标题（流年分析）
    TextView name2Text;
    TextView name3Text;
    TextView name4Text;
    TextView name5Text;

    /**
     * The five period texts and their titles are stored in pairs; index n goes to name-n and
     * marriage-n in the layout.
     */
    String marriage1Info = "";//近期感情一 信息
    String marriage2Info = "";
    String marriage3Info = "";
    String marriage4Info = "";
    String marriage5Info = "";
    String name1Info = "";//近期感情一 标题（流年分析）
    String name2Info = "";
    String name3Info = "";
    String name4Info = "";
    String name5Info = "";

    String bzInfo = "";//典型八字信息
    String mostYearInfo = ""; // 最近感情高发年份
    /**
     * Any value above 0 makes fillResult show the "poor current romance" sentence.
     */
    int currentMarriageLevel = 0;// 当前感情级别
    /**
     * The first year of the range that fillResult shows. The range ends five years later.
     */
    int liuYear = 0;// 开始运势年份

    /**
     * Distinguishes this screen's callbacks from those of other requests in BaseActivity.
     */
    private int requestCode = 4;//请求码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_show_recent_marriage);
        // 返回
        ImageView goBack = findViewById(R.id.analysize_recent_marriage_title_back_iv);
        goBack.setOnClickListener(new ShowRecentMarriageBackClickListener(this));

        TextView mostYearNote = findViewById(R.id.analysize_recent_marriage_mostyear_note);
        mostYearNote.setOnClickListener(new ShowRecentMarriageMostYearClickListener(this));

        bzInfoText = findViewById(R.id.analysize_recent_marriage_bz_info);
        mostYearText = findViewById(R.id.analysize_recent_marriage_mostyear);
        currentMarriageText = findViewById(R.id.current_marriage_tv);

        marriage1Layout = findViewById(R.id.analysize_recent_marriage_m1_ll);
        marriage2Layout = findViewById(R.id.analysize_recent_marriage_m2_ll);
        marriage3Layout = findViewById(R.id.analysize_recent_marriage_m3_ll);
        marriage4Layout = findViewById(R.id.analysize_recent_marriage_m4_ll);
        marriage5Layout = findViewById(R.id.analysize_recent_marriage_m5_ll);

        marriage1Text = findViewById(R.id.analysize_recent_marriage_m1);
        marriage2Text = findViewById(R.id.analysize_recent_marriage_m2);
        marriage3Text = findViewById(R.id.analysize_recent_marriage_m3);
        marriage4Text = findViewById(R.id.analysize_recent_marriage_m4);
        marriage5Text = findViewById(R.id.analysize_recent_marriage_m5);

        name1Text = findViewById(R.id.analysize_recent_marriage_m1_ly);
        name2Text = findViewById(R.id.analysize_recent_marriage_m2_ly);
        name3Text = findViewById(R.id.analysize_recent_marriage_m3_ly);
        name4Text = findViewById(R.id.analysize_recent_marriage_m4_ly);
        name5Text = findViewById(R.id.analysize_recent_marriage_m5_ly);

        rootLayout = findViewById(R.id.cs_show_recent_marriage_ll);

        // The layout is hidden before the request starts, so the empty placeholders are never
        // visible while the request is pending.
        hideContent();
        requestResult();
    }

    private void hideContent() {
        // 隐藏主内容层
        rootLayout.setVisibility(View.INVISIBLE);
    }

    private void showContent() {
        // 显示主内容层
        rootLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 退出该界面
     */
    final void finishPage() {
        finish();
    }

    /**
     * Package-visible so that classes in this package can open the explanation screen on top of
     * this one.
     */
    final void openMostYearNote() {
        startActivity(new Intent(this, ShowMostYearNote.class));
    }

    /**
     * 填充数据
     */
    private void fillResult() {
        // 更新内容
        showContent();

        // Appends the year range to the chart text in place. For example, liuYear 2020 yields
        // "，农历2020年-2025年的感情运势。". A second call without a new parse would append the range again.
        bzInfo = bzInfo + "，农历"+liuYear+"年-"+ (liuYear+5)+"年的感情运势。";
        bzInfoText.setText(bzInfo);

        // An empty marriage_most value is replaced with a message saying that no peak year was
        // found. The value is not trimmed, so whitespace counts as text.
        if (mostYearInfo.length() < 1) {
            mostYearInfo = "没有分析到感情高发年份";
        }
        mostYearText.setText(mostYearInfo);

        // A level of 0 or below leaves current_marriage_tv with whatever text the layout gave it.
        // Only a positive level overwrites it.
        if (currentMarriageLevel > 0) {
            currentMarriageText.setText("当前整体感情运势不佳，或钟情的对象难觅，或感情运势不稳定，" +
                    "或感情纠结，付出大于回报。");
        }

        // The period title is shown even when its text is empty. Empty texts get a fixed
        // placeholder rather than being hidden.
        name1Text.setText(name1Info);
        if (marriage1Info.length() < 1) {
            marriage1Info = "未提取到明显的感情相关信息";
        }
        marriage1Text.setText(marriage1Info);

        name2Text.setText(name2Info);
        if (marriage2Info.length() < 1) {
            marriage2Info = "未提取到明显的感情相关信息";
        }
        marriage2Text.setText(marriage2Info);

        name3Text.setText(name3Info);
        if (marriage3Info.length() < 1) {
            marriage3Info = "未提取到明显的感情相关信息";
        }
        marriage3Text.setText(marriage3Info);

        name4Text.setText(name4Info);
        if (marriage4Info.length() < 1) {
            marriage4Info = "未提取到明显的感情相关信息";
        }
        marriage4Text.setText(marriage4Info);

        name5Text.setText(name5Info);
        if (marriage5Info.length() < 1) {
            marriage5Info = "未提取到明显的感情相关信息";
        }
        marriage5Text.setText(marriage5Info);
    }

    /**
     * 解析JSON数据
     * @param data 服务器返回的JSON
     * @return 解析成功返回true
     */
    private boolean parseResult(String data) {
        // Stays false on a non-zero r_code, malformed JSON, a missing key or a non-integer year or
        // level, so onSuccess then closes the page.
        boolean success = false;
        try {
            JSONObject jobj = new JSONObject(data);
            int r_code = jobj.getInt("r_code");
            if (r_code != 0) {
                SessionManager.handleErrorCode(r_code, ShowRecentMarriage.this);
            } else {
                // 成功
                bzInfo = jobj.getString("bz_info");

                // liu_year and current_m must be integers; any other type throws and the parse
                // fails.
                liuYear = jobj.getInt("liu_year");
                currentMarriageLevel = jobj.getInt("current_m");
                mostYearInfo = jobj.getString("marriage_most");

                // None of these strings are trimmed, so fillResult's empty checks replace only
                // texts that are truly empty.
                name1Info = jobj.getString("ly_name1");
                name2Info = jobj.getString("ly_name2");
                name3Info = jobj.getString("ly_name3");
                name4Info = jobj.getString("ly_name4");
                name5Info = jobj.getString("ly_name5");


                marriage1Info = jobj.getString("ly_marriage1");
                marriage2Info = jobj.getString("ly_marriage2");
                marriage3Info = jobj.getString("ly_marriage3");
                marriage4Info = jobj.getString("ly_marriage4");
                marriage5Info = jobj.getString("ly_marriage5");
                success = true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return success;
    }

    /**
     *  从服务器请求返回请求结果
     */
    private void requestResult() {
        // In "old" mode the saved record with this id is loaded instead of computing a new result.
        // A recordId of 0, or null params, sends no request.
        if (AppSession.mode.equals("old")
                && AppSession.recordId != 0) {
            String url = serverApi.getQuerySingleCsResUrl();
            String params = serverApi.getCsResParams(AppSession.recordId);
            if (params != null) {
                startRequest(requestCode, url, params, "正在计算...");
            }
        }
        // In "gm" mode the forecast is computed for the current account and csNo. Any other mode
        // sends nothing and the layout stays hidden.
        if (AppSession.mode.equals("gm")) {
            String url = serverApi.getRecentMarriageUrl();
            String params = serverApi.getRecentMarriageParams(SessionManager.getAccount(), AppSession.csNo);
            startRequest(requestCode, url, params, "正在计算...");
        }
    }

    @Override
    protected void onSuccess(int code) {
        if (code == requestCode) {
            // The stored response is parsed first. The views are filled only if every field was
            // read; otherwise the screen closes.
            if (parseResult(getResult())) {
                fillResult();
            } else {
                finishPage();
            }
        }
    }

    @Override
    protected void onNetError(int code) {

    }

    @Override
    protected void onFailure(int code) {
        // Only a failure of this screen's own request shows the toast and closes the page.
        if (code == requestCode) {
            Toast.makeText(this, "网络异常", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    protected void onTimeout(int code) {

    } }
