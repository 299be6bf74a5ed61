/*
 * Runs a network request off the UI thread and hands the outcome back to the UI thread. A
 * FetchThread or DialogFetchThread calls fetchAndNotify or fetchAndNotifyAndDismiss, which stores
 * the response in result and posts a success or failure message to handler. handleMessage then
 * closes the loading dialog for the dismiss variants and calls the subclass onPageLoaded or
 * onPageFailed, where getResult reads the stored response. There is only one result field, so a
 * later request overwrites an earlier one.
 */
package com.example.mls.mdsliuyao.core;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ListView;

import java.lang.ref.WeakReference;

/*
    包含两种载入方式：
    fetchWithLoading：弹窗式载入，先弹窗，后处理
    fetchInBackground:直接后台处理
 */
// 带加载处理的页面基类，负责接口请求和结果通知
public abstract class BaseLoadActivity extends Activity {

    // 请求成功消息
    final int msgSuccess = 111111;
    // 请求失败消息
    final int msgFailure = 222222;

    // 带加载弹框的请求成功消息
    final int msgSuccessDismiss = 881111;
    // 带加载弹框的请求失败消息
    final int msgFailureDismiss = 882222;

    // 数据加载时的提示框
    Dialog loadingDialog = null;
    // 页面使用的接口客户端
    public ApiUrls apiClient = new ApiUrls(this);
    // 后台请求返回的完整响应结果
    private String result = null;
    // 列表组件
    ListView listView = null;
    // Handler接口调用结果通知
    WeakHandler handler = new WeakHandler(this);

    /*===============================处理加载弹框===============================*/

    private void showLoading(String message) {
        // 打开数据加载提示框（先关闭仍在显示的上一个，免得它无人关闭）
        dismissLoading();
        loadingDialog = NoteDialogHelper.createLoadingDialog(this, message);
        loadingDialog.show();
    }

    private void dismissLoading() {
        // 数据加载完成后关闭加载提示框
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            // Clearing the field makes a repeated dismiss do nothing.
            loadingDialog = null;
        }
    }

    /*===============================线程===============================*/

    protected void fetchInBackground(String url, String params) {
        // 静默请求接口，结果回调onPageLoaded或onPageFailed
        new FetchThread(this, url, params).start();
    }

    /**
     * Runs on the worker thread, where postWithRetry blocks; a null return counts as failure.
     * result is written before the message is sent, so the handler reads the new value.
     */
    void fetchAndNotify(String url, String params) {
        // 保存接口响应，通知页面在UI线程中更新
        result = apiClient.postWithRetry(url, params);

        if (result == null) {
            // 错误处理
            handler.sendEmptyMessage(msgFailure);
        } else {
            handler.sendEmptyMessage(msgSuccess);
        }
    }

    protected void fetchWithLoading(String url, String params, String loadingMessage) {
        // 请求数据并在请求期间显示加载提示
        showLoading(loadingMessage);
        new DialogFetchThread(this, url, params).start();
    }

    /**
     * Same as fetchAndNotify but posts the dismiss codes, so the dialog opened by fetchWithLoading
     * closes before the callback runs.
     */
    final void fetchAndNotifyAndDismiss(String url, String params) {
        // 请求完成后通知UI线程关闭加载框并处理结果
        result = apiClient.postWithRetry(url, params);

        if (result == null) {
            // 错误处理
            handler.sendEmptyMessage(msgFailureDismiss);
        } else {
            handler.sendEmptyMessage(msgSuccessDismiss);
        }
    }

    // 处理消息队列
    class WeakHandler extends Handler {
        WeakReference<BaseLoadActivity> activityRef;

        /**
         * Created during field initialisation with the no-argument Handler constructor, so it is
         * bound to the creating thread's looper, the UI thread for an Activity.
         */
        WeakHandler(BaseLoadActivity activity) {
            // 使用弱引用持有activity，使其可以被回收
            activityRef = new WeakReference<BaseLoadActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // 通过.get()获得真正指向的对象
            BaseLoadActivity activity = activityRef.get();
            // If the activity has been collected, the message is dropped without any callback.
            if (activity == null) {
                // Activity has been released
                Log.v("mds", "Activity WeakReference fail");
                return;
            }

            // The codes only need to differ from one another; each dismiss code closes the dialog
            // and then runs the same callback as its plain counterpart.
            switch (msg.what) {
                case msgFailure:
                    activity.onPageFailed();
                    break;
                case msgSuccess:
                    activity.onPageLoaded();
                    break;

                case msgFailureDismiss:
                    // Hide the progress dialog
                    activity.dismissLoading();
                    activity.onPageFailed();
                    break;
                case msgSuccessDismiss:
                    // Hide the progress dialog
                    activity.dismissLoading();
                    activity.onPageLoaded();
                    break;
            }

            super.handleMessage(msg);
        }
    }

    /*===============================回调处理===============================*/

    protected String getResult() {
        // 返回最近一次接口请求结果
        return this.result;
    }

    // 下面是两个抽象方法：请求成功和失败的时候调用

    protected abstract void onPageLoaded();  // 接口请求成功后的处理

    protected abstract void onPageFailed();  // 接口请求失败后的处理

}
