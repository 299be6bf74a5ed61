/*
 * Item click listener that passes the tapped row position to the list page's openItem, which
 * decides between opening a data row and loading the next page.
 */
package com.example.mls.mdsliuyao.core;

import android.view.View;
import android.widget.AdapterView;

// 分页列表项点击监听器
class PageItemClickListener implements AdapterView.OnItemClickListener {
    // 当前分页列表 Activity
    final BaseListActivity page;

    PageItemClickListener(BaseListActivity page) {
        this.page = page;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 用户点击普通列表项或更多项时，交给分页模板统一处理
        page.openItem(position);
    }
}
