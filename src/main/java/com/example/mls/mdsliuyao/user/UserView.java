/*
 * Fetches one user's profile through BaseActivity's request helper, using the id from the intent,
 * and fills five text views from the JSON reply. BaseActivity's callbacks report the outcome:
 * onSuccess parses the reply, while timeouts and network errors show a toast.
 */
package com.example.mls.mdsliuyao.user;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.mls.mdsliuyao.R;
import com.example.mls.mdsliuyao.core.BaseActivity;

import org.json.JSONObject;

/**
 * Shows the profile of the user whose id comes in the "u_id" intent extra. The request is started
 * from loadProfile in onCreate.
 */
public class UserView extends BaseActivity {

    TextView phoneText;
    TextView nameText;
    TextView sexText;
    TextView ageText;
    TextView cityText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_user_view);

        ImageView backButton = findViewById(R.id.user_view_back_iv);
        phoneText = findViewById(R.id.user_view_pnumber_tv);
        nameText = findViewById(R.id.user_view_uname_tv);
        sexText = findViewById(R.id.user_view_usex_tv);
        ageText = findViewById(R.id.user_view_uage_tv);
        cityText = findViewById(R.id.user_view_ucity_tv);

        backButton.setOnClickListener(new UserViewCloseClickListener(this));

        loadProfile();
    }

    final void close(){
        finish();
    }

    /**
     * state is the request tag that loadProfile passes to startSingleFetch.
     */
    @Override
    protected void onSuccess(int state) {

        Log.v("test", "initViewByJsonString " + getResult());

        String phoneValue = "";
        String nameValue = "";
        int age = 0;
        String cityValue = "";
        String sexValue = "";

        // 解析失败时仍以已取得的数据刷新界面
        try {
            // Values stay at their defaults until parsed, so a reply that is not JSON leaves every
            // field blank and the age at 0.
            JSONObject jsonObject = new JSONObject(getResult());

            phoneValue = jsonObject.optString("u_pnumber");
            nameValue = jsonObject.optString("u_name");
            // optInt gives 0 for a missing u_sex, so a missing value shows as 女; any value other
            // than 0 or 1 leaves the sex blank.
            int sex = jsonObject.optInt("u_sex");
            age = jsonObject.optInt("u_age");
            cityValue = jsonObject.optString("u_city");
            if(sex==0){
                sexValue = "女";
            }else if(sex==1){
                sexValue = "男";
            }
        } catch (Exception e) {
            e.printStackTrace();
            showNetworkError();
        }

        // The server can send the literal text nil for an empty field, and it is shown as blank.
        if(phoneValue.equals("nil")) phoneValue="";
        if(nameValue.equals("nil")) nameValue="";
        if(cityValue.equals("nil")) cityValue="";

        phoneText.setText(phoneValue);
        nameText.setText(nameValue);
        sexText.setText(sexValue);
        // A missing u_age reads as 0 through optInt and is shown as "0".
        ageText.setText("" + age);
        cityText.setText(cityValue);
    }

    @Override
    protected void onFailure(int state) {

    }

    @Override
    protected void onTimeout(int state) {
        showNetworkError();
    }

    @Override
    protected void onNetError(int state) {
        showNetworkError();
    }

    /**
     * A missing intent or an empty u_id shows a toast, and no request is made.
     */
    private void loadProfile(){
        Intent intent = getIntent();
        if(intent==null){
            Toast.makeText(this, "数据错误", Toast.LENGTH_SHORT).show();
        }else{
            String userId = intent.getStringExtra("u_id");
            if(userId==null || userId.length()<1){
                Toast.makeText(this, "数据错误", Toast.LENGTH_SHORT).show();
            }else{
                // Tag 0 comes back as the state argument of the result callbacks; the empty last
                // argument is passed through as given.
                startSingleFetch(0, serverApi.getQueryUserSelfUrl(userId), "");
            }
        }
    }

    private void showNetworkError(){
        Toast.makeText(this, "网络操作错误", Toast.LENGTH_SHORT).show();
    }

}
