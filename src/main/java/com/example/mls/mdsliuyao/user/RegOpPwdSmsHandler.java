/*
 * Keeps a reference to its RegOpPwd owner and overrides no Handler method.
 */
package com.example.mls.mdsliuyao.user;

import android.os.Handler;

class RegOpPwdSmsHandler extends Handler {

    final RegOpPwd owner;

    RegOpPwdSmsHandler(RegOpPwd attached) {
        this.owner = attached;
    }

}
