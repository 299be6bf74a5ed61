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
    RadioButton maleRadio;
    /** 公历; the other button of its group is 农历. */
    RadioButton solarRadio;
    /** The 闰月 row, shown for a lunar date only. */
    View leapLayout;

    /** The first field gets the focus when the screen opens; that focus opens no dialog. */
    boolean ignoreNextFocus = true;

    TextView yearText;
    CharSequence[] yearOptions;
    int yearValue = 1990;
    TextView monthText;
    int monthValue = 1;
    TextView dayText;
    CharSequence[] dayOptions;
    int dayValue = 1;
    /** The hour: only its label is kept, and read back when the form is sent. */
    TextView hourText;
    CharSequence[] hourOptions;
    TextView minuteText;
    CharSequence[] minuteOptions;
    int minuteValue = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cs_main);
        nameEdit = findViewById(R.id.cs_main_name_et);
        maleRadio = findViewById(R.id.cs_main_male_rb);
        solarRadio = findViewById(R.id.cs_main_solar_rb);
        leapLayout = findViewById(R.id.cs_main_leap_ll);
        yearText = findViewById(R.id.cs_main_year_tv);
        monthText = findViewById(R.id.cs_main_month_tv);
        dayText = findViewById(R.id.cs_main_day_tv);
        hourText = findViewById(R.id.cs_main_hour_tv);
        minuteText = findViewById(R.id.cs_main_minute_tv);
        hourOptions = numbers(0, 23);
        minuteOptions = numbers(0, 59);

        yearText.setOnClickListener(new CSMainYearClickListener(this));
        yearText.setOnFocusChangeListener(new CSMainYearFocusListener(this));
        monthText.setOnClickListener(new CSMainMonthClickListener(this));
        monthText.setOnFocusChangeListener(new CSMainMonthFocusListener(this));
        dayText.setOnClickListener(new CSMainDayClickListener(this));
        dayText.setOnFocusChangeListener(new CSMainDayFocusListener(this));
        hourText.setOnClickListener(new CSMainHourClickListener(this));
        hourText.setOnFocusChangeListener(new CSMainHourFocusListener(this));
        minuteText.setOnClickListener(new CSMainMinuteClickListener(this));
        minuteText.setOnFocusChangeListener(new CSMainMinuteFocusListener(this));

        RadioGroup sexGroup = findViewById(R.id.cs_main_sex_rg);
        sexGroup.setOnCheckedChangeListener(new CSMainSexRadioListener(this));
        sexGroup.check(R.id.cs_main_male_rb);
        RadioGroup calendarGroup = findViewById(R.id.cs_main_calendar_rg);
        calendarGroup.setOnCheckedChangeListener(new CSMainCalendarRadioListener(this));
        calendarGroup.check(R.id.cs_main_solar_rb);
        Switch leapSwitch = findViewById(R.id.cs_main_leap_sw);
        leapSwitch.setOnCheckedChangeListener(new CSMainLeapCheckListener(this));
        AppState.leapMonth = leapSwitch.isChecked();
        ((CheckBox) findViewById(R.id.cs_main_anonymous_cb)).setOnCheckedChangeListener(new CSMainAnonymousCheckListener(this));

        Spinner zwsSpinner = findViewById(R.id.cs_main_zws_sp);
        zwsSpinner.setOnItemSelectedListener(new CSMainZwsSelectListener(this));
        onZwsSelected(zwsSpinner.getSelectedItemPosition());
        Spinner rangeSpinner = findViewById(R.id.cs_main_year_range_sp);
        rangeSpinner.setSelection(3);
        rangeSpinner.setOnItemSelectedListener(new CSMainYearRangeSelectListener(this));
        onYearRangeSelected(3);

        findViewById(R.id.cs_main_free_btn).setOnClickListener(new CSMainFreeClickListener(this));
        findViewById(R.id.cs_main_buy_btn).setOnClickListener(new CSMainBuyClickListener(this));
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

    void showYearPicker() {
        showPicker("出生年", yearOptions, new YearDialogListener(this));
    }

    void showMonthPicker() {
        yearValue = Integer.parseInt(yearText.getText().toString().trim());
        showPicker("出生月", buildMonthOptions(yearValue, dayValue, AppState.solarCalendar, AppState.leapMonth),
                new MonthDialogListener(this));
    }

    void showDayPicker() {
        dayOptions = numbers(1, AppState.solarCalendar ? 31 : 30);
        showPicker("出生日", dayOptions, new DayDialogListener(this));
    }

    void showHourPicker() {
        showPicker("出生时", hourOptions, new HourDialogListener(this));
    }

    void showMinutePicker() {
        showPicker("出生分", minuteOptions, new MinuteDialogListener(this));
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
    void checkMonth() {
        for (CharSequence m : buildMonthOptions(yearValue, dayValue, AppState.solarCalendar, AppState.leapMonth)) {
            if (Integer.parseInt(m.toString().trim()) == monthValue) {
                return;
            }
        }
        monthValue = 0;
        monthText.setText("");
    }

    /** A lunar date was chosen. */
    void onLunarChecked() {
        checkMonth();
    }

    /** Anonymous: no name is sent. */
    void onAnonymousChecked() {
        nameEdit.setText("");
        nameEdit.setEnabled(false);
    }

    void onAnonymousUnchecked() {
        nameEdit.setEnabled(true);
    }

    /** 子时: 0 = early and late 子时 are not told apart, 1 = they are. */
    void onZwsSelected(int pos) {
        AppSession.birthZws = pos;
    }

    /** The year list of the chosen 20-year range. */
    void onYearRangeSelected(int pos) {
        int from = 1930 + pos * 20;
        yearOptions = numbers(from, Math.min(from + 19, LocalDate.now().getYear()));
    }

    /** 免费测算 */
    void onFreeClicked() {
        if (fillSession()) {
            startActivity(new Intent(this, AnalysizeTimeNote.class));
        }
    }

    /** 付费测算 */
    void onBuyClicked() {
        if (fillSession()) {
            AppSession.skipHistory = false;
            startActivity(new Intent(this, CeSuanItem.class));
        }
    }

    /**
     * Puts the birth data into AppSession (solar date, lunar date, time, sex, name) and the four
     * pillars into AppState. False when the month has to be chosen again.
     */
    private boolean fillSession() {
        yearValue = Integer.parseInt(yearText.getText().toString().trim());
        checkMonth();
        if (monthValue < 1) {
            Toast.makeText(this, "请选择出生月份", Toast.LENGTH_SHORT).show();
            return false;
        }
        LocalDate date;
        if (AppState.solarCalendar) {
            date = LocalDate.of(yearValue, monthValue, dayValue);
        } else {
            ChineseDate lunar = new ChineseDate(yearValue, monthValue, dayValue, AppState.leapMonth);
            date = LocalDate.of(lunar.getGregorianYear(), lunar.getGregorianMonthBase1(), lunar.getGregorianDay());
        }
        AppSession.birthYear = date.getYear();
        AppSession.birthMonth = date.getMonthValue();
        AppSession.birthDay = date.getDayOfMonth();
        AppSession.birthHour = Integer.parseInt(hourText.getText().toString().trim());
        AppSession.birthMinute = minuteValue;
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
