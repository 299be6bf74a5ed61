/*
 * Lets the user pick one of four paid reading types, fetches their prices, places an order and,
 * after confirmation, opens the matching report screen. Every server reply arrives in onSuccess or
 * onFailure and is routed by request id: the price reply fills the fees and only then reveals the
 * content, the order reply yields orderNo and starts CeSuanPayRunnable on a new thread, and the
 * confirm reply sent by confirmZf opens the report or shows a dialog. The select methods write
 * AppSession.chartType, which the order, confirm and report steps read, so a type must be chosen
 * before submit sends anything.
 */
package com.example.mls.mdsliuyao.cs;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.mls.mdsliuyao.R;
import com.example.mls.mdsliuyao.core.ApiUrls;
import com.example.mls.mdsliuyao.core.BaseActivity;
import com.example.mls.mdsliuyao.core.SessionManager;
import com.example.mls.mdsliuyao.hexagram.LunarDateConverter;
import com.example.mls.mdsliuyao.hexagram.LunarDate;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

public class CeSuanItem extends BaseActivity{

    LinearLayout contentLayout;
    LinearLayout historySepLayout;
    TextView historyTv;
    TextView recent2Tv;
    TextView marriageTv;
    TextView caiTv;
    TextView historyFyTv;
    TextView recent2FyTv;
    TextView marriageFyTv;
    TextView caiFyTv;
    TextView priceAllTv;
    LinearLayout historyLayout;
    LinearLayout recent2Layout;
    LinearLayout marriageLayout;
    LinearLayout caiLayout;
    CheckBox historyCb;
    CheckBox recent2Cb;
    CheckBox marriageCb;
    CheckBox caiCb;
    TextView okBtn;

    /**
     * Display strings made of "￥" plus a fee. initPrices and showPrices rebuild them from the fee
     * fields, so changing a fee alone does not update them.
     */
    String historyPrice = "";
    String recent2Price = "";
    String marriagePrice = "";
    String caiPrice = "";
    String orderPrice="";

    /**
     * Fallback fees that the labels show until the price reply arrives. loadPrices then overwrites
     * all four, with 0 for any type the server does not list.
     */
    double historyFee = 10.8;
    double recent2Fee = 10.8;
    double marriageFee = 10.8;
    double caiFee = 10.8;

    /**
     * Price of the current selection. 0 means nothing is selected, and canSubmit refuses any value
     * that is not above 0.
     */
    double selectedPrice = 0;

    /**
     * Tags passed to startRequest so onSuccess and onFailure can tell the price, order and confirm
     * replies apart. The three values must stay distinct.
     */
    int loadRequestId = 88;
    int prepareRequestId = 8881;
    int confirmRequestId = 9991;

    /**
     * Name and price pairs parsed from the price reply. The list is cleared before each parse and
     * searched by findPrice.
     */
    ArrayList<TextValuePair> priceItems =new ArrayList<TextValuePair>();


    /**
     * Order number taken from s_m_no in a successful order reply and handed to startOrderTask.
     */
    String orderNo = "";

    private final int mode = 1;

    @SuppressLint("HandlerLeak")
    Handler payHandler = new CeSuanPayHandler(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ce_suan_item);
        // Runs before fillTexts so the fee labels show the fallback prices while the price request
        // is pending.
        initPrices();
        AppSession.resetState();
        historyTv = findViewById(R.id.analysize_item_history_tv);
        recent2Tv = findViewById(R.id.analysize_item_recent2_tv);
        marriageTv = findViewById(R.id.analysize_item_5year_marriage_tv);
        caiTv = findViewById(R.id.analysize_item_5year_cai_tv);
        historyFyTv = findViewById(R.id.analysize_item_history_fy_tv);
        recent2FyTv = findViewById(R.id.analysize_item_recent2_fy_tv);
        marriageFyTv = findViewById(R.id.analysize_item_5year_marriage_fy_tv);
        caiFyTv = findViewById(R.id.analysize_item_5year_cai_fy_tv);
        priceAllTv = findViewById(R.id.analysize_item_price_all_tv);
        historyLayout = findViewById(R.id.analysize_item_history_ll);
        recent2Layout = findViewById(R.id.analysize_item_recent2_ll);
        marriageLayout = findViewById(R.id.analysize_item_5year_marriage_ll);
        caiLayout = findViewById(R.id.analysize_item_5year_cai_ll);
        historyCb = findViewById(R.id.analysize_item_history_cb);
        recent2Cb = findViewById(R.id.analysize_item_recent2_cb);
        marriageCb = findViewById(R.id.analysize_item_5year_marriage_cb);
        caiCb = findViewById(R.id.analysize_item_5year_cai_cb);

        okBtn = findViewById(R.id.analysize_item_ok_btn);
        contentLayout = findViewById(R.id.activity_ce_suan_item);
        historySepLayout = findViewById(R.id.analysize_item_history_sep_ll);


        historyCb.setOnCheckedChangeListener(new CeSuanItemHistoryCheckListener(this));
        recent2Cb.setOnCheckedChangeListener(new CeSuanItemRecentCheckListener(this));
        caiCb.setOnCheckedChangeListener(new CeSuanItemCaiCheckListener(this));
        marriageCb.setOnCheckedChangeListener(new CeSuanItemMarriageCheckListener(this));

        okBtn.setOnClickListener(new CeSuanItemSubmitClickListener(this));

        ImageView backBtn = findViewById(R.id.analysize_item_title_back_iv);
        backBtn.setOnClickListener(new CeSuanItemBackClickListener(this));
        fillTexts();
        historyLayout.setOnClickListener(new CeSuanItemHistoryClickListener(this));
        recent2Layout.setOnClickListener(new CeSuanItemRecentClickListener(this));
        marriageLayout.setOnClickListener(new CeSuanItemMarriageClickListener(this));
        caiLayout.setOnClickListener(new CeSuanItemCaiClickListener(this));

        // Clearing chartType and the price makes submit refuse until a type is picked. resetFlags
        // clears the fromRecord and recordId values that CsListShowForm sets when it reopens a
        // record.
        clearSelection();
        resetFlags();
        // The content stays invisible until a price reply parses. Any price failure finishes the
        // activity instead of revealing it.
        hideContent();
        loadItems();
        if(AppSession.skipHistory)hideHistory();
    }

    final void close(){
        finish();
    }

    private void hideContent(){
        contentLayout.setVisibility(View.INVISIBLE);
    }

    private void showContent(){
        contentLayout.setVisibility(View.VISIBLE);
    }

    private void hideHistory(){
         historyLayout.setVisibility(View.GONE);
         historySepLayout.setVisibility(View.GONE);
    }

    /**
     * String concatenation of a double uses Double.toString, so 10.8 shows as "￥10.8" and a fee of
     * 10 would show as "￥10.0".
     */
    private void initPrices(){
        historyPrice = "￥"+ historyFee;
        recent2Price = "￥"+ recent2Fee;
        marriagePrice = "￥"+marriageFee;
        caiPrice="￥"+caiFee;
    }

    /**
     * Called after loadPrices so the labels show the server fees rather than the fallback ones.
     */
    private void showPrices(){
        historyPrice = "￥"+ historyFee;
        recent2Price = "￥"+ recent2Fee;
        marriagePrice = "￥"+marriageFee;
        caiPrice="￥"+caiFee;
        historyFyTv.setText(historyPrice);
        recent2FyTv.setText(recent2Price);
        marriageFyTv.setText(marriagePrice);
        caiFyTv.setText(caiPrice);
    }

    /**
     * Uses the same formatting as the fee labels, so an empty selection shows "￥0.0".
     */
    private void showSelectedPrice(){
        String priceStr = "￥"+ selectedPrice;
        priceAllTv.setText(priceStr);
    }

    private void setSelectedPrice(double price){
        selectedPrice = price;
        showSelectedPrice();
    }


    /**
     * Converts today's solar date to a lunar year. Calendar.MONTH is zero-based, hence the +1
     * before LunarDateConverter.toLunar.
     */
    private int currentLunarYear(){
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH)+1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        LunarDate lunarDate = LunarDateConverter.toLunar(year,month,day);
        return lunarDate.year;
    }

    /**
     * Counts the birth year as age 1. A lunar year 13 after AppSession.birthYear gives 14, the age
     * at which fillTexts starts to keep the marriage row.
     */
    private int calcAge(int lunarYear){
        return lunarYear - AppSession.birthYear + 1;
    }

     /**
      * Checks only the history box and unchecks the other three, then sets chartType and the total
      * to the basic type. setChecked fires each box's change listener whenever its state changes,
      * so those listeners run during this call.
      */
     final void selectHistory(){
        historyCb.setChecked(true);
        recent2Cb.setChecked(false);
        marriageCb.setChecked(false);
        caiCb.setChecked(false);
        AppSession.chartType = ChartType.BASIC_TYPE;
        setSelectedPrice(historyFee);
    }

     /**
      * Same pattern as selectHistory for the two-year row: only recent2Cb stays checked, and
      * recent2Fee becomes the total.
      */
     final void selectRecent2(){
        historyCb.setChecked(false);
        recent2Cb.setChecked(true);
        marriageCb.setChecked(false);
        caiCb.setChecked(false);
        AppSession.chartType = ChartType.TWO_YEAR_TYPE;
        setSelectedPrice(recent2Fee);
    }

     /**
      * Same pattern for the luck-stage row, with ONE_LUCK_TYPE and caiFee.
      */
     final void selectCai(){
        historyCb.setChecked(false);
        recent2Cb.setChecked(false);
        marriageCb.setChecked(false);
        caiCb.setChecked(true);
        AppSession.chartType = ChartType.ONE_LUCK_TYPE;
        setSelectedPrice(caiFee);
    }


     /**
      * Same pattern for the marriage row, with RECENT_MARRIAGE_TYPE and marriageFee.
      */
     final void selectMarriage(){
        historyCb.setChecked(false);
        recent2Cb.setChecked(false);
        marriageCb.setChecked(true);
        caiCb.setChecked(false);
        AppSession.chartType = ChartType.RECENT_MARRIAGE_TYPE;
        setSelectedPrice(marriageFee);
    }

    /**
     * Leaves the checkboxes as they are and clears only chartType and the price, which is enough
     * for canSubmit to refuse.
     */
    final void clearSelection(){
        AppSession.chartType ="";
        setSelectedPrice(0);
    }

    private void resetFlags(){
        AppSession.fromRecord = false;
        AppSession.recordId = 0;
    }

    /**
     * Both tests are needed. A chosen type whose server price came back as 0 or missing is still
     * refused, because a fee of 0 fails the first test even with chartType set.
     */
    private boolean canSubmit(){
        if(!(selectedPrice <=0) && AppSession.chartType.length()>=1)
            return true;
        return false;
    }

    private void fillTexts(){
        String historyText = "个性、六亲、健康、婚姻运势概述，以及过去一年的运势";
        historyTv.setText(historyText);
        // The lunar year drives both the two-year label and the age check. For example, lunar year
        // N makes the text name years N and N+1.
        int currentYear = currentLunarYear();
        int nextYear = currentYear+1;
        String recent2Text = "今年、明年("+"农历" +currentYear+"年、"+nextYear+"年)的运势信息，包括吉凶概述、有利与不利方面的叙述，以及健康、六亲、婚恋和人事方面可能发生的情况";
        recent2Tv.setText(recent2Text);
        int currentAge = calcAge(currentYear);
        String marriageText = "未来5年(包括今年)的感情运势和感情高发年份提醒";
        marriageTv.setText(marriageText);
        // Hides the marriage row when calcAge gives less than 14. At exactly 14 the row stays
        // visible.
        if(currentAge<14){
            marriageLayout.setVisibility(View.GONE);
        }
        // The range shown runs from luckStartYear to luckStartYear+10. A start year below 1 hides the item below.
        String caiLabel = "阶段运势"+"("+AppSession.luckStartYear+"年-"+(AppSession.luckStartYear+10) +"年)";
        caiCb.setText(caiLabel);
        String caiTip = "以大运为阶段，分析最近阶段："+ AppSession.luckStartYear + "年-"+(AppSession.luckStartYear+10) +"年期间的整体运势情况，包括吉凶概述、有利与不利方面的叙述，以及六亲、健康、婚姻等信息。";
        caiTv.setText(caiTip);
        if(AppSession.luckStartYear<1){
            caiLayout.setVisibility(View.GONE);
        }
        // Writes the fallback price strings from initPrices. showPrices replaces them once the
        // price reply has been parsed.
        historyFyTv.setText(historyPrice);
        recent2FyTv.setText(recent2Price);
        marriageFyTv.setText(marriagePrice);
        caiFyTv.setText(caiPrice);

    }


    private void showSelectError(){
        Toast.makeText(this, "请选择测算项目", Toast.LENGTH_SHORT).show();
    }

     /**
      * Sends the order request only when canSubmit passes. The flow then continues in onSuccess
      * under prepareRequestId.
      */
     final void submit(){
        if(!canSubmit()){
            showSelectError();
            return;
        }
        preparePayment();

    }

    /**
     * Returns the value of the first item whose text equals type, or 0 when none matches.
     */
    private double findPrice(String type){
        for(int i=0;i<priceItems.size();i++){
            TextValuePair tvp = priceItems.get(i);
            if(tvp.text.equals(type)){
                return tvp.value;
            }
        }
        return 0;
    }

    /**
     * A type missing from the reply gets a fee of 0 here, which canSubmit later refuses for that
     * row.
     */
    private void loadPrices(){
        historyFee = findPrice(ChartType.BASIC_TYPE);
        recent2Fee = findPrice(ChartType.TWO_YEAR_TYPE);
        caiFee = findPrice(ChartType.ONE_LUCK_TYPE);
        marriageFee = findPrice(ChartType.RECENT_MARRIAGE_TYPE);
    }

    final void openList(){
        Intent intent = new Intent(this,CsListShowForm.class);
        startActivity(intent);
    }


    /**
     * serverApi comes from BaseActivity. The reply returns through onSuccess or onFailure, tagged
     * with loadRequestId.
     */
    private void loadItems(){
        String requestUrl = serverApi.getQueryCsFyUrl();
        startRequest(this.loadRequestId,requestUrl,"","正在加载...");
    }


    @Override
    protected void onSuccess(int requestId) {
        String resultText = getResult();
        if(resultText!=null)
            Log.v("test","onPostSucced:"+resultText);
        if(requestId==this.loadRequestId) {
            // Cleared first so a repeated load does not append duplicates, since findPrice returns
            // the first match.
            priceItems.clear();
            try {
                JSONObject jo = new JSONObject(getResult());
                int rCode = jo.getInt("r_code");
                // A non-zero r_code or any parse error, such as a missing key or a wrong type,
                // goes to showNetworkError, which finishes the activity.
                if (rCode!=0) {
                    showNetworkError();
                    return;
                }
                // Each entry of cs_fy_list supplies fy_name, which is matched against the
                // ChartType constants, and fy_v as the fee.
                JSONArray ja = jo.getJSONArray("cs_fy_list");
                for(int i=0;i<ja.length();i++) {
                    JSONObject item = (JSONObject) ja.get(i);
                    TextValuePair tvp = new TextValuePair();
                    tvp.text =  item.getString("fy_name");
                    tvp.value = item.getDouble("fy_v");
                    priceItems.add(tvp);
                }
            }catch(Exception e){
                e.printStackTrace();
                showNetworkError();
                return;
            }
            // The order matters here: the fees are replaced first, then the labels are rebuilt,
            // and only then is the content shown.
            loadPrices();
            showPrices();
            showContent();
        }
        // The checks are separate ifs on distinct ids, so at most one branch runs for each reply.
        if(requestId==this.prepareRequestId) {
            Log.v("test","onPostSucced _prepare_forzf_");
            handleOrderResponse(getResult());
        }

        if(requestId==this.confirmRequestId){
            Log.v("test","onPostSucced _confirm_zf_");
            handleConfirmResponse(getResult());
        }
    }


    /**
     * A failed price load finishes the activity, and a failed order request closes it after a
     * toast. A failed confirm keeps it open and shows the dialog.
     */
    @Override
    protected void onFailure(int requestId) {
        String resultText = getResult();
        if(resultText!=null)
            Log.v("test","onPostFail:"+resultText);
        if(requestId==this.loadRequestId) {
            showNetworkError();
        }

        if(requestId==this.prepareRequestId) {
            Toast.makeText(this, "数据错误", Toast.LENGTH_LONG).show();
            close();
        }
        if(requestId==this.confirmRequestId){
            showConfirmDialog();
        }
    }


    /**
     * Finishes the activity as well as showing the toast, so every price-loading error leaves this
     * screen.
     */
    private void showNetworkError(){
        Toast.makeText(this, "网络异常", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    protected void onNetError(int requestId) {

    }

    @Override
    protected void onTimeout(int requestId) {

    }

    /**
     * Opens the report for the current chartType with mode "gm", then finishes. If no type
     * matches, it only finishes.
     */
    private void openReport(){
        if(AppSession.chartType.equals(ChartType.BASIC_TYPE)){
            AppSession.mode="gm";
            Intent intent = new Intent(this, AnalysizeShowForm.class);
            startActivity(intent);
        }

        if(AppSession.chartType.equals(ChartType.TWO_YEAR_TYPE)){
            AppSession.mode="gm";
            Intent intent = new Intent(this,ShowTwoYear.class);
            startActivity(intent);
        }

        if(AppSession.chartType.equals(ChartType.ONE_LUCK_TYPE)){
            AppSession.mode="gm";
            Intent intent = new Intent(this, ShowOneLuck.class);
            startActivity(intent);
        }

        if(AppSession.chartType.equals(ChartType.RECENT_MARRIAGE_TYPE)){
            AppSession.mode="gm";
            Intent intent = new Intent(this, ShowRecentMarriage.class);
            startActivity(intent);
        }
        finish();

    }

    /**
     * Reads r_code from the order reply. When SessionManager.handleErrorCode returns true, that
     * call alone handles the code. Code 19 keeps the screen open so another item can be picked,
     * and any other non-zero code or parse failure closes the activity.
     */
    private void handleOrderResponse(String responseString){
        try {
            JSONObject jo = new JSONObject(responseString);
            int rCode = jo.getInt("r_code");
            if (rCode != 0) {
                if(SessionManager.handleErrorCode(rCode,this)){
                    return;
                }else if(rCode==19){
                    showToast("基本测算次数已经达到上限，请选择其他测算项目");
                    return;
                }else {
                    showToast("订单数据错误");
                    close();
                    return;
                }
            }else {
                // getString throws when s_m_no is absent, which lands in the catch and closes the
                // screen.
                orderNo = jo.getString("s_m_no");
            }

        } catch (Exception e) {
            showToast("订单数据错误");
            close();
            e.printStackTrace();
            return;
        }
        // Reached only with r_code 0, after orderNo has been set.
        startOrderTask(orderNo);
    }

    private void preparePayment(){
        sendPrepareRequest();
    }


    /**
     * Only r_code 0 opens the report. A non-zero code and a parse failure both show the same
     * dialog as a failed confirm request.
     */
    private void handleConfirmResponse(String responseString){
        try {
            JSONObject jo = new JSONObject(responseString);
            int rCode = jo.getInt("r_code");
            if (rCode != 0) {
                showConfirmDialog();
            } else{
                openReport();
            }


        } catch (Exception e) {
            e.printStackTrace();
            showConfirmDialog();

        }
    }




     final void showConfirmDialog(){
        String msgTitle = "网络故障，可去“我的测算”板块中查看，如有问题请给平台反馈";
        msgTitle=msgTitle+"（注明自己的支付账号、电话号码、付费时间）";
        AlertDialog.Builder builder = new AlertDialog.Builder(CeSuanItem.this);
        builder.setMessage(msgTitle)
                .setPositiveButton("确定", new CeSuanItemOpenListDialogListener(this))
                .setNegativeButton("取消", new CeSuanItemCloseDialogListener(this));
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    final void showToast(String message){
        Toast.makeText(this,message,Toast.LENGTH_SHORT).show();
    }

    /**
     * The basic type uses its own order URL, and all other types share getAddToCsUrl. Every
     * parameter comes from AppSession, so the birth fields and chartType must be set before
     * submit.
     */
    private void sendPrepareRequest(){

        ApiUrls apiUrls = new ApiUrls(this);
        String requestUrl = apiUrls.getAddToCsUrl();
        if(AppSession.chartType.equals(ChartType.BASIC_TYPE))
            requestUrl = apiUrls.getAddToBasicCsUrl();
        Log.v("test","actionToZhiFuServer:"+requestUrl);
        String params = apiUrls.getBirthCsParams(AppSession.birthYear,AppSession.birthMonth,AppSession.birthDay,AppSession.birthHour,AppSession.birthMinute,AppSession.birthSex,AppSession.birthZws,AppSession.chartType,AppSession.luckName,AppSession.userName);
        startRequest(prepareRequestId,requestUrl,params,"正在加载");
    }

    final void confirmZf(String csNo){

        // Stores csNo in AppSession before the request is sent. The URL choice mirrors
        // sendPrepareRequest, so chartType must not change between the order step and the confirm
        // step.
        AppSession.csNo = csNo;
        ApiUrls apiUrls = new ApiUrls(this);
        String requestUrl = apiUrls.getConfirmCsUrl();
        if(AppSession.chartType.equals(ChartType.BASIC_TYPE))
            requestUrl = apiUrls.getConfirmBasicCsUrl();
        Log.v("test","conformMemberZifSuccess:"+requestUrl);

        String params = apiUrls.getCsNoParams(csNo);
        Log.v("test","conformMemberZifSuccess " +params);
        startRequest(confirmRequestId,requestUrl,params,"");
    }


    private void startOrderTask(String orderNo) {
        // A null order number shows a toast and starts nothing. Otherwise CeSuanPayRunnable runs
        // on a new thread and receives this activity and the order number.
        if(orderNo==null){
            showToast("数据错误");
        }else {

            CeSuanPayRunnable payRunnable = new CeSuanPayRunnable(CeSuanItem.this, orderNo);
            // 启动子线程
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }
    }



}
