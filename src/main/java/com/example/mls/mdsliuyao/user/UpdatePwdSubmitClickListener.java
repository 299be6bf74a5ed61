/*
 * Calls UpdatePwd.submit on every tap, ignoring the View passed in.
 */
package com.example.mls.mdsliuyao.user;

import android.view.View;

class UpdatePwdSubmitClickListener implements View.OnClickListener { final UpdatePwd pwd;
    UpdatePwdSubmitClickListener(UpdatePwd _pwd) { this.pwd = _pwd; }
    @Override public void onClick(View view) { pwd.submit(); }
}
