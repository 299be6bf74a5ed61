/*
 * Second step of a password reset, where the user supplies the six-digit SMS code. A content
 * observer on the SMS provider can fill the code in from a fresh message. submit validates the
 * code, raises the submitting flag and a progress dialog, and starts ResetPwdNextThread.
 * verifyCode makes a blocking network check and reports only through ResetHandler message codes,
 * and the handler does all UI work. On success the code is stored as the password together with
 * the server's counter, and a dialog offers to change it. The observer is registered in onCreate
 * and removed in onDestroy.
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

public class ResetPwdNext extends Activity {
    EditText codeEdit;
    Button submitButton;
    ImageView backImage;

    /**
     * Set from the response's d_code by verifyCode before message 222 is posted, and saved by
     * saveSession; it stays null until a verification succeeds.
     */
    Long counter;
    /**
     * Read from p_num in the same successful response.
     */
    int pNum;
    /**
     * Created while the activity is constructed, so its messages run on the thread that built the
     * activity; verifyCode reports through it.
     */
    ResetHandler handler = new ResetHandler(this);
    /**
     * Taken from the input field in validateInput. The same value is sent for verification, saved
     * as the password and shown in the success dialog.
     */
    String code;

    private SmsObserver smsObserver;
    private Uri smsUri = Uri.parse("content://sms/");
    public Handler smsHandler = new ResetPwdNextSmsHandler(this);
    boolean codeFilled = false;
    /**
     * Only SMS bodies containing this text are searched for a code.
     */
    String smsSignature = "六爻排盘宝";
    Dialog progressDialog = null;
    /**
     * Makes submit ignore further taps while a request is pending; endSubmitting clears it for
     * every result code the handler handles.
     */
    boolean submitting = false;

    /**
     * Opens the login screen without finishing this one.
     */
    private void startLogin() {
        startActivity(new Intent(this, ULogin.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_pwd_next);

        codeEdit = this.findViewById(R.id.pwd_retnext_wiew_sm_code_et);
        submitButton = this.findViewById(R.id.pwd_retnext_view_submit_btn);
        backImage = this.findViewById(R.id.pwd_retnext_wiew_back_iv);

        submitButton.setOnClickListener(new ResetPwdNextSubmitClickListener(this));
        backImage.setOnClickListener(new ResetPwdNextCloseClickListener(this));
        // Paired with the unregister call in onDestroy. Every change in the SMS table re-runs
        // readSmsCode, so the code can appear before the user types it.
        registerSmsObserver();
    }

    @Override
    protected void onDestroy() {
        getContentResolver().unregisterContentObserver(smsObserver);
        Log.v("test", "unregisterContentObserver");
        super.onDestroy();
    }

    final void closePage() {
        this.finish();
    }

    /**
     * Holds the activity only through a weak reference, so a queued message does not keep it
     * reachable. If the activity is gone, the message is dropped.
     */
    static class ResetHandler extends Handler {
        WeakReference<ResetPwdNext> mActivity;

        ResetHandler(ResetPwdNext act) {
            mActivity = new WeakReference<ResetPwdNext>(act);
        }

        @Override
        public void handleMessage(Message message) {
            ResetPwdNext act = mActivity.get();

            if (act == null) {
                Log.v("mds", "Activity WeakReference fail");
                return;
            }
            // 222: verified, 333: network failure, 444: wrong code, 888: go to login
            switch (message.what) {
                case 888:
                    act.endSubmitting();
                    act.startLogin();
                    break;
                case 333:
                    act.endSubmitting();
                    Toast.makeText(act, "网络操作失败", Toast.LENGTH_LONG).show();
                    break;
                case 444:
                    act.endSubmitting();
                    Toast.makeText(act, "验证码错误", Toast.LENGTH_LONG).show();
                    break;
                case 222:
                    act.endSubmitting();
                    act.onVerifySuccess();
                    break;
            }
            super.handleMessage(message);
        }
    }

    private void onVerifySuccess() {
        this.saveSession();
        showResetSuccessDialog();
    }

    /**
     * Stores the verified code as the password, the server's counter and the logged-in state
     * through SessionManager. It runs here and again at the start of showResetSuccessDialog.
     */
    private void saveSession() {
        SessionManager.savePassword(code, this);
        SessionManager.updateCounter(counter, this);
        SessionManager.saveLogin(this);
    }

    /**
     * Each onChange is delivered through smsHandler and simply repeats the query; the change
     * itself is not inspected.
     */
    class SmsObserver extends ContentObserver {
        public SmsObserver(Context ctx, Handler hd) {
            super(hd);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            readSmsCode();
        }
    }

    private void registerSmsObserver() {
        smsObserver = new SmsObserver(ResetPwdNext.this, smsHandler);
        // Passing true also watches descendant URIs, so changes to individual message rows trigger
        // onChange too.
        getContentResolver().registerContentObserver(smsUri, true, smsObserver);
    }


    // Fills in the code from the newest unread SMS of the last minute that carries the app's signature
    public void readSmsCode() {
        ContentResolver contentResolver = getContentResolver();
        String[] projection = new String[]{"body"};
        // This is a one-minute cut-off. With the clock at 1,000,000 ms, only messages dated after
        // 940,000 ms match.
        long elapsed = System.currentTimeMillis() - 60000L;
        String selection = "read=0 and date >  " + elapsed;
        String sortOrder = "date desc";
        // Newest first, so the single row read below is the latest unread match.
        Cursor cursor = contentResolver.query(smsUri, projection, selection, null, sortOrder);

        // A null cursor leaves the field untouched.
        if (cursor == null) return;
        // Only the first row is examined. An older message with the signature is ignored when a
        // newer unread one lacks it.
        if (cursor.moveToNext()) {
            String body = cursor.getString(cursor.getColumnIndex("body"));
            String digits;
            if (body != null) {
                if (body.indexOf(smsSignature) >= 0) {
                    // A null result from extractDigits leaves whatever the user typed.
                    digits = SessionManager.extractDigits(body, 6);
                    if (digits != null) {
                        codeEdit.setText(digits);
                        codeFilled = true;
                    }
                }
            }
        }
        cursor.close();
    }

    private void showResetSuccessDialog() {
        saveSession();
        // Left with back while the request ran: the new password is kept, but a finished screen
        // has no window for the dialog.
        if (isFinishing()) return;

        String msg = "恭喜你密码重置成功！\n刚收到的短信验证码：" + code + " 即为您的新密码，为安全起见，建议您尽快修改密码。";

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setMessage(msg);

        builder.setNegativeButton("取消", new ResetPwdNextDialogCloseListener(this));

        builder.setPositiveButton("修改", new ResetPwdNextDialogUpdatePwdListener(this));

        builder.show();
    }

    /**
     * Finishes this screen, so going back from UpdatePwd does not return to the reset flow.
     */
    final void openUpdatePwd() {
        startActivity(new Intent(this, UpdatePwd.class));
        this.finish();
    }

    final void submit() {
        // Checked before validation, so a second tap during a request is ignored and does not
        // replace the code that was sent.
        if (submitting) return;
        if (this.validateInput()) {
            startSubmitting();
            new ResetPwdNextThread(this).start();
        }
    }

    /**
     * Rejects empty input, input shorter than six characters and non-digit input, each with its
     * own toast; longer all-digit strings pass. For example, "12345" fails the length check and
     * "12a456" fails the digit check.
     */
    private boolean validateInput() {
        boolean ret = false;
        this.code = codeEdit.getEditableText().toString();
        if (code.length() < 1)
            Toast.makeText(this, "请输入短信验证码", Toast.LENGTH_SHORT).show();
        else if (code.length() < 6)
            Toast.makeText(this, "请输入完整的短信验证码", Toast.LENGTH_SHORT).show();
        else if (!this.isDigits(code))
            Toast.makeText(this, "验证码只能由数字构成", Toast.LENGTH_SHORT).show();
        else
            ret = true;
        return ret;
    }
    /**
     * Accepts only the ASCII digits 0 to 9. An empty string returns true, but validateInput
     * rejects empty input before calling this.
     */
    private boolean isDigits(String s) {
        boolean ret = false;
        char c;
        int i, len = s.length();

        for (i = 0; i < len; i++) {
            c = s.charAt(i);
            if (c < '0' || c > '9') {
                return ret;
            }
        }
        ret = true;
        return ret;
    }

    private void endSubmitting() {
        submitting = false;
        hideProgress();
    }

    private void startSubmitting() {
        submitting = true;
        showProgress();
    }

    /**
     * Each call creates a new dialog and overwrites the field, so hideProgress can only dismiss
     * the latest one.
     */
    private void showProgress() {
        progressDialog = NoteDialogHelper.createLoadingDialog(this, "正在提交...");
        progressDialog.show();
    }

    /**
     * The field is not cleared after dismiss, so a later call dismisses the same dialog again.
     */
    private void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Performs a blocking request and touches the activity only through counter, pNum and handler
     * messages. The fields are written before 222 is posted, so the handler sees them.
     */
    final void verifyCode() {
        int type = 0;
        ApiUrls api = new ApiUrls(this);
        String url = api.getValidateMbbUrl(code, SessionManager.getAccount(), SessionManager.actionUpdate, type);
        String result = api.fetchUrlSessionWithRetry(url);
        // A null result is reported as 333, the network-failure toast.
        if (result == null) {
            Log.v("test", "reg1,result==null");
            handler.sendEmptyMessage(333);
            return;
        }
        Log.v("test", result);

        int errCode;

        try {
            JSONObject respObj = new JSONObject(result);
            // getInt and getLong throw when a key is missing or not numeric, and the catch turns
            // that into 333 as well.
            errCode = respObj.getInt("r_code");
            if (errCode == 0) {
                counter = respObj.getLong("d_code");
                pNum = respObj.getInt("p_num");
                handler.sendEmptyMessage(222);
            } else {
                // Any nonzero r_code goes to SessionManager.handleErrorCode and is then shown as a
                // wrong code (444), whatever its value.
                SessionManager.handleErrorCode(errCode, this);
                handler.sendEmptyMessage(444);
            }
        } catch (Exception e) {
            e.printStackTrace();
            handler.sendEmptyMessage(333);
        }
    }
}
