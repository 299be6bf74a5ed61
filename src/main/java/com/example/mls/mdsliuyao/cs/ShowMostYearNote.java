/*
 * Shows a fixed explanation of the "peak romance year" result, with a back icon and a back text
 * label each wired to a listener. onCreate binds the views and attaches the listeners, then writes
 * the note into the text view.
 */
package com.example.mls.mdsliuyao.cs;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.mls.mdsliuyao.R;

public class ShowMostYearNote extends Activity {
    TextView analysisText; // 说明文字

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_show_most_year_note);

        analysisText = findViewById(R.id.analysize_mostyear_note_tv);
        // 返回
        ImageView goBack = findViewById(R.id.analysize_mostyear_note_title_back_iv);
        goBack.setOnClickListener(new ShowMostYearNoteBackClickListener(this));
        TextView goBackTv = findViewById(R.id.analysize_mostyear_note_back_iv);
        goBackTv.setOnClickListener(new ShowMostYearNoteBackTextClickListener(this));

        fillNoteText();
    }

    /**
     * Package-visible and final, so other classes in this package can close the screen without
     * calling finish directly.
     */
    final void finishPage() {
        finish();
    }

    /**
     * 填充内容
     */
    private void fillNoteText() {
        // The note is built as numbered points, each starting with a newline after the first, and
        // shown as one block of text.
        String note = "1.感情高发年份内容易有感情方面的重大突破或改变，" +
                "例如一段感情的开始或结果（领证、办喜事、同居等），也可能是一段缘分的结束；" +
                "\n2.感情高发年主要针对未婚人士，已婚人士感受不明显，" +
                "同时要注意感情克制，以及与配偶的沟通；";
        note += "\n3.感情高发年不一定是感情如意、心情舒畅的年份，" +
                "也可能是痛苦的年份，可能是善缘，也可能是错爱，注意分辨和把握；";
        note += "\n4.软件功能有限，未分析出的年份，不表示不是感情高发年；";
        note += "\n5.测算结果，纯属娱乐，切勿当真。";
        analysisText.setText(note);
    }
}
