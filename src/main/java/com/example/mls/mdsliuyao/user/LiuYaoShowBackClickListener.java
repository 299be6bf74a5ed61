/*
 * Sends a click on the back control to LiuYaoShow.goBack; the listener keeps its activity in a
 * final field set once at construction.
 */
package com.example.mls.mdsliuyao.user;

import android.view.View;

class LiuYaoShowBackClickListener implements View.OnClickListener{

    final LiuYaoShow liuYaoShow;

    LiuYaoShowBackClickListener(LiuYaoShow activity){
        liuYaoShow = activity;
    }

    @Override
    public void onClick(View v){
        liuYaoShow.goBack();
    }

}
