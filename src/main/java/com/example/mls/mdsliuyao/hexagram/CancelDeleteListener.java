/*
 * This dialog button handler has an empty onClick body, so the held GuaListActivity is never
 * called.
 */
package com.example.mls.mdsliuyao.hexagram;

import android.content.DialogInterface;

/**
 * Empty: cancelling keeps the record.
 */
class CancelDeleteListener implements DialogInterface.OnClickListener {
    final GuaListActivity activity;

    CancelDeleteListener(GuaListActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) { }
}
