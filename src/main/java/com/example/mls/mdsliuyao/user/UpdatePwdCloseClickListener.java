package com.example.mls.mdsliuyao.user;

import android.view.View;

/**
 * Forwards taps to UpdatePwd.close; the clicked View argument is ignored.
 */
class UpdatePwdCloseClickListener implements View.OnClickListener { final UpdatePwd pwd;
    UpdatePwdCloseClickListener(UpdatePwd _pwd) { this.pwd = _pwd; }
    @Override public void onClick(View view) { pwd.close(); }
}
