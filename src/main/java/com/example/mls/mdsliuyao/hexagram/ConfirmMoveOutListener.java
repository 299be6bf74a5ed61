/*
 * When the dialog button is clicked, the move-out is handed to CollectionMove.moveOut; the dialog
 * and button arguments are ignored.
 */
package com.example.mls.mdsliuyao.hexagram;

import android.content.DialogInterface;

class ConfirmMoveOutListener implements DialogInterface.OnClickListener {
    final CollectionMove activity;

    ConfirmMoveOutListener(CollectionMove act) {
        this.activity = act;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.moveOut();
    }
}
