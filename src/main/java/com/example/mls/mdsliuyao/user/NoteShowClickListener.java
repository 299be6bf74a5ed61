package com.example.mls.mdsliuyao.user;

import android.view.View;

class NoteShowClickListener implements View.OnClickListener{

    final NoteShow noteShow;

    NoteShowClickListener(NoteShow activity){
        noteShow = activity;
    }

    @Override
    public void onClick(View v){
        // A click calls NoteShow.dismissProgress, and the clicked view is ignored.
        noteShow.dismissProgress();
    }

}
