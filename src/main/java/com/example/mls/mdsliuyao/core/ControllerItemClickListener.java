/*
 * Item click listener that forwards the tapped position to a PagedListActivity's loadItem,
 * ignoring the view and row id.
 */
package com.example.mls.mdsliuyao.core;

import android.view.View;
import android.widget.AdapterView;

// 列表项点击监听器
class ControllerItemClickListener implements AdapterView.OnItemClickListener {
    final PagedListActivity controller;

    ControllerItemClickListener(PagedListActivity controller) {
        this.controller = controller;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 将点击位置交给所属页面处理
        controller.loadItem(position);
    }
}
