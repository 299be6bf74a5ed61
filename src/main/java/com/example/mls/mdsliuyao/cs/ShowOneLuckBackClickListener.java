package com.example.mls.mdsliuyao.cs;

import android.view.View;

class ShowOneLuckBackClickListener implements View.OnClickListener {
    final ShowOneLuck luck;

    ShowOneLuckBackClickListener(ShowOneLuck _l) {
        luck = _l;
    }

    @Override
    public void onClick(View v) {
        luck.finishPage();
    }
}
