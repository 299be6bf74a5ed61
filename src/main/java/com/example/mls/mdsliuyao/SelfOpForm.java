/*
 * Acts as the personal operations hub. onCreate binds eleven views to listener objects that each
 * receive this activity. The package-private final methods below can be reached from those
 * listener classes in the same package, to start other screens, show the logout dialog or close
 * the form. Login state is read through SessionManager, and onResume reruns refreshUserInfo each
 * time the screen returns, so the self, mobile and exit labels follow a login or logout made on
 * another screen. Self-centre and the measurement list pass through requireLogin, while
 * collection, notes, practice, about, donation and the Xl list open with no check. None of the
 * open methods calls finish, so back returns to this form.
 */
package com.example.mls.mdsliuyao;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.mls.mdsliuyao.Xl.XlGlobals;
import com.example.mls.mdsliuyao.Xl.XlListView;
import com.example.mls.mdsliuyao.core.SessionManager;
import com.example.mls.mdsliuyao.cs.CsListShowForm;
import com.example.mls.mdsliuyao.member.Donator;
import com.example.mls.mdsliuyao.hexagram.GuaListActivity;
import com.example.mls.mdsliuyao.user.NoteListView;
import com.example.mls.mdsliuyao.user.PracticeListView;
import com.example.mls.mdsliuyao.user.SelfView;
import com.example.mls.mdsliuyao.user.ULogin;

/**
 * 我的操作首页
 */
public class SelfOpForm extends Activity {

    LinearLayout collectionLayout;
    LinearLayout shareLayout;
    LinearLayout aboutLayout;
    LinearLayout exitLayout;
    LinearLayout selfLayout;
    LinearLayout exciseLayout;
    LinearLayout donatorLayout;
    LinearLayout xlyzLayout;
    LinearLayout noteLayout;
    LinearLayout futureLayout;
    //文字
    TextView selfTv;
    TextView exitTv;
    //手机号
    TextView selfMobileTv;
    //返回按钮
    ImageView backIv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before any findViewById below, or each lookup returns null and
        // the listener setup throws.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_self_op_form);

        // All views are looked up once and kept in fields, because refreshUserInfo rewrites
        // selfTv, selfMobileTv and exitTv on every resume.
        backIv = findViewById(R.id.sel_op_view_back_iv);
        collectionLayout = findViewById(R.id.sel_op_view_collection_ll);
        shareLayout = findViewById(R.id.sel_op_view_share_ll);
        aboutLayout = findViewById(R.id.sel_op_view_about_ll);
        noteLayout = findViewById(R.id.sel_op_view_note_ll);
        exciseLayout = findViewById(R.id.sel_op_view_excise_ll);
        exitLayout = findViewById(R.id.sel_op_view_exit_ll);
        selfLayout = findViewById(R.id.sel_op_view_self_ll);
        donatorLayout = findViewById(R.id.sel_op_view_donator_ll);
        xlyzLayout = findViewById(R.id.sel_op_view_xlyz_ll);
        futureLayout = findViewById(R.id.sel_op_view_future_ll);
        //文字
        selfTv = findViewById(R.id.sel_op_view_self_tv);
        selfMobileTv = findViewById(R.id.sel_op_view_self_mobile_tv);
        exitTv = findViewById(R.id.sel_op_view_exit_tv);

        //返回
        backIv.setOnClickListener(new SelfOpFormBackClickListener(this));
        //卦例收藏
        collectionLayout.setOnClickListener(new SelfOpFormCollectionClickListener(this));
        //卦例分享
        shareLayout.setOnClickListener(new SelfOpFormShareClickListener(this));
        //关于本软件
        aboutLayout.setOnClickListener(new SelfOpFormAboutClickListener(this));
        //笔记
        noteLayout.setOnClickListener(new SelfOpFormNoteClickListener(this));
        //闲暇操练
        exciseLayout.setOnClickListener(new SelfOpFormPracticeClickListener(this));
        //退出登录
        exitLayout.setOnClickListener(new SelfOpFormLogoutClickListener(this));
        //个人中心
        selfLayout.setOnClickListener(new SelfOpFormSelfClickListener(this));
        //悬梁域
        xlyzLayout.setOnClickListener(new SelfOpFormXlClickListener(this));
        //捐赠
        donatorLayout.setOnClickListener(new SelfOpFormDonatorClickListener(this));
        //测算
        futureLayout.setOnClickListener(new SelfOpFormCsClickListener(this));

    }

    //弹出对话框
    final void confirmLogout()
    {
        //如果登陆 那么退出登陆
        if(SessionManager.checkLogin(this)) {
            // The dialog only appears when logged in; otherwise the login page is opened once,
            // which matches the exit row reading 登录 while logged out.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // The negative and positive buttons get separate listener objects, so cancel and
            // confirm can act differently on this activity.
            builder.setMessage("确定退出登录?");
            builder.setNegativeButton("取消", new SelfOpFormDismissListener(this));
            builder.setPositiveButton("确定", new SelfOpFormLogoutConfirmListener(this));
            builder.show();
        }
        else
            openLogin();
    }

    //刷新显示
    private void refreshUserInfo(){
        //判断是否登陆
        boolean loggedIn = SessionManager.checkLogin(this);
        // Both branches set all three labels, so a screen that was logged in and is now logged out
        // loses the old account text. For example, logged out gives 个人中心(未登录), an empty mobile
        // line and 登录 on the exit row.
        if(loggedIn) {
            selfTv.setText("个人中心");
            //显示手机号
            selfMobileTv.setText(SessionManager.getAccount());
            exitTv.setText("退出登录");
        }
        else {
            selfMobileTv.setText("");
            selfTv.setText("个人中心"+"(未登录)");
            exitTv.setText("登录");
        }
        // Article versions are loaded on every refresh, whether or not the user is logged in,
        // after the labels are set.
        SessionManager.loadArticleVersions(this);
    }

    //打开悬梁域列表
    final void openXlList(){
        // XlGlobals.mode is static and shared, so it is reset to 0 before each open;
        // MainPopActivity.openXl does the same.
        XlGlobals.mode = 0;
        Intent intent = new Intent(this,XlListView.class);
        startActivity(intent);
    }

    //捐赠域
    final  void openDonator(){
        Intent intent = new Intent(this,Donator.class);
        startActivity(intent);
    }

    //退出登录成功
    final void logout(){
        //退出登录
        SessionManager.logout(this);
        //成功退出
        Toast.makeText(this,"已退出登录",Toast.LENGTH_SHORT).show();
        //返回上个页面
        finish();
    }

    //关闭界面
    final void closeForm(){
        // Only finish is called here; login state and labels are left unchanged.
        finish();
    }

    //启动自己的卦例列表
    final void  openGuaList(){
        // Opened without finish, unlike the same entry in MainPopActivity, so this form stays on
        // the back stack.
        startActivity(new Intent(this,GuaListActivity.class));
    }

    //啥事不做
    final void doNothing(){
    }

    /**
     * About is started on top of this form, so its back button returns here.
     */
    final void openAbout(){
        //打开关于本软件界面
        startActivity(new Intent(this,About.class));
    }

    //登录
    private void openLogin(){
        startActivity(new Intent(this,ULogin.class));
    }

    //开启演练
    final void openPractice(){
        startActivity(new Intent(this, PracticeListView.class));
    }

    //打开个人中心
    final void openSelf()
    {
        // openSelfView runs only when requireLogin returns true. On false, nothing further happens
        // in this method.
        if(SessionManager.requireLogin(this))
            openSelfView();
    }

    //打开个人中心的界面
    private void openSelfView(){
        startActivity(new Intent(this, SelfView.class));
    }

    //打开测算列表
    private void openCsList(){
        startActivity(new Intent(this, CsListShowForm.class));
    }

    //查询是否登陆,根据是否登陆来显示相关界面
    final void openCsListIfLoggedIn()
    {
        // Follows the same gate as openSelf: the measurement list opens only when requireLogin
        // returns true.
        if(SessionManager.requireLogin(this))
            openCsList();
    }

    //打开笔记列表
    final void openNoteList(){
        Intent intent = new Intent(this,NoteListView.class);
        startActivity(intent);
    }


    /**
     * onResume also runs right after onCreate on first display. Setting labels here covers both
     * the first show and every return from another screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //判断是否登陆
        SessionManager.checkLogin(this);
        //查询登陆情况后显示
        refreshUserInfo();
    }
}
