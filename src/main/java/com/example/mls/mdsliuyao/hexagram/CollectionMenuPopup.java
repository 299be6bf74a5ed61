/*
 * Builds a full-width menu that slides up at the bottom of an activity and offers a move row and a
 * close row. The constructor inflates and wires everything once. After that, show may be called to
 * display the menu, and clicks on the rows reach the caller's listener.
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

/**
 * Bottom popup menu of the collection list. Like BottomMenuPopup, every row first dismisses the
 * popup and then passes the click on to the given listener, which tells rows apart by view id.
 */
public class CollectionMenuPopup implements View.OnClickListener, View.OnTouchListener
{
    private Activity activity;
    private PopupWindow popupWindow;
    private View contentView;
    private View.OnClickListener clickListener;

    @SuppressLint("InflateParams")
    public CollectionMenuPopup(Activity activity, View.OnClickListener clickListener)
    {
        this.activity = activity;
        this.clickListener = clickListener;
        contentView = LayoutInflater.from(activity).inflate(R.layout.collection_bottom_view, null);

        LinearLayout moveBtn = contentView.findViewById(R.id.collection_bottom_move_ll);
        LinearLayout closeBtn = contentView.findViewById(R.id.collection_bottom_close_ll);
        moveBtn.setOnClickListener(this);
        closeBtn.setOnClickListener(this);

        // The final true makes the popup focusable, so it takes input before the activity does,
        // and its height wraps the rows.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.popwin_anim_style);
        contentView.setOnTouchListener(this);
    }

    public void show()
    {
        // The first child of the content frame is the activity's own layout root, used here only
        // to reach the window for showAtLocation.
        View rootView = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        popupWindow.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void onClick(View view)
    {
        popupWindow.dismiss();
        clickListener.onClick(view);
    }

    // Dismisses the popup when a touch ends above its content.
    @Override
    public boolean onTouch(View view, MotionEvent event)
    {
        // Read on each touch, because the menu's top is known only after layout; returning true
        // consumes every touch on the content view.
        int top = contentView.findViewById(R.id.pop_layout).getTop();
        if (event.getAction() == MotionEvent.ACTION_UP && (int) event.getY() < top)
        {
            popupWindow.dismiss();
        }
        return true;
    }
}
