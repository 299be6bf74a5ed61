/*
 * When the dialog button is clicked, the move-in is handed to CollectionMove.moveIn; the dialog
 * and button arguments are ignored.
 */
package com.example.mls.mdsliuyao.hexagram;

import android.content.DialogInterface;

class ConfirmMoveInListener implements DialogInterface.OnClickListener {
    final CollectionMove activity;

    ConfirmMoveInListener(CollectionMove act) {
        this.activity = act;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.moveIn();
    }
}
