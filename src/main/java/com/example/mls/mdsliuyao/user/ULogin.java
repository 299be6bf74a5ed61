/*
 * Logs a user in with a two-step server exchange that runs on worker threads and reports back
 * through LoginHandler. A login tap checks the fields, shows a progress dialog and starts the
 * first request. That request fetches u_dc, which is stored through SessionManager.updateCounter,
 * and the second request sends the name together with the code and counter that SessionManager
 * then holds. Each step posts a numeric message, and on the handler's thread the activity either
 * moves on to the next step, saves the login and closes, or ends the progress and shows a toast.
 * The fields userName, userDc and memberState carry data from one step to the next, and loggingIn
 * stops a second attempt from starting while one is running.
 */
package com.example.mls.mdsliuyao.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.mls.mdsliuyao.R;
import com.example.mls.mdsliuyao.core.ApiUrls;
import com.example.mls.mdsliuyao.core.AuthManager;
import com.example.mls.mdsliuyao.core.NoteDialogHelper;
import com.example.mls.mdsliuyao.core.SessionManager;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class ULogin extends Activity {

    String userName;
    String password;

    Button loginButton;
    TextView regLink;
    TextView forgotLink;

    Long userDc;

    EditText userIdEdit;
    EditText pwdEdit;

    ImageView backButton;

    /**
     * Filled by doLogin from ly_m_state and handed to AuthManager.updateMemberState once login
     * succeeds.
     */
    int memberState = 0;
    /**
     * Created together with the activity, so its messages run on the thread that created the
     * activity; it refers to the activity only through a WeakReference.
     */
    LoginHandler handler = new LoginHandler(this);
    Dialog progressDialog = null;
    /**
     * Set by startProgress and cleared by dismissProgress; each failure message and the success
     * path clear it, so a new attempt can then start.
     */
    boolean loggingIn = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ulogin);

        regLink = findViewById(R.id.login_view_pwd_reg_tv);
        forgotLink = findViewById(R.id.login_view_pwd_fogot_tv);

        userIdEdit = findViewById(R.id.et_login_u_id);
        pwdEdit = findViewById(R.id.et_login_u_pwd);

        backButton = findViewById(R.id.login_view_back_iv);

        loginButton = findViewById(R.id.login_view_login_btn);
        loginButton.setOnClickListener(new LoginClickListener(this));

        // Pre-fills the account that SessionManager saved earlier, which checkInput stores on each
        // valid attempt.
        String userId = SessionManager.getAccount();
        if (userId != null && userId.length() > 0) {
            userIdEdit.setText(userId);
        }

        regLink.setOnClickListener(new LoginRegisterClickListener(this));
        backButton.setOnClickListener(new LoginCloseClickListener(this));
        forgotLink.setOnClickListener(new LoginResetPwdClickListener(this));
    }

    // 关闭界面
    final void close(){
        this.finish();
    }

    // 进入注册界面
    final void openRegister(){
        Intent regIntent = new Intent(this, RegOp.class);
        startActivity(regIntent);
    }

    // 进入忘记密码界面
    final void openResetPassword(){
        // Unlike openRegister, this closes the login screen after starting the reset screen, so
        // back does not return here.
        Intent pwdIntent = new Intent(this, ReSetPwd.class);
        startActivity(pwdIntent);
        finish();
    }

    // 登录成功
    private void onLoginSuccess(){
        // Saves the login and member state before finish, so the screen that comes back into view
        // can already read them.
        SessionManager.saveLogin(this);
        AuthManager.updateMemberState(this, memberState);
        Log.v("test", "logon ly_m_state " + memberState);

        Toast.makeText(this, "登录成功", Toast.LENGTH_SHORT).show();

        dismissProgress();
        this.finish();
    }

    // 登录线程中登录响应数据解析成功，准备进行下一步请求
    private void onDcReceived(){
        // doLogin reads the code through SessionManager.currentCode and getCounter, so this update
        // has to happen before the second thread starts.
        SessionManager.updateCounter(userDc.longValue(), this);

        // 第二次登录请求，需要在新的线程中执行
        startLoginThread();
    }

    /**
     * Ends an attempt: clears the in-progress flag and closes the dialog, in that order.
     */
    private void dismissProgress(){
        loggingIn = false;
        hideLoadingDialog();
    }

    private void startProgress(){
        loggingIn = true;
        showLoadingDialog();
    }

    // 取消显示进度条
    private void hideLoadingDialog(){
        if(progressDialog != null){
            progressDialog.dismiss();
        }
    }

    // 显示进度条
    private void showLoadingDialog(){
        // Each attempt creates a fresh dialog and overwrites the reference, so hideLoadingDialog
        // only closes the latest one.
        progressDialog = NoteDialogHelper.createLoadingDialog(ULogin.this, "正在登录...");
        progressDialog.show();
    }

    // 登录按钮监听接口函数，点击后首先检查用户输入是否符合要求，然后发起后续处理
    final void login(){
        // The in-progress check runs first, so a tap during a login neither reads the fields nor
        // replaces the saved account and password.
        if(!loggingIn && checkInput()) {
            // 上次处理没结束前，不接受登录请求

            startProgress();

            // 第一次与服务器交互，获得环境参数，获取成功后会进行后续的交互过程
            startDcThread();
        }
    }

    private boolean checkInput(){
        userName = userIdEdit.getEditableText().toString();
        password = pwdEdit.getEditableText().toString();
        // Both values are trimmed before the length checks, so surrounding spaces never count
        // toward the length.
        userName = userName.trim();
        password = password.trim();

        // For example, input of "  ab " trims to "ab" with length 2 and is rejected; "abc" passes.
        if (userName.length() < 3) {
            Toast.makeText(this, "请输入有效的用户名", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (password.length() < 6) {
            Toast.makeText(this, "请输入有效的密码", Toast.LENGTH_SHORT).show();
            return false;
        }

        // 将用户名和密码存起来，表明已经试着登录
        SessionManager.saveAccount(userName, this);
        SessionManager.savePassword(password, this);
        return true;
    }

    // 获得登录会话临时参数的子线程入口
    private void startDcThread(){
        new LoginFetchDcThread(this).start();
    }

    // 获得登录会话临时参数的子线程
    final void fetchDc(){
        // userName was set by checkInput on the UI thread before this request started.
        ApiUrls apiUrls = new ApiUrls(this);
        String url = apiUrls.getDaCodeUrl(userName);

        String result = apiUrls.fetchUrlSessionWithRetry(url);
        // A null result, meaning no response after retries, and a JSON parse failure both end with
        // the generic network failure message 333.
        if (result == null) {
            Log.v("test", "getDCodeBg,result==null");

            // 开启与服务器交互失败或者超时
            handler.sendEmptyMessage(333);
        }else {
            try {
                JSONObject jsonObject = new JSONObject(result);
                // Any nonzero r_code at this step is shown as a wrong name or password (444);
                // success stores u_dc for onDcReceived.
                int rCode = jsonObject.getInt("r_code");
                if (rCode != 0) {
                    // 获取环境数据失败
                    handler.sendEmptyMessage(444);
                } else {
                    // 获取环境数据成功
                    userDc = jsonObject.getLong("u_dc");

                    // 去下一步请求
                    handler.sendEmptyMessage(111);
                }
            } catch (Exception e) {
                e.printStackTrace();

                // 网络操作失败
                handler.sendEmptyMessage(333);
            }
        }
    }


    private void startLoginThread(){
        new LoginRequestThread(this).start();
    }

    final void doLogin(){
        ApiUrls apiUrls = new ApiUrls(this);
        String dcCode = SessionManager.currentCode(this);
        // Without a stored code the second request is never sent and the attempt ends as a network
        // failure.
        if (dcCode == null || dcCode.length() < 1) {
            handler.sendEmptyMessage(333);
            return;
        }

        // The counter becomes a string by concatenation with an empty string.
        String loginUrl = apiUrls.getLoginUrl(userName, dcCode, "" + SessionManager.getCounter());

        String result = apiUrls.fetchUrlSessionWithRetry(loginUrl);

        if (result == null) {
            Log.v("test", "result==null");

            // 开启与服务器交互失败或者超时
            handler.sendEmptyMessage(333);
        }else {
            try {
                JSONObject jsonObject = new JSONObject(result);
                int rCode = jsonObject.getInt("r_code");
                if (rCode != 0) {
                    // Only r_code 4, 3 and 7 get their own messages; every other nonzero code is
                    // reported as a network failure.
                    if (rCode == 4) {
                        // 用户名或密码有误
                        handler.sendEmptyMessage(444);
                    } else if (rCode == 3) {
                        // 用户不存在
                        handler.sendEmptyMessage(555);
                    }else if(rCode == 7){
                        // 用户已被屏蔽
                        handler.sendEmptyMessage(666);
                    } else {
                        // 其他登录失败
                        handler.sendEmptyMessage(333);
                    }
                } else {
                    // 登录成功
                    SessionManager.setUserNumber(jsonObject.getString("u_pid"));

                    // If "ly_m_state" is missing, the throw comes after setUserNumber has already
                    // run, and the attempt ends with 333.
                    memberState = jsonObject.getInt("ly_m_state");

                    handler.sendEmptyMessage(222);
                }
            } catch (Exception e) {
                e.printStackTrace();

                // 网络操作失败
                handler.sendEmptyMessage(333);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // 已登录时自动退出
        if(AppState.loggedIn){
            finish();
        }
    }

    /**
     * Maps worker results to UI actions: 111 starts the second request, 222 completes the login,
     * and 333 to 666 each end the attempt with a specific toast.
     */
    class LoginHandler extends Handler{

        WeakReference<ULogin> activityRef;

        LoginHandler(ULogin login){
            this.activityRef = new WeakReference<ULogin>(login);
        }

        @Override
        public void handleMessage(Message msg) {
            // If the activity has already been collected, the message is dropped and only logged.
            ULogin activity= activityRef.get();
            if(activity==null){
                Log.v("mds","Activity WeakReference fail");
            }else{
                switch (msg.what) {
                    // 获取登录环境数据成功
                    case 111:
                        activity.onDcReceived();
                        break;

                    // 登录成功
                    case 222:
                        activity.onLoginSuccess();
                        break;

                    // 网络操作失败
                    case 333:
                        activity.dismissProgress();
                        Toast.makeText(activity, "网络操作失败", Toast.LENGTH_LONG).show();
                        break;

                    // 用户名或密码有误
                    case 444:
                        activity.dismissProgress();
                        Toast.makeText(activity, "用户名或密码有误", Toast.LENGTH_LONG).show();
                        break;

                    // 用户不存在
                    case 555:
                        activity.dismissProgress();
                        Toast.makeText(activity, "用户不存在", Toast.LENGTH_LONG).show();
                        break;

                    // 用户账户被锁定
                    case 666:
                        activity.dismissProgress();
                        Toast.makeText(activity, "账户已禁用", Toast.LENGTH_LONG).show();
                        break;
                    default:
                        break;

                }
                // Base handling runs only while the activity is still reachable.
                super.handleMessage(msg);
            }
        }
    }

}
