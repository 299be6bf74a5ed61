/*
 * Shows a two-year fortune result fetched from the server. onCreate binds every view, hides the
 * content container and calls loadData, which starts at most one request chosen by
 * AppSession.mode. When the request with requestId succeeds, parseResult fills bzInfo and four
 * LiuyearInfo objects from the JSON reply. Only if that parse succeeds does showResults reveal the
 * container, build both year headers and fill each text row, hiding rows whose text is empty. A
 * parse failure or a non-zero r_code closes the page, and a failed request shows a toast and
 * finishes.
 */
package com.example.mls.mdsliuyao.cs;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.mls.mdsliuyao.R;
import com.example.mls.mdsliuyao.core.BaseActivity;
import com.example.mls.mdsliuyao.core.SessionManager;

import org.json.JSONObject;

public class ShowTwoYear extends BaseActivity
{

	/**
	 * Top line of the page; showResults fills it with bzInfo followed by a fixed sentence.
	 */
	TextView bzInfoText = null;
	
	/**
	 * Each year has two sections: ly1, for the whole year or the part before the switch month, and
	 * ly2, for the part after it. The header methods show or hide them according to liuyearCount.
	 */
	LinearLayout firstLy1Layout = null;
	LinearLayout firstLy2Layout = null;
	TextView firstLiuyearName = null;
	TextView firstLiuyearNameBefore = null;
	TextView firstLiuyearNameAfter = null;
	TextView firstLy1SummaryText = null;
	TextView firstLy1Xi = null;
	TextView firstLy1Xiong = null;
	TextView firstLy1Liuqin = null;
	TextView firstLy1Health = null;
	TextView firstLy1Action = null;
	TextView firstLy1Marriage = null;
	TextView firstLy2Summary = null;
	TextView firstLy2Xi = null;
	TextView firstLy2Xiong = null;
	TextView firstLy2Liuqin = null;
	TextView firstLy2Health = null;
	TextView firstLy2Action = null;
	TextView firstLy2Marriage = null;
	
	/**
	 * Row containers wrapping the text views above; showResults sets a row to GONE when its text
	 * is empty, so no bare label is left on screen.
	 */
	LinearLayout firstLy1XiLayout = null;
	LinearLayout firstLy1XiongLayout = null;
	LinearLayout firstLy1LiuqinLayout = null;
	LinearLayout firstLy1HealthLayout = null;
	LinearLayout firstLy1ActionLayout = null;
	LinearLayout firstLy1MarriageLayout = null;
	LinearLayout firstLy1SummaryLayout = null;
	LinearLayout firstLy2XiLayout = null;
	LinearLayout firstLy2XiongLayout = null;
	LinearLayout firstLy2LiuqinLayout = null;
	LinearLayout firstLy2HealthLayout = null;
	LinearLayout firstLy2ActionLayout = null;
	LinearLayout firstLy2MarriageLayout = null;
	LinearLayout firstLy2SummaryLayout = null;
	
	/**
	 * Same structure as the first-year views, fed from secondYearData and secondYearNextData.
	 */
	LinearLayout secondLy1Layout = null;
	LinearLayout secondLy2Layout = null;
	TextView secondLiuyearName = null;
	TextView secondLiuyearNameBefore = null;
	TextView secondLiuyearNameAfter = null;
	TextView secondLy1Summary = null;
	TextView secondLy1Xi = null;
	TextView secondLy1Xiong = null;
	TextView secondLy1Liuqin = null;
	TextView secondLy1Health = null;
	TextView secondLy1Action = null;
	TextView secondLy1Marriage = null;
	TextView secondLy2Summary = null;
	TextView secondLy2Xi = null;
	TextView secondLy2Xiong = null;
	TextView secondLy2Liuqin = null;
	TextView secondLy2Health = null;
	TextView secondLy2Action = null;
	TextView secondLy2Marriage = null;
	
	LinearLayout secondLy1XiLayout = null;
	LinearLayout secondLy1XiongLayout = null;
	LinearLayout secondLy1LiuqinLayout = null;
	LinearLayout secondLy1HealthLayout = null;
	LinearLayout secondLy1ActionLayout = null;
	LinearLayout secondLy1MarriageLayout = null;
	LinearLayout secondLy1SummaryLayout = null;
	LinearLayout secondLy2XiLayout = null;
	LinearLayout secondLy2XiongLayout = null;
	LinearLayout secondLy2LiuqinLayout = null;
	LinearLayout secondLy2HealthLayout = null;
	LinearLayout secondLy2ActionLayout = null;
	LinearLayout secondLy2MarriageLayout = null;
	LinearLayout secondLy2SummaryLayout = null;
	
	/**
	 * firstYearData and secondYearData hold the ly1 fields plus the header fields nameInfo,
	 * liuyearCount and liuyearSwitch. The Next objects receive only ly2 fields, so the header
	 * methods read only the non-Next objects.
	 */
	LiuyearInfo firstYearData = new LiuyearInfo();
	LiuyearInfo firstYearNextData = new LiuyearInfo();
	LiuyearInfo secondYearData = new LiuyearInfo();
	LiuyearInfo secondYearNextData = new LiuyearInfo();
	/**
	 * Root of the result views; it stays INVISIBLE from onCreate until showResults, so partly
	 * filled views are not shown while the request is pending.
	 */
	LinearLayout contentLayout;
	/**
	 * Filled from the bz_info key by parseResult and shown at the top by showResults.
	 */
	String bzInfo = "";
	
	/**
	 * Passed to startRequest and compared in onSuccess and onFailure, so callbacks carrying any
	 * other id are ignored by this page.
	 */
	private int requestId = 3;
	
	
	@Override
    protected void onCreate(Bundle savedInstanceState)
    {
    	super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_two_year);
		
		bzInfoText = this.findViewById(R.id.analysize_two_year_bz_info);
		
		ImageView backIcon = this.findViewById(R.id.analysize_two_year_title_back_iv);
    	backIcon.setOnClickListener(new ShowTwoYearBackClickListener(this));
    	
    	//fetch all UI widgets
    	bindViews();
    	
    	//hide content until the result arrives
    	contentLayout = this.findViewById(R.id.cs_show_two_year_ll);
    	// INVISIBLE rather than GONE keeps the container's space in the layout while the reply is
    	// awaited.
    	hideContainer();
    	
    	// loadData must come after bindViews and hideContainer, because its reply can lead to
    	// showResults, which uses every bound view and the container.
    	loadData();
    }
	
	//close activity
	final void closePage()
	{
		// Package-visible and final; onSuccess calls it when the reply cannot be parsed or carries
		// an error code.
		this.finish();
	}
	
	// hide UI
	private void hideContainer()
	{
		contentLayout.setVisibility(View.INVISIBLE);
	}
	
	private void showContainer()
	{
		contentLayout.setVisibility(View.VISIBLE);
	}
    
    /**
     * Looks up every view id once. Any id missing from activity_show_two_year leaves its field
     * null, and showResults or the header methods would then throw on first use.
     */
    private void bindViews()
    {
    	firstLy1Layout = this.findViewById(R.id.analysize_two_year_first_ly1_ll);
		firstLy2Layout = this.findViewById(R.id.analysize_two_year_first_ly2_ll);
		
		firstLy1XiLayout = this.findViewById(R.id.analysize_two_year_first_ly1_xi_ll);
		firstLy1XiongLayout = this.findViewById(R.id.analysize_two_year_first_ly1_xiong_ll);
		firstLy1LiuqinLayout = this.findViewById(R.id.analysize_two_year_first_ly1_liuqin_ll);
		firstLy1HealthLayout = this.findViewById(R.id.analysize_two_year_first_ly1_health_ll);
		firstLy1ActionLayout = this.findViewById(R.id.analysize_two_year_first_ly1_action_ll);
		firstLy1MarriageLayout = this.findViewById(R.id.analysize_two_year_first_ly1_marriage_ll);
		firstLy1SummaryLayout = this.findViewById(R.id.analysize_two_year_first_ly1_summary_ll);
		
		firstLy2XiLayout = this.findViewById(R.id.analysize_two_year_first_ly2_xi_ll);
		firstLy2XiongLayout = this.findViewById(R.id.analysize_two_year_first_ly2_xiong_ll);
		firstLy2LiuqinLayout = this.findViewById(R.id.analysize_two_year_first_ly2_liuqin_ll);
		firstLy2HealthLayout = this.findViewById(R.id.analysize_two_year_first_ly2_health_ll);
		firstLy2ActionLayout = this.findViewById(R.id.analysize_two_year_first_ly2_action_ll);
		firstLy2MarriageLayout = this.findViewById(R.id.analysize_two_year_first_ly2_marriage_ll);
		firstLy2SummaryLayout = this.findViewById(R.id.analysize_two_year_first_ly2_summary_ll);
		
		firstLiuyearName = this.findViewById(R.id.analysize_two_year_first_liuyear_name);
		firstLiuyearNameBefore = this.findViewById(R.id.analysize_two_year_first_liuyear_name_1);
		firstLiuyearNameAfter = this.findViewById(R.id.analysize_two_year_first_liuyear_name_2);
		firstLy1SummaryText = this.findViewById(R.id.analysize_two_year_first_ly1_summary);
		firstLy1Xi = this.findViewById(R.id.analysize_two_year_first_ly1_xi);
		firstLy1Xiong = this.findViewById(R.id.analysize_two_year_first_ly1_xiong);
		firstLy1Liuqin = this.findViewById(R.id.analysize_two_year_first_ly1_liuqin);
		firstLy1Health = this.findViewById(R.id.analysize_two_year_first_ly1_health);
		firstLy1Action = this.findViewById(R.id.analysize_two_year_first_ly1_action);
		firstLy1Marriage = this.findViewById(R.id.analysize_two_year_first_ly1_marriage);
		firstLy2Summary = this.findViewById(R.id.analysize_two_year_first_ly2_summary);
		firstLy2Xi = this.findViewById(R.id.analysize_two_year_first_ly2_xi);
		firstLy2Xiong = this.findViewById(R.id.analysize_two_year_first_ly2_xiong);
		firstLy2Liuqin = this.findViewById(R.id.analysize_two_year_first_ly2_liuqin);
		firstLy2Health = this.findViewById(R.id.analysize_two_year_first_ly2_health);
		firstLy2Action = this.findViewById(R.id.analysize_two_year_first_ly2_action);
		firstLy2Marriage = this.findViewById(R.id.analysize_two_year_first_ly2_marriage);
		
		secondLy1Layout = this.findViewById(R.id.analysize_two_year_second_ly1_ll);
		secondLy2Layout = this.findViewById(R.id.analysize_two_year_second_ly2_ll);
		
		secondLy1XiLayout = this.findViewById(R.id.analysize_two_year_second_ly1_xi_ll);
		secondLy1XiongLayout = this.findViewById(R.id.analysize_two_year_second_ly1_xiong_ll);
		secondLy1LiuqinLayout = this.findViewById(R.id.analysize_two_year_second_ly1_liuqin_ll);
		secondLy1HealthLayout = this.findViewById(R.id.analysize_two_year_second_ly1_health_ll);
		secondLy1ActionLayout = this.findViewById(R.id.analysize_two_year_second_ly1_action_ll);
		secondLy1MarriageLayout = this.findViewById(R.id.analysize_two_year_second_ly1_marriage_ll);
		secondLy1SummaryLayout = this.findViewById(R.id.analysize_two_year_second_ly1_summary_ll);
		
		secondLy2XiLayout = this.findViewById(R.id.analysize_two_year_second_ly2_xi_ll);
		secondLy2XiongLayout = this.findViewById(R.id.analysize_two_year_second_ly2_xiong_ll);
		secondLy2LiuqinLayout = this.findViewById(R.id.analysize_two_year_second_ly2_liuqin_ll);
		secondLy2HealthLayout = this.findViewById(R.id.analysize_two_year_second_ly2_health_ll);
		secondLy2ActionLayout = this.findViewById(R.id.analysize_two_year_second_ly2_action_ll);
		secondLy2MarriageLayout = this.findViewById(R.id.analysize_two_year_second_ly2_marriage_ll);
		secondLy2SummaryLayout = this.findViewById(R.id.analysize_two_year_second_ly2_summary_ll);
		
		secondLiuyearName = this.findViewById(R.id.analysize_two_year_second_liuyear_name);
		secondLiuyearNameBefore = this.findViewById(R.id.analysize_two_year_second_liuyear_name_1);
		secondLiuyearNameAfter = this.findViewById(R.id.analysize_two_year_second_liuyear_name_2);
		secondLy1Summary = this.findViewById(R.id.analysize_two_year_second_ly1_summary);
		secondLy1Xi = this.findViewById(R.id.analysize_two_year_second_ly1_xi);
		secondLy1Xiong = this.findViewById(R.id.analysize_two_year_second_ly1_xiong);
		secondLy1Liuqin = this.findViewById(R.id.analysize_two_year_second_ly1_liuqin);
		secondLy1Health = this.findViewById(R.id.analysize_two_year_second_ly1_health);
		secondLy1Action = this.findViewById(R.id.analysize_two_year_second_ly1_action);
		secondLy1Marriage = this.findViewById(R.id.analysize_two_year_second_ly1_marriage);
		secondLy2Summary = this.findViewById(R.id.analysize_two_year_second_ly2_summary);
		secondLy2Xi = this.findViewById(R.id.analysize_two_year_second_ly2_xi);
		secondLy2Xiong = this.findViewById(R.id.analysize_two_year_second_ly2_xiong);
		secondLy2Liuqin = this.findViewById(R.id.analysize_two_year_second_ly2_liuqin);
		secondLy2Health = this.findViewById(R.id.analysize_two_year_second_ly2_health);
		secondLy2Action = this.findViewById(R.id.analysize_two_year_second_ly2_action);
		secondLy2Marriage = this.findViewById(R.id.analysize_two_year_second_ly2_marriage);
    }
    
    //show result
    private void showResults()
    {
    	// The container is revealed first. The two header methods then decide which whole sections
    	// of each year are visible, and the rows below only hide single empty rows inside them.
    	showContainer();
    	
    	// bzInfo is placed in front of a fixed sentence, so an empty bz_info still leaves that
    	// sentence shown.
    	bzInfoText.setText(bzInfo + "，今年和明年的运势，测算如下：");
    	
    	showFirstYearHeader();
    	showSecondYearHeader();
    	
    	firstLy1SummaryText.setText(firstYearData.summary);
    	// parseResult trimmed every field, so text made only of whitespace also counts as empty
    	// here and hides the whole row. None of these fields can be null at this point, because
    	// showResults runs only after parseResult has read each of them with getString.
    	if(firstYearData.summary.length() < 1)
    	{
    		firstLy1SummaryLayout.setVisibility(View.GONE);
    	}
    	
    	firstLy1Xi.setText(firstYearData.xi);
    	if(firstYearData.xi.length() < 1)
    	{
    		firstLy1XiLayout.setVisibility(View.GONE);
    	}
    	
    	firstLy1Xiong.setText(firstYearData.xiong);
    	if(firstYearData.xiong.length() < 1)
    	{
    		firstLy1XiongLayout.setVisibility(View.GONE);
    	}
    	
    	firstLy1Liuqin.setText(firstYearData.liuqin);
    	if(firstYearData.liuqin.length() < 1)
    	{
    		firstLy1LiuqinLayout.setVisibility(View.GONE);
    	}
    	
    	firstLy1Health.setText(firstYearData.health);
    	if(firstYearData.health.length() < 1)
    	{
    		firstLy1HealthLayout.setVisibility(View.GONE);
    	}
    	
    	firstLy1Marriage.setText(firstYearData.marriage);
    	if(firstYearData.marriage.length() < 1)
    	{
    		firstLy1MarriageLayout.setVisibility(View.GONE);
    	}
    	
    	firstLy1Action.setText(firstYearData.action);
    	if(firstYearData.action.length() < 1)
    	{
    		firstLy1ActionLayout.setVisibility(View.GONE);
    	}
    	
    	// ly2 rows are filled even when showFirstYearHeader has hidden firstLy2Layout; in that
    	// case the text is set but not seen.
    	firstLy2Summary.setText(firstYearNextData.summary);
    	if(firstYearNextData.summary.length() < 1)
    	{
    		firstLy2SummaryLayout.setVisibility(View.GONE);
    	}
    	
    	firstLy2Xi.setText(firstYearNextData.xi);
    	if(firstYearNextData.xi.length() < 1)
    	{
    		firstLy2XiLayout.setVisibility(View.GONE);
    	}
    	firstLy2Xiong.setText(firstYearNextData.xiong);
    	if(firstYearNextData.xiong.length() < 1)
    	{
    		firstLy2XiongLayout.setVisibility(View.GONE);
    	}
    	firstLy2Liuqin.setText(firstYearNextData.liuqin);
    	if(firstYearNextData.liuqin.length() < 1)
    	{
    		firstLy2LiuqinLayout.setVisibility(View.GONE);
    	}
    	firstLy2Health.setText(firstYearNextData.health);
    	if(firstYearNextData.health.length() < 1)
    	{
    		firstLy2HealthLayout.setVisibility(View.GONE);
    	}
    	
    	firstLy2Marriage.setText(firstYearNextData.marriage);
    	if(firstYearNextData.marriage.length() < 1)
    	{
    		firstLy2MarriageLayout.setVisibility(View.GONE);
    	}
    	
    	firstLy2Action.setText(firstYearNextData.action);
    	if(firstYearNextData.action.length() < 1)
    	{
    		firstLy2ActionLayout.setVisibility(View.GONE);
    	}
    	
    	//second year data
    	secondLy1Summary.setText(secondYearData.summary);
    	// The second year repeats the first-year pattern on its own views. A row hidden here stays
    	// hidden, since nothing in this class sets it back to VISIBLE.
    	if(secondYearData.summary.length() < 1)
    	{
    		secondLy1SummaryLayout.setVisibility(View.GONE);
    	}
    	
    	secondLy1Xi.setText(secondYearData.xi);
    	if(secondYearData.xi.length() < 1)
    	{
    		secondLy1XiLayout.setVisibility(View.GONE);
    	}
    	
    	secondLy1Xiong.setText(secondYearData.xiong);
    	if(secondYearData.xiong.length() < 1)
    	{
    		secondLy1XiongLayout.setVisibility(View.GONE);
    	}
    	
    	secondLy1Liuqin.setText(secondYearData.liuqin);
    	if(secondYearData.liuqin.length() < 1)
    	{
    		secondLy1LiuqinLayout.setVisibility(View.GONE);
    	}
    	
    	secondLy1Health.setText(secondYearData.health);
    	if(secondYearData.health.length() < 1)
    	{
    		secondLy1HealthLayout.setVisibility(View.GONE);
    	}
    	
    	secondLy1Marriage.setText(secondYearData.marriage);
    	if(secondYearData.marriage.length() < 1)
    	{
    		secondLy1MarriageLayout.setVisibility(View.GONE);
    	}
    	
    	secondLy1Action.setText(secondYearData.action);
    	if(secondYearData.action.length() < 1)
    	{
    		secondLy1ActionLayout.setVisibility(View.GONE);
    	}
    	
    	// As with the first year, these rows are filled whether or not showSecondYearHeader has
    	// hidden secondLy2Layout.
    	secondLy2Summary.setText(secondYearNextData.summary);
    	if(secondYearNextData.summary.length() < 1)
    	{
    		secondLy2SummaryLayout.setVisibility(View.GONE);
    	}
    	
    	secondLy2Xi.setText(secondYearNextData.xi);
    	if(secondYearNextData.xi.length() < 1)
    	{
    		secondLy2XiLayout.setVisibility(View.GONE);
    	}
    	
    	secondLy2Xiong.setText(secondYearNextData.xiong);
    	if(secondYearNextData.xiong.length() < 1)
    	{
    		secondLy2XiongLayout.setVisibility(View.GONE);
    	}
    	
    	secondLy2Liuqin.setText(secondYearNextData.liuqin);
    	if(secondYearNextData.liuqin.length() < 1)
    	{
    		secondLy2LiuqinLayout.setVisibility(View.GONE);
    	}
    	
    	secondLy2Health.setText(secondYearNextData.health);
    	if(secondYearNextData.health.length() < 1)
    	{
    		secondLy2HealthLayout.setVisibility(View.GONE);
    	}
    	
    	secondLy2Marriage.setText(secondYearNextData.marriage);
    	if(secondYearNextData.marriage.length() < 1)
    	{
    		secondLy2MarriageLayout.setVisibility(View.GONE);
    	}
    	
    	secondLy2Action.setText(secondYearNextData.action);
    	if(secondYearNextData.action.length() < 1)
    	{
    		secondLy2ActionLayout.setVisibility(View.GONE);
    	}
    }
    
    //set up the first year's header and switch-month sections
    void showFirstYearHeader()
    {
    	// Default suffix for a year with a single period; it is replaced when the year has more
    	// than one period.
    	String nameSuffix = "，运势分析如下";
    	// A liuyearCount above 1 means the year is split at a switch month, so both ly1 and ly2
    	// are shown with before and after labels.
    	if(firstYearData.liuyearCount > 1)
    	{
    		int liuyearSwitch = 0;
    		// A switch of zero or less is shown as month 1 and written back as 1; any positive
    		// value is shown one higher. Example: liuyearSwitch 0 gives month 1, and liuyearSwitch
    		// 3 gives month 4. Because of the write-back, the method expects one call per parse; a
    		// second call would read 1 and show month 2.
    		if(firstYearData.liuyearSwitch <= 0)
    		{
    			liuyearSwitch = 1;
    			firstYearData.liuyearSwitch = 1;
    		}
    		else
    		{
    			liuyearSwitch = firstYearData.liuyearSwitch + 1;
    		}
    		
    		// The same month number appears in this suffix and in both section labels.
    		nameSuffix = "，此年的农历"+liuyearSwitch+"月左右交接大运，前后运势可能会有所不同，分别分析如下，以供综合参考。";
    		
    		firstLiuyearNameBefore.setText("农历"+liuyearSwitch+"月前:");
    		firstLiuyearNameAfter.setText("农历"+liuyearSwitch+"月后:");
    		firstLy2Layout.setVisibility(View.VISIBLE);
    	}
    	else 
    	{
    		// With one period or none, the before and after labels and the whole ly2 section are
    		// removed.
    		firstLiuyearNameBefore.setVisibility(View.GONE);
    		firstLiuyearNameAfter.setVisibility(View.GONE);
    		firstLy2Layout.setVisibility(View.GONE);
    		
    		// A count below 1 means there is no data for this year, so its name line and its ly1
    		// section are hidden as well. The name text is still set below, but it is not seen.
    		if(firstYearData.liuyearCount < 1)
    		{
    			firstLiuyearName.setVisibility(View.GONE);
        		firstLy1Layout.setVisibility(View.GONE);
    			firstLy2Layout.setVisibility(View.GONE);
    		}
    	}
    	
    	// nameInfo is changed in place, so calling this twice without a new parse appends the
    	// suffix twice.
    	firstYearData.nameInfo = firstYearData.nameInfo + nameSuffix;
    	firstLiuyearName.setText(firstYearData.nameInfo);
    }
    
    //set up the second year's header and switch-month sections
    void showSecondYearHeader()
    {
    	// Same logic as showFirstYearHeader, applied to secondYearData and the second-year views;
    	// the two methods differ only in the fields they touch.
    	String nameSuffix = "，运势分析如下";
    	if(secondYearData.liuyearCount > 1)
    	{
    		int liuyearSwitch = 0;
    		// Example: liuyearSwitch -1 gives month 1 and stores 1, while liuyearSwitch 5 gives
    		// month 6.
    		if(secondYearData.liuyearSwitch <= 0)
    		{
    			liuyearSwitch = 1;
    			secondYearData.liuyearSwitch = 1;
    		}
    		else
    		{
    			liuyearSwitch = secondYearData.liuyearSwitch + 1;
    		}
    		
    		nameSuffix = "，此年的农历"+liuyearSwitch+"月左右交接大运，前后运势可能会有所不同，分别分析如下，以供综合参考。";
    		
    		secondLiuyearNameBefore.setText("农历"+liuyearSwitch+"月前:");
    		secondLiuyearNameAfter.setText("农历"+liuyearSwitch+"月后:");
    		secondLy2Layout.setVisibility(View.VISIBLE);
    	}
    	else 
    	{
    		secondLiuyearNameBefore.setVisibility(View.GONE);
    		secondLiuyearNameAfter.setVisibility(View.GONE);
    		secondLy2Layout.setVisibility(View.GONE);
    		
    		// No second-year data: the name line and both sections are hidden.
    		if(secondYearData.liuyearCount < 1)
    		{
    			secondLiuyearName.setVisibility(View.GONE);
    			secondLy1Layout.setVisibility(View.GONE);
    			secondLy2Layout.setVisibility(View.GONE);
    		}
    	}
    	
    	// As in the first year, the suffix is appended in place to the stored nameInfo.
    	secondYearData.nameInfo = secondYearData.nameInfo + nameSuffix;
    	secondLiuyearName.setText(secondYearData.nameInfo);
    }
    
    //parse data
    //@param result it's string data response by server
	private boolean parseResult(String result)
	{
		// Returns true only when r_code is 0 and every expected key of both year objects is
		// present; in all other cases it returns false.
		boolean ret = false;
		try
		{
			JSONObject jsonObj = new JSONObject(result);
			
			// getInt throws if r_code is missing or not numeric; the exception lands in the catch
			// and the method returns false.
			int r_code = jsonObj.getInt("r_code");
			if(r_code == 0)
			{
				// Fields are written one by one, so a key missing part-way leaves the earlier
				// fields updated. The false result keeps showResults from running on them.
				bzInfo = jsonObj.getString("bz_info");
				
				// first_ly carries the header fields once, followed by ly1_ and ly2_ fields for
				// the two parts of the year.
				JSONObject firstLyObj = jsonObj.getJSONObject("first_ly");
				
				// Strings are trimmed so that showResults treats whitespace-only text as empty.
				firstYearData.nameInfo = firstLyObj.getString("liuyear_name_info").trim();
				// liuyear_count and liuyear_switch drive the section layout in
				// showFirstYearHeader.
				firstYearData.liuyearCount = firstLyObj.getInt("liuyear_count");
				firstYearData.liuyearSwitch = firstLyObj.getInt("liuyear_switch");
				firstYearData.xj = firstLyObj.getInt("ly1_xj");
				firstYearData.summary = firstLyObj.getString("ly1_summary").trim();
				firstYearData.xi = firstLyObj.getString("ly1_xi").trim();
				firstYearData.xiong = firstLyObj.getString("ly1_xiong").trim();
				firstYearData.health = firstLyObj.getString("ly1_health").trim();
				firstYearData.liuqin = firstLyObj.getString("ly1_liuqin").trim();
				firstYearData.marriage = firstLyObj.getString("ly1_marriage").trim();
				firstYearData.action = firstLyObj.getString("ly1_action").trim();
				
				//part of the year after the switch month
				firstYearNextData.xj = firstLyObj.getInt("ly2_xj");
				// ly2_ values go to the Next object, which gets no name, count or switch of its
				// own.
				firstYearNextData.summary = firstLyObj.getString("ly2_summary").trim();
				firstYearNextData.xi = firstLyObj.getString("ly2_xi").trim();
				firstYearNextData.xiong = firstLyObj.getString("ly2_xiong").trim();
				firstYearNextData.health = firstLyObj.getString("ly2_health").trim();
				firstYearNextData.liuqin = firstLyObj.getString("ly2_liuqin").trim();
				firstYearNextData.marriage = firstLyObj.getString("ly2_marriage").trim();
				firstYearNextData.action = firstLyObj.getString("ly2_action").trim();
				
				//fetch second year data
				JSONObject secondLyObj = jsonObj.getJSONObject("second_ly");
				
				// second_ly uses the same keys as first_ly and fills the second pair of objects
				// the same way.
				secondYearData.nameInfo = secondLyObj.getString("liuyear_name_info").trim();
				secondYearData.liuyearCount = secondLyObj.getInt("liuyear_count");
				secondYearData.liuyearSwitch = secondLyObj.getInt("liuyear_switch");
				secondYearData.xj = secondLyObj.getInt("ly1_xj");
				secondYearData.summary = secondLyObj.getString("ly1_summary").trim();
				secondYearData.xi = secondLyObj.getString("ly1_xi").trim();
				secondYearData.xiong = secondLyObj.getString("ly1_xiong").trim();
				secondYearData.health = secondLyObj.getString("ly1_health").trim();
				secondYearData.liuqin = secondLyObj.getString("ly1_liuqin").trim();
				secondYearData.marriage = secondLyObj.getString("ly1_marriage").trim();
				secondYearData.action = secondLyObj.getString("ly1_action").trim();
				
				//part of the year after the switch month
				secondYearNextData.xj = secondLyObj.getInt("ly2_xj");
				secondYearNextData.summary = secondLyObj.getString("ly2_summary").trim();
				secondYearNextData.xi = secondLyObj.getString("ly2_xi").trim();
				secondYearNextData.xiong = secondLyObj.getString("ly2_xiong").trim();
				secondYearNextData.health = secondLyObj.getString("ly2_health").trim();
				secondYearNextData.liuqin = secondLyObj.getString("ly2_liuqin").trim();
				secondYearNextData.marriage = secondLyObj.getString("ly2_marriage").trim();
				secondYearNextData.action = secondLyObj.getString("ly2_action").trim();
				
				// Set only after every read above has succeeded.
				ret = true;
			}
			else
			{
				// A non-zero r_code is passed to SessionManager.handleErrorCode. ret stays false,
				// so onSuccess also closes the page.
				SessionManager.handleErrorCode(r_code, this);
			}
		}
		catch (Exception e)
		{
			// A JSON failure is only printed here; the caller sees false and closes the page.
			e.printStackTrace();
		}
		
		return ret;
	}
    
	private void loadData()
    {
    	// In "old" mode a stored record is fetched by AppSession.recordId; a record id of 0 skips
    	// the request.
    	if (AppSession.mode.equals("old") && AppSession.recordId != 0)
		{
			String url = serverApi.getQuerySingleCsResUrl();
			String params = serverApi.getCsResParams(AppSession.recordId);
			// If getCsResParams returns null, no request is sent and the container stays hidden.
			if(params != null)
			{
				startRequest(requestId, url, params,"正在计算...");
			}
		}
    	
    	// In "gm" mode the two-year result is requested for SessionManager.getAccount() and
    	// AppSession.csNo. With any other mode, or in the skipped cases above, no request starts
    	// and the page keeps its hidden container.
    	if(AppSession.mode.equals("gm"))
    	{
    		String url = serverApi.getTwoLiuYearUrl();
			String params = serverApi.getTwoLiuYearParams(SessionManager.getAccount(), AppSession.csNo);
			startRequest(requestId, url, params,"正在计算...");
    	}
    }
	
	/**
	 * This page takes no action of its own on a network error or a timeout.
	 */
	@Override
	protected void onNetError(int id)
	{
	}
	
	@Override
	protected void onTimeout(int id)
	{
	}
	
	@Override
	protected void onSuccess(int id)
	{
		// Responses for other ids are ignored.
		if(id == requestId)
		{
			// showResults runs only after a full parse, because it reads every field of the four
			// data objects.
			if(parseResult(getResult()))
			{
				showResults();
			}
			else
			{
				Log.v("test", "onPostSucced parseData error");
				// A failed parse, including a non-zero r_code already passed to SessionManager,
				// ends the page.
				closePage();
			}
		}
	}
	
	@Override
	protected void onFailure(int id)
	{
		// When this request fails, a short toast is shown and the activity finishes.
		if(id == requestId)
		{
			Toast.makeText(this, "网络异常", Toast.LENGTH_SHORT).show();
			this.finish();
		}
	}
}
