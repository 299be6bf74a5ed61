package com.example.mls.mdsliuyao.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.example.mls.mdsliuyao.R;
import com.example.mls.mdsliuyao.hexagram.GuaSelection;
import com.example.mls.mdsliuyao.hexagram.HexagramCatalog;
import com.example.mls.mdsliuyao.hexagram.LunarCalendar;

import java.util.Calendar;

/**
 * Casting screen for a practice (started by PracticeInput.openLyInput). The user enters the
 * question, the date and time and casts by hand (six lines, each by its line or its coins, or a
 * hexagram picked by name), by time, by number or at random.
 * confirm fills GuaSelection and previews the reading in LiuYaoShow; LiuYaoShow's result (code 2,
 * "ly_str") is handed back to PracticeInput with result code 3.
 */
public class LyInput extends Activity {
	static final int REQUEST_CODE_SHOW = 556;
	static final String HOUR_NAMES = "子丑寅卯辰巳午未申酉戌亥";
	/** Line spinner positions 少阳, 少阴, 老阳 (O), 老阴 (X) give these line codes. */
	static final String LINE_CODES = "1230";
	/** The same four lines as three coins show them, in the order of the line spinners. */
	static final String[] FACES = {"一背 (少阳)", "两背 (少阴)", "三背 (老阳)", "三字 (老阴)"};

	int year, month, day, hour, minute;
	int selectedHour;
	/** Cast method from the method spinner: 0 by hand, 1 by time, 2 by number, 3 at random. */
	int castMethod = 0;
	char[] lineCodes = "111111".toCharArray();
	TextView dateText, timeText, hourTextView;
	EditText questionEdit, noteEdit, numberEdit;
	View noteLayout;
	boolean noteShown = false;
	RadioButton payYesRadio, payNoRadio;
	boolean payChecked = false;
	RadioButton typeOneRadio, typeTwoRadio;
	int selectedType = 1;
	Spinner[] lineSpinners = new Spinner[6];
	Spinner[] faceSpinners = new Spinner[6];
	HexagramCatalog catalog = new HexagramCatalog();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ly_input);
		dateText = findViewById(R.id.lyinput_date_tv);
		timeText = findViewById(R.id.lyinput_time_tv);
		hourTextView = findViewById(R.id.lyinput_hour_tv);
		questionEdit = findViewById(R.id.lyinput_question_et);
		noteEdit = findViewById(R.id.lyinput_note_et);
		numberEdit = findViewById(R.id.lyinput_number_et);
		noteLayout = findViewById(R.id.lyinput_note_ll);
		typeOneRadio = findViewById(R.id.lyinput_type_one_rb);
		typeTwoRadio = findViewById(R.id.lyinput_type_two_rb);
		findViewById(R.id.lyinput_back_iv).setOnClickListener(new LyInputCancelListener(this));
		findViewById(R.id.lyinput_confirm_tv).setOnClickListener(new LyInputConfirmListener(this));
		findViewById(R.id.lyinput_now_tv).setOnClickListener(new LyInputNowClickListener(this));
		dateText.setOnClickListener(new LyInputDateClickListener(this));
		timeText.setOnClickListener(new LyInputTimeClickListener(this));
		hourTextView.setOnClickListener(new LyInputHourClickListener(this));
		((CheckBox) findViewById(R.id.lyinput_note_cb)).setOnCheckedChangeListener(new LyInputNoteCheckedListener(this));
		((RadioGroup) findViewById(R.id.lyinput_type_rg)).setOnCheckedChangeListener(new LyInputTypeRadioListener(this));
		Spinner methodSpinner = findViewById(R.id.lyinput_method_sp);
		methodSpinner.setAdapter(spinnerAdapter(new String[] {"手动装卦", "时间起卦", "数字起卦", "电脑起卦"}));
		methodSpinner.setOnItemSelectedListener(new LyInputMethodSelectListener(this));
		int[] ids = {R.id.lyinput_line0_sp, R.id.lyinput_line1_sp, R.id.lyinput_line2_sp,
				R.id.lyinput_line3_sp, R.id.lyinput_line4_sp, R.id.lyinput_line5_sp};
		int[] faceIds = {R.id.lyinput_face0_sp, R.id.lyinput_face1_sp, R.id.lyinput_face2_sp,
				R.id.lyinput_face3_sp, R.id.lyinput_face4_sp, R.id.lyinput_face5_sp};
		for (int i = 0; i < 6; i++) {
			lineSpinners[i] = findViewById(ids[i]);
			lineSpinners[i].setAdapter(spinnerAdapter(new String[] {"少阳 —", "少阴 - -", "老阳 O", "老阴 X"}));
			faceSpinners[i] = findViewById(faceIds[i]);
			faceSpinners[i].setAdapter(spinnerAdapter(FACES));
		}
		lineSpinners[0].setOnItemSelectedListener(new LyInputLineSpinnerZeroListener(this));
		lineSpinners[1].setOnItemSelectedListener(new LyInputLineSpinnerOneListener(this));
		lineSpinners[2].setOnItemSelectedListener(new LyInputLineSpinnerTwoListener(this));
		lineSpinners[3].setOnItemSelectedListener(new LyInputLineSpinnerThreeListener(this));
		lineSpinners[4].setOnItemSelectedListener(new LyInputLineSpinnerFourListener(this));
		lineSpinners[5].setOnItemSelectedListener(new LyInputLineSpinnerFiveListener(this));
		faceSpinners[0].setOnItemSelectedListener(new LyInputFaceSpinnerZeroListener(this));
		faceSpinners[1].setOnItemSelectedListener(new LyInputFaceSpinnerOneListener(this));
		faceSpinners[2].setOnItemSelectedListener(new LyInputFaceSpinnerTwoListener(this));
		faceSpinners[3].setOnItemSelectedListener(new LyInputFaceSpinnerThreeListener(this));
		faceSpinners[4].setOnItemSelectedListener(new LyInputFaceSpinnerFourListener(this));
		faceSpinners[5].setOnItemSelectedListener(new LyInputFaceSpinnerFiveListener(this));
		String[] names = new String[65];
		names[0] = "按卦名选六爻";
		for (int i = 0; i < 64; i++) {
			names[i + 1] = catalog.hexagrams[i].name;
		}
		Spinner presetSpinner = findViewById(R.id.lyinput_preset_sp);
		presetSpinner.setAdapter(spinnerAdapter(names));
		presetSpinner.setOnItemSelectedListener(new LyInputPresetSelectListener(this));
		noteLayout.setVisibility(View.GONE);
		onNowClick();
	}

	private ArrayAdapter<String> spinnerAdapter(String[] items) {
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, items);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		return adapter;
	}

	/** Redraws the date, the time and the two-hour period from year..minute. */
	void updateDateTime() {
		selectedHour = hour;
		dateText.setText(year + "年" + month + "月" + day + "日");
		timeText.setText(hour + ":" + (minute < 10 ? "0" : "") + minute);
		hourTextView.setText(hourLabel(selectedHour) + "时");
	}

	/** First hour of the two-hour period at list position which (子 = 0, 丑 = 2 ... 亥 = 22). */
	int hourAt(int which) {
		return which * 2;
	}

	/** Name of the two-hour period of an hour 0-23, e.g. 23 and 0 give 子. */
	String hourLabel(int hour) {
		int i = ((hour + 1) / 2) % 12;
		return HOUR_NAMES.substring(i, i + 1);
	}

	int methodAt(int position) {
		return position;
	}

	/** A hexagram picked by name (position 0 is the prompt) sets the six lines. */
	void onPresetSelected(int position) {
		if (position > 0) {
			String lines = catalog.hexagrams[position - 1].lines;
			for (int i = 0; i < 6; i++) {
				onSpinnerSelected(i, LINE_CODES.indexOf(lines.charAt(i)));
			}
		}
	}

	/** Sets a line from its line spinner or its coin spinner; both then show it. */
	void onSpinnerSelected(int slot, int position) {
		lineCodes[slot] = LINE_CODES.charAt(position);
		for (Spinner spinner : new Spinner[] {lineSpinners[slot], faceSpinners[slot]}) {
			if (spinner.getSelectedItemPosition() != position) {
				spinner.setSelection(position);
			}
		}
	}

	void onYearSelected(int position) {
		year = 1901 + position;
		updateDateTime();
	}

	void onMonthSelected(int position) {
		month = position + 1;
		updateDateTime();
	}

	/** Picks the date. */
	void onDateClick() {
		new DatePickerDialog(this, new LyInputDateListener(this), year, month - 1, day).show();
	}

	/** Picks the time. */
	void onTimeClick() {
		new TimePickerDialog(this, new LyInputTimeListener(this), hour, minute, true).show();
	}

	/** Picks the two-hour period from a list. */
	void onHourClick() {
		String[] items = new String[12];
		for (int i = 0; i < 12; i++) {
			items[i] = hourLabel(hourAt(i)) + "时";
		}
		new AlertDialog.Builder(this).setItems(items, new LyInputHourChoiceListener(this)).show();
	}

	/** Back to the current date and time. */
	void onNowClick() {
		Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH) + 1;
		day = c.get(Calendar.DAY_OF_MONTH);
		hour = c.get(Calendar.HOUR_OF_DAY);
		minute = c.get(Calendar.MINUTE);
		updateDateTime();
	}

	/** The line code of the chosen method, or null when it cannot be cast. */
	private String castCode() {
		if (castMethod == 1) {
			LunarCalendar lc = new LunarCalendar(year, month, day, selectedHour, minute, 1);
			return lc.convert() ? catalog.buildGua(lc.yearGz, year, month, day, selectedHour, 0) : null;
		}
		if (castMethod == 2) {
			String digits = numberEdit.getText().toString().trim();
			return selectedType == 1 ? catalog.guaByNumber(digits) : catalog.guaByNumberAlt(digits);
		}
		if (castMethod == 3) {
			return catalog.randomGua();
		}
		return new String(lineCodes);
	}

	/** Fills GuaSelection and opens LiuYaoShow for its result. */
	void confirm() {
		String code = castCode();
		if (code == null) {
			Toast.makeText(this, "输入数据有误", Toast.LENGTH_SHORT).show();
			return;
		}
		GuaSelection.question = questionEdit.getText().toString().trim();
		GuaSelection.note = noteShown ? noteEdit.getText().toString().trim() : "";
		GuaSelection.input = code;
		GuaSelection.year = year;
		GuaSelection.month = month;
		GuaSelection.day = day;
		GuaSelection.hour = selectedHour;
		GuaSelection.minute = minute;
		GuaSelection.isCollected = false;
		startActivityForResult(new Intent(this, LiuYaoShow.class), REQUEST_CODE_SHOW);
	}

	void cancel() {
		setResult(RESULT_CANCELED);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CODE_SHOW && resultCode == 2 && data != null) {
			setResult(3, data);
			finish();
		}
	}
}
