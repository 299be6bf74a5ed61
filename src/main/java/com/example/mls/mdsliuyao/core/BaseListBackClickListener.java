/*
 * Click listener for the title bar back image; it holds the list activity and asks it to finish
 * the page.
 */
package com.example.mls.mdsliuyao.core;

import android.view.View;

// 分页列表返回按钮点击监听器
class BaseListBackClickListener implements View.OnClickListener {
    // 当前分页列表 Activity
    final BaseListActivity page;

    BaseListBackClickListener(BaseListActivity page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        // 用户点击返回时关闭当前 Activity
        page.finishPage();
    }
}
