/*
 * Shows the detailed reading for a single luck period, fetched from the server. onCreate binds
 * every view, starts the request through BaseActivity and hides the main layout. When onSuccess
 * arrives with this screen's request code, parseResult fills the shared fields bzInfo and
 * luckResult. fillResult then shows the layout and copies those fields into the views, or the page
 * closes if parsing failed. A failed request shows a toast and closes the page.
 */
package com.example.mls.mdsliuyao.cs;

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
 * 单流年详批
 */

public class ShowOneLuck extends BaseActivity {
    TextView bzInfoText;//八字
    TextView luckInfoText;//流年
    LinearLayout summaryLayout;//总论
    LinearLayout xiLayout;//喜
    LinearLayout xiongLayout;//凶
    LinearLayout healthLayout;//健康
    LinearLayout liuqinLayout;//六亲
    LinearLayout marriageLayout;//感情
    LinearLayout actionLayout;//行动
    TextView summaryText;//总论
    TextView xiText;//喜
    TextView xiongText;//凶
    TextView healthText;//健康
    TextView liuqinText;//六亲
    TextView marriageText;//感情
    TextView actionText;//行动
    LinearLayout rootLayout;//主内容用

    /**
     * Holds the parsed period text and is read by fillResult. The strings it uses there are all
     * assigned by parseResult before fillResult can run.
     */
    LiuyearInfo luckResult = new LiuyearInfo();//流年详单数据
    String bzInfo = "";//八字排版

    /**
     * Used to match BaseActivity callbacks to the request this screen sent. Callbacks with any
     * other code are ignored.
     */
    private int requestCode = 2;//请求码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_show_one_luck);

        bzInfoText = findViewById(R.id.analysize_one_luck_bz_info);
        luckInfoText = findViewById(R.id.analysize_one_luck_luck_info);

        summaryLayout = findViewById(R.id.analysize_one_luck_summary_ll);
        xiLayout = findViewById(R.id.analysize_one_luck_xi_ll);
        xiongLayout = findViewById(R.id.analysize_one_luck_xiong_ll);
        healthLayout = findViewById(R.id.analysize_one_luck_health_ll);
        liuqinLayout = findViewById(R.id.analysize_one_luck_liuqin_ll);
        marriageLayout = findViewById(R.id.analysize_one_luck_marriage_ll);
        actionLayout = findViewById(R.id.analysize_one_luck_action_ll);

        summaryText = findViewById(R.id.analysize_one_luck_summary);
        xiText = findViewById(R.id.analysize_one_luck_xi);
        xiongText = findViewById(R.id.analysize_one_luck_xiong);
        healthText = findViewById(R.id.analysize_one_luck_health);
        liuqinText = findViewById(R.id.analysize_one_luck_liuqin);
        marriageText = findViewById(R.id.analysize_one_luck_marriage);
        actionText = findViewById(R.id.analysize_one_luck_action);

        rootLayout = findViewById(R.id.cs_show_one_luck_ll);
        // 返回
        ImageView goBack = findViewById(R.id.analysize_two_year_title_back_iv);
        goBack.setOnClickListener(new ShowOneLuckBackClickListener(this));

        // The layout is hidden right after the request starts and stays invisible until fillResult
        // calls showContent. If no request is sent, nothing is ever shown.
        requestResult();
        hideContent();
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
     * 填充数据
     */
    private void fillResult() {
        // 更新内容
        showContent();

        bzInfoText.setText(bzInfo);

        // The period name from the server is followed by a fixed sentence and a note about a
        // one-to-two-year margin, on a second line.
        luckInfoText.setText(luckResult.nameInfo+"，此阶段的整体情况分析如下。\n" +
                "注：受流年影响，此阶段运势跨度前后可能会有1-2年的误差。");
        summaryText.setText(luckResult.summary);
        // The length is checked after the trim in parseResult, so a section with only whitespace
        // also hides its block. Blocks are only ever set to GONE here and never back to VISIBLE.
        if (luckResult.summary.length() < 1) {
            summaryLayout.setVisibility(View.GONE);
        }
        xiText.setText(luckResult.xi);
        if (luckResult.xi.length() < 1) {
            xiLayout.setVisibility(View.GONE);
        }
        xiongText.setText(luckResult.xiong);
        if (luckResult.xiong.length() < 1) {
            xiongLayout.setVisibility(View.GONE);
        }
        healthText.setText(luckResult.health);
        if (luckResult.health.length() < 1) {
            healthLayout.setVisibility(View.GONE);
        }
        liuqinText.setText(luckResult.liuqin);
        if (luckResult.liuqin.length() < 1) {
            liuqinLayout.setVisibility(View.GONE);
        }
        marriageText.setText(luckResult.marriage);
        if (luckResult.marriage.length() < 1) {
            marriageLayout.setVisibility(View.GONE);
        }
        actionText.setText(luckResult.action);
        if (luckResult.action.length() < 1) {
            actionLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 解析JSON数据
     * @param data 服务器返回的JSON
     * @return 解析成功返回true
     */
    private boolean parseResult(String data) {
        // Stays false unless every field below is read. So an error code, malformed JSON, a
        // missing key or a non-integer luck_xj all return false.
        boolean success = false;
        try {
            JSONObject jobj = new JSONObject(data);
            int r_code = jobj.getInt("r_code");
            if (r_code != 0) {
                // A non-zero r_code is passed to SessionManager, and the method returns false, so
                // onSuccess closes the page.
                SessionManager.handleErrorCode(r_code, ShowOneLuck.this);
            } else {
                // 成功
                bzInfo = jobj.getString("bz_info");
                // If an exception is thrown part-way through, the fields already assigned keep
                // their new values, but the result is still false.
                luckResult.nameInfo = jobj.getString("luck_name_info").trim();
                luckResult.xj = jobj.getInt("luck_xj");
                luckResult.summary = jobj.getString("luck_summary").trim();
                luckResult.xi = jobj.getString("luck_xi").trim();
                luckResult.xiong = jobj.getString("luck_xiong").trim();
                luckResult.health = jobj.getString("luck_health").trim();
                luckResult.liuqin = jobj.getString("luck_liuqin").trim();
                luckResult.marriage = jobj.getString("luck_marriage").trim();
                luckResult.action = jobj.getString("luck_action").trim();

                success = true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return success;
    }

    /**
     * 从服务器请求返回请求结果
     */
    private void requestResult() {
        // In "old" mode a saved record is queried by its id, and a recordId of 0 skips the
        // request. A null params also sends nothing, leaving the page hidden.
        if (AppSession.mode.equals("old")
                && AppSession.recordId != 0) {
            String url = serverApi.getQuerySingleCsResUrl();
            String params = serverApi.getCsResParams(AppSession.recordId);
            if (params != null) {
                startRequest(requestCode, url, params, "正在计算...");
            }
        }

        // In "gm" mode the period is computed from the current account and csNo. A mode other than
        // "old" or "gm" sends no request at all.
        if (AppSession.mode.equals("gm")) {
            String url = serverApi.getOneLuckUrl();
            String params = serverApi.getOneLuckParams(SessionManager.getAccount(), AppSession.csNo);
            startRequest(requestCode, url, params, "正在计算...");
        }
    }

    @Override
    protected void onSuccess(int code) {
        if (code == requestCode) {
            // Parsing reads the response BaseActivity stored for this request. Only a full parse
            // fills the views; otherwise the page finishes.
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
        // Only this screen's request triggers the toast and closes the screen.
        if (code == requestCode) {
            Toast.makeText(this, "网络异常", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    protected void onTimeout(int code) {

    }

}
