/*
 * Runs the first step of registration: the user accepts the terms, enters a phone number and the
 * captcha code, and the pair is sent to the server with the register action. onCreate loads the
 * captcha and attaches listener objects to the refresh text, the Next button, the close icon, the
 * terms text and the agreement icon. submit validates the input, shows a loading dialog and starts
 * RegOpThread; requestRegister converts the reply into a message code for RegOpHandler. On success
 * the phone is saved through SessionManager and RegOpPwd opens, which reads it back as the
 * account; each failure refreshes the captcha.
 */
package com.example.mls.mdsliuyao.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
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
import com.example.mls.mdsliuyao.TkNote;
import com.example.mls.mdsliuyao.core.ActionListener;
import com.example.mls.mdsliuyao.core.ApiUrls;
import com.example.mls.mdsliuyao.core.BitmapLoader;
import com.example.mls.mdsliuyao.core.NoteDialogHelper;
import com.example.mls.mdsliuyao.core.SessionManager;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class RegOp extends Activity {

    EditText phoneEt;
    EditText imageCodeEt;
    TextView refreshCaptchaTv;
    /**
     * One view shows either the agree or the disagree image, chosen by toggleAgreement.
     */
    ImageView agreeImageView = null;
    ImageView validateImage;
    Button nextButton;
    ApiUrls apiClient;
    RegOpHandler handler = new RegOpHandler(this);
    /**
     * toggleAgreement flips this together with the Next button: true enables Next, false disables it.
     */
    boolean agreed = true;
    /**
     * Both bitmaps are loaded on first use by showAgreeImage and showDisagreeImage, then reused on
     * every later toggle.
     */
    Bitmap agreeBitmap = null;
    Bitmap disagreeBitmap = null;
    /**
     * submit does nothing while this is false; it starts false and only enableNext sets it true.
     */
    boolean nextEnabled = false;
    String imageCode;
    String phone;
    ActionListener resultCallback = new RegOpCaptchaLoadCallback(this);
    Dialog loadingDialog = null;
    boolean loading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reg_op);

        //客户端请求API
        apiClient = new ApiUrls(this);

        phoneEt = findViewById(R.id.reg_view_uid_et);
        imageCodeEt = findViewById(R.id.reg_view_validate_img_code_et);
        refreshCaptchaTv = findViewById(R.id.reg_view_validate_img_try_tv);
        validateImage = findViewById(R.id.reg_view_validate_img);
        nextButton = findViewById(R.id.reg_view_reg1_btn);
        ImageView closeIcon = findViewById(R.id.reg_view_back_iv);
        agreeImageView = findViewById(R.id.reg_view_tk_ty_iv);
        TextView tkNoteTv = findViewById(R.id.reg_view_tk_note_tv);

        // The first captcha loads at startup; refreshCaptcha repeats the same call with the same
        // callback.
        ApiUrls.showImage(validateImage, apiClient.getValidateCodeImgUrl(),
                resultCallback);

        /* 给各个按键添加监听器 */
        refreshCaptchaTv.setOnClickListener(new RegOpCaptchaRefreshClickListener(this));
        nextButton.setOnClickListener(new RegOpSubmitClickListener(this));
        closeIcon.setOnClickListener(new RegOpCloseClickListener(this));
        tkNoteTv.setOnClickListener(new RegOpTkNoteClickListener(this));
        agreeImageView.setOnClickListener(new RegOpAgreeClickListener(this));
    }

    /**
     * 显示ty_iocn图标
     */
    private void showAgreeImage() {
        if (agreeBitmap == null) {
            agreeBitmap = new BitmapLoader().load(this, R.drawable.ty_iocn);
        }
        agreeImageView.setImageBitmap(agreeBitmap);
    }

    private void showDisagreeImage() {
        if (disagreeBitmap == null) {
            disagreeBitmap = new BitmapLoader().load(this, R.drawable.bty_icon);
        }
        agreeImageView.setImageBitmap(disagreeBitmap);
    }

    /**
     * 切换图标，并相应地禁用或启用下一步按钮
     */
    final void toggleAgreement() {
        // The image always follows the new value of agreed: false shows bty_icon with Next
        // disabled, true shows ty_iocn with Next enabled.
        if (agreed) {
            agreed = false;
            disableNext();
            showDisagreeImage();
        } else {
            agreed = true;
            enableNext();
            showAgreeImage();
        }
    }

    /**
     * 跳转到TkNote.java
     */
    final void openTkNote() {
        startActivity(new Intent(this, TkNote.class));
    }

    /**
     * 关闭当前界面
     */
    final void close() {
        finish();
    }

    /**
     * 将下一步按钮设为灰色，不可点击
     */
    final void disableNext() {
        // setEnabled(false) also stops the button from delivering clicks, so while disabled the
        // submit listener does not fire at all, on top of the nextEnabled check.
        nextEnabled = false;
        nextButton.setBackgroundColor(Color.rgb(233, 235, 236));
        nextButton.setTextColor(Color.rgb(187, 187, 187));
        nextButton.setEnabled(false);
    }

    /**
     * 将下一步按钮设为可点击
     */
    final void enableNext() {
        nextEnabled = true;
        nextButton.setBackgroundColor(Color.rgb(30, 185, 242));
        nextButton.setTextColor(Color.rgb(255, 255, 255));
        nextButton.setEnabled(true);
    }


    /*
        跳转到下一部分，即RegOpPwd.java界面
     */
    private void goToPwdPage() {
        // The dialog is closed here, which is why the 111 case in the handler does not call
        // hideLoadingState itself.
        hideLoadingState();

        //将账号手机号码保存
        SessionManager.saveAccount(phone, this);
        // saveAccount runs first because RegOpPwd reads the number back with
        // SessionManager.getAccount when it builds its verification URL; finishing removes this
        // step from the back stack.
        startActivity(new Intent(this, RegOpPwd.class));
        finish();
    }

    /*  操作失败时跳转到此方法
        刷新验证码并清空验证码输入框
     */
    private void onRegisteredError() {
        // Codes 333, 444 and 666 all land here, so each failed attempt needs a new captcha and a
        // new code.
        refreshCaptcha();
    }

    /*
     刷新验证码
      */
    final void refreshCaptcha() {
        ApiUrls.showImage(validateImage, apiClient.getValidateCodeImgUrl(),
                resultCallback);
        // An empty field fails the four-character check in validateInput until a new code is
        // typed.
        imageCodeEt.setText("");
    }

    /**
     * 设置loading不出现
     */
    private void hideLoadingState() {
        // The flag is reset before dismissing, so a later submit is accepted even if no dialog
        // exists.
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
        // Rebuilt on every accepted submit; the loading gate in submit means only one is open at a
        // time, and the field holds it for dismissLoadingDialog.
        loadingDialog = NoteDialogHelper.createLoadingDialog(this, "正在提交...");
        loadingDialog.show();
    }

    /**
     * 取消loading对话框
     */
    private void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 提交信息 服务器操作由此开始
     */
    final void submit() {
        // Three gates in order: agreement and button state, no request pending, input check.
        // validateInput fills imageCode and phone for requestRegister.
        if (nextEnabled) {
            if (!loading) {
                //检查输入的信息是否正确
                if (validateInput()) {
                    //开始Loading
                    showLoadingState();
                    (new RegOpThread(this)).start();
                }
            }
        }
    }

    /**
     * Same URL builder as the reset screen, but with actionRegister.
     */
    final void requestRegister() {

        //生成实现注册操作的url
        String url = apiClient.getValidateCodeDoLyUrl(imageCode, phone, SessionManager.actionRegister);

        //请求网络，用户注册
        String result = apiClient.fetchUrlSessionWithRetry(url);
        // A null reply becomes 333, the network failure toast; the two checks are exclusive, so
        // one message is sent per call.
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
                // Mapping: 6 to 666 (number already registered), 0 to 111, any other value to 444,
                // shown as a captcha error; a missing or non-numeric r_code throws and becomes
                // 333. For example {"r_code":2} refreshes the captcha with the captcha-error
                // toast.
                int r_code = jsonObject.getInt("r_code");
                if (r_code == 6) {
                    handler.sendEmptyMessage(666);
                } else if (r_code == 0) {
                    handler.sendEmptyMessage(111);
                } else {
                    handler.sendEmptyMessage(444);
                }
            } catch (Exception e) {
                e.printStackTrace();
                handler.sendEmptyMessage(333);
            }
        }
    }


    /**
     * 检查图片验证码和手机号是否正确
     */
    private boolean validateInput() {
        // Same checks in the same order as the reset screen: a trimmed captcha code of at least 4
        // characters, then an untrimmed phone of exactly 11 characters that begins with 1 and
        // holds only digits. The first failing check shows its toast and the method returns false;
        // imageCode is stored even when the phone check fails.
        boolean result = false;
        imageCode = imageCodeEt.getEditableText().toString();
        imageCode = imageCode.trim();
        if (imageCode.length() < 4) {
            Toast.makeText(this, "请输入完整的图片验证码", Toast.LENGTH_SHORT).show();
        } else {
            phone = phoneEt.getEditableText().toString();
            if (phone.length() != 11) {
                Toast.makeText(this, "请输入有效的手机号码", Toast.LENGTH_SHORT).show();
            } else if (phone.charAt(0) != '1') {
                Toast.makeText(this, "请输入有效的手机号码", Toast.LENGTH_SHORT).show();
            } else {
                boolean ok = true;
                for (int i = 0; i < phone.length(); ++i) {
                    char l = phone.charAt(i);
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

    /**
     * Static, and it holds the activity only weakly, so a message arriving after the screen was
     * collected is logged and dropped.
     */
    static class RegOpHandler extends Handler {
        WeakReference<RegOp> activityRef;

        RegOpHandler(RegOp activity) {
            activityRef = new WeakReference<>(activity);
        }


        @Override
        public void handleMessage(Message msg) {
            RegOp theActivity = activityRef.get();
            if (theActivity == null) {
                Log.v("mds", "Activity WeakReference fail");
                return;
            }
            // Every listed code clears the loading state, so submit works again after any reply;
            // 111 does so inside goToPwdPage.
            switch (msg.what) {
                case 111:
                    theActivity.goToPwdPage();
                    break;
                case 333:
                    theActivity.hideLoadingState();
                    theActivity.onRegisteredError();
                    Toast.makeText(theActivity, "网络操作失败", Toast.LENGTH_LONG).show();
                    break;
                case 444:
                    theActivity.hideLoadingState();
                    theActivity.onRegisteredError();
                    Toast.makeText(theActivity, "验证码错误", Toast.LENGTH_LONG).show();
                    break;
                case 666: {
                    Log.v("test", "666");
                    theActivity.hideLoadingState();
                    theActivity.onRegisteredError();
                    Toast.makeText(theActivity, "该手机号码已经被注册了", Toast.LENGTH_LONG).show();
                    break;
                }
                default:
                    break;

            }
            super.handleMessage(msg);
        }
    }
}
