/*
 * Handler that keeps a ResetPwdNext reference and overrides no Handler methods.
 */
package com.example.mls.mdsliuyao.user;

import android.os.Handler;

class ResetPwdNextSmsHandler extends Handler {

    final ResetPwdNext owner;

    ResetPwdNextSmsHandler(ResetPwdNext attached) {
        this.owner = attached;
    }

}
