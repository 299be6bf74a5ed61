/*
 * Adapter over the page's items list. It delegates row views to the subclass createItemView and
 * the footer row to the page's createFooterView, so the footer text follows the loading state.
 */
package com.example.mls.mdsliuyao.core;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;

// 分页列表适配器
class PageListAdapter extends ItemAdapter {
    // 当前分页列表 Activity
    final BaseListActivity page;

    PageListAdapter(BaseListActivity page, ArrayList list, Activity activity) {
        super(list, activity);
        this.page = page;
    }

    @Override
    protected View createItemView(Object item, int position) {
        // 单个项视图由子类创建
        return page.createItemView(item, position);
    }

    @Override
    protected View createFooterView() {
        // 底部统一使用分页模板的更多按钮视图
        return page.createFooterView();
    }
}
