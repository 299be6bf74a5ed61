/*
 * Click listener for the title bar more image; it calls the list page's onMoreClicked, which each
 * subclass implements.
 */
package com.example.mls.mdsliuyao.core;

import android.view.View;

// 分页列表右上角更多按钮点击监听器
class MoreClickListener implements View.OnClickListener {
    // 当前分页列表 Activity
    final BaseListActivity page;

    MoreClickListener(BaseListActivity page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        // 用户点击更多按钮后，调用当前页面实现的具体操作
        page.onMoreClicked();
    }
}
