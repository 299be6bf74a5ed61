/*
 * Lets a user set a new password: the two fields are checked, the value is encrypted with
 * RsaCipher and posted on a worker thread, and the result is reported through UpdatePwdHandler.
 * The handler ends the progress on every result; on success it stores the new password locally,
 * sets the login flag and closes the screen. The submitting flag blocks a second submission until
 * the handler has handled the outcome.
 */
package com.example.mls.mdsliuyao.user;

import android.app.Activity;
import android.app.Dialog;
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
import com.example.mls.mdsliuyao.core.RsaCipher;
import com.example.mls.mdsliuyao.core.SessionManager;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class UpdatePwd extends Activity {

    EditText pwdEdit;
    EditText confirmEdit;
    Button submitButton;

    String newPwd;
    String confirmPwd;
    String encryptedPwd;

    Dialog progressDialog = null;
    /**
     * Set in startProgress and cleared in dismissProgress, on the encryption failure path and on
     * every handler result.
     */
    boolean submitting = false;

    /**
     * Refers to the activity only through a WeakReference, so a late network result after the
     * activity is collected is dropped.
     */
    UpdatePwdHandler handler = new UpdatePwdHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_pwd);

        pwdEdit = findViewById(R.id.update_pwd_wiew_pwd_et);
        confirmEdit = findViewById(R.id.update_pwd_wiew_re_pwd_et);
        submitButton = findViewById(R.id.update_pwd_view_submit_btn);

        ImageView backButton = findViewById(R.id.update_pwd_wiew_back_iv);

        backButton.setOnClickListener(new UpdatePwdCloseClickListener(this));
        submitButton.setOnClickListener(new UpdatePwdSubmitClickListener(this));
    }

    final void close(){
        this.finish();
    }

    // 提交前检查新设置的密码是否符合要求，依次检查长度、格式以及两次输入是否一致
    private boolean checkInput(){
        // Checks run in the order length, characters, then match; for example "abc12" fails on
        // length, "abc_1234" fails on characters, and "abc1234" against "abc1235" fails on match.
        newPwd = pwdEdit.getEditableText().toString();
        newPwd = newPwd.trim();

        confirmPwd = confirmEdit.getEditableText().toString();
        confirmPwd = confirmPwd.trim();

        if(newPwd.length() < 6 || newPwd.length() > 16) {
            Toast.makeText(this, "密码长度应该是6-16位", Toast.LENGTH_SHORT).show();
            return false;
        }

        if(!isAlphanumeric(newPwd)) {
            Toast.makeText(this, "密码格式为数字、字母或混合", Toast.LENGTH_SHORT).show();
            return false;
        }

        if(!newPwd.equals(confirmPwd)) {
            Toast.makeText(this, "两次输入密码不一致", Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    // 取消显示进度条
    private void dismissProgress(){
        submitting = false;
        hideLoadingDialog();
    }

    // 显示进度条
    private void startProgress(){
        submitting = true;
        showLoadingDialog();
    }

    // 显示进度条
    private void showLoadingDialog(){
        progressDialog = NoteDialogHelper.createLoadingDialog(this, "正在提交...");
        progressDialog.show();
    }

    // 取消显示进度条
    private void hideLoadingDialog(){
        if(progressDialog != null){
            progressDialog.dismiss();
        }
    }

    // 提交按钮监听接口函数，点击后首先检查是否符合要求，然后发起后续处理
    final void submit(){
        // The in-flight check runs first, so a tap while a submission is pending does not replace
        // newPwd, the password that was sent.
        if(!submitting && checkInput()) {
            // 上次提交结束前，不接受提交请求

            startProgress();

            // 对用户设置的密码进行加密
            encryptedPwd = new RsaCipher().encrypt(newPwd);
            // When encryption returns null, a toast is shown, the progress ends and no request is sent.
            if (encryptedPwd == null) {
                // The flag is cleared here as well, so the user can fix the input and submit
                // again.
                dismissProgress();
                Toast.makeText(this, "密码格式不合法", Toast.LENGTH_SHORT).show();
            } else {
                // encryptedPwd is a field that postNewPassword reads on the new thread, so it must
                // be assigned before the thread starts.
                new UpdatePwdNetworkThread(this).start();
            }
        }
    }

    // 与服务器交互，提交用户新设置的密码
    final void postNewPassword(){
        ApiUrls apiUrls = new ApiUrls(this);
        // The account sent is the one SessionManager holds, paired with the encrypted password
        // from submit.
        String result = apiUrls.postWithRetry(apiUrls.getUpdatePwdUrl(), apiUrls.getUpdatePwdParams(SessionManager.getAccount(), encryptedPwd));
        if (result == null) {
            // Post网络交互失败
            handler.sendEmptyMessage(333);
        }else {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(result);
                // Any nonzero r_code means the update failed (444); a missing r_code throws and is
                // reported as a network failure (333).
                int rCode = jsonObject.getInt("r_code");
                if (rCode != 0) {
                    // 密码更新失败
                    handler.sendEmptyMessage(444);
                }else {
                    // 密码更新成功
                    handler.sendEmptyMessage(222);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Post网络交互失败
                handler.sendEmptyMessage(333);
            }
        }
    }

    // 只允许数字和英文字母
    private boolean isAlphanumeric(String s) {
        // Only ASCII digits and letters pass; a full-width digit or an accented letter returns
        // false. An empty string would pass, but the length check runs first.
        for (int i = 0, n = s.length(); i < n; i++) {
            char c = s.charAt(i);
            if ((c >= '0' && c <= '9') || (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
                continue;
            } else {
                return false;
            }
        }
        return true;
    }


    // 密码更新成功，会进行额外本地存储
    private void onUpdateSuccess(){
        // 密码更新成功，本地存储更新后的密码
        SessionManager.savePassword(newPwd, this);

        // 设置登录标志位
        SessionManager.saveLogin(this);

        // 提示密码更新成功
        Toast.makeText(this, "密码修改成功", Toast.LENGTH_SHORT).show();
        // finish comes last, after the trimmed new password and the login flag are saved, so the
        // previous screen can read them when it returns.
        finish();
    }


    class UpdatePwdHandler extends Handler {

        WeakReference<UpdatePwd> activityRef;

        UpdatePwdHandler(UpdatePwd activity){
            this.activityRef = new WeakReference<UpdatePwd>(activity);
        }

        @Override
        public void handleMessage(Message msg) {

            UpdatePwd activity = activityRef.get();

            if(activity==null){
                Log.v("mds","Activity WeakReference fail");
            }else{
                switch (msg.what) {

                    // 密码更新成功
                    case 222:
                        // The progress ends before onUpdateSuccess finishes the activity, so the
                        // dialog is gone before the window closes.
                        activity.dismissProgress();
                        activity.onUpdateSuccess();
                        break;

                    // 网络操作失败
                    case 333:
                        activity.dismissProgress();
                        Toast.makeText(activity, "网络操作失败", Toast.LENGTH_LONG).show();
                        break;

                    // 密码更新失败
                    case 444:
                        activity.dismissProgress();
                        Toast.makeText(activity, "更新失败", Toast.LENGTH_LONG).show();
                        break;

                    default:
                        break;
                }
                super.handleMessage(msg);
            }
        }
    }
}
