/*
 * Adapter that hands view creation back to the paged list activity: each item row comes from the
 * subclass's createItemView, and the footer is the more/loading row from createMoreView.
 */
package com.example.mls.mdsliuyao.core;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;

class PagedListAdapter extends ItemAdapter
{
    final PagedListActivity outer;


    PagedListAdapter(PagedListActivity outer, ArrayList<Object> data, Activity activity)
    {
        super(data, activity);
        this.outer = outer;
    }

    @Override
    protected View createItemView(Object item, int position)
    {
        return outer.createItemView(item, position);
    }

    @Override
    protected View createFooterView()
    {
        return outer.createMoreView();
    }


}
