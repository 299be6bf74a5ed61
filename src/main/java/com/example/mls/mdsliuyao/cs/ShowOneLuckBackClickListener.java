/*
 * A click on the attached view ends the ShowOneLuck page by calling its finishPage method.
 */
package com.example.mls.mdsliuyao.cs;

import android.view.View;

class ShowOneLuckBackClickListener implements View.OnClickListener {
    final ShowOneLuck luck;

    ShowOneLuckBackClickListener(ShowOneLuck luck) {
        this.luck = luck;
    }

    @Override
    public void onClick(View v) {
        luck.finishPage();
    }
}
