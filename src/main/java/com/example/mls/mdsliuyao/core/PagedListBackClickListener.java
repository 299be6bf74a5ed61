/*
 * Each click on its view closes the paged list through PagedListActivity.closeActivity.
 */
package com.example.mls.mdsliuyao.core;

import android.view.View;

class PagedListBackClickListener implements View.OnClickListener
{
	final PagedListActivity activity;
	
	PagedListBackClickListener(PagedListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.closeActivity();
	}
}
