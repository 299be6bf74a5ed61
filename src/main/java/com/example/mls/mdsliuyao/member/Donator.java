/*
 * Lets the user choose one of three fixed donation amounts or type another amount, then creates an
 * order on the server and runs the payment SDK on a background thread. Clicks on the item rows and
 * on the other-amount checkbox go through small listener classes back into selectItem and
 * setOtherEnabled, which keep selectedAmount and the total label in step. The pay button calls
 * pay, which checks selectedAmount and posts it with submitOrder. onSuccess parses the returned
 * order number, and startPay hands it to DonatorPayRunnable. The payment result comes back through
 * payHandler, which was created together with the activity on the UI thread.
 */
package com.example.mls.mdsliuyao.member;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.mls.mdsliuyao.R;
import com.example.mls.mdsliuyao.core.ApiUrls;
import com.example.mls.mdsliuyao.core.BaseActivity;

import org.json.JSONObject;

public class Donator extends BaseActivity {
    //页面元素

    TextView allPriceTv;//全部金额文本
    CheckBox item1CheckBox;//第一个支付选项的选择框
    CheckBox item2CheckBox;//第2个支付选项的选择框
    CheckBox item3CheckBox;//第3个支付选项的选择框
    LinearLayout item1Layout;//第一个支付选项
    LinearLayout item2Layout;
    LinearLayout item3Layout;
    LinearLayout rootLayout;
    EditText otherEdit;

    //支付价格
    double price1 = 8.8;
    double price2 = 18.8;
    double price3 = 28.8;
    /**
     * Amount sent with the order. It is set by selectItem, validateAmount or resetAmount, and
     * checkAmount requires it to lie in [1, 100) before submitOrder posts it.
     */
    double selectedAmount = 0;//选择的金额

    //监听输入
    private TextWatcher textWatcher = new OtherAmountWatcher(this);
    /**
     * True while the other-amount box is ticked; the amount field is editable only then.
     */
    boolean otherSelected = false;//其他打赏
    /**
     * Index, 0 to 2, of the last preset chosen. reselectItem uses it to restore that preset when
     * the other-amount box is unticked.
     */
    int selectedIndex = 0;//已经选择的金额选项

    //订单编号
    String orderNo = "";

    //请求代码
    int requestCode = 888;
    private final int flag = 1;

    //Handler 处理方式
    @SuppressLint("HandlerLeak")
    Handler payHandler = new DonatorPayHandler(this);

    //方法
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //设置内容
        setContentView(R.layout.activity_donator);

        // The views must be looked up before setEvents and selectItem run, because both use them.
        getElements();//得到页面元素
        setEvents();//设置事件

        // Starts with the first preset, so selectedAmount is 8.8 and the total reads ￥8.8 before
        // any click.
        selectItem(0);//选择第一个捐赠项
    }

    //初始化页面元素
    private void getElements() {
        allPriceTv = findViewById(R.id.donator_all_price_tv);
        item1CheckBox = findViewById(R.id.donator_item1_cb);
        item2CheckBox = findViewById(R.id.donator_item2_cb);
        item3CheckBox = findViewById(R.id.donator_item3_cb);
        item1Layout = findViewById(R.id.donator_item1_ll);
        item2Layout = findViewById(R.id.donator_item2_ll);
        item3Layout = findViewById(R.id.donator_item3_ll);
        rootLayout = findViewById(R.id.activity_donator);
    }

    //添加事件
    private void setEvents() {
        item1Layout.setOnClickListener(new DonatorItem1ClickListener(this));
        item2Layout.setOnClickListener(new DonatorItem2ClickListener(this));
        item3Layout.setOnClickListener(new DonatorItem3ClickListener(this));
        // The amount field starts disabled and becomes editable only when the other-amount box is
        // ticked; its text changes go to the watcher built with this activity.
        otherEdit = findViewById(R.id.donator_other_et);
        otherEdit.addTextChangedListener(textWatcher);
        otherEdit.setEnabled(false);

        //支付按钮
        TextView pay_bt = findViewById(R.id.donator_zf_tv);
        pay_bt.setOnClickListener(new DonatorPayClickListener(this));

        //返回按钮
        ImageView back_iv = findViewById(R.id.donator_title_back_iv);
        back_iv.setOnClickListener(new DonatorBackClickListener(this));

        //其他打赏框
        CheckBox other_cb = findViewById(R.id.donator_other_cb);
        // Ticking or unticking calls setOtherEnabled, which switches between a typed amount and
        // the remembered preset.
        other_cb.setOnCheckedChangeListener(new DonatorOtherCheckListener(this));
    }

    final void finishPage() {
        this.finish();
    }

    //重新选择捐赠金额
    private void reselectItem() {selectItem(selectedIndex);

    }

    //重置金额
    private void resetAmount() {
        // Clears and hides all three preset boxes and sets the amount to 0, so the total reads
        // ￥0.0 until a typed amount passes validateAmount.
        item1CheckBox.setChecked(false);
        item2CheckBox.setChecked(false);
        item3CheckBox.setChecked(false);
        item1CheckBox.setVisibility(View.INVISIBLE);
        item2CheckBox.setVisibility(View.INVISIBLE);
        item3CheckBox.setVisibility(View.INVISIBLE);

        selectedAmount = 0;
        allPriceTv.setText("￥" + selectedAmount);
    }

    //设置其他打赏是否选中,选中后启用输入数值，关闭选择按钮
    void setOtherEnabled(boolean enabled) {
        otherSelected = enabled;
        // Enabling clears the presets and zeroes the amount. Disabling calls reselectItem, which
        // restores the preset at selectedIndex; for example, index 1 brings back 18.8.
        if (enabled == true) {
            //允许输入
            otherEdit.setEnabled(true);
            resetAmount();
        } else {
            //禁止输入
            otherEdit.setEnabled(false);
            reselectItem();
        }
    }

    //判断字符串有效性
    private boolean isDigits(String str) {
        // Returns true only when every character is 0 to 9, so "12" passes but "12.5", "-3" and "1
        // 5" fail. An empty string passes because the loop never runs.
        Boolean ret = false;
        int end = str.length();
        int i;
        for (i = 0; i < end; i++) {
            char c;
            c = str.charAt(i);
            if (c < '0' || c > '9') {
                return ret;
            }
        }
        ret = true;
        return ret;
    }

    //判断金额并取得
    boolean validateAmount(String amountText) {
        // Null input only shows a prompt and returns false. Blank text becomes "0", which passes
        // and sets the amount to 0; checkAmount later refuses that amount. "50" becomes 50.0 and
        // the total reads ￥50.0. "150" is refused with a toast and leaves selectedAmount
        // unchanged, and so does any text with a non-digit.
        boolean ret = false;
        if (amountText == null) {
            Toast.makeText(this, "请输入打赏金额", Toast.LENGTH_SHORT).show();
        } else {
            amountText = amountText.trim();
            if (amountText.length() < 1) {
                amountText = "0";
            }
            if (isDigits(amountText) == false) {
                ret = false;
                Toast.makeText(this, "请输入有效的打赏金额", Toast.LENGTH_SHORT).show();
            } else {
                double amount = Double.parseDouble(amountText);
                if (amount >= 100) {
                    ret = false;
                    Toast.makeText(this, "请输入小于100的打赏金额", Toast.LENGTH_SHORT).show();
                } else {
                    ret = true;
                    selectedAmount = amount;
                    allPriceTv.setText("￥" + selectedAmount);
                }
            }
        }
        return ret;
    }

    //判断选择金额的有效性
    private boolean checkAmount() {
        Boolean ret;
        ret = false;
        // Accepts amounts from 1 up to, but not including, 100. The zero left by resetAmount or by
        // a blank typed amount is refused here, so no order is sent.
        if ((selectedAmount >= 100) || (selectedAmount < 1)) {
            Toast.makeText(this, "请输入小于100的整数打赏金额", Toast.LENGTH_SHORT).show();
        } else {
            ret = true;
        }
        return ret;
    }

    //选择一个捐赠选项
    void selectItem(int index) {
        // Stores the index before updating the views. An index outside 0 to 2 changes only
        // selectedIndex and leaves the boxes, the amount and the label as they were.
        selectedIndex = index;
        if (index == 0) {
            item1CheckBox.setChecked(true);
            item2CheckBox.setChecked(false);
            item3CheckBox.setChecked(false);
            item1CheckBox.setVisibility(View.VISIBLE);
            item2CheckBox.setVisibility(View.INVISIBLE);
            item3CheckBox.setVisibility(View.INVISIBLE);

            selectedAmount = price1;
            allPriceTv.setText("￥" + price1);
        }
        if (index == 1) {
            item1CheckBox.setChecked(false);
            item2CheckBox.setChecked(true);
            item3CheckBox.setChecked(false);
            item1CheckBox.setVisibility(View.INVISIBLE);
            item2CheckBox.setVisibility(View.VISIBLE);
            item3CheckBox.setVisibility(View.INVISIBLE);
            allPriceTv.setText("￥" + price2);

            selectedAmount = price2;
        }
        if (index == 2) {
            item1CheckBox.setChecked(false);
            item2CheckBox.setChecked(false);
            item3CheckBox.setChecked(true);
            item1CheckBox.setVisibility(View.INVISIBLE);
            item2CheckBox.setVisibility(View.INVISIBLE);
            item3CheckBox.setVisibility(View.VISIBLE);

            selectedAmount = price3;
            allPriceTv.setText("￥" + price3);
        }
    }

    //解析订单
    private void parseOrder(String json) {
        JSONObject obj;
        try {
            obj = new JSONObject(json);
            // An r_code of 0 means the order was created and s_m_no holds its number. Any other
            // value, or a JSON error, shows a toast and returns before payment starts.
            int r_code = obj.getInt("r_code");
            if (r_code != 0) {
                showToast("订单数据错误");
                return;
            } else {
                orderNo = obj.getString("s_m_no");
            }
        } catch (Exception e) {
            showToast("订单数据错误");
            e.printStackTrace();
            return;
        }
        //开始付款
        startPay(orderNo);
    }

    //准备付款，得到订单编号
    final void pay() {
        // An invalid amount stops here after checkAmount's toast, so nothing is sent.
        if (checkAmount()) {
            submitOrder();//提交订单，得到订单编号
        }
    }

    @Override
    protected void onSuccess(int request_code) {
        // Only the reply to the request that submitOrder started under requestCode (888) is
        // handled; the parsed order number then starts payment.
        if (request_code == requestCode) {
            parseOrder(getResult());//解析订单，开始付款
        }
    }

    @Override
    protected void onFailure(int request_code) {
        // A failed order request shows a toast and closes the page.
        if (request_code == requestCode) {
            Toast.makeText(this, "网络故障", Toast.LENGTH_LONG).show();
            finishPage();
        }
    }

    @Override
    protected void onNetError(int request_code) {

    }

    @Override
    protected void onTimeout(int request_code) {

    }

    //成功后会调用的方法
    final void onPaySuccess() {
        // DonatorPayHandler calls this when the payment result status is 9000.
        Toast.makeText(this, "打赏成功，感谢您对排盘宝的支持", Toast.LENGTH_SHORT).show();
        finishPage();
    }

    //显示提示信息
    void showToast(final String msg) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    //将数据上传,返回订单编号
    private void submitOrder() {
        ApiUrls urls = new ApiUrls(this);
        String url = urls.getDonatorUrl();
        // Posts the fixed type string "bz" together with selectedAmount; onSuccess handles the
        // reply under requestCode.
        String postData = urls.getDonateParams("bz", selectedAmount);
        startRequest(requestCode, url, postData, "正在加载");
    }

    //开启付款进程
    private void startPay(final String orderInfo) {
        // A null order string shows a network-error toast and closes the page instead of starting
        // payment.
        if (orderInfo == null) {
            showToast("网络故障");
            finishPage();
        } else {
            // The payment call blocks, so it runs on a new thread. The runnable reports back
            // through payHandler instead of touching the views itself.
            Runnable payRunnable = new DonatorPayRunnable(this, orderInfo);

            // 必须异步调用
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }
    }//startPay
}
