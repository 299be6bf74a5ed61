package com.example.mls.mdsliuyao.core;

import android.view.View;

class BackClickListener implements View.OnClickListener
{
	final PagedListActivity activity;
	
	BackClickListener(PagedListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.closeActivity();
	}
}
