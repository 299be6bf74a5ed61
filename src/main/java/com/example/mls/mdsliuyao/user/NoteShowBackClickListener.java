package com.example.mls.mdsliuyao.user;

import android.view.View;

class NoteShowBackClickListener implements View.OnClickListener{

    final NoteShow noteShow;

    NoteShowBackClickListener(NoteShow activity){
        noteShow = activity;
    }

    @Override
    public void onClick(View v){
        // A click calls NoteShow.close, and the clicked view is ignored.
        noteShow.close();
    }

}
