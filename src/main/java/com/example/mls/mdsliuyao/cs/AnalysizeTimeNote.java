/*
 * Shows the free-calculation notes and the user's birth data, then launches AnalysizeShowForm in
 * free mode. onCreate binds the views and buttons, fills the three notes and the birth summary
 * from AppSession and AppState, and closes at once when SessionManager.requireLogin returns false.
 */
package com.example.mls.mdsliuyao.cs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.mls.mdsliuyao.R;
import com.example.mls.mdsliuyao.core.SessionManager;
import com.example.mls.mdsliuyao.user.AppState;

public class AnalysizeTimeNote extends Activity {

	TextView note1Text;
	TextView note2Text;
	TextView note3Text;
	TextView bzInfoText;
	LinearLayout noteLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_analysize_time_note);

		ImageView backIcon = findViewById(R.id.analysize_time_note_title_back_iv);
		backIcon.setOnClickListener(new AnalysizeTimeNoteCloseClickListener(this));

		noteLayout = findViewById(R.id.activity_analysize_time_note_ll);
		note1Text = findViewById(R.id.analysize_time_note1_tv);
		note2Text = findViewById(R.id.analysize_time_note2_tv);
		note3Text = findViewById(R.id.analysize_time_note3_tv);
		bzInfoText = findViewById(R.id.analysize_time_bz_info_tv);
		TextView fxButton = findViewById(R.id.analysize_select_time_fx_btn);
		fxButton.setOnClickListener(new AnalysizeTimeNoteFreeCalcClickListener(this));

		fillNoteTexts();
		fillTimeInfo();
		// Checked after the texts are filled; a false result ends this screen without starting a
		// calculation.
		if (!SessionManager.requireLogin(this)) {
            finish();
        }
	}

	/**
	 * Sets AppSession.mode to "free" before starting AnalysizeShowForm, whose requestData then
	 * takes the free branch and sends the AppSession birth fields; this screen finishes so back
	 * does not return here.
	 */
	final void startFreeCalc() {
		AppSession.mode = "free";
		Intent intent = new Intent(this, AnalysizeShowForm.class);
		startActivity(intent);
		finish();
	}

	final void closeNote() {
		finish();
	}

	/**
	 * Builds three lines: nameInfo, then the four AppState stem-branch values with the sex, then
	 * the solar and lunar dates. AppState.gender 0 gives 女 and any other value gives 男.
	 */
	private void fillTimeInfo() {
		String sex;
		if (AppState.gender == 0) {
            sex = "女";
        } else {
            sex = "男";
        }
		String fillNote = AppSession.nameInfo + "\n";
		fillNote +=
				AppState.stemBranchYear + " " + AppState.stemBranchMonth + " " + AppState.stemBranchDay + " "
						+ AppState.stemBranchHour + " ," + sex;
		fillNote += "\n";

		// The solar birth date appears under the 阳历 label; the lunar *Alt fields
		// appear in the 农历 bracket.
		String lunar = "阳历：" + AppSession.birthYear + "年" + AppSession.birthMonth + "月" + AppSession.birthDay + "日";
		// Hour and minute follow the day directly, for example 日8时30分.
		lunar += AppSession.birthHour + "时" + AppSession.birthMinute + "分";
		lunar +=
				"(农历" + AppSession.lunarYearAlt + "年" + AppSession.lunarMonthAlt + "月" + AppSession.lunarDayAlt + ")";
		fillNote += lunar;
		bzInfoText.setText(fillNote);
	}

	private void fillNoteTexts() {
		note1Text
				.setText("1.每个用户免费测算一例（基本情况和过去一年的吉凶）(最多测算10例)，以验证系统对命局的识别情况，建议用户测算自己或非常熟悉的人，便于验证和娱乐");
		note2Text.setText("2.由于记录误差和太阳时转换等因素，导致出生时辰容易有偏差，建议用户可根据测算情况多尝试几个相近时辰。");
		note3Text.setText("测算功能纯属娱乐，如有符合，纯属巧合，切勿当真！命运掌握在自己的手中，努力最重要，切勿迷信！");
	}

}
