/*
 * Keeps the membership state in a static field mirrored to private preferences, along with two
 * persisted counters: loads counted while a member, and no-network events. refreshMemberState
 * reloads the stored state and, for a member, demotes it to 0 once the load count passes
 * loadLimit. checkAccess turns state 0 or 2 into a dialog whose confirm button goes toward the
 * upgrade screen, and then returns false. Other code changes the state through the mark and update
 * methods.
 */
package com.example.mls.mdsliuyao.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.example.mls.mdsliuyao.member.UpdateHuiyuanNote;

/**
 * 会员验证管理
 *
 */
public class AuthManager {

    /**
     * Copy of the stored load count, filled only by refreshMemberState while the state is 3.
     * updateMemberState compares against it, so a stale value is used until the next refresh.
     */
    private static int cachedLoadCount=0;
    private static int pendingLoadCount=0;
    /**
     * Load count a member may reach: with 30, a stored count of 31 turns state 3 into 0 at the
     * next refresh.
     */
    private static int loadLimit=30;
    /**
     * No-network events allowed: isNoNetValid stays true through a stored count of 3 and turns
     * false at 4.
     */
    private static int noNetLimit=3;
    // 3 会员，4 过期，0 需升级，2 需续费，1/-1 未确定
    public static int memberState=3;

    private static long lastLoadTime=0;
    private static long lastNoNetTime=0;

    public AuthManager() {
    }

    /**
     * Opens the upgrade screen only when SessionManager.requireLogin returns true.
     */
    void openUpgrade(Activity act){
        if (SessionManager.requireLogin(act)){
            Intent intent= new Intent(act,UpdateHuiyuanNote.class);
            act.startActivity(intent);
        }
    }

    private void showUpgradeDialog(final Activity act){
        if (act==null){
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(act);
        builder.setMessage("升级会员可使用此功能");
        builder.setPositiveButton("确定",
                new OpenUpgradeListener(this, act));

        builder.setNegativeButton("取消",
                new DialogNoOpListener(this));

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Builds the same dialog and listeners as the upgrade one, differing only in its message.
     */
    private void showRenewDialog(final Activity act){
        if (act==null){
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(act);
        builder.setMessage("续费会员可使用此功能");
        builder.setPositiveButton("确定",
                new OpenUpgradeListener(this, act));

        builder.setNegativeButton("取消",
                new DialogNoOpListener(this));

        AlertDialog dialog = builder.create();
        dialog.show();
    }
    private void showNetworkError(Activity act){
        Toast.makeText(act, "请检查网络连接，保持网络通信正常", Toast.LENGTH_SHORT).show();
    }
    /**

     * 判断是否会员，返回true是会员，false不是会员
     */
    public static boolean isMember(){
        return memberState==3;
    }
    /**
     * 会员是否过期状态
     */
    public static boolean isExpired(){
        return (memberState==4);
    }


    public static void updateMemberState(Context c,int state){
        // Only states 1, 2, -1 and 0 are stored, so 3 and 4 are ignored. A 0 reported while the
        // current state is 3 and the cached count is at most 30 is stored as 3. This writes
        // preferences only; memberState itself changes at the next refresh.
        if (state==1 || state==2 || state==-1 || state==0) {
            if (state==0){
                if (memberState==3 && cachedLoadCount<=loadLimit){
                    state=3;
                }
            }
            saveMemberState(c, state);
        }
    }
    public static void setStateZero(Context c){
        memberState=0;
        saveMemberState(c,memberState);
    }
    /**

     * 标记会员状态未确定
     * @param c
     */
    public static void markUnknown(Context c){
        memberState=-1;
        saveMemberState(c,memberState);
    }
    /**

     * 标记会员状态未确定
     * @param c
     */
    public static void markUnknownRetry(Context c){
        memberState=-1;
        saveMemberState(c,memberState);
    }
    /**

     * 标记会员过期状态
     */
    public static void markExpired(Context c){
        memberState=4;
        saveMemberState(c,memberState);
    }

    public boolean checkAccess(Activity act){
        boolean ret=true;
        Log.v("test", "checkAuth " + memberState);
        // States 0 and 2 block access with a dialog. State 4 only shows a network toast and still
        // returns true, as do 3, 1, -1 and any other value.
        if (memberState == 0) {
            showUpgradeDialog(act);
            ret = false;
        } else if (memberState == 2) {
            showRenewDialog(act);
            ret = false;
        } else if (memberState == 4 ) {
            showNetworkError(act);
        }
        return ret;
    }

    private static void loadMemberState(Context ctx){
        int state=readMemberState(ctx);
        // A stored expired state 4 is rewritten as 3 in both preferences and memory, so expiry
        // does not survive a reload.
        if (state==4){
            saveMemberState(ctx,3);
            memberState=3;
        }else{
            memberState=state;
        }
    }
    public static void refreshMemberState(Context ctx){
        loadMemberState(ctx);
        Log.v("test","freshMemberState "+memberState);
        if (memberState == 3) {
            cacheLoadCount(ctx);
            Log.v("test","freshMemberState "+cachedLoadCount);
            if (cachedLoadCount>loadLimit) {
                setStateZero(ctx);
            }
        }
    }
    public static boolean isUnverified(){
        return (memberState==1 || memberState==-1);
    }
    private static int readMemberState(final Context c){
        SharedPreferences pref = c.getSharedPreferences("authapp",
                android.content.Context.MODE_PRIVATE);
        // A missing preference reads as member state 3.
        return pref.getInt("_memberState", 3);
    }
    private static void saveMemberState(final Context c, int state){
        SharedPreferences pref = c.getSharedPreferences("authapp",
                android.content.Context.MODE_PRIVATE);
        SharedPreferences.Editor et = pref.edit();
        et.putInt("_memberState", state);
        et.commit();
    }
    private static int readLoadCount(final Context c ){
        SharedPreferences pref = c.getSharedPreferences("authapp",
                Context.MODE_PRIVATE);
        return pref.getInt("_loadCount", 0);
    }
    private static void saveLoadCount(final Context c,int count ){
        SharedPreferences pref = c.getSharedPreferences("authapp",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor et = pref.edit();
        et.putInt("_loadCount", count);
        et.commit();
    }
    private static int readNoNetCount(final Context c ){
        SharedPreferences pref = c.getSharedPreferences("authapp",
                Context.MODE_PRIVATE);
        return pref.getInt("_nonetCount", 0);
    }
    private static void saveNoNetCount(final Context c,int count ){
        SharedPreferences pref = c.getSharedPreferences("authapp",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor et = pref.edit();
        et.putInt("_nonetCount", count);
        et.commit();
    }

    private static void  cacheLoadCount(final Context c ){
        cachedLoadCount=readLoadCount(c);
    }
    /**
     * Loads are counted only while the in-memory state is 3.
     */
    public static void countLoadIfMember(final Context c ){
        if (memberState==3){
            incrementLoadCount(c);
        }
    }
    /**
     * Read, increment and write on preferences with no locking; each save commits synchronously.
     */
    private static void incrementLoadCount(final  Context c ){
        int count= readLoadCount(c);
        count++;
        saveLoadCount(c,count);
    }
    public static void incrementNoNetCount(final Context c ){
        int count= readNoNetCount(c);
        count++;
        saveNoNetCount(c,count);
    }
    public static boolean isNoNetValid(final Context c ){
        int count= readNoNetCount(c);
        Log.v("test","isValidNoNet _nonet_count_ "+count);
        return (count<=noNetLimit);
    }
    public static void resetNoNetCount(final Context c ){
        saveNoNetCount(c,0);
    }


}
