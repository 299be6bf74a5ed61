package com.example.mls.mdsliuyao.user;

import android.os.Handler;

/**
 * Keeps a reference to its RegOpPwd owner for the handler's lifetime.
 */
class RegOpPwdHandler extends Handler {

    final RegOpPwd owner;

    RegOpPwdHandler(RegOpPwd attached) {
        this.owner = attached;
    }

}
