/*
 * Builds a popup anchored to the bottom of the screen from a layout with three clickable rows, and
 * relays each row click to a listener supplied by the caller. The constructor inflates the layout,
 * wires every row to this object, hides the change-time row when asked, and wraps the content in a
 * focusable, full-width PopupWindow. show() then places the popup at the bottom of the activity's
 * content. A row click dismisses the popup and then forwards the same view, so the caller can tell
 * the rows apart by id.
 */
package com.example.mls.mdsliuyao.cs;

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

public class BottomFormPopup implements View.OnClickListener, View.OnTouchListener {
    private View.OnClickListener clickListener;
    private PopupWindow popupWindow;

    private Activity activity;
    private View contentView;
    LinearLayout continueLayout,changeTimeLayout,donatorLayout;

    @SuppressLint("InflateParams")
    public BottomFormPopup(Activity activity, View.OnClickListener listener, boolean showChangeTime) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        clickListener = listener;
        this.activity = activity;

        // init views
        contentView = inflater.inflate(R.layout.activity_cs_bottom_form, null);
        continueLayout = contentView.findViewById(R.id.cs_bm_continue_ll);
        changeTimeLayout = contentView.findViewById(R.id.cs_bm_change_time_ll);
        donatorLayout = contentView.findViewById(R.id.cs_bm_donator_ll);
        continueLayout.setOnClickListener(this);
        changeTimeLayout.setOnClickListener(this);
        donatorLayout.setOnClickListener(this);

        // When showChangeTime is false the row is set to GONE, so it takes no space and cannot be
        // clicked.
        if (!showChangeTime) {
            changeTimeLayout.setVisibility(View.GONE);
        }

        // init popwindow
        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.popwin_anim_style);

        contentView.setOnTouchListener(this);
    }

    @Override
    public void onClick(View v) {

        // The popup is dismissed first, so it is already closed whatever the forwarded listener
        // then does or throws.
        popupWindow.dismiss();
        clickListener.onClick(v);
    }

    // a touch released above the popup's content closes it
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The cutoff is the top of the pop_layout child. For example, with a top of 300, a release
        // at y 120 dismisses the popup and a release at 450 does not.
        int height = contentView.findViewById(R.id.pop_layout).getTop();
        int y = (int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (y < height) {
                popupWindow.dismiss();
            }
        }
        // Returning true consumes every touch on the content view, whether or not it dismisses the
        // popup.
        return true;
    }

    public void show() {
        ViewGroup rootView = activity.findViewById(android.R.id.content);
        View v = rootView.getChildAt(0);
        popupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
