/*
 * Shows a pop-up menu of five rows that all report clicks to this activity. onClick dispatches on
 * the view id to an open method, and each open method starts a target screen and then closes the
 * menu with finish. Share, practice and measurement first go through SessionManager.requireLogin,
 * and when it returns false the menu stays open. A touch that no row consumes reaches onTouchEvent
 * and closes the menu without opening anything.
 */
package com.example.mls.mdsliuyao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.example.mls.mdsliuyao.Xl.XlGlobals;
import com.example.mls.mdsliuyao.Xl.XlListView;
import com.example.mls.mdsliuyao.core.SessionManager;
import com.example.mls.mdsliuyao.cs.CSMainActivity;
import com.example.mls.mdsliuyao.hexagram.GuaListActivity;
import com.example.mls.mdsliuyao.user.PracticeListView;
import com.example.mls.mdsliuyao.user.ShareListFragment;

/**
 * 菜单中心所有菜单点击
 */
public class MainPopActivity extends Activity implements View.OnClickListener {
    LinearLayout collectionLayout;
    LinearLayout shareLayout;
    LinearLayout practiceLayout;
    LinearLayout csLayout;
    LinearLayout xlyzLayout;


    /**
     * The layout must be set before the five findViewById lookups, or they return null and the
     * setOnClickListener calls throw.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_pop);

        collectionLayout = findViewById(R.id.main_pop_item_collection_ll);
        shareLayout = findViewById(R.id.main_pop_item_share_ll);
        practiceLayout = findViewById(R.id.main_pop_item_practice_ll);
        csLayout = findViewById(R.id.main_pop_item_cs_ll);
        xlyzLayout = findViewById(R.id.main_pop_item_xlyz_ll);
        collectionLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        practiceLayout.setOnClickListener(this);
        csLayout.setOnClickListener(this);
        xlyzLayout.setOnClickListener(this);

    }

    /**
     * Rows with click listeners consume their own touches, so only touches elsewhere arrive here.
     * Returning true marks the event handled after finish is requested.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        finish();
        return true;
    }

    @Override
    public void onClick(View view) {
        // An id that matches none of the five cases falls through with no action, so the menu
        // stays open.
        switch (view.getId()){
            case R.id.main_pop_item_collection_ll: openCollection();break;
            case R.id.main_pop_item_share_ll: openShare();break;
            case R.id.main_pop_item_practice_ll: openPractice();break;
            case R.id.main_pop_item_xlyz_ll: openXl();break;
            case R.id.main_pop_item_cs_ll: openCs();break;
        }
    }

    //打开测算
    private void openCs() {
        // Only a true result starts CSMainActivity and closes the menu. On false neither happens.
        if(SessionManager.requireLogin(this)) {
            startActivity(new Intent(this, CSMainActivity.class));
            finish();
        }
    }

    //打开悬梁域
    private void openXl() {
        // XlGlobals.mode is static state shared across the app, set to 0 before XlListView is
        // started. SelfOpForm.openXlList sets the same value before opening the same list.
        XlGlobals.mode = 0;
        startActivity(new Intent(this,XlListView.class));
        finish();
    }

    //打开卦例列表
    private void openCollection(){
        // The collection list needs no login check, unlike share, practice and measurement.
        startActivity(new Intent(this,GuaListActivity.class));
        finish();//关闭
    }

    //打开分享
    private void openShare(){
        //判断是否登陆，跳转到登陆
        if(SessionManager.requireLogin(this)) {
            startActivity(new Intent(this, ShareListFragment.class));
            finish();
        }
    }

    //打开用户排卦页面
    private void openPractice(){
        //判断是否登陆，跳转到登陆
        if(SessionManager.requireLogin(this)) {
            startActivity(new Intent(this, PracticeListView.class));
            finish();
        }
    }
}
