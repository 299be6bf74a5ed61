package com.example.mls.mdsliuyao.cs;

import android.view.View;

class ShowOneLuckClickListener implements View.OnClickListener {
    final ShowOneLuck luck;

    ShowOneLuckClickListener(ShowOneLuck _l) {
        luck = _l;
    }

    @Override
    public void onClick(View v) {
        luck.finishPage();
    }
}
