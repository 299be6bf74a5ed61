/*
 * Shows two fixed notices and an acknowledgement checkbox whose listener is given this activity.
 * submit finishes the screen only once agreed is true; otherwise it shows a toast and the screen
 * stays open.
 */
package com.example.mls.mdsliuyao.cs;

import android.app.Activity;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.mls.mdsliuyao.R;

public class CeSuanNoteForm extends Activity {

    TextView noteTv;
    TextView note1Tv;
    CheckBox knowCb;
    /**
     * Starts false on each creation, so the box must be ticked again every time the screen opens.
     * setAgreed is its only writer in this class.
     */
    boolean agreed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ce_suan_note_form);
        noteTv = findViewById(R.id.analysize_cesuan_note_tv);
        note1Tv = findViewById(R.id.analysize_cesuan_note1_tv);
        TextView fxBtn = findViewById(R.id.analysize_cesuan_note_fx_btn);
        knowCb = findViewById(R.id.analysize_cesuan_note_know_cb);
        knowCb.setOnCheckedChangeListener(new CeSuanNoteFormCheckListener(this));
        fxBtn.setOnClickListener(new CeSuanNoteFormSubmitClickListener(this));
        ImageView closeBtn = findViewById(R.id.analysize_cesuan_note_back_iv);
        closeBtn.setOnClickListener(new CeSuanNoteFormCloseClickListener(this));
        bindNotes();
        AppSession.noteShown = false;
    }

    final void close(){
        finish();
    }

    final void setAgreed(boolean agreedFlag){
        this.agreed = agreedFlag;
    }

    /**
     * Refuses with a toast while agreed is false. The back icon goes through close, which finishes
     * without this check.
     */
    final void submit(){
        if(!agreed){
            Toast.makeText(this, "请先仔细阅读测试说明", Toast.LENGTH_SHORT).show();
            return;
        }
        finish();
    }

    private void bindNotes(){
        noteTv.setText("1.测算功能，旨在娱乐，切勿当真！");
        note1Tv.setText("2.未来掌握在自己手中，切勿迷信测算！");
    }
}
