/*
 * Displays the feedback screen layout and does nothing else.
 */
package com.example.mls.mdsliuyao.user;

import android.os.Bundle;

import com.example.mls.mdsliuyao.R;

public class YjFkView extends android.app.Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_yj_fk_view);
    }
}
