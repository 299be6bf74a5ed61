/*
 * Opens the year picker when the year field gains focus, except for the first focus change after
 * the screen opens, which only clears ignoreNextFocus. Any later focus loss does nothing.
 */
package com.example.mls.mdsliuyao.cs;

import android.util.Log;
import android.view.View;

class CSMainYearFocusListener implements View.OnFocusChangeListener{
    final CSMainActivity activity;

    CSMainYearFocusListener(CSMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // the flag swallows one focus change, then is cleared
        if (activity.ignoreNextFocus) {
            activity.ignoreNextFocus = false;
        } else {
            if (hasFocus) {
                Log.v("test", "focus");
                activity.showYearPicker();
            }
        }
    }
}
