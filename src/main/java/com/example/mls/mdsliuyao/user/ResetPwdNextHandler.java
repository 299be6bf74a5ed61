package com.example.mls.mdsliuyao.user;

import android.os.Handler;

/**
 * Keeps a reference to its ResetPwdNext owner for the handler's lifetime.
 */
class ResetPwdNextHandler extends Handler {

    final ResetPwdNext owner;

    ResetPwdNextHandler(ResetPwdNext attached) {
        this.owner = attached;
    }

}
