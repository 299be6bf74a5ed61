/*
 * Screen state lives in plain fields that the small listener classes write, directly or through
 * methods such as onSpinnerSelected, setOption and onMethodSelected, and handleSubmit reads them.
 * The six-character lines array holds one code digit per line from the bottom. Both the line-name
 * and the coin-face spinner sets share it, so showLines redraws whichever set becomes visible. On
 * submit, the question, note and reading time are copied into static GuaSelection fields before
 * the chart or coin page starts. Two worker threads started in onCreate check for an update and
 * refresh membership, and messageHandler posts the update result back to the UI thread.
 */
package com.example.mls.mdsliuyao;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.example.mls.mdsliuyao.core.AuthManager;
import com.example.mls.mdsliuyao.hexagram.DNGua;
import com.example.mls.mdsliuyao.hexagram.GuaSelection;
import com.example.mls.mdsliuyao.hexagram.HexagramCatalog;
import com.example.mls.mdsliuyao.hexagram.LunarCalendar;
import com.example.mls.mdsliuyao.hexagram.ShowLiuYaoForm;

import java.util.Calendar;

/**
 * The main casting screen (排盘): question, note, date and time, then a cast by six lines by hand,
 * by time, by number, at random or by coins, and the chart. At start it checks for a newer
 * version and loads the membership state.
 */
public class MainActivity extends Activity {
    /**
     * Positions match castMethod and the panels array; position 4 (coins) has no panel.
     */
    static final String[] METHODS = {"手动起卦", "时间起卦", "数字起卦", "电脑起卦", "摇钱起卦"};
    /**
     * Position 0 shows linesLayout and position 1 shows facesLayout; see onEntrySelected.
     */
    static final String[] ENTRIES = {"按爻象录入", "按钱币录入"};
    // Position = line code: 0 old yin, 1 young yang, 2 young yin, 3 old yang
    static final String[] LINES = {"老阴 X", "少阳 —", "少阴 - -", "老阳 O"};
    // Position = line code = number of 背 (yang faces) among the three coins
    static final String[] FACES = {"三字 (老阴)", "一背 (少阳)", "两背 (少阴)", "三背 (老阳)"};
    /**
     * Each spinner position equals its digit, so setOption stores the shown number itself.
     */
    static final String[] OFFSETS = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9"};
    /**
     * The twelve branches in order from 子; hourLabel cuts out one character by its index 0-11.
     */
    static final String BRANCHES = "子丑寅卯辰巳午未申酉戌亥";
    /**
     * checkForUpdate posts this from a worker thread so the update prompt runs on the UI thread.
     */
    static final int MSG_UPDATE = 1006;

    // date and time of the reading (first and second button)
    int year, month, day, hour, minute;
    // date and 时辰 of a time cast when "另选起卦时间" is on (third and fourth button, hour spinner)
    int selectedYear, selectedMonth, selectedDay, selectedHour;
    /**
     * Shows the reading's date and time, as written by updateDateText.
     */
    TextView timeText;
    /**
     * Shows the time-cast date; CastDateSetListener rewrites it after each pick.
     */
    TextView dateText;
    /**
     * Shows the branch of selectedHour followed by 时.
     */
    TextView hourView;
    View extraLayout;
    /**
     * While true, castByTime uses the selected date and hour instead of the reading's own.
     */
    boolean extraEnabled = false;
    RadioButton oneRadio, twoRadio;
    /**
     * handleSubmit reads it for a number cast: 1 selects guaByNumber, and any other value selects
     * guaByNumberAlt.
     */
    int count = 1;
    RadioButton yesRadio, noRadio;
    /**
     * While true, castByTime passes options[0] to buildGua; otherwise it calls buildGuaLogged with
     * no added number.
     */
    boolean yesChecked = false;
    /**
     * Index into METHODS: 0 hand, 1 time, 2 number, 3 random, 4 coins.
     */
    int castMethod = 0;
    // option slot 0: the number added in a time cast
    int[] options = {0};
    /**
     * One char per line, index 0 at the bottom, each '0'-'3' as in LINES; starts as six young yang
     * lines.
     */
    char[] lines = "111111".toCharArray();

    EditText questionEdit, noteEdit, numberEdit;
    CheckBox reversedBox;
    /**
     * Both spinner sets show the same lines array, one set by line names and the other by coin
     * faces.
     */
    Spinner[] lineSpinners = new Spinner[6];
    Spinner[] faceSpinners = new Spinner[6];
    /**
     * Method panels indexed like METHODS 0-3.
     */
    View[] panels = new View[4];
    View linesLayout, facesLayout;
    /**
     * Supplies the 64 hexagram names and lines as well as the casting functions used on submit.
     */
    HexagramCatalog catalog = new HexagramCatalog();
    /**
     * Created in onCreate before UpdateCheckThread starts, since checkForUpdate and messageHandler
     * both use it.
     */
    AppUpdater updater;

    /**
     * Built on the UI thread with the activity, so its messages run there. Message 1008 shows a
     * download-failed toast and closes the screen.
     */
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_UPDATE) {
                updater.promptUpdate();
            } else if (msg.what == 1008) {
                Toast.makeText(MainActivity.this, "新版本下载失败，请稍后再试", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.activity_main);
        // The reading time and the time-cast date both start as now; months are stored one-based.
        Calendar c = Calendar.getInstance();
        year = selectedYear = c.get(Calendar.YEAR);
        month = selectedMonth = c.get(Calendar.MONTH) + 1;
        day = selectedDay = c.get(Calendar.DAY_OF_MONTH);
        hour = selectedHour = c.get(Calendar.HOUR_OF_DAY);
        minute = c.get(Calendar.MINUTE);

        questionEdit = findViewById(R.id.main_question_et);
        noteEdit = findViewById(R.id.main_note_et);
        numberEdit = findViewById(R.id.main_number_et);
        timeText = findViewById(R.id.main_time_tv);
        dateText = findViewById(R.id.main_cast_date_tv);
        hourView = findViewById(R.id.main_hour_tv);
        extraLayout = findViewById(R.id.main_extra_ll);
        linesLayout = findViewById(R.id.main_lines_ll);
        facesLayout = findViewById(R.id.main_faces_ll);
        panels[0] = findViewById(R.id.main_manual_ll);
        panels[1] = findViewById(R.id.main_bytime_ll);
        panels[2] = findViewById(R.id.main_number_ll);
        panels[3] = findViewById(R.id.main_random_tv);
        oneRadio = findViewById(R.id.main_one_rb);
        twoRadio = findViewById(R.id.main_two_rb);
        yesRadio = findViewById(R.id.main_add_yes_rb);
        noRadio = findViewById(R.id.main_add_no_rb);
        reversedBox = findViewById(R.id.main_reversed_cb);

        // Each control gets its own small listener class that holds this activity.
        findViewById(R.id.main_date_btn).setOnClickListener(new DateButtonClickListener(this));
        findViewById(R.id.main_time_btn).setOnClickListener(new TimeButtonClickListener(this));
        findViewById(R.id.main_cast_date_btn).setOnClickListener(new CastDateButtonClickListener(this));
        findViewById(R.id.main_cast_hour_btn).setOnClickListener(new CastHourButtonClickListener(this));
        findViewById(R.id.main_self_tv).setOnClickListener(new MainSelfClickListener(this));
        findViewById(R.id.main_help_tv).setOnClickListener(new MainHelpClickListener(this));
        findViewById(R.id.main_menu_tv).setOnClickListener(new MainMenuClickListener(this));
        findViewById(R.id.main_submit_btn).setOnClickListener(new MainSubmitClickListener(this));
        ((RadioGroup) findViewById(R.id.main_count_rg)).setOnCheckedChangeListener(new RadioCountListener(this));
        ((RadioGroup) findViewById(R.id.main_add_rg)).setOnCheckedChangeListener(new RadioModeListener(this));
        ((CheckBox) findViewById(R.id.main_extra_cb)).setOnCheckedChangeListener(new ToggleVisibilityListener(this));
        reversedBox.setOnCheckedChangeListener(new ReversedToggleListener(this));

        bindSpinner(R.id.main_method_sp, METHODS, new MethodSpinnerListener(this));
        bindSpinner(R.id.main_entry_sp, ENTRIES, new EntrySpinnerListener(this));
        bindSpinner(R.id.main_add_sp, OFFSETS, new AddNumberSpinnerListener(this));
        // Preselects the row of the current 时辰 with the same formula as hourLabel: hour 23 gives
        // 24/2%12 = 0 (子), and hour 14 gives 7 (未).
        bindSpinner(R.id.main_hour_sp, hourItems(), new CastHourSpinnerListener(this)).setSelection((selectedHour + 1) / 2 % 12);
        // Row 0 is a prompt, so row i+1 holds catalog hexagram i, and applyPreset subtracts the
        // one again.
        String[] names = new String[65];
        names[0] = "按卦名选六爻";
        for (int i = 0; i < 64; i++) {
            names[i + 1] = catalog.hexagrams[i].name;
        }
        bindSpinner(R.id.main_preset_sp, names, new PresetSpinnerListener(this));
        int[] lineIds = {R.id.main_line0_sp, R.id.main_line1_sp, R.id.main_line2_sp,
                R.id.main_line3_sp, R.id.main_line4_sp, R.id.main_line5_sp};
        int[] faceIds = {R.id.main_face0_sp, R.id.main_face1_sp, R.id.main_face2_sp,
                R.id.main_face3_sp, R.id.main_face4_sp, R.id.main_face5_sp};
        AdapterView.OnItemSelectedListener[] lineListeners = {new LineSpinner0Listener(this),
                new LineSpinner1Listener(this), new LineSpinner2Listener(this), new LineSpinner3Listener(this),
                new LineSpinner4Listener(this), new LineSpinner5Listener(this)};
        // Slot 0 of the coin set uses LineSpinner0Listener, which writes the same lines slot,
        // since line codes and coin codes share spinner positions.
        AdapterView.OnItemSelectedListener[] faceListeners = {new LineSpinner0Listener(this),
                new CoinSpinner1Listener(this), new CoinSpinner2Listener(this),
                new CoinSpinner3Listener(this), new CoinSpinner4Listener(this),
                new CoinSpinner5Listener(this)};
        // Each pair is wired to the same slot, so a pick on either set changes lines[i].
        for (int i = 0; i < 6; i++) {
            lineSpinners[i] = bindSpinner(lineIds[i], LINES, lineListeners[i]);
            faceSpinners[i] = bindSpinner(faceIds[i], FACES, faceListeners[i]);
        }
        // Draws the starting "111111" on both sets.
        showLines(lineSpinners);
        showLines(faceSpinners);

        updateDateText();
        dateText.setText(selectedYear + "年" + selectedMonth + "月" + selectedDay + "日");
        hourView.setText(hourLabel(selectedHour) + "时");

        // The callback is attached before any worker thread starts.
        updater = new AppUpdater(this);
        updater.setCallback(new MainDialogCallback(this));
        // Both run off the UI thread; MemberRefreshThread later starts LoadCountThread itself.
        new UpdateCheckThread(this).start();
        new MemberRefreshThread(this).start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // the chart of a saved reading may have changed the shared flag
        reversedBox.setChecked(GuaSelection.reversed);
    }

    /**
     * Fills the spinner with items using the platform's simple spinner layouts, attaches the
     * listener, and returns the spinner so callers can keep it or set its selection.
     */
    Spinner bindSpinner(int id, String[] items, AdapterView.OnItemSelectedListener listener) {
        Spinner spinner = findViewById(id);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(listener);
        return spinner;
    }

    // Shows the current six lines on a set of line spinners
    void showLines(Spinner[] spinners) {
        for (int i = 0; i < 6; i++) {
            // Each char '0'-'3' becomes a spinner position, so '3' selects 老阳 O; lines must hold
            // only those chars.
            spinners[i].setSelection(lines[i] - '0');
        }
    }

    /** Hour (0-23) at the start of the i-th 时辰, 子 first. */
    int indexToHour(int index) {
        // Index i above 0 starts at hour 2i-1, so 1 gives 1 (丑) and 11 gives 21 (亥).
        return index == 0 ? 23 : index * 2 - 1;
    }

    /** Branch of the 时辰 that holds the hour, e.g. "子" for 23 and 0. */
    String hourLabel(int hour) {
        // (hour+1)/2 pairs hours from each odd hour, and %12 folds 23 back to 子: 23 → 12 → 0, 0 →
        // 0, 1 → 1 (丑), 22 → 11 (亥).
        return BRANCHES.substring((hour + 1) / 2 % 12, (hour + 1) / 2 % 12 + 1);
    }

    /** The twelve 时辰 labels, 子时 first, in the order indexToHour reads them. */
    String[] hourItems() {
        String[] items = new String[12];
        for (int i = 0; i < 12; i++) {
            // hourLabel(indexToHour(i)) yields branch i, so row i always shows branch i.
            items[i] = hourLabel(indexToHour(i)) + "时";
        }
        return items;
    }

    void updateDateText() {
        // Minutes below 10 get a leading zero, as in 9:05; the hour is not padded.
        timeText.setText(year + "年" + month + "月" + day + "日 " + hour + ":" + (minute < 10 ? "0" : "") + minute);
    }

    void pickDate() {
        // DatePickerDialog takes a zero-based month, hence month - 1; DateSetListener receives the
        // result.
        new DatePickerDialog(this, new DateSetListener(this), year, month - 1, day).show();
    }

    void pickTime() {
        // true selects the 24-hour view, matching the 0-23 hour field.
        new TimePickerDialog(this, new TimeSetListener(this), hour, minute, true).show();
    }

    void pickCastDate() {
        // Uses the time-cast date, again passing the month zero-based.
        new DatePickerDialog(this, new CastDateSetListener(this), selectedYear, selectedMonth - 1, selectedDay).show();
    }

    void pickCastHour() {
        // Rows come from hourItems, so CastHourChoiceListener's row index maps back through
        // indexToHour.
        new AlertDialog.Builder(this).setTitle("选择时辰").setItems(hourItems(), new CastHourChoiceListener(this)).show();
    }

    /** Opens the "我的" page. */
    void openSelfOp() {
        startActivity(new Intent(this, SelfOpForm.class));
    }

    void showHelp() {
        new AlertDialog.Builder(this).setTitle("帮助")
                .setMessage("手动起卦: 自下而上选六爻。\n时间起卦: 以年、农历月日与时辰起卦, 可加数。\n"
                        + "数字起卦: 输入三位数字。\n电脑起卦: 随机成卦, 一爻动。\n摇钱起卦: 摇三枚钱六次。\n"
                        + "纳甲: 在六亲后显示纳甲天干。")
                .setPositiveButton("确定", null).show();
    }

    void openMenu() {
        startActivity(new Intent(this, MainPopActivity.class));
    }

    /** Casts by the chosen method and opens the chart, or the coin page for coins. */
    void handleSubmit() {
        // code stays null for coins (4), which open the DNGua page instead of building a code
        // here.
        String code = null;
        if (castMethod == 0) {
            // A hand cast uses the lines array as it stands, as in "111111".
            code = new String(lines);
        } else if (castMethod == 1) {
            code = castByTime();
        } else if (castMethod == 2) {
            String digits = numberEdit.getText().toString();
            // A null result from either catalog call leads to the 请输入三位数字 prompt below.
            code = count == 1 ? catalog.guaByNumber(digits) : catalog.guaByNumberAlt(digits);
        } else if (castMethod == 3) {
            code = catalog.randomGua();
        }
        // Any method other than coins must produce a code; otherwise nothing is stored and no page
        // opens.
        if (castMethod != 4 && code == null) {
            Toast.makeText(this, castMethod == 2 ? "请输入三位数字" : "输入数据有误", Toast.LENGTH_SHORT).show();
            return;
        }
        // The reading's own date and time are stored here, even for a time cast that used its own
        // chosen date.
        GuaSelection.question = questionEdit.getText().toString();
        GuaSelection.note = noteEdit.getText().toString();
        GuaSelection.year = year;
        GuaSelection.month = month;
        GuaSelection.day = day;
        GuaSelection.hour = hour;
        GuaSelection.minute = minute;
        // Marks the reading as not yet saved.
        GuaSelection.isCollected = false;
        // Coins need the question and time but no input, so DNGua starts before input would be
        // set.
        if (castMethod == 4) {
            startActivity(new Intent(this, DNGua.class));
            return;
        }
        GuaSelection.input = code;
        startActivity(new Intent(this, ShowLiuYaoForm.class));
    }

    // 时间起卦 by the reading's date and hour, or by the date and 时辰 chosen for it
    String castByTime() {
        // Each value falls back to the reading's own date and hour while the extra option is off.
        int y = extraEnabled ? selectedYear : year;
        int m = extraEnabled ? selectedMonth : month;
        int d = extraEnabled ? selectedDay : day;
        int h = extraEnabled ? selectedHour : hour;
        // Minute is fixed at 0, so only the hour matters for this conversion.
        LunarCalendar calendar = new LunarCalendar(y, m, d, h, 0, 1);
        // A failed conversion returns null, which handleSubmit reports as 输入数据有误.
        if (!calendar.convert()) {
            return null;
        }
        // With the add option on, the 0-9 chosen on the add spinner is added; otherwise
        // buildGuaLogged builds without it.
        if (yesChecked) {
            return catalog.buildGua(calendar.yearGz, y, m, d, h, options[0]);
        }
        return catalog.buildGuaLogged(calendar.yearGz, y, m, d, h);
    }

    /** Line slot (0 = bottom) set to the code at this spinner position. */
    void onSpinnerSelected(int slot, int index) {
        // Spinner position 2 stores '2' (young yin); slot must be 0-5.
        lines[slot] = (char) ('0' + index);
    }

    void onMethodSelected(int index) {
        castMethod = index;
        // Only the chosen method's panel stays visible; index 4 matches none, so all four hide.
        for (int i = 0; i < panels.length; i++) {
            panels[i].setVisibility(i == index ? View.VISIBLE : View.GONE);
        }
    }

    /** Six lines by line names or by coin faces. */
    void onEntrySelected(int index) {
        // Only one entry set is visible, and showLines redraws it to reflect picks made on the
        // other set.
        linesLayout.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
        facesLayout.setVisibility(index == 1 ? View.VISIBLE : View.GONE);
        showLines(index == 0 ? lineSpinners : faceSpinners);
    }

    void setOption(int slot, int index) {
        // Only slot 0 exists, and the stored position is the added number itself.
        options[slot] = index;
    }

    /** A hexagram picked by name fills the six lines only while casting by hand. */
    boolean isManualCast() {
        return castMethod == 0;
    }

    void applyPreset(int index) {
        // Row 0 is the prompt and changes nothing; row i loads hexagram i-1's lines and redraws
        // both spinner sets.
        if (index > 0) {
            lines = catalog.hexagrams[index - 1].lines.toCharArray();
            showLines(lineSpinners);
            showLines(faceSpinners);
        }
    }

    /** Worker thread: asks the server for a newer version. */
    void checkForUpdate() {
        // hasUpdate runs on the worker thread, and only the prompt request is posted back to the
        // UI thread.
        if (updater.hasUpdate()) {
            messageHandler.sendEmptyMessage(MSG_UPDATE);
        }
    }

    /** Worker thread, after refreshMembership: counts this load against the membership trial. */
    void countLoad() {
        AuthManager.countLoadIfMember(this);
    }

    /** Worker thread: reloads the membership state, then counts the load. */
    void refreshMembership() {
        AuthManager.refreshMemberState(this);
        // Starts only after refreshMemberState returns, so the count sees the refreshed state.
        new LoadCountThread(this).start();
    }
}
