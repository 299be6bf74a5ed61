package com.example.mls.mdsliuyao.core;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.lang.ref.WeakReference;

/**
 * 向服务器发送请求并显示加载对话框的Activity基类
 *
 */
public abstract class BaseActivity extends Activity {
    protected  ApiUrls serverApi=new ApiUrls(this);
    private String result=null;
    public BaseActivity(){

    }

    final int msgSuccess=111111;
    final int msgFailure=222222;
    final int msgNetError=333333;
    final int msgTimeout=444444;

    final int msgSuccessDone=881111;
    final int msgFailureDone=882222;
    final int msgNetErrorDone=883333;
    final int msgTimeoutDone=884444;

    private int pendingRequestCode=0;

    class ActivityHandler extends Handler {
        WeakReference<BaseActivity> activityRef;

        ActivityHandler(BaseActivity activit){
            activityRef =new WeakReference<>(activit);
        }
        @Override
        public void handleMessage (Message msg){
            BaseActivity activity=activityRef.get();
            if (activity==null){
                Log.v("mds","Activity WeakReference fail");
                return;
            }
            activity.resetLoading();
            switch (msg.what){

                case msgSuccess:
                    activity.onSuccess(pendingRequestCode);
                    break;
                case msgFailure:
                    activity.onFailure(pendingRequestCode);
                    break;
                case msgNetError:
                    activity.onNetError(pendingRequestCode);
                    break;
                case msgTimeout:
                    activity.onTimeout(pendingRequestCode);
                    break;
                case msgSuccessDone:
                    activity.dismissProgress();
                    activity.onSuccess(pendingRequestCode);
                    break;
                case msgFailureDone:
                    activity.dismissProgress();
                    activity.onFailure(pendingRequestCode);
                    break;
                case msgNetErrorDone:
                    activity.dismissProgress();
                    activity.onNetError(pendingRequestCode);
                    break;
                case msgTimeoutDone:
                    activity.dismissProgress();
                    activity.onTimeout(pendingRequestCode);
                    break;
            }
            super.handleMessage(msg);

        }
    }
    ActivityHandler handler=new ActivityHandler(this);
    boolean loading=false;


    private void resetLoading(){
        loading=false;
    }
    private void showProgress(String msg){
        dialog=NoteDialogHelper.createLoadingDialog(this, msg);
        dialog.show();
    }
    private void dismissProgress(){
        if (dialog!=null) {
            dialog.dismiss();
            dialog = null;
        }
    }


    /**
     * 发送服务器请求,开始等待，完成请求调用onSuccess
     * 失败调用onFailure
     * @param url 地址
     * @param p 参数
     */
    protected void startRequest(int rcode,String url,String p,String m){
        if (loading==false){
            loading=true;
            pendingRequestCode=rcode;

            showProgress(m);
            DataLoadThread trd=new DataLoadThread(this,url,p);
            trd.start();
        }
    }
    final void fetchData(String u,String p){
        result=serverApi.postWithRetry(u,p);
        if (result==null){
            handler.sendEmptyMessage(msgFailureDone);
        }else{
            handler.sendEmptyMessage(msgSuccessDone);
        }
    }


    protected void startRefresh(int rcode,String url,String p,String m){
        if (loading==false){
            loading=true;
            pendingRequestCode=rcode;

            showProgress(m);
            DataRefreshThread trd=new DataRefreshThread(this,url,p);
            trd.start();
        }
    }
    final void refreshData(String u,String p){
        result=serverApi.uploadFile(u,p);
        if (result==null){
            handler.sendEmptyMessage(msgFailureDone);
        }else{
            handler.sendEmptyMessage(msgSuccessDone);
        }
    }

    protected void startCheck(int rcode,String url,String p,String m){
        if (loading==false){
            loading=true;
            pendingRequestCode=rcode;

            showProgress(m);
            DataCheckThread trd = new DataCheckThread(this, url, p);
            trd.start();
        }
    }
    final void checkData(String v,String u) {
        if (!new FileUtil().downloadFile(v,u)) {
            handler.sendEmptyMessage(msgFailureDone);
        } else {
            handler.sendEmptyMessage(msgSuccessDone);
        }
    }

    protected void startSingleFetch(int rcode,String url,String m ){
        if (loading==false){
            loading=true;
            pendingRequestCode=rcode;
            showProgress(m);
            SingleLoadThread trd=new SingleLoadThread(this,url);
            trd.start();
        }
    }
    void fetchSingle( final String u ){
        result=serverApi.fetchUrlWithRetry(u);
        if (result==null){
            handler.sendEmptyMessage(msgTimeoutDone);
        }else{
            handler.sendEmptyMessage(msgSuccessDone);
        }
    }
    protected String getResult(){
        return result;
    }
    protected  abstract void onSuccess(int id);

    protected  abstract void onFailure(int id);
    protected  abstract void onNetError(int id);
    protected  abstract void onTimeout(int id);

    //  对话框 ------------------------------------------------
    Dialog dialog=null;
}
