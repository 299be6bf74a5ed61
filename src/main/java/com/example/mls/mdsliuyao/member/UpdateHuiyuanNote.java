/*
 * Lets a logged-in user buy one of three membership levels. It loads the fees from the server,
 * creates an order, runs the payment SDK and then confirms the purchase with the server. onCreate
 * shows placeholder labels, and checkLogin either closes the page or hides the content while
 * requestPriceList runs. onSuccess dispatches on three request codes: 99 fills priceList and shows
 * the real fees, 888 parses the new order number and starts payment on a background thread, and
 * 999 checks the confirmation. selectItem sets selectedLevel, which is posted with both the order
 * and the confirmation.
 */
package com.example.mls.mdsliuyao.member;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.mls.mdsliuyao.R;
import com.example.mls.mdsliuyao.SelfOpForm;
import com.example.mls.mdsliuyao.core.ApiUrls;
import com.example.mls.mdsliuyao.core.AuthManager;
import com.example.mls.mdsliuyao.core.BaseActivity;
import com.example.mls.mdsliuyao.core.SessionManager;
import com.example.mls.mdsliuyao.cs.TextValuePair;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class UpdateHuiyuanNote extends BaseActivity {

    //页面元素
    TextView item1PriceTv;//第1个价格
    TextView item2PriceTv;//第2个价格
    TextView item3PriceTv;//第3个价格

    TextView allPriceTv;//全部金额文本
    CheckBox item1CheckBox;//第一个支付选项的选择框
    CheckBox item2CheckBox;//第2个支付选项的选择框
    CheckBox item3CheckBox;//第3个支付选项的选择框
    LinearLayout item1Layout;//第一个支付选项
    LinearLayout item2Layout;
    LinearLayout item3Layout;
    LinearLayout rootLayout;

    //价格标注
    String label1 = "￥9.9";
    String label2 = "￥19.9";
    String label3 = "￥29.9";

    //会员价格
    double price1 = 0;
    /**
     * Fees start at 0 and loadPrices replaces them. An option whose key is missing from the server
     * list stays at 0.
     */
    double price2 = 0;
    double price3 = 0;

    //选择的价格级别
    int selectedLevel = 0;

    //订单编号
    String orderNo = "";

    //请求代码
    int listRequestCode = 99;
    /**
     * Each request code routes its reply in onSuccess and onFailure: 99 for the price list, 888
     * for the new order and 999 for the payment confirmation.
     */
    int submitRequestCode = 888;
    int payRequestCode = 999;

    //金额表
    ArrayList<TextValuePair> priceList = new ArrayList<TextValuePair>();
    private final int flag = 1;

    //Handler 处理方式
    @SuppressLint("HandlerLeak")
    Handler payHandler = new PayResultHandler(this);

    //方法
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //设置内容
        setContentView(R.layout.activity_update_huiyuan_note);

        getElements();//得到页面元素
        setEvents();//设置事件

        // Runs while all fees are still 0, so the total first reads ￥0.0 and selectedLevel becomes
        // 1. It runs again once the real fees load.
        selectItem(0);//选择第一个付款项
        showDefaultPrices();//显示默认价格（之后读取网络数据进行修改）
        // Must come after getElements, because hideRoot and the later price display use the views.
        checkLogin();//检查是否登录，得到返回结果，之后更新价格（有网络）
    }

    //初始化页面元素
    private void getElements() {
        item1PriceTv = findViewById(R.id.huiyuan_item1_price_tv);
        item2PriceTv = findViewById(R.id.huiyuan_item2_price_tv);
        item3PriceTv = findViewById(R.id.huiyuan_item3_price_tv);
        allPriceTv = findViewById(R.id.huiyuan_all_price_tv);
        item1CheckBox = findViewById(R.id.huiyuan_item1_cb);
        item2CheckBox = findViewById(R.id.huiyuan_item2_cb);
        item3CheckBox = findViewById(R.id.huiyuan_item3_cb);
        item1Layout = findViewById(R.id.update_huiyuan_item1_ll);
        item2Layout = findViewById(R.id.update_huiyuan_item2_ll);
        item3Layout = findViewById(R.id.update_huiyuan_item3_ll);
        rootLayout = findViewById(R.id.activity_update_huiyuan_note_ll);
    }

    //添加事件
    private void setEvents() {
        item1Layout.setOnClickListener(new UpgradeItem1ClickListener(this));
        item2Layout.setOnClickListener(new UpgradeItem2ClickListener(this));
        item3Layout.setOnClickListener(new UpgradeItem3ClickListener(this));

        //支付按钮
        TextView pay_bt = findViewById(R.id.huiyuan_zf_tv);
        pay_bt.setOnClickListener(new UpgradePayClickListener(this));

        //关闭按钮
        ImageView back_iv = findViewById(R.id.huiyuan_note_back_iv);
        back_iv.setOnClickListener(new CloseClickListener(this));
    }

    //显示价格
    private void showPrices() {
        item1PriceTv.setText("￥" + price1);
        item2PriceTv.setText("￥" + price2);
        item3PriceTv.setText("￥" + price3);
    }

    //检查是否具备登录状态，未登录则结束页面
    private void checkLogin() {
        // When requireLogin returns false the page closes. Otherwise the content stays hidden
        // until the price list arrives and onSuccess calls showRoot.
        if (!SessionManager.requireLogin(this)) {
            finishPage();//结束当前页面
        } else {
            hideRoot();//隐藏主要页面元素
            requestPriceList();//得到并显示金额列表，然后显示当前金额
        }
    }

    final void finishPage() {
        this.finish();
    }

    //显示元素字段
    private void showRoot() {
        rootLayout.setVisibility(View.VISIBLE);
    }

    //隐藏页面元素
    private void hideRoot() {
        rootLayout.setVisibility(View.INVISIBLE);
    }

    //选择一个付款选项
    void selectItem(int index) {
        // Maps option indexes 0, 1 and 2 to levels 1, 3 and 5 and shows that option's fee as the
        // total. Any other index changes nothing.
        if (index == 0) {
            item1CheckBox.setChecked(true);
            item2CheckBox.setChecked(false);
            item3CheckBox.setChecked(false);
            item1CheckBox.setVisibility(View.VISIBLE);
            item2CheckBox.setVisibility(View.INVISIBLE);
            item3CheckBox.setVisibility(View.INVISIBLE);

            allPriceTv.setText("￥" + price1);
            selectedLevel = 1;
        }
        if (index == 1) {
            item1CheckBox.setChecked(false);
            item2CheckBox.setChecked(true);
            item3CheckBox.setChecked(false);
            item1CheckBox.setVisibility(View.INVISIBLE);
            item2CheckBox.setVisibility(View.VISIBLE);
            item3CheckBox.setVisibility(View.INVISIBLE);
            allPriceTv.setText("￥" + price2);
            selectedLevel = 3;
        }
        if (index == 2) {
            item1CheckBox.setChecked(false);
            item2CheckBox.setChecked(false);
            item3CheckBox.setChecked(true);
            item1CheckBox.setVisibility(View.INVISIBLE);
            item2CheckBox.setVisibility(View.INVISIBLE);
            item3CheckBox.setVisibility(View.VISIBLE);

            allPriceTv.setText("￥" + price3);
            selectedLevel = 5;
        }
    }

    //显示默认价格（之后读取网络价格数据覆盖）
    private void showDefaultPrices() {
        item1PriceTv.setText(label1);
        item2PriceTv.setText(label2);
        item3PriceTv.setText(label3);
    }

    //解析订单
    private void parseOrder(String json) {
        JSONObject obj;
        try {
            obj = new JSONObject(json);
            int r_code = obj.getInt("r_code");
            if (r_code != 0) {
                // For a nonzero r_code, handleErrorCode gets the first chance. Only when it
                // returns false does the page show an order error and close; in both cases no
                // payment starts.
                if(SessionManager.handleErrorCode(r_code,this)==false)
                {
                    //不是会话问题
                    showToast("订单数据错误");
                    finishPage();
                }
                return;
            } else {
                orderNo = obj.getString("s_m_no");
            }
        } catch (Exception e) {
            // Malformed JSON or a missing field also closes the page without paying.
            showToast("订单数据错误");
            finishPage();
            e.printStackTrace();
            return;
        }
        //开始付款
        startPay(orderNo);
    }

    //准备升级会员，提交订单
    final void submitUpgrade() {
        // Entry point for paying: sends the order request for the current selectedLevel.
        this.requestPayment();
    }

    //FindPrice
    private double findPrice(String itemKey) {
        // Searches the list in order for the first pair whose text equals the key. No match
        // returns 0, so a fee absent from the server list shows as ￥0.0.
        double ret = 0;
        for (int i = 0; i < priceList.size(); i++) {
            if (priceList.get(i).text.equals(itemKey)) {
                ret = priceList.get(i).value;
                break;
            }
        }
        return ret;
    }

    //加载价格列表，并替代默认价格
    private void loadPrices() {
        // Each key maps to one fee; for example, a list entry whose fy_name equals item1Key sets
        // price1.
        price1 = findPrice(PriceKeys.item1Key);
        price2 = findPrice(PriceKeys.item2Key);
        price3 = findPrice(PriceKeys.item3Key);
    }

    //请求价格列表
    private void requestPriceList() {
        String url = serverApi.getQueryMemberFyUrl();
        // Posts an empty body; the reply arrives in onSuccess under listRequestCode.
        startRequest(listRequestCode, url, "", "正在加载...");
    }

    @Override
    protected void onSuccess(int request_code) {
        if (request_code == listRequestCode) {
            // The list is cleared first so that a repeated load does not keep fees from an earlier
            // reply.
            priceList.clear();
            try {
                JSONObject root_obj = new JSONObject(getResult());
                int r_code = root_obj.getInt("r_code");
                // A nonzero r_code closes the page. A parse error returns early and leaves the
                // content hidden.
                if (r_code != 0) {
                    finishPage();
                    return;
                } else {
                    JSONArray items = root_obj.getJSONArray("m_fy_list");
                    for (int i = 0; i < items.length(); i++) {
                        // Each entry gives a name (fy_name) and a fee (fy_v). For example, an
                        // entry with fy_name equal to item2Key and fy_v 19.9 sets price2 to 19.9.
                        JSONObject item = (JSONObject) items.get(i);
                        TextValuePair newItem = new TextValuePair();
                        newItem.text = item.getString("fy_name");
                        newItem.value = item.getDouble("fy_v");
                        priceList.add(newItem);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            loadPrices();//替换默认价格
            showPrices();
            // Called again so the total shows the loaded price1 instead of the 0 shown during
            // onCreate.
            selectItem(0);
            showRoot();
        }

        if (request_code == submitRequestCode) {
            parseOrder(getResult());
        }

        if (request_code == payRequestCode) {
            handlePayResult(getResult());
        }
    }//onSuccess

    @Override
    protected void onFailure(int request_code) {
        // Only the order and confirmation requests have failure handling here. A failed order
        // closes the page, and a failed confirmation shows the dialog that asks the user to check
        // payment and membership status.
        if (request_code == submitRequestCode) {
            Toast.makeText(this, "数据错误", Toast.LENGTH_LONG).show();
            finishPage();
        }

        if (request_code == payRequestCode) {
            showNetworkErrorDialog();
        }
    }

    @Override
    protected void onNetError(int request_code) {

    }

    @Override
    protected void onTimeout(int request_code) {

    }

    //显示升级成功
    private void showUpgradeSuccess() {
        Toast.makeText(this, "会员升级成功", Toast.LENGTH_SHORT).show();
        finishPage();
    }

    //处理付款问题
    private void handlePayResult(String json) {
        JSONObject root_obj;
        int r_code = 0;
        try {
            root_obj = new JSONObject(json);
            r_code = root_obj.getInt("r_code");
            // An r_code of 0 completes the upgrade and any other code shows the error dialog. A
            // JSON error is only logged and leaves the page open.
            if (r_code != 0) {
                showNetworkErrorDialog();
            } else {
                completeUpgrade();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //完成升级
    private void completeUpgrade() {
        // Levels 1, 3 and 5 are handled alike: AuthManager marks the stored auth state unknown, a
        // success toast is shown and the page closes. Any other level does nothing.
        if (selectedLevel == 1) {
            AuthManager.markUnknown(this);
            showUpgradeSuccess();
            this.finish();
        }

        if (selectedLevel == 3) {
            AuthManager.markUnknown(this);
            showUpgradeSuccess();
            this.finish();
        }

        if (selectedLevel == 5) {
            AuthManager.markUnknown(this);
            showUpgradeSuccess();
            this.finish();
        }
    }

    //显示网络故障
    private void showNetworkErrorDialog() {
        String msg = "订单处理网络故障，请检查支付以及会员状态，如有问题请给平台反馈" + "（注明自己的支付账号、电话号码、付费时间）";
        AlertDialog dialog = new AlertDialog.Builder(this).setMessage(msg).setPositiveButton("确定", new ConfirmDialogListener(this)).setNegativeButton("取消", new CancelDialogListener(this)).create();
        dialog.show();
    }

    //显示提示信息
    void showToast(final String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    //将数据上传,返回订单编号
    private void requestPayment() {
        ApiUrls urls = new ApiUrls(this);
        String url = urls.getAddToLyMemberUrl();
        // Posts the chosen level; parseOrder handles the server's reply with the order number
        // under submitRequestCode.
        String postData = urls.getMemberTypeParams(selectedLevel);
        startRequest(submitRequestCode, url, postData, "正在加载");
    }

    //请求付款
    void requestPayOrder(String orderNo) {
        ApiUrls urls = new ApiUrls(this);
        String url = urls.getConformLyMemberAddUrl();
        // Sends the account, the order number and the level with an empty loading message;
        // handlePayResult receives the reply under payRequestCode.
        String postData = urls.getMemberAddParams(SessionManager.getAccount(), orderNo, selectedLevel);
        startRequest(payRequestCode, url, postData, "");
    }

    //打开SelfOpForm页面
    final void openSelfOp() {
        // Opens SelfOpForm on top of this page without closing it.
        Intent myIntent = new Intent(this,
                SelfOpForm.class);
        this.startActivity(myIntent);
    }

    //提醒网络故障
    final void showNetworkErrorHint() {
        String msg = "网络故障，请通过邮件反馈该问题" + "（注明自己的支付账号、电话号码、 大致付费时间）";
        AlertDialog dialog = new AlertDialog.Builder(this).setMessage(msg).setPositiveButton("确定", new ReturnDialogListener(this)).setNegativeButton("取消", new CloseDialogListener(this)).create();
        dialog.show();
    }

    //开启付款进程
    private void startPay(final String orderInfo) {
        // payV2 blocks, so it runs on a new thread, and the result returns through payHandler, the
        // PayResultHandler built with this page.
        Runnable payRunnable = new UpgradePayRunnable(this, orderInfo);
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }//startPay
}
