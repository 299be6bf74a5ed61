/*
 * Routes a click on the update dialog's negative button to AppUpdater.onDeclined, whatever button
 * index is passed.
 */
package com.example.mls.mdsliuyao;

import android.content.DialogInterface;

class DeclineListener implements DialogInterface.OnClickListener {
    final AppUpdater owner;

    DeclineListener(AppUpdater owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.onDeclined();
    }
}
