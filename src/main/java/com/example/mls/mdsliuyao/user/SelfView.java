/*
 * Profile screen that shows the signed-in account, user number, name, sex, age, city, key count
 * and membership, and lets the name, sex, age and city be edited. Values are first shown from
 * SessionManager fields, then from a cached JSON file, then from a server query started through
 * SelfViewFetchThread. A successful query replaces the view, the SessionManager fields and the
 * cache file. Each edit updates the view and SessionManager at once, shows a loading dialog and
 * starts a sync thread object. The sync methods report their outcome to SelfHandler as message
 * codes, and every message closes the loading dialog before its case runs.
 */
package com.example.mls.mdsliuyao.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.mls.mdsliuyao.R;
import com.example.mls.mdsliuyao.core.ApiUrls;
import com.example.mls.mdsliuyao.core.FileUtil;
import com.example.mls.mdsliuyao.core.NoteDialogHelper;
import com.example.mls.mdsliuyao.core.SessionManager;
import com.example.mls.mdsliuyao.core.StoragePaths;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class SelfView extends Activity {
    /**
     * Created during construction, so its messages run on the thread that built the activity; the
     * fetch and sync methods report only through it.
     */
    SelfHandler handler = new SelfHandler(this);
    /**
     * Holds whichever of the age, name or city dialogs was built last, because each builder
     * overwrites it.
     */
    AlertDialog dialog;

    TextView mobileText;
    TextView pnumberText;
    TextView unameText;
    TextView usexText;
    TextView uageText;
    TextView ucityText;
    TextView ukeysText;
    TextView memberText;

    LinearLayout updatePwdLayout;
    RelativeLayout unameRow;
    RelativeLayout usexRow;
    RelativeLayout uageRow;
    RelativeLayout ucityRow;
    RelativeLayout ukeysRow;

    EditText unameEdit;
    EditText ucityEdit;
    Dialog loadingDialog = null;
    boolean loading = false;

    /**
     * Stays 0 until an age is picked, and syncAge treats 0 as nothing to send.
     */
    int chosenAge;
    /**
     * Has 82 slots for ages 18 through 99, so age 18 sits at index 0 and age 99 at index 81.
     */
    String[] ageOptions = new String[82];
    String newUname = null;
    String newUcity = null;

    /**
     * -1 means no item has been picked. showSexPicker resets it each time the picker opens.
     */
    int sexChoice = -1;

    String pnumber = "";
    String uname = "";
    String usex = "";
    /**
     * Server code from u_sex, where 0 is shown as 女 and 1 as 男. Any other value leaves usex as it
     * was.
     */
    int sex = 0;
    String remark = "";
    int uage = 0;
    String ucity = "";
    int ukeyCount = 0;
    double points = 0;

    long regTime = 0;
    int state = 0;
    /**
     * Membership end in milliseconds from ly_m_endtime. showMembership reads 0 as no membership
     * and a negative value as no end.
     */
    long memberEnd = 0;
    /**
     * Server time from c_time. showMembership compares it with memberEnd, so expiry does not
     * depend on the device clock.
     */
    long serverTime = 0;

    /**
     * Raw body of the last profile query. fetchRemoteInfo writes it, and applyRemoteInfo reads it
     * after message 222.
     */
    String userJson = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_self_view);

        mobileText = this.findViewById(R.id.sel_view_mobile_tv);
        pnumberText = this.findViewById(R.id.sel_view_pnumber_tv);

        unameText = this.findViewById(R.id.sel_view_uname_tv);
        usexText = this.findViewById(R.id.sel_view_usex_tv);
        uageText = this.findViewById(R.id.sel_view_uage_tv);
        ucityText = this.findViewById(R.id.sel_view_ucity_tv);
        ukeysText = this.findViewById(R.id.sel_view_ukeys_tv);

        memberText = this.findViewById(R.id.sel_view_member_tv);

        unameRow = this.findViewById(R.id.sel_view_uname_rl);
        usexRow = this.findViewById(R.id.sel_view_usex_rl);
        uageRow = this.findViewById(R.id.sel_view_uage_rl);
        ucityRow = this.findViewById(R.id.sel_view_ucity_rl);
        ukeysRow = this.findViewById(R.id.sel_view_ukeys_rl);


        updatePwdLayout = this.findViewById(R.id.sel_view_update_pwd_ll);


        ImageView backImage = this.findViewById(R.id.sel_view_back_iv);
        backImage.setOnClickListener(new SelfViewCloseClickListener(this));

        updatePwdLayout.setOnClickListener(new SelfViewUpdatePwdClickListener(this));
        uageRow.setOnClickListener(new SelfViewAgeClickListener(this));
        unameRow.setOnClickListener(new SelfViewNameClickListener(this));
        ucityRow.setOnClickListener(new SelfViewCityClickListener(this));
        usexRow.setOnClickListener(new SelfViewSexClickListener(this));
        // showUserInfo fills the view from SessionManager straight away, and fetchUserInfo then
        // overwrites it from the cache and later from the server.
        showUserInfo();
        fetchUserInfo();
    }

    final void closePage() {
        this.finish();
    }

    /**
     * Unlike the reset screen, this screen stays open under UpdatePwd.
     */
    final void openUpdatePwd() {
        startActivity(new Intent(this, UpdatePwd.class));
    }

    /**
     * The city row shows SessionManager.userRemark, which is where saveCity and loadUserInfo store
     * the city.
     */
    private void showUserInfo() {
        mobileText.setText(SessionManager.getAccount());

        pnumberText.setText(SessionManager.userNumber);
        unameText.setText(SessionManager.userName);
        usexText.setText(SessionManager.gender);

        uageText.setText("" + SessionManager.age);

        ucityText.setText(SessionManager.userRemark);
    }

    /**
     * Holds the activity only weakly. If the activity has been collected, the message is dropped
     * without hiding any dialog.
     */
    class SelfHandler extends Handler {
        WeakReference<SelfView> mActivity;

        SelfHandler(SelfView act) {
            mActivity = new WeakReference<SelfView>(act);
        }

        @Override
        public void handleMessage(Message message) {
            SelfView act = mActivity.get();

            if (act == null) {
                Log.v("mds", "Activity WeakReference fail");
                return;
            }
            // Runs for every code, including 999, which has no case of its own and so only closes
            // the loading dialog.
            act.hideLoading();
            // 222: info loaded, 333: network failure, 555: no such user, 666: updated, 888: go to login
            switch (message.what) {
                case 888:
                    act.logoutToLogin();
                    break;
                case 333:
                    Toast.makeText(act, "网络操作失败", Toast.LENGTH_LONG).show();
                    break;
                case 555:
                    Toast.makeText(act, "用户不存在", Toast.LENGTH_LONG).show();
                    break;
                case 666:
                    Toast.makeText(act, "修改成功", Toast.LENGTH_LONG).show();
                    break;
                case 222:
                    // Only 222 reaches applyRemoteInfo, so the cache file is written only after a
                    // query that returned r_code 0.
                    act.applyRemoteInfo();
                    break;
            }
            super.handleMessage(message);
        }
    }

    private void hideLoading() {
        loading = false;
        dismissLoading();
    }

    /**
     * Each call makes a new dialog and overwrites loadingDialog, so dismissLoading closes only the
     * latest one.
     */
    private void showLoading() {
        loading = true;
        createLoadingDialog();
    }

    private void createLoadingDialog() {
        loadingDialog = NoteDialogHelper.createLoadingDialog(this, "...");
        loadingDialog.show();
    }

    private void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    final void showAgePicker() {
        // i runs from 18 to 99, and i - 18 keeps the indexes between 0 and 81, inside the 82-slot
        // array.
        for (int i = 18; i < 100; i++) {
            ageOptions[i - 18] = "" + i;
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, ageOptions);

        LayoutInflater inf = getLayoutInflater();
        View v = inf.inflate(R.layout.time_select_list, null);
        ListView listView = v.findViewById(R.id.lv_time_list);
        listView.setDividerHeight(0);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new SelfViewAgeItemClickListener(this));

        dialog = new AlertDialog.Builder(this).setTitle("选择年龄").setView(v).setNegativeButton("取消", null).create();
        dialog.show();
    }

    /**
     * Pre-fills the editor with the trimmed name currently shown; confirming goes to
     * SelfViewNameSaveListener.
     */
    final void showNameEditor() {
        LayoutInflater inf = getLayoutInflater();
        View v = inf.inflate(R.layout.sel_view_uname_edit_input, null);
        unameEdit = v.findViewById(R.id.sel_view_uname_edit_input_et);

        String oldUname = unameText.getText().toString().trim();

        unameEdit.setText(oldUname);
        dialog = new AlertDialog.Builder(this).setView(v).setNegativeButton("取消", null)
                .setPositiveButton("确定", new SelfViewNameSaveListener(this)).create();
        dialog.show();
    }

    /**
     * The view and SessionManager.userName change before the server answers; a failed sync leaves
     * them changed.
     */
    final void saveName() {
        newUname = unameEdit.getEditableText().toString();
        newUname = newUname.trim();

        unameText.setText(newUname);
        SessionManager.userName = newUname;
        showLoading();
        new SelfViewNameSyncThread(this).start();
    }

    /**
     * SessionManager.age and the label change before the request runs, so a failed sync leaves the
     * new age in place.
     */
    final void saveAge() {
        SessionManager.age = chosenAge;
        uageText.setText("" + chosenAge);
        showLoading();
        new SelfViewAgeSyncThread(this).start();
    }

    /**
     * 999 covers both an unpicked age and a null parameter string, and a null post result gives
     * 333. r_code 0 gives 666, and any other code goes to SessionManager.handleErrorCode and is
     * reported as 333.
     */
    final void syncAge() {
        if (this.chosenAge == 0) {
            handler.sendEmptyMessage(999);
            return;
        }

        String result = null;
        ApiUrls api = new ApiUrls(this);
        String url = api.getAlertUserAgeUrl();
        String content = api.getUpdateAgeParams(SessionManager.getAccount(), "" + this.chosenAge);
        if (content == null) {
            handler.sendEmptyMessage(999);
            return;
        }

        result = api.postWithRetry(url, content);
        if (result == null) {
            handler.sendEmptyMessage(333);
            return;
        }

        int errCode;

        try {
            JSONObject respObj = new JSONObject(result);
            errCode = respObj.getInt("r_code");
            if (errCode == 0) {
                handler.sendEmptyMessage(666);
            } else {
                SessionManager.handleErrorCode(errCode, this);
                if (errCode == 3) {
                    handler.sendEmptyMessage(555);
                }
                // Posted for every nonzero code. Code 3 therefore yields 555 followed by 333, and
                // both toasts are shown in turn.
                handler.sendEmptyMessage(333);
            }
        } catch (Exception e) {
            // An unparseable body or a missing r_code ends up here and is reported as a network
            // failure.
            e.printStackTrace();
            handler.sendEmptyMessage(333);
        }
    }

    /**
     * Follows the same flow and message codes as syncAge, but for the trimmed name held in
     * newUname.
     */
    final void syncName() {
        // An empty trimmed name is never posted. The 999 message only closes the loading dialog,
        // while the view and SessionManager keep the empty name that saveName set.
        if (newUname == null || newUname.length() < 1) {
            handler.sendEmptyMessage(999);
            return;
        }

        String result = null;
        ApiUrls api = new ApiUrls(this);
        String url = api.getAlertUserNameUrl();
        String content = api.getUpdateNameParams(SessionManager.getAccount(), newUname);

        if (content == null) {
            handler.sendEmptyMessage(999);
            return;
        }

        result = api.postWithRetry(url, content);
        if (result == null) {
            handler.sendEmptyMessage(333);
            return;
        }

        int errCode;
        try {
            JSONObject respObj = new JSONObject(result);
            errCode = respObj.getInt("r_code");
            if (errCode == 0) {
                handler.sendEmptyMessage(666);
            } else {
                SessionManager.handleErrorCode(errCode, this);
                if (errCode == 3) {
                    handler.sendEmptyMessage(555);
                }
                handler.sendEmptyMessage(333);
            }
        } catch (Exception e) {
            e.printStackTrace();
            handler.sendEmptyMessage(333);
        }
    }

    final void showCityEditor() {
        LayoutInflater inf = getLayoutInflater();
        View v = inf.inflate(R.layout.sel_view_ucity_edit_input, null);

        ucityEdit = v.findViewById(R.id.sel_view_ucity_edit_input_et);

        String old = ucityText.getText().toString().trim();
        ucityEdit.setText(old);

        dialog = new AlertDialog.Builder(this).setView(v).setNegativeButton("取消", null)
                .setPositiveButton("确定", new SelfViewCitySaveListener(this)).create();
        dialog.show();
    }

    /**
     * Trims the city, then shows it and stores it in SessionManager.userRemark before the sync
     * starts, so a failed sync leaves the local value changed.
     */
    final void saveCity() {
        newUcity = ucityEdit.getEditableText().toString();
        newUcity = newUcity.trim();

        ucityText.setText(newUcity);
        SessionManager.userRemark = newUcity;
        showLoading();
        new SelfViewCitySyncThread(this).start();
    }


    /**
     * Follows the same flow and message codes as syncName, and likewise never posts an empty city.
     */
    final void syncCity() {
        if (newUcity == null || newUcity.length() < 1) {
            handler.sendEmptyMessage(999);
            return;
        }
        String result = null;
        ApiUrls api = new ApiUrls(this);
        String url = api.getAlertUserCityUrl();
        String content = api.getUpdateCityParams(SessionManager.getAccount(), newUcity);

        if (content == null) {
            handler.sendEmptyMessage(999);
            return;
        }

        result = api.postWithRetry(url, content);
        if (result == null) {
            handler.sendEmptyMessage(333);
            return;
        }
        Log.v("test", "alertUcityBg " + result);
        int errCode;
        try {
            JSONObject respObj = new JSONObject(result);
            errCode = respObj.getInt("r_code");
            if (errCode == 0) {
                handler.sendEmptyMessage(666);
            } else {
                SessionManager.handleErrorCode(errCode, this);
                if (errCode == 3) {
                    handler.sendEmptyMessage(555);
                }
                handler.sendEmptyMessage(333);
            }
        } catch (Exception e) {
            e.printStackTrace();
            handler.sendEmptyMessage(333);
        }
    }

    /**
     * The list has 男 at index 0 and 女 at index 1 and pre-checks the one currently shown. Any other
     * text checks nothing.
     */
    final void showSexPicker() {
        // Cleared so that confirming without picking does not save a choice made in an earlier
        // dialog.
        sexChoice = -1;

        String[] sexes = {"男", "女"};
        int checkedNum = -1;
        String oldSex = usexText.getText().toString().trim();

        if (oldSex.equals("男")) checkedNum = 0;
        if (oldSex.equals("女")) checkedNum = 1;

        new AlertDialog.Builder(this).setSingleChoiceItems(sexes, checkedNum, new SelfViewSexChoiceListener(this))
                .setNegativeButton("取消", null).setPositiveButton("确定", new SelfViewSexSaveListener(this)).show();
    }

    final void saveSex() {
        // Nothing is saved or sent unless an item was picked; sexChoice is passed unchanged to
        // getUpdateSexParams.
        if (sexChoice >= 0) {
            // Value 1 shows 男 and value 0 shows 女, the same codes loadUserInfo decodes from u_sex.
            if (sexChoice == 1) {
                usexText.setText("男");
                SessionManager.gender = "男";
            }
            if (sexChoice == 0) {
                usexText.setText("女");
                SessionManager.gender = "女";
            }
            showLoading();
            new SelfViewSexSyncThread(this).start();
        }
    }

    /**
     * There is no local check before the parameters are built, because saveSex already required
     * sexChoice >= 0. The result codes match syncAge.
     */
    final void syncSex() {
        String result = null;
        ApiUrls api = new ApiUrls(this);
        String url = api.getAlertUserSexUrl();
        String content = api.getUpdateSexParams(SessionManager.getAccount(), sexChoice);

        if (content == null) {
            handler.sendEmptyMessage(999);
            return;
        }

        result = api.postWithRetry(url, content);
        if (result == null) {
            handler.sendEmptyMessage(333);
            return;
        }
        Log.v("test", "alertUsexBg " + result);
        int errCode;
        try {
            JSONObject respObj = new JSONObject(result);
            errCode = respObj.getInt("r_code");
            if (errCode == 0) {
                handler.sendEmptyMessage(666);
            } else {
                SessionManager.handleErrorCode(errCode, this);
                if (errCode == 3) {
                    handler.sendEmptyMessage(555);
                }
                handler.sendEmptyMessage(333);
            }
        } catch (Exception e) {
            e.printStackTrace();
            handler.sendEmptyMessage(333);
        }
    }

    /**
     * For example, endTime 5,000 with serverTime 6,000 gives 过期会员, and serverTime 4,000 gives 会员;
     * both get the formatted end time appended. An endTime of 0 or below gets no suffix.
     */
    private void showMembership(long endTime, long serverTime) {
        boolean noEndDate = false;
        String membership = "";
        if (endTime == 0) {
            membership = "非会员";
            noEndDate = true;
        } else if (endTime < 0) {
            membership = "永久会员";
            noEndDate = true;
        } else if (serverTime > endTime) {
            membership = "过期会员";
        } else {
            membership = "会员";
        }

        if (!noEndDate) {
            Date endDate = new Date(endTime);
            // Uses the default locale and time zone, so the end time is shown in device-local
            // time.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String endTimeStr = sdf.format(endDate);
            membership += "(到期:" + endTimeStr + ")";
        }

        this.memberText.setText(membership);
    }

    /**
     * The opt getters return defaults for missing keys: an empty string, 0, or NaN for u_jf. A
     * missing u_sex therefore reads as 0 and shows 女. A parse failure is only logged, so the
     * fields keep their earlier values and are still displayed and stored below.
     */
    private void loadUserInfo(String json) {
        Log.v("test", "initViewByJsonString " + json);
        try {
            JSONObject result = new JSONObject(json);

            pnumber = result.optString("u_pnumber");
            uname = result.optString("u_name");
            sex = result.optInt("u_sex");
            uage = result.optInt("u_age");
            ucity = result.optString("u_city");
            ukeyCount = result.optInt("u_key_count");
            points = result.optDouble("u_jf");

            regTime = result.optLong("u_reg_time");
            state = result.optInt("u_state");
            memberEnd = result.optLong("ly_m_endtime");
            serverTime = result.optLong("c_time");

            if (sex == 0) usex = "女";
            if (sex == 1) usex = "男";
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The literal text "nil" is displayed as an empty string.
        if (pnumber.equals("nil")) pnumber = "";
        if (uname.equals("nil")) uname = "";
        if (ucity.equals("nil")) ucity = "";

        pnumberText.setText(pnumber);
        unameText.setText(uname);
        usexText.setText(usex);

        uageText.setText("" + uage);

        ucityText.setText(ucity);

        ukeysText.setText("" + ukeyCount);

        // Copies the parsed values into SessionManager, so showUserInfo shows them on the next
        // start even before any fetch.
        SessionManager.age = uage;
        SessionManager.userName = uname;
        SessionManager.gender = usex;
        SessionManager.userRemark = ucity;
        SessionManager.setUserNumber(pnumber);
        showMembership(memberEnd, serverTime);
    }

    // Shows the cached profile first, then refreshes it from the server
    private void fetchUserInfo() {
        FileUtil fu = new FileUtil();
        StoragePaths sp = new StoragePaths();
        String filePath = sp.selfStorePath();
        String cachedJson = fu.readFile(filePath);
        // When there is no cached file, the screen goes straight to the network fetch; the loading
        // dialog is shown either way.
        if (cachedJson != null) {
            this.loadUserInfo(cachedJson);
        }
        this.showLoading();
        new SelfViewFetchThread(this).start();
    }


    /**
     * Clears AppState.loggedIn before opening login, and leaves this screen on the stack.
     */
    private void logoutToLogin() {
        AppState.loggedIn = false;
        startActivity(new Intent(this, ULogin.class));
    }

    /**
     * Makes a blocking request and keeps the raw body in userJson for applyRemoteInfo. Unlike the
     * sync methods, a nonzero r_code is not passed to SessionManager.handleErrorCode: code 3 posts
     * 555 and then 333, and other codes post only 333.
     */
    final void fetchRemoteInfo() {
        ApiUrls api = new ApiUrls(this);
        userJson = api.fetchUrlWithRetry(api.getQueryUserSelfUrl(SessionManager.getAccount()));
        if (userJson == null) {
            handler.sendEmptyMessage(333);
            return;
        }

        int errCode;

        try {
            JSONObject respObj = new JSONObject(userJson);
            errCode = respObj.getInt("r_code");
            if (errCode == 0) {
                handler.sendEmptyMessage(222);
            } else {
                if (errCode == 3) {
                    handler.sendEmptyMessage(555);
                }
                handler.sendEmptyMessage(333);
            }
        } catch (Exception e) {
            e.printStackTrace();
            handler.sendEmptyMessage(333);
        }
    }

    private void applyRemoteInfo() {
        // A valid JSON object needs at least its two braces, so bodies shorter than two characters
        // are skipped.
        if (userJson == null || userJson.length() < 2) return;
        this.loadUserInfo(userJson);

        FileUtil fu = new FileUtil();
        StoragePaths sp = new StoragePaths();
        String filePath = sp.selfStorePath();
        // Written after the view is updated, so the next start shows this response before the
        // network returns.
        fu.writeFile(userJson, filePath);
    }
}
