/*
 * Shows or hides MainActivity's extraLayout as a compound button is toggled, and keeps
 * extraEnabled in step with that state.
 */
package com.example.mls.mdsliuyao;

import android.view.View;
import android.widget.CompoundButton;

class ToggleVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    final MainActivity activity;

    ToggleVisibilityListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (b) {
            activity.extraLayout.setVisibility(View.VISIBLE);
            activity.extraEnabled = true;
        } else {
            // GONE rather than INVISIBLE, so the hidden layout takes no space in its parent.
            activity.extraLayout.setVisibility(View.GONE);
            activity.extraEnabled = false;
        }
    }
}
