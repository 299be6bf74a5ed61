/*
 * Click handler that opens the hour picker of the AnalysizeSelectTime it holds on every view
 * click.
 */
package com.example.mls.mdsliuyao.cs;

import android.view.View;

class SelectTimeClickListener implements View.OnClickListener
{
	final AnalysizeSelectTime selectTime;
	SelectTimeClickListener(AnalysizeSelectTime selectTime)
	{
		this.selectTime = selectTime;
	}
	@Override
	public void onClick(View v)
	{
		selectTime.showHourPicker();
	}
}
