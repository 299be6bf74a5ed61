/*
 * Adapts ActionListener to RegOp: onConfirm disables the next step and onCancel enables it again.
 */
package com.example.mls.mdsliuyao.user;

import com.example.mls.mdsliuyao.core.ActionListener;

class RegOpCaptchaLoadCallback implements ActionListener {

    // Reference to the parent Activity
    final RegOp owner;

    RegOpCaptchaLoadCallback(RegOp attached) {
        this.owner = attached;
    }

    @Override
    public void onConfirm() {
        // Confirm maps to disabling, so the two callbacks are exact mirror images.
        owner.disableNext();
    }

    @Override
    public void onCancel() {
        owner.enableNext();
    }
}
