/*
 * Drives the first step of password recovery: the user types a phone number and the code shown in
 * a captcha image, and a valid pair is sent to the server with the update action. onCreate loads
 * the captcha and attaches listener objects to the refresh text, the Next button and the close
 * icon. submit validates the input, shows a loading dialog and starts ResetPwdThread. requestReset
 * fetches the reply and turns it into a numeric message for ResetHandler, which either opens
 * ResetPwdNext or refreshes the captcha and shows a toast. The loading flag keeps a second request
 * from starting while one is pending.
 */
package com.example.mls.mdsliuyao.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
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
import com.example.mls.mdsliuyao.core.ActionListener;
import com.example.mls.mdsliuyao.core.ApiUrls;
import com.example.mls.mdsliuyao.core.NoteDialogHelper;
import com.example.mls.mdsliuyao.core.SessionManager;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class ReSetPwd extends Activity {

    EditText inputCodeEt;
    EditText phoneEt;
    TextView refreshCaptchaTv;
    ImageView validateImage;
    Button nextButton;
    ApiUrls apiClient;
    /**
     * Built during field initialisation, so it binds to the looper of the thread constructing the
     * activity, which is the main thread; messages sent from requestReset are therefore handled
     * where views may be touched.
     */
    ResetHandler handler = new ResetHandler(this);
    /**
     * submit ignores taps while this is false, and it starts false, so nothing is sent until
     * enableNext has run; disableNext here only recolours the button and leaves it clickable, so
     * this flag is the real guard.
     */
    boolean nextEnabled = false;
    /**
     * imageCode and phone are written by validateInput on each attempt, even a failing one; a
     * pending request blocks submit, so they cannot change while requestReset and goToNextStep
     * read them.
     */
    String imageCode;
    String phone;
    ActionListener resultCallback = new ResetPwdCaptchaLoadCallback(this);
    /**
     * Holds the most recent dialog from showLoadingDialog; null until the first accepted submit.
     */
    Dialog loadingDialog = null;
    /**
     * True from showLoadingState until the handler calls hideLoadingState on a reply.
     */
    boolean loading = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_re_set_pwd);


        apiClient = new ApiUrls(this); //初始化

        phoneEt = findViewById(R.id.pwd_reset_view_uid_et);
        inputCodeEt = findViewById(R.id.pwd_reset_view_validate_img_code_et);
        refreshCaptchaTv = findViewById(R.id.pwd_reset_view_validate_img_try_tv);
        validateImage = findViewById(R.id.pwd_reset_view_validate_img);
        nextButton = findViewById(R.id.pwd_reset_view_reg1_btn);
        ImageView closeIcon = findViewById(R.id.pwd_reset_view_back_iv);


        // The first captcha loads as soon as the views exist; refreshCaptcha repeats this same
        // call with the same callback.
        ApiUrls.showImage(validateImage, apiClient.getValidateCodeImgUrl(),
                resultCallback);

    /* 给各个按键添加监听器 */
        refreshCaptchaTv.setOnClickListener(new ResetPwdCaptchaRefreshClickListener(this));
        nextButton.setOnClickListener(new ResetPwdSubmitClickListener(this));
        closeIcon.setOnClickListener(new ResetPwdBackListener(this));
    }

    /**
     * 关闭当前界面时跳转到login
     */
    private void goToLogin() {
        // Called from the 888 case; this screen is not finished here, so it stays on the back
        // stack.
        startActivity(new Intent(this, ULogin.class));
    }


    /**
     * 关闭当前界面
     */
    final void close() {
        finish();
    }

    /*处理WeakReference，处理子线程发送的消息*/
    class ResetHandler extends Handler {

        WeakReference<ReSetPwd> activityRef;

        ResetHandler(ReSetPwd activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ReSetPwd theActivity = activityRef.get();
            if (theActivity == null) {
                Log.v("mds", "Activity WeakReference fail");
                return;
            }
            // Codes: 111 success, 333 (and 666 for r_code 6) no response, bad JSON or other server error, 444 wrong
            // captcha, 555 unknown user, 888 back to login. Every listed case clears the loading
            // state so submit can run again.
            switch (msg.what) {
                case 111:
                    theActivity.hideLoadingState();
                    theActivity.goToNextStep();
                    break;
                case 333:
                case 666:
                    theActivity.hideLoadingState();
                    theActivity.onCaptchaError();
                    Toast.makeText(theActivity, "网络操作失败", Toast.LENGTH_LONG).show();
                    break;
                case 444:
                    theActivity.onCaptchaError();
                    theActivity.hideLoadingState();
                    Toast.makeText(theActivity, "验证码错误", Toast.LENGTH_LONG).show();
                    break;
                case 555:
                    theActivity.onCaptchaError();
                    theActivity.hideLoadingState();
                    Toast.makeText(theActivity, "用户不存在", Toast.LENGTH_LONG).show();
                    break;
                case 888:
                    theActivity.hideLoadingState();
                    theActivity.goToLogin();
                    break;
                default:
                    break;

            }
            super.handleMessage(msg);
        }
    }

    /*
    将下一步按钮设为灰色，不可点击
     */
    final void disableNext() {
        nextEnabled = false;
        // Grey background and grey text mark the disabled state; enableNext restores the blue and
        // white pair.
        nextButton.setBackgroundColor(Color.rgb(233, 235, 236));
        nextButton.setTextColor(Color.rgb(187, 187, 187));
    }


    /*
    将下一步按钮设为可点击
    */
    final void enableNext() {
        nextEnabled = true;
        nextButton.setBackgroundColor(Color.rgb(30, 185, 242));
        nextButton.setTextColor(Color.rgb(255, 255, 255));
    }

    /**
     * 跳转到下一步 ResetPwdNext.java
     */
    private void goToNextStep() {

        //保存用户账号
        SessionManager.saveAccount(phone, this);
        // The account is saved before the next screen starts, and finishing removes this captcha
        // step from the back stack.
        startActivity(new Intent(this, ResetPwdNext.class));
        finish();
    }

    /**
     * 验证码错误跳转到此方法    刷新验证码 并清空输入框
     */
    private void onCaptchaError() {
        // Codes 333, 444, 555 and 666 all end here, so every failed attempt shows a fresh captcha
        // and an empty code field.
        refreshCaptcha();
    }

    /**
     * 刷新验证码
     */
    final void refreshCaptcha() {
        // Clearing the field makes validateInput reject the next submit until a new code is typed,
        // since an empty code is shorter than 4.
        ApiUrls.showImage(validateImage, apiClient.getValidateCodeImgUrl(),
                resultCallback);

        //清空输入框
        inputCodeEt.setText("");
    }

    /**
     * 设置loading不出现
     */
    private void hideLoadingState() {
        // The flag is reset before dismissing, so a later submit is accepted even if no dialog was
        // ever created.
        loading = false;
        dismissLoadingDialog();
    }

    /**
     * 设置loading出现
     */
    private void showLoadingState() {
        loading = true;
        showLoadingDialog();
    }

    /**
     * 显示loading对话框
     */
    private void showLoadingDialog() {
        // A new dialog is built on every accepted submit; because submit checks loading, only one
        // is open at a time and the field keeps it for dismissLoadingDialog.
        loadingDialog = NoteDialogHelper.createLoadingDialog(this, "正在提交...");
        loadingDialog.show();
    }

    /**
     * 取消loading对话框
     */
    private void dismissLoadingDialog() {
        // Guards the case where no submit has created a dialog yet.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }


    /**
     * 找回密码 启动子线程执行请求
     */
    final void submit() {
        // Three gates in order: button state, no request pending, input check. validateInput also
        // fills imageCode and phone, which requestReset later reads.
        if (nextEnabled) {

            if (!loading) {
                //判断输入是否正确
                if (validateInput()) {
                    //开始loading
                    showLoadingState();
                    (new ResetPwdThread(this)).start();
                }

            }
        }
    }

    /**
     * 执行找回密码操作
     */
    final void requestReset() {

        //生成执行 找回密码 操作需要的url
        String url = apiClient.getValidateCodeDoLyUrl(imageCode, phone, SessionManager.actionUpdate);

        //向服务器请求数据
        String result = apiClient.fetchUrlSessionWithRetry(url);
        // A null result becomes code 333; the two checks are exclusive, and every path below sends
        // exactly one message per call.
        if (result == null) {
            Log.v("test", "reg1,result==null");
            handler.sendEmptyMessage(333);
        }

        if (result != null) {
            Log.v("test", result);

            JSONObject jsonObject;
            try {
                //将查询结果(result)转换为JSONObject类型，并取出“r_code”键对应的值
                jsonObject = new JSONObject(result);
                // getInt throws when r_code is missing or not numeric, and the catch turns that
                // into 333. Mapping: 6 to 666, 0 to 111, 4 to 444, 3 to 555, anything else to 333;
                // for example a reply of {"r_code":3} ends in the unknown-user toast.
                int r_code = jsonObject.getInt("r_code");
                if (r_code == 6) {
                    handler.sendEmptyMessage(666);
                } else if (r_code == 0) {
                    handler.sendEmptyMessage(111);
                } else {
                    // Every nonzero code other than 6 goes through handleErrorCode before its
                    // message is sent, including 3 and 4.
                    SessionManager.handleErrorCode(r_code, this);
                    if (r_code == 4) {
                        handler.sendEmptyMessage(444);
                    } else if (r_code == 3) {
                        handler.sendEmptyMessage(555);
                    } else {
                        handler.sendEmptyMessage(333);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                handler.sendEmptyMessage(333);
            }
        }
    }

    /**
     * 检查用户输入图片验证码和手机号是否正确
     */
    private boolean validateInput() {
        // Checks run in order and stop at the first failure, each with its own toast: the trimmed
        // code must have at least 4 characters, then the untrimmed phone must be exactly 11
        // characters, start with 1 and be all digits. For example 13800138000 passes, while the
        // same number with a trailing space has length 12 and fails.
        boolean result = false;
        //得到图片验证码
        imageCode = inputCodeEt.getEditableText().toString();

        //去除空格
        imageCode = imageCode.trim();
        if (imageCode.length() < 4) {
            Toast.makeText(this, "请输入完整的图片验证码", Toast.LENGTH_SHORT).show();
        } else {
            //得到手机号码
            phone = phoneEt.getEditableText().toString();
            if (phone.length() != 11) {
                Toast.makeText(this, "请输入有效的手机号码", Toast.LENGTH_SHORT).show();
            } else if (phone.charAt(0) != '1') {
                Toast.makeText(this, "请输入有效的手机号码", Toast.LENGTH_SHORT).show();
            } else {
                boolean ok = true;
                // Index 0 is checked again though already known to be 1; any character outside 0
                // to 9 stops the loop and clears ok.
                for (int i = 0; i < phone.length(); ++i) {
                    char l = phone.charAt(i);
                    //每一位都必须是数字
                    if ((l > '9') || (l < '0')) {
                        ok = false;
                        break;
                    }
                }
                if (ok) {
                    result = true;
                } else {
                    Toast.makeText(this, "请输入有效的手机号码", Toast.LENGTH_SHORT).show();
                }

            }

        }

        return result;
    }


}
