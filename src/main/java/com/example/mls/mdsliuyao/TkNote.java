/*
 * Shows the terms of service. The intro, eight numbered title and body pairs and a signature are
 * written into TextViews of activity_tk_note. The texts live in string fields, not resources, so
 * changing the terms means editing these fields, and each field is written to exactly one view in
 * onCreate. The back image gets a TkNoteClickListener holding this activity, and goBack is the
 * package-private method that closes the screen with finish.
 */
package com.example.mls.mdsliuyao;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 服务条款
 */

public class TkNote extends Activity {

    /**
     * The leading spaces indent the first line of the intro paragraph, because the text is set
     * as-is with no other formatting.
     */
    String intro="        欢迎使用六爻排盘宝安卓版(简称'该软件')及其提供的服务，为了更好的使用该软件,请你必须仔细阅读《六爻排盘宝使用条款》(简称'该条款')，尤其是其中的免责部分。该软件的使用和该条款是不可分割的，用户同意该条款才能使用该软件，否则无权使用，用户一旦使用该软件即视为同意该条款。若用户不同意该条款，应当立即停止使用本软件。";

    /**
     * Each tN carries its own section number and is paired with body iN. Adding a section needs a
     * new field pair, two view ids in the layout and two setText calls in onCreate.
     */
    String t1 = "1.关于软件";
    String i1 = "该软件是一款融六爻排盘、六爻交流和六爻测算与一体的软件，功能简洁实用，高效优雅。";

    String t2 = "2.六爻排盘";
    String i2 = "六爻排盘是该软件的基本功能之一，用户无需注册即可使用该功能。该软件的排盘结果是一种参考，并不保证排盘结果的正确性，用户需要自行辨识，由排盘产生的一切后果与该软件无关。";

    String t3 = "3.案例收藏";
    String i3 = "案例收藏是该软件的基本功能之一，方便用户收集整理八字案例，用户无需注册即可使用该功能。案例收藏本地存储，其数据会受到多方的威胁，该软件无义务确保收藏数据的安全性，不承担该软件使用过程中(包括升级)收藏数据的损坏、丢失责任。";

    String t4 = "4.用户注册";
    String i4 = "该软件的部分功能需要用户注册，并登录后才能使用。用户注册时必须提供本人的电话号码，并确保自己已经年满18周岁。";

    String t5 = "5.数据安全";
    /**
     * Embedded \n characters break the numbered sub-items onto separate lines when the TextView
     * renders the string.
     */
    String i5 = "用户在使用该软件的部分功能(如六爻分享，休闲练习、六爻测算等)时，会上传数据，如六爻、案例和答题等信息等。该软件会尽一切合理的努力保障用户在使用过程中的数据安全存储，但该软件不能就此完全确保，包括但不限于以下形式：\n(1)该软件不对用户使用过程中相关数据的删除或储存失败负责；\n(2)该软件有权根据实际情况自行决定用户数据的最长储存期限，用户可根据自己的需要自行备份相关数据。\n(3)如果用户停止使用本软件及服务或服务被终止或取消，该软件可从服务器上永久地删除该用户的数据。";

    String t6 = "6.隐私保护";
    /**
     * The trailing \n leaves an extra empty line below this body, which the other bodies do not
     * have.
     */
    String i6 = "该软件会尽一切合理的努力保障用户在使用过程中的个人数据的隐私安全，但该软件不能就此完全确保，同时，该软件在运行过程中有权查看、维护用户的所有数据。\n";

    String t7 = "7.用户禁忌";
    String i7 = "用户使用该软件及其服务过程中，不得从事以下行为，包括但不限于：\n(1)发布、传播违反国家法律、危害国家安全统一、社会稳定、公序良俗、社会公德以及侮辱、诽谤、淫秽、暴力的内容；\n(2)发布虚构六爻、事实、隐瞒真相以误导、欺骗他人；\n(3)从事其他违反法律法规、政策及公序良俗、社会公德等的行为。\n用户从事以上行为，一经发现，该软件有权在不通知用户的情况下，对用户的账号进行禁用或删除，并视情况进行法律途经的处理。";

    String t8 = "8.其他";
    String i8 = "用户使用该软件即视为同意该条款，该软件有权在使用过程中，有权根据需要更新条款，若用户不同意修改后的条款，应当立即停止使用本软件。";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tk_note);

        ImageView backView = findViewById(R.id.activity_tk_note_view_title_back_iv);
        //点击回调
        backView.setOnClickListener(new TkNoteClickListener(this));

        //获取控件
        TextView introView = findViewById(R.id.tk_note_n_title);
        // Views whose ids end in _title_tv receive the tN titles, and those ending in _tv alone
        // receive the iN bodies. A missing id in the layout makes findViewById return null, and
        // the later setText throws.
        TextView t1v = findViewById(R.id.tk_note_n1_title_tv);
        TextView i1v = findViewById(R.id.tk_note_n1_tv);

        TextView t2v = findViewById(R.id.tk_note_n2_title_tv);
        TextView i2v = findViewById(R.id.tk_note_n2_tv);

        TextView t3v = findViewById(R.id.tk_note_n3_title_tv);
        TextView i3v = findViewById(R.id.tk_note_n3_tv);

        TextView t4v = findViewById(R.id.tk_note_n4_title_tv);
        TextView i4v = findViewById(R.id.tk_note_n4_tv);

        TextView t5v = findViewById(R.id.tk_note_n5_title_tv);
        TextView i5v = findViewById(R.id.tk_note_n5_tv);

        TextView t6v = findViewById(R.id.tk_note_n6_title_tv);
        TextView i6v = findViewById(R.id.tk_note_n6_tv);

        TextView t7v = findViewById(R.id.tk_note_n7_title_tv);
        TextView i7v = findViewById(R.id.tk_note_n7_tv);

        TextView t8v = findViewById(R.id.tk_note_n8_title_tv);
        TextView i8v = findViewById(R.id.tk_note_n8_tv);
        // The signature view is filled with a literal in onCreate rather than a field, unlike the
        // intro and sections.
        TextView signatureView = findViewById(R.id.tk_note_n_master);
        //简介
        introView.setText(intro);
        //1
        t1v.setText(t1);
        // Each body is set right after its title, in the same section order as the fields.
        i1v.setText(i1);
        //2
        t2v.setText(t2);
        i2v.setText(i2);
        //3
        t3v.setText(t3);
        i3v.setText(i3);
        //4
        t4v.setText(t4);
        i4v.setText(i4);
        //5
        t5v.setText(t5);
        i5v.setText(i5);
        //6
        t6v.setText(t6);
        i6v.setText(i6);
        //7
        t7v.setText(t7);
        i7v.setText(i7);
        //8
        t8v.setText(t8);
        i8v.setText(i8);
        //署名
        signatureView.setText("六爻排盘宝  ");
    }

    //回到上个页面
    final void goBack(){
        // Closing with finish returns to whichever screen started the terms page.
        finish();
    }
}
