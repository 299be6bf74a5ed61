package com.example.mls.mdsliuyao.cs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.example.mls.mdsliuyao.R;
import com.example.mls.mdsliuyao.hexagram.LunarCalendar;
import com.example.mls.mdsliuyao.hexagram.LunarDateConverter;
import com.example.mls.mdsliuyao.hexagram.LunarDate;
import com.example.mls.mdsliuyao.user.AppState;

import cn.hutool.core.date.ChineseDate;
import cn.hutool.core.date.chinese.LunarInfo;

import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;

/**
 * The 测算 home: name, sex, a solar or lunar birth date (with leap month) and the birth time.
 * It fills AppSession and AppState, then starts the free analysis (AnalysizeTimeNote) or the paid
 * items (CeSuanItem). The disclaimer (CeSuanNoteForm) opens with the screen.
 */
public class CSMainActivity extends Activity {

    EditText nameEdit;
    /** 男; the other button of its group is 女. */
    RadioButton modeRadio;
    /** 公历; the other button of its group is 农历. */
    RadioButton toggleRadio;
    /** The 闰月 row, shown for a lunar date only. */
    View optionView;

    /** The first field gets the focus when the screen opens; that focus opens no dialog. */
    boolean ignoreNextFocus = true;

    TextView yearText;
    CharSequence[] yearOptions;
    int yearValue = 1990;
    TextView monthText;
    int monthValue = 1;
    /** The day. */
    TextView countText;
    CharSequence[] countOptions;
    int countValue = 1;
    /** The hour: only its label is kept, and read back when the form is sent. */
    TextView optionText;
    CharSequence[] optionValues;
    /** The minute. */
    TextView numberTv;
    CharSequence[] numberItems;
    int selectedNumber = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cs_main);
        nameEdit = (EditText) findViewById(R.id.cs_main_name_et);
        modeRadio = (RadioButton) findViewById(R.id.cs_main_male_rb);
        toggleRadio = (RadioButton) findViewById(R.id.cs_main_solar_rb);
        optionView = findViewById(R.id.cs_main_leap_ll);
        yearText = (TextView) findViewById(R.id.cs_main_year_tv);
        monthText = (TextView) findViewById(R.id.cs_main_month_tv);
        countText = (TextView) findViewById(R.id.cs_main_day_tv);
        optionText = (TextView) findViewById(R.id.cs_main_hour_tv);
        numberTv = (TextView) findViewById(R.id.cs_main_minute_tv);
        optionValues = numbers(0, 23);
        numberItems = numbers(0, 59);

        yearText.setOnClickListener(new CSMainFirstFieldClickListener(this));
        yearText.setOnFocusChangeListener(new CSMainFirstFieldFocusListener(this));
        monthText.setOnClickListener(new CSMainSecondFieldClickListener(this));
        monthText.setOnFocusChangeListener(new CSMainSecondFieldFocusListener(this));
        countText.setOnClickListener(new CSMainThirdFieldClickListener(this));
        countText.setOnFocusChangeListener(new CSMainThirdFieldFocusListener(this));
        optionText.setOnClickListener(new CSMainFourthFieldClickListener(this));
        optionText.setOnFocusChangeListener(new CSMainFourthFieldFocusListener(this));
        numberTv.setOnClickListener(new CSMainFifthFieldClickListener(this));
        numberTv.setOnFocusChangeListener(new CSMainFifthFieldFocusListener(this));

        RadioGroup sexGroup = (RadioGroup) findViewById(R.id.cs_main_sex_rg);
        sexGroup.setOnCheckedChangeListener(new CSMainModeRadioListener(this));
        sexGroup.check(R.id.cs_main_male_rb);
        RadioGroup calendarGroup = (RadioGroup) findViewById(R.id.cs_main_calendar_rg);
        calendarGroup.setOnCheckedChangeListener(new CSMainToggleRadioListener(this));
        calendarGroup.check(R.id.cs_main_solar_rb);
        Switch leapSwitch = (Switch) findViewById(R.id.cs_main_leap_sw);
        leapSwitch.setOnCheckedChangeListener(new CSMainSwitchCheckListener(this));
        AppState.debugEnabled = leapSwitch.isChecked();
        ((CheckBox) findViewById(R.id.cs_main_anonymous_cb)).setOnCheckedChangeListener(new CSMainCheckListener(this));

        Spinner zwsSpinner = (Spinner) findViewById(R.id.cs_main_zws_sp);
        zwsSpinner.setOnItemSelectedListener(new CSMainSpinnerSelectListener(this));
        onSpinnerItemSelected(zwsSpinner.getSelectedItemPosition());
        Spinner rangeSpinner = (Spinner) findViewById(R.id.cs_main_year_range_sp);
        rangeSpinner.setSelection(3);
        rangeSpinner.setOnItemSelectedListener(new CsItemSelectedListener(this));
        handleItemSelected(3);

        findViewById(R.id.cs_main_free_btn).setOnClickListener(new CSMainActionClickListener(this));
        findViewById(R.id.cs_main_buy_btn).setOnClickListener(new CSMainOpenClickListener(this));
        AppSession.noteShown = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // CeSuanNoteForm clears the flag, so the disclaimer opens once per visit.
        if (AppSession.noteShown) {
            startActivity(new Intent(this, CeSuanNoteForm.class));
        }
    }

    private static CharSequence[] numbers(int from, int to) {
        CharSequence[] items = new CharSequence[to - from + 1];
        for (int i = from; i <= to; i++) {
            items[i - from] = String.valueOf(i);
        }
        return items;
    }

    private void showPicker(String title, CharSequence[] items, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(this).setTitle(title).setItems(items, listener)
                .setNegativeButton("取消", new EmptyDialogListener(this)).show();
    }

    void onFirstFieldSelected() {
        showPicker("出生年", yearOptions, new YearDialogListener(this));
    }

    void onSecondFieldSelected() {
        yearValue = Integer.parseInt(yearText.getText().toString().trim());
        showPicker("出生月", buildMonthOptions(yearValue, countValue, AppState.notifyEnabled, AppState.debugEnabled),
                new MonthDialogListener(this));
    }

    void onThirdFieldSelected() {
        countOptions = numbers(1, AppState.notifyEnabled ? 31 : 30);
        showPicker("出生日", countOptions, new CountDialogListener(this));
    }

    void onFourthFieldSelected() {
        showPicker("出生时", optionValues, new OptionDialogListener(this));
    }

    void onFifthFieldSelected() {
        showPicker("出生分", numberItems, new CsChoiceListener(this));
    }

    /**
     * The months of the year that hold the given day. A lunar leap month stands alone: with the
     * leap switch on, only that month is offered.
     */
    CharSequence[] buildMonthOptions(int year, int day, boolean solar, boolean leap) {
        ArrayList<CharSequence> months = new ArrayList<CharSequence>();
        for (int m = 1; m <= 12; m++) {
            int days;
            if (solar) {
                days = YearMonth.of(year, m).lengthOfMonth();
            } else if (leap) {
                days = LunarInfo.leapMonth(year) == m ? LunarInfo.leapDays(year) : 0;
            } else {
                days = LunarInfo.monthDays(year, m);
            }
            if (day <= days) {
                months.add(String.valueOf(m));
            }
        }
        return months.toArray(new CharSequence[0]);
    }

    /** A month that does not hold the chosen day any more is cleared, to be chosen again. */
    void recalculate() {
        for (CharSequence m : buildMonthOptions(yearValue, countValue, AppState.notifyEnabled, AppState.debugEnabled)) {
            if (Integer.parseInt(m.toString().trim()) == monthValue) {
                return;
            }
        }
        monthValue = 0;
        monthText.setText("");
    }

    /** A lunar date was chosen. */
    void onToggleOff() {
        recalculate();
    }

    /** Anonymous: no name is sent. */
    void onPausedChecked() {
        nameEdit.setText("");
        nameEdit.setEnabled(false);
    }

    void onPausedUnchecked() {
        nameEdit.setEnabled(true);
    }

    /** 子时: 0 = early and late 子时 are not told apart, 1 = they are. */
    void onSpinnerItemSelected(int pos) {
        AppSession.birthZws = pos;
    }

    /** The year list of the chosen 20-year range. */
    void handleItemSelected(int pos) {
        int from = 1930 + pos * 20;
        yearOptions = numbers(from, Math.min(from + 19, LocalDate.now().getYear()));
    }

    /** 免费测算 */
    void onActionClicked() {
        if (fillSession()) {
            startActivity(new Intent(this, AnalysizeTimeNote.class));
        }
    }

    /** 付费测算 */
    void onOpenClicked() {
        if (fillSession()) {
            AppSession.fromCeSuanItem = false;
            startActivity(new Intent(this, CeSuanItem.class));
        }
    }

    /**
     * Puts the birth data into AppSession (solar date, lunar date, time, sex, name) and the four
     * pillars into AppState. False when the month has to be chosen again.
     */
    private boolean fillSession() {
        yearValue = Integer.parseInt(yearText.getText().toString().trim());
        recalculate();
        if (monthValue < 1) {
            Toast.makeText(this, "请选择出生月份", Toast.LENGTH_SHORT).show();
            return false;
        }
        LocalDate date;
        if (AppState.notifyEnabled) {
            date = LocalDate.of(yearValue, monthValue, countValue);
        } else {
            ChineseDate lunar = new ChineseDate(yearValue, monthValue, countValue, AppState.debugEnabled);
            date = LocalDate.of(lunar.getGregorianYear(), lunar.getGregorianMonthBase1(), lunar.getGregorianDay());
        }
        AppSession.birthYear = date.getYear();
        AppSession.birthMonth = date.getMonthValue();
        AppSession.birthDay = date.getDayOfMonth();
        AppSession.birthHour = Integer.parseInt(optionText.getText().toString().trim());
        AppSession.birthMinute = selectedNumber;
        AppSession.birthSex = AppState.gender;
        LunarDate ld = LunarDateConverter.toLunar(AppSession.birthYear, AppSession.birthMonth, AppSession.birthDay);
        AppSession.lunarYearAlt = ld.year;
        AppSession.lunarMonthAlt = ld.month;
        AppSession.lunarDayAlt = ld.day;
        LunarCalendar pillars = new LunarCalendar(AppSession.birthYear, AppSession.birthMonth, AppSession.birthDay,
                AppSession.birthHour, AppSession.birthMinute, 1);
        pillars.convert();
        AppState.stemBranchYear = pillars.yearGz;
        AppState.stemBranchMonth = pillars.monthGz;
        AppState.stemBranchDay = pillars.dayGz;
        AppState.stemBranchHour = pillars.hourGz;
        AppSession.userName = nameEdit.getText().toString().trim();
        AppSession.nameInfo = "姓名：" + (AppSession.userName.length() > 0 ? AppSession.userName : "无名");
        // The luck period came from the analysis of the previous birth data.
        AppSession.luckStartYear = 0;
        AppSession.luckName = "";
        return true;
    }
}
