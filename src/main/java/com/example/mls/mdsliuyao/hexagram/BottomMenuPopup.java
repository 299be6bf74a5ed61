/*
 * Builds a full-width menu that slides up from the bottom of an activity and holds a set of action
 * buttons plus a close button. Which buttons show is fixed at construction: a control of 1 hides
 * share, and inCollection replaces the collect button with edit and delete. A tap on any button
 * first dismisses the popup and then passes the tapped view to the caller's listener, which tells
 * the buttons apart by that view. Touches on the popup's background are consumed, and one released
 * above the menu body closes it.
 */
package com.example.mls.mdsliuyao.hexagram;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.example.mls.mdsliuyao.R;

public class BottomMenuPopup implements View.OnClickListener,View.OnTouchListener
{
	private Activity activity;
    private PopupWindow popupWindow;

    private View contentView;
    
    private View.OnClickListener clickListener;

    private LinearLayout cutCopyBtn;
    private LinearLayout collectBtn;
    private LinearLayout shareBtn;
    private LinearLayout editBtn;
    private LinearLayout deleteBtn;
    private LinearLayout closeBtn;

    /**
     * The caller's listener receives every button tap after the popup has closed. inCollection and
     * control only choose which buttons are hidden. Hidden buttons keep their listeners but cannot
     * be tapped.
     */
    @SuppressLint("InflateParams")
	public BottomMenuPopup(Activity activity, View.OnClickListener clickListener,boolean inCollection,int control)
    {
        LayoutInflater inflater = LayoutInflater.from(activity);

    	this.clickListener=clickListener;
    	this.activity=activity;

        contentView = inflater.inflate(R.layout.pp_bottom_view, null);
        
        cutCopyBtn = contentView.findViewById(R.id.pp_cut_copy_btn_ll);
        
        shareBtn = contentView.findViewById(R.id.pp_share_btn_ll);
        collectBtn= contentView.findViewById(R.id.pp_collect_btn_ll);
        
        editBtn= contentView.findViewById(R.id.pp_edit_btn_ll);
        deleteBtn= contentView.findViewById(R.id.pp_delete_btn_ll);

        closeBtn = contentView.findViewById(R.id.pp_close_btn_ll);

        cutCopyBtn.setOnClickListener(this);
        collectBtn.setOnClickListener(this);
        shareBtn.setOnClickListener(this);
        editBtn.setOnClickListener(this);
        deleteBtn.setOnClickListener(this);
        closeBtn.setOnClickListener(this);

        // Only the value 1 hides share. Any other control value leaves it visible.
        if(control==1)
        {
            shareBtn.setVisibility(View.GONE);
        }

        // The two modes show different buttons: in a collection the edit and delete buttons show,
        // and outside one the collect button shows instead.
        if(inCollection)
        {
            collectBtn.setVisibility(View.GONE);
        }
        else
        {
            editBtn.setVisibility(View.GONE);
            deleteBtn.setVisibility(View.GONE);
        }

        // The popup is focusable, as wide as the screen and as tall as its content.
        popupWindow = new PopupWindow(contentView,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT, true);

        popupWindow.setAnimationStyle(R.style.popwin_anim_style);	
        contentView.setOnTouchListener(this);
    }

    public void show() {
        // Anchors on the first child of the activity's content view, so show must run after
        // setContentView has added that child.
        View rootView = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        popupWindow.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

	@Override
	public void onClick(View view)
	{
	    // Dismissing first means the menu is already closed when the caller's listener acts on the
	    // tap.
	    popupWindow.dismiss();
	    clickListener.onClick(view);
	}

	// Dismisses the popup when a touch ends above its content.
	@Override
	public boolean onTouch(View view, MotionEvent event)
	{
        // pop_layout's top is measured in contentView coordinates, the same space as event.getY().
        // With a top of 300, a release at y 120 dismisses and one at y 400 does not. Returning
        // true consumes every touch, whatever its position.
        int scrollHeight = contentView.findViewById(R.id.pop_layout).getTop();
        int action = event.getAction();
        int y = (int) event.getY();
        if (action == MotionEvent.ACTION_UP)
        {
            if (y < scrollHeight)
            {
                popupWindow.dismiss();
            }
        }
        return true;
	}
}
