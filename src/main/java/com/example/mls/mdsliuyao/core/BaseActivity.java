/*
 * Base activity that runs one network job at a time on a worker thread and reports the outcome on
 * the main thread, whose looper the handler binds to when the activity is constructed. A start
 * method stores the request code, shows a loading dialog and starts DataLoadThread,
 * FileUploadThread, FileDownloadThread or SingleLoadThread. That thread calls back fetchData,
 * uploadData, downloadData or fetchSingle, which store the reply and post a message. The handler
 * clears the loading flag, closes the dialog and calls onSuccess, onFailure, onNetError or
 * onTimeout with the stored code. Subclasses read the reply with getResult.
 */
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

    /**
     * Message codes posted for the handler; the Done variants also close the loading dialog before
     * the callback.
     */
    final int msgSuccess=111111;
    final int msgFailure=222222;
    final int msgNetError=333333;
    final int msgTimeout=444444;

    final int msgSuccessDone=881111;
    final int msgFailureDone=882222;
    final int msgNetErrorDone=883333;
    final int msgTimeoutDone=884444;

    /**
     * Code of the running job, read by the handler when the reply arrives; a new job cannot
     * overwrite it while loading is true.
     */
    private int pendingRequestCode=0;

    class ActivityHandler extends Handler {
        /**
         * Held weakly so that a pending message does not keep a finished activity alive; if the
         * activity is gone, the message is dropped.
         */
        WeakReference<BaseActivity> activityRef;

        ActivityHandler(BaseActivity activity){
            activityRef =new WeakReference<>(activity);
        }
        @Override
        public void handleMessage (Message msg){
            BaseActivity activity=activityRef.get();
            if (activity==null){
                Log.v("mds","Activity WeakReference fail");
                return;
            }
            // Cleared before the callback, so a callback can start the next job at once.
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
    /**
     * Guards the start methods: a call made while this is true is ignored with no callback, and
     * only the handler clears it.
     */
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
     * @param params 参数
     */
    protected void startRequest(int rcode,String url,String params,String message){
        if (loading==false){
            loading=true;
            pendingRequestCode=rcode;

            showProgress(message);
            // The thread calls fetchData off the main thread, and the outcome comes back through
            // the handler.
            new DataLoadThread(this,url,params).start();
        }
    }
    final void fetchData(String url,String params){
        // result is written on the worker thread before the message is posted, so getResult in the
        // callback sees it; a null reply is reported as failure.
        result=serverApi.postWithRetry(url,params);
        if (result==null){
            handler.sendEmptyMessage(msgFailureDone);
        }else{
            handler.sendEmptyMessage(msgSuccessDone);
        }
    }


    protected void startUpload(int rcode,String url,String filePath,String message){
        if (loading==false){
            loading=true;
            pendingRequestCode=rcode;

            showProgress(message);
            new FileUploadThread(this,url,filePath).start();
        }
    }
    final void uploadData(String url,String filePath){
        result=serverApi.uploadFile(url,filePath);
        if (result==null){
            handler.sendEmptyMessage(msgFailureDone);
        }else{
            handler.sendEmptyMessage(msgSuccessDone);
        }
    }

    protected void startDownload(int rcode,String url,String savePath,String message){
        if (loading==false){
            loading=true;
            pendingRequestCode=rcode;

            showProgress(message);
            new FileDownloadThread(this, url, savePath).start();
        }
    }
    final void downloadData(String url,String savePath) {
        // The boolean from FileUtil.downloadFile picks the message; result is left unchanged, so
        // getResult still returns the previous reply.
        if (!new FileUtil().downloadFile(url,savePath)) {
            handler.sendEmptyMessage(msgFailureDone);
        } else {
            handler.sendEmptyMessage(msgSuccessDone);
        }
    }

    protected void startSingleFetch(int rcode,String url,String message ){
        if (loading==false){
            loading=true;
            pendingRequestCode=rcode;
            showProgress(message);
            new SingleLoadThread(this,url).start();
        }
    }
    /**
     * A null reply from a single fetch is reported as a timeout, not a failure.
     */
    void fetchSingle( final String url ){
        result=serverApi.fetchUrlWithRetry(url);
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
