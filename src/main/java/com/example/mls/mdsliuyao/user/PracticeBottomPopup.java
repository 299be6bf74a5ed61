/*
 * Shows a bottom sheet with four rows in a PopupWindow that slides in from the bottom of the
 * activity. A tap on any row first closes the sheet and then passes the same view to the listener
 * given by the caller, so that caller tells the rows apart by view. A touch above the inner
 * pop_layout area also closes the sheet.
 */
package com.example.mls.mdsliuyao.user;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.example.mls.mdsliuyao.R;

public class PracticeBottomPopup implements View.OnClickListener, View.OnTouchListener {

    private PopupWindow popupWindow;
    private View.OnClickListener clickListener;
    private View contentView;
    private Activity activity;

    private LinearLayout dtHistoryLayout;
    private LinearLayout ctHistoryLayout;
    private LinearLayout toCtLayout;
    private LinearLayout closeLayout;

    /**
     * itemsOnClick must not be null, since onClick passes every row tap to it.
     */
    public PracticeBottomPopup(Activity activity, View.OnClickListener itemsOnClick) {
        super();
        LayoutInflater inflater = LayoutInflater.from(activity);
        this.clickListener = itemsOnClick;
        this.activity = activity;

        //引入窗口配置文件
        contentView = inflater
                .inflate(R.layout.practice_bottom_view, null);

        // 实例化控件
        dtHistoryLayout = contentView.findViewById(R.id.practice_bottom_dt_history_ll);
        ctHistoryLayout = contentView.findViewById(R.id.practice_bottom_ct_history_ll);
        toCtLayout = contentView.findViewById(R.id.practice_bottom_to_ct_ll);
        closeLayout = contentView.findViewById(R.id.practice_bottom_close_ll);

        //设置按钮监听
        dtHistoryLayout.setOnClickListener(this);
        ctHistoryLayout.setOnClickListener(this);
        toCtLayout.setOnClickListener(this);
        closeLayout.setOnClickListener(this);

        // The last argument makes the window focusable; it spans the full width and is only as
        // tall as its content.
        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        //设置弹出窗体动画效果
        popupWindow.setAnimationStyle(R.style.popwin_anim_style);

        // 点击弹窗内容以外的区域时关闭弹窗
        contentView.setOnTouchListener(this);
    }

    /**
     * 显示popupWindow
     */
    public void show() {
        // The window is anchored to the first child of the activity's content frame, so show needs
        // setContentView to have run first.
        View rootview = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        popupWindow.showAtLocation(rootview, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,0);
    }


    @Override
    public void onClick(View v) {
        // The sheet closes before the caller's listener runs, so that listener can open another
        // screen or dialog without this sheet still on top.
        popupWindow.dismiss();
        clickListener.onClick(v);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // y is measured in contentView coordinates, so any touch whose y is smaller than the top
        // of pop_layout lands in the empty space above the sheet.
        View layout = contentView.findViewById(R.id.pop_layout);
        int height = layout.getTop();
        int y=(int) event.getY();
        // The check runs only on ACTION_UP, so a press that starts above the sheet closes it only
        // once the finger lifts.
        if(event.getAction()== MotionEvent.ACTION_UP){
            if(y<height){
                popupWindow.dismiss();
            }
        }
        // Every touch that reaches the content view is consumed here, whether or not it closed the
        // window.
        return true;
    }
}
