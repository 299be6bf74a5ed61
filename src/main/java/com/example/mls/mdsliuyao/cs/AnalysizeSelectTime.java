/*
 * Lets the user review a stored birth date and hour and optionally override the hour before
 * opening the analysis result screen. The birth values are read from the static AppSession fields
 * when the screen is built. A checkbox toggles custom-time mode, and picking from a list dialog
 * records a representative hour and minute in this activity. Only when custom mode is on does
 * openResultForm copy that choice back into AppSession, which it then shares with
 * AnalysizeShowForm.
 */
package com.example.mls.mdsliuyao.cs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.example.mls.mdsliuyao.R;
import com.example.mls.mdsliuyao.hexagram.LunarDateConverter;
import com.example.mls.mdsliuyao.hexagram.LunarDate;

public class AnalysizeSelectTime extends Activity {
    TextView birthdayView;
    TextView hourView;
    TextView note1View;
    TextView note2View;
    TextView popView;
    /**
     * Stay at 0:00 until an entry is picked, so enabling custom mode and confirming without
     * picking writes 0:00 into the session.
     */
    int selectedHour = 0;
    int selectedMinute = 0;
    /**
     * Index order matters: selectHour and the picker dialog both rely on these thirteen positions.
     */
    String[] hourLabels = new String[13];
    boolean customTimeEnabled = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_analysize_select_time);
        // Labels are filled before any listener is attached, so the picker never shows null
        // entries.
        initHourLabels();
        this.birthdayView = findViewById(R.id.analysize_select_time_bothday_tv);
        this.hourView = findViewById(R.id.analysize_select_time_hour_tv);
        this.note1View = findViewById(R.id.analysize_select_time_note1_tv);
        this.note2View = findViewById(R.id.analysize_select_time_note2_tv);
        this.popView = findViewById(R.id.analysize_select_time_pop_tv);
        this.popView.setOnClickListener(new SelectTimeClickListener(this));
        findViewById(R.id.select_time_title_back_iv).setOnClickListener(new AnalysizeSelectTimeCloseClickListener(this));
        findViewById(R.id.analysize_select_time_fx_btn).setOnClickListener(new AnalysizeSelectTimeResultClickListener(this));
        ((CheckBox) findViewById(R.id.analysize_select_time_set_cb)).setOnCheckedChangeListener(new AnalysizeSelectTimeCheckListener(this));
        // Runs last because it writes into the views looked up above.
        showInitialInfo();
    }

    /**
     * Switching off hides the picker and puts the session time back on the hour line, but leaves
     * selectedHour and selectedMinute as they were; they are simply not saved while the flag is
     * false.
     */
    void updateTimeState(boolean enabled) {
        this.customTimeEnabled = enabled;
        if (enabled) {
            this.popView.setVisibility(View.VISIBLE);
            return;
        }
        this.popView.setVisibility(View.GONE);
        this.hourView.setText("时辰：" + getBirthTimeText());
    }

    final void openResultForm() {
        // With custom mode off, the session keeps its original birth hour and minute.
        if (this.customTimeEnabled) {
            AppSession.birthHour = this.selectedHour;
            AppSession.birthMinute = this.selectedMinute;
        }
        // Only the "old" and "gm" modes are rewritten to "gm_st"; any other mode passes through
        // unchanged. mode must be non-null here.
        if (AppSession.mode.equals("old") || AppSession.mode.equals("gm")) {
            AppSession.mode = "gm_st";
        }
        Intent intent = new Intent(this, AnalysizeShowForm.class);
        startActivity(intent);
        // Finishing removes this screen, so going back from the result skips it.
        finish();
    }

    final void close() {
        finish();
    }

    // Returns the two-hour period (shichen) label for an hour of the day
    private String getShichenLabel(int hour) {
        if (hour == 23 || hour == 0) {
            return "(子时)";
        } else if (hour == 1 || hour == 2) {
            return "(丑时)";
        } else if (hour == 3 || hour == 4) {
            return "(寅时)";
        } else if (hour == 5 || hour == 6) {
            return "(卯时)";
        } else if (hour == 7 || hour == 8) {
            return "(辰时)";
        } else if (hour == 9 || hour == 10) {
            return "(巳时)";
        } else if (hour == 11 || hour == 12) {
            return "(午时)";
        } else if (hour == 13 || hour == 14) {
            return "(未时)";
        } else if (hour == 15 || hour == 16) {
            return "(申时)";
        } else if (hour == 17 || hour == 18) {
            return "(酉时)";
        } else if (hour == 19 || hour == 20) {
            return "(戌时)";
        } else if (hour == 21 || hour == 22) {
            return "(亥时)";
        } else {
            return "";
        }
    }

    /**
     * For hour 9 and minute 5 this builds "9:" then pads to "9:0", giving "9:05" plus the period
     * label; minutes of 10 or more are not padded.
     */
    private String getBirthTimeText() {
        String timeText = AppSession.birthHour + ":";
        if (AppSession.birthMinute < 10) {
            timeText = timeText + "0";
        }
        // An hour outside 0 to 23 gets no label, because getShichenLabel returns an empty string.
        return timeText + AppSession.birthMinute + getShichenLabel(AppSession.birthHour);
    }

    private void showInitialInfo() {
        String content = ("出生时辰容易有偏差，主要影响因素：\n") + " 1.出生时间的计时与记录偏差；\n";
        String detailText = content + " 2.太阳时与地方时的偏差；";
        this.note1View.setText(detailText);


        String content2 = "建议用户不要局限于分析自己认为正确的出生时辰，可视情况对临近的时辰也进行分析，" +
                "综合分析结果，比对验证，最终选择靠谱的出生时辰进行预测。";
        this.note2View.setText(content2);
        String birthTimeStr = getBirthTimeText();
        this.hourView.setText("时辰：" + birthTimeStr);
        // The picker text starts as the session time, so it is already right when custom mode is
        // first turned on.
        this.popView.setText(birthTimeStr);
        this.popView.setVisibility(View.GONE);

        String birthdayStr = "生日：" + AppSession.birthYear + "年" + AppSession.birthMonth + "月" + AppSession.birthDay + "日";
        // The lunar conversion works from the Gregorian year, month and day in the session; its
        // year, month and day fields are appended in brackets.
        LunarDate lunarDate = LunarDateConverter.toLunar(AppSession.birthYear, AppSession.birthMonth, AppSession.birthDay);
        birthdayStr = birthdayStr + (" (农历 " + lunarDate.year + "年" + lunarDate.month + "月" + lunarDate.day + ")");
        this.birthdayView.setText(birthdayStr);
    }

    private void initHourLabels() {
        this.hourLabels[0] = "00:00-00:59(子时)";
        this.hourLabels[1] = "1:00-2:59(丑时)";
        this.hourLabels[2] = "3:00-4:59(寅时)";
        this.hourLabels[3] = "5:00-6:59(卯时)";
        this.hourLabels[4] = "7:00-8:59(辰时)";
        this.hourLabels[5] = "9:00-10:59(巳时)";
        this.hourLabels[6] = "11:00-12:59(午时)";
        this.hourLabels[7] = "13:00-14:59(未时)";
        this.hourLabels[8] = "15:00-16:59(申时)";
        this.hourLabels[9] = "17:00-18:59(酉时)";
        this.hourLabels[10] = "19:00-20:59(戌时)";
        this.hourLabels[11] = "21:00-22:59(亥时)";
        // Midnight to 0:59 and 23:00 to 23:59 are split into two entries even though both fall in
        // the same period.
        this.hourLabels[12] = "23:00-23:59(子时)";
    }

    // Maps the picked list entry to a representative hour of that period
    final void selectHour(int hourIndex) {
        // hourIndex is expected to be 0 to 12; any other value throws here before the mapping
        // below is reached.
        this.popView.setText(this.hourLabels[hourIndex]);
        this.hourView.setText("时辰：" + this.hourLabels[hourIndex]);
        // Both index 0 and index 12 map to hour 23. For example, index 5 (9:00-10:59) sets 9, and
        // with the minute below it is saved as 9:01.
        if (hourIndex == 0) {
            this.selectedHour = 23;
        }
        if (hourIndex == 1) {
            this.selectedHour = 1;
        }
        if (hourIndex == 2) {
            this.selectedHour = 3;
        }
        if (hourIndex == 3) {
            this.selectedHour = 5;
        }
        if (hourIndex == 4) {
            this.selectedHour = 7;
        }
        if (hourIndex == 5) {
            this.selectedHour = 9;
        }
        if (hourIndex == 6) {
            this.selectedHour = 11;
        }
        if (hourIndex == 7) {
            this.selectedHour = 13;
        }
        if (hourIndex == 8) {
            this.selectedHour = 15;
        }
        if (hourIndex == 9) {
            this.selectedHour = 17;
        }
        if (hourIndex == 10) {
            this.selectedHour = 19;
        }
        if (hourIndex == 11) {
            this.selectedHour = 21;
        }
        if (hourIndex == 12) {
            this.selectedHour = 23;
        }
        // Every choice uses minute 1, whatever entry was picked.
        this.selectedMinute = 1;
    }

    final void showHourPicker() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("请选择出生时:");
        // The list passes the position of the tapped entry, which matches the hourLabels indices
        // that selectHour is written for.
        builder.setItems(this.hourLabels, new AnalysizeSelectTimeDialogListener(this));
        builder.show();
    }
}
