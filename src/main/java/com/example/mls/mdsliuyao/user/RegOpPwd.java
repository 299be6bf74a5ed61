/*
 * Completes registration by checking the SMS code sent to the phone saved on the previous screen.
 * A ContentObserver on the SMS provider, registered in onCreate and removed in onDestroy, reads
 * recent unread messages and copies a code into the input when the body contains smsKeyword.
 * submit validates the code, shows a loading dialog and starts RegOpPwdThread; verifyCode asks the
 * server and posts a result code to RegOpPwdHandler. On success the code is stored as the password
 * together with the server counter and the login flag, and a dialog offers to change the password.
 */
package com.example.mls.mdsliuyao.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.example.mls.mdsliuyao.R;
import com.example.mls.mdsliuyao.core.ApiUrls;
import com.example.mls.mdsliuyao.core.NoteDialogHelper;
import com.example.mls.mdsliuyao.core.SessionManager;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class RegOpPwd extends Activity {


    EditText codeEt;
    Button submitButton;
    ImageView backIcon;
    /**
     * Set by validateInput, sent by verifyCode and later stored as the password by
     * saveCredentials.
     */
    String smsCode;
    /**
     * Boxed and null until a successful verifyCode fills it from d_code; saveCredentials runs only
     * after code 222, by which time it is set.
     */
    Long counter;
    /**
     * p_num from the same reply, also handed to SessionManager.setUserNumber as a string.
     */
    int pNum;

    /**
     * Receives result codes posted by verifyCode from the worker thread.
     */
    RegOpPwdHandler handler = new RegOpPwdHandler(this);

    /**
     * SmsObserver对信息进行观察
     */
    private SmsObserver smsObserver;

    /**
     * 获取查看短信的Uri
     */
    private Uri smsUri = Uri.parse("content://sms/");

    /**
     * 短信观察者使用的Handler
     */
    public Handler smsHandler = new RegOpPwdSmsHandler(this);

    /**
     * 标记短信验证码有没有填充
     */
    boolean smsFilled = false;
    /**
     * 短信内容之中的关键字，若包含该字符串，则短信为我们所需要
     */
    String smsKeyword = "六爻排盘宝";

    Dialog loadingDialog = null;
    boolean loading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reg_op_pwd);

        codeEt =findViewById(R.id.reg_pwd_wiew_sm_code_et);
        submitButton = findViewById(R.id.reg_pwd_view_submit_btn);
        backIcon = findViewById(R.id.reg_pwd_wiew_back_iv);

        submitButton.setOnClickListener(new RegOpPwdSubmitClickListener(this));
        backIcon.setOnClickListener(new RegOpPwdCloseClickListener(this));

        // Registered last, after codeEt exists, because any SMS change calls readSmsCode, which
        // writes into codeEt.
        registerSmsObserver();
    }

    @Override
    protected void onDestroy() {
        // Pairs with registerSmsObserver; without it the resolver would keep calling this inner
        // observer, which holds a reference to the finished activity.
        getContentResolver().unregisterContentObserver(smsObserver);
        Log.v("test", "unregisterContentObserver");
        super.onDestroy();
    }

    /**
    结束本页面
     */
    final void close(){
        finish();
    }

    private void onRegSuccess(){

        //保存密码及登录信息
        saveCredentials();

        //弹出确认窗口
        showSuccessDialog();
    }

     private  void saveCredentials(){

         // The SMS code itself becomes the password, which the success dialog tells the user.
         SessionManager.savePassword(smsCode, this);

         SessionManager.updateCounter(counter, this);
         //保存用户登录状态(账号已经登录)
         SessionManager.saveLogin(this);
     }

    private void registerSmsObserver() {
        /**
         * 创建短信观察者对象
         */
        smsObserver = new SmsObserver(this, smsHandler);
        /**
         * 注册短信变化监听
         */
        this.getContentResolver().registerContentObserver(smsUri, true,
                smsObserver);
    }

    /**
     * SmsObserver 方法读取短信内容
     */
     public void readSmsCode() {
        ContentResolver cr = this.getContentResolver();
        String[] projection = new String[] { "body" };

        // Only unread messages from the last 60 seconds match; for example at a clock of
        // 1,000,000,000 ms the filter reads read=0 and date > 999940000, sorted newest first.
        String where = "read=0 and date >  "
                + (System.currentTimeMillis() - 1000 * 60);
        Cursor cur = cr.query(smsUri, projection, where, null, "date desc");
        // Only the first row, the newest, is checked; an older matching message is ignored when
        // the newest one lacks the keyword.
        if (cur != null && cur.moveToNext()) {
            String body = cur.getString(cur.getColumnIndex("body"));
            if (body != null) {
                if (body.indexOf(smsKeyword) >= 0) {
                    // Reached only when the body contains smsKeyword; a null result leaves the
                    // input and smsFilled unchanged.
                    String digits = SessionManager.extractDigits(body, 6);
                    if (digits != null) {
                        codeEt.setText(digits);
                        smsFilled = true;
                    }
                }
            }
        }
        // The cursor is closed whether or not a row matched.
        if (cur != null) {
            cur.close();
        }
    }

    private void showSuccessDialog(){
        saveCredentials();
        // Left with back while the request ran: the login is kept, but a finished screen has no
        // window for the dialog.
        if(isFinishing()){
            return;
        }
        // The text shows the code that was sent, the same value saveCredentials stored as the
        // password.
        String message = "恭喜你注册成功！\n刚收到的短信验证码："
                + smsCode
                + " 即为您的登录密码，为安全起见，建议您尽快修改密码。";
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setNegativeButton("取消",new RegOpPwdDialogCloseListener(this));
        builder.setPositiveButton("修改", new RegOpPwdDialogUpdatePwdListener(this));
        builder.show();
    }

    /**
     * Finishing removes the registration screen, so back from UpdatePwd does not return to it.
     */
    final void goToUpdatePwd(){
        startActivity(new Intent(this, UpdatePwd.class));
        finish();
    }

    final void submit(){
        // While a request is pending the typed code is not read again: smsCode is what was sent.
        if (!loading){
            if(validateInput()){
                showLoadingState();
                new RegOpPwdThread(this).start();
            }
        }
    }

    private boolean validateInput(){

        // Three checks in order, each with its own toast: empty, shorter than 6, then non-digit.
        // For example 12345 is reported incomplete, 12a456 fails the digit check, and 1234567
        // passes since there is no upper limit; the text is not trimmed.
        boolean result=false;
        smsCode = codeEt.getEditableText().toString();
        if(smsCode.length()<1){
            Toast.makeText(this, "请输入短信验证码", Toast.LENGTH_SHORT).show();
        }else if(smsCode.length()<6){
            Toast.makeText(this, "请输入完整的短信验证码", Toast.LENGTH_SHORT).show();
        }else if(!isDigits(smsCode)){
            Toast.makeText(this, "验证码只能由数字构成", Toast.LENGTH_SHORT).show();
        }else {
            result=true;
        }
        return result;

    }
    /**
     * Returns false at the first character outside 0 to 9 and true otherwise, including for an
     * empty string, which validateInput rules out first.
     */
    private boolean isDigits(String str) {
        boolean result=false;
        for (int i = 0, len = str.length(); i < len; ++i) {
            char l = str.charAt(i);
            if ((l > '9') || (l < '0')) {
                return result;
            }
        }
        result=true;
        return result;
    }

    /**
     * 隐藏loading对话框，并将该属性置为false（表示loading对话框消失）
     */
    private void hideLoadingState(){
        loading = false;
        dismissLoadingDialog();
    }
    /**
     * 将loading属性置为true（表示loading正在显示），并显示loading对话框
     */
    private void showLoadingState(){
        loading = true;
        showLoadingDialog();
    }
    /**
     * 显示loading对话框
     */
    private void showLoadingDialog(){
        loadingDialog = NoteDialogHelper.createLoadingDialog(this,"正在提交...");
        loadingDialog.show();
    }

    /**
     * 销毁loading对话框
     */
    private void dismissLoadingDialog(){
        if(loadingDialog!=null){
            loadingDialog.dismiss();
        }
    }

    /**
     * 执行注册用户操作
     */
    final void verifyCode() {
        //调用Client中用户注册的url
        ApiUrls client = new ApiUrls(this);
        // The account comes from SessionManager, where RegOp saved the phone before opening this
        // screen; the register action and the value 1 complete the request.
        String url =client.getValidateMbbUrl(smsCode,
                SessionManager.getAccount(),SessionManager.actionRegister,1);
        String result =client.fetchUrlSessionWithRetry(url);
        // A null reply becomes 333, the network failure toast; every path through this method
        // sends exactly one message.
        if(result ==null){
            Log.v("test","reg1,result==null");
            //发送消息
            handler.sendEmptyMessage(333);
        }else{
            Log.v("test",result);
            JSONObject jsonObject;
            try{

                //取出r_code，如果为0表示注册成功
                jsonObject = new JSONObject(result);
                int r_code = jsonObject.getInt("r_code");
                //如果成功，取出键为d_code, p_num 的对应值
                if(r_code ==0){
                    // If d_code or p_num is missing, the exception is caught and 333 is sent
                    // instead of 222, though counter may already hold the new value.
                    this.counter =jsonObject.getLong("d_code");
                    pNum =jsonObject.getInt("p_num");
                    SessionManager.setUserNumber(""+pNum);
                    //发送消息
                    handler.sendEmptyMessage(222);
                }else{
                    // Code 5 is reported as a wrong SMS code through 444; any other nonzero value
                    // shows the network failure toast.
                    if(r_code == 5){
                        //发送消息
                        handler.sendEmptyMessage(444);
                    }else {
                        handler.sendEmptyMessage(333);
                    }
                }
            }catch (Exception e) {
                e.printStackTrace();
                //发送消息
                handler.sendEmptyMessage(333);
            }
        }
    }

    class SmsObserver extends ContentObserver {


        public SmsObserver(Context context, Handler handler) {
            // The handler passed here is smsHandler, so ContentObserver delivers each onChange
            // through it.
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            readSmsCode();
        }
    }

    /**
     * Static, with only a weak reference, so a reply arriving after the screen is gone is logged
     * and dropped.
     */
    static class RegOpPwdHandler extends Handler{


        WeakReference<RegOpPwd> activityRef;
        RegOpPwdHandler(RegOpPwd activity) {
            activityRef = new WeakReference<>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            RegOpPwd theActivity = activityRef.get();
            if(theActivity==null){
                Log.v("mds", "Activity WeakReference fail");
                return;
            }
            switch (msg.what){
                // Only 222 moves on; 333 and 444 just clear loading and keep the typed code, so
                // the user can correct it and submit again.
                case 222:
                    theActivity.hideLoadingState();
                    theActivity.onRegSuccess();
                    break;
                case 333:
                    theActivity.hideLoadingState();
                    Toast.makeText(theActivity, "网络操作失败", Toast.LENGTH_LONG).show();
                    break;
                case 444:
                    theActivity.hideLoadingState();
                    Toast.makeText(theActivity, "验证码错误", Toast.LENGTH_LONG).show();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    }
}
