/*
 * List adapter that shows a held list of objects through createItemView, plus one optional
 * trailing row from createFooterView when footerEnabled is set.
 */
package com.example.mls.mdsliuyao.core;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * List的数据适配器，负责将数据呈现
 *
 */
public abstract class ItemAdapter  extends BaseAdapter  {
    private boolean footerEnabled=false;

    public void setFooterEnabled(boolean enabled){
        footerEnabled=enabled;
    }
    private ArrayList<Object> items=null;
    Activity activity =null;
    public ItemAdapter(ArrayList<Object> items, Activity act){
        this.items=items;
        this.activity=act;
    }
    @Override
    public int getCount() {
        // A null list shows no rows, even with the footer on; with 5 items and the footer on, the
        // count is 6.
        if (items==null){
            return  0;
        }

        int count=items.size();
        if (footerEnabled){
            count++;
        }
        return  count;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
    // 子类必须实现 createItemView

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Any position at or past the item count is the footer, so position 5 of 6 calls
        // createFooterView. convertView is ignored, so each row is built fresh.
        if (position<items.size()) {
            return this.createItemView(items.get(position),position);
        }
        else {
            return this.createFooterView();

        }
    }

    protected abstract View createFooterView();
    protected abstract View createItemView(Object data,int position);

}
