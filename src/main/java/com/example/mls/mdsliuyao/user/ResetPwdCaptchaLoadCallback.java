/*
 * Adapts ActionListener to ReSetPwd as RegOpCaptchaLoadCallback does for RegOp: onConfirm disables
 * the next step, onCancel enables it again.
 */
package com.example.mls.mdsliuyao.user;

import com.example.mls.mdsliuyao.core.ActionListener;

class ResetPwdCaptchaLoadCallback implements ActionListener {

    // Reference to the parent Activity
    final ReSetPwd owner;

    ResetPwdCaptchaLoadCallback(ReSetPwd attached) {
        this.owner = attached;
    }

    @Override
    public void onConfirm() {
        owner.disableNext();
    }

    @Override
    public void onCancel() {
        owner.enableNext();
    }
}
