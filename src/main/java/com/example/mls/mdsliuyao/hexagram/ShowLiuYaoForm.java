/*
 * Renders a six-line divination reading from the shared GuaSelection state and lets the user
 * collect, edit, delete or screenshot it. onCreate turns the input string into a primary and a
 * changed hexagram through HexagramCatalog, picks a static or two-column layout, binds the
 * per-line views, fills in dates and stems, draws the hexagrams, then adds the question text,
 * interpretation notes and title-bar buttons. The display steps pass state through fields:
 * showDateInfo sets dayStem and xunKong, showThisGua sets the marker flags and the shi and ying
 * branches, showToGua sets the relation strings, and showExplanations reads all of these, so the
 * call order in onCreate must be kept. Record actions go through QuestionDatabase and write the
 * record id, collected flag, question and note back into GuaSelection.
 */
package com.example.mls.mdsliuyao.hexagram;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.example.mls.mdsliuyao.R;
import com.example.mls.mdsliuyao.core.AuthManager;
import com.example.mls.mdsliuyao.core.NoteDialogHelper;
import com.example.mls.mdsliuyao.core.QuestionDatabase;
import com.example.mls.mdsliuyao.core.UserState;

/**
 * Per-line fields use a digit suffix 0 to 5 that matches the hexagram's yao0..yao5 texts and the
 * character at the same index of its lines string; characters 0 to 2 form the lower trigram and 3
 * to 5 the upper one.
 */
public class ShowLiuYaoForm extends Activity {

	TextView questionTv = null;
	TextView shenShaTv = null;
	TextView timeTv = null;
	TextView yearKeyTv = null;
	TextView monthKeyTv = null;
	TextView dayKeyTv = null;
	TextView xunKongTv = null;
	TextView liushen5Tv = null;
	TextView liushen4Tv = null;
	TextView liushen3Tv = null;
	TextView liushen2Tv = null;
	TextView liushen1Tv = null;
	TextView liushen0Tv = null;
	TextView thisLiuqin5Tv = null;
	TextView thisLiuqin4Tv = null;
	TextView thisLiuqin3Tv = null;
	TextView thisLiuqin2Tv = null;
	TextView thisLiuqin1Tv = null;
	TextView thisLiuqin0Tv = null;
	TextView toLiuqin5Tv = null;
	TextView toLiuqin4Tv = null;
	TextView toLiuqin3Tv = null;
	TextView toLiuqin2Tv = null;
	TextView toLiuqin1Tv = null;
	TextView toLiuqin0Tv = null;
	ImageView thisYao5Iv = null;
	ImageView thisYao4Iv = null;
	ImageView thisYao3Iv = null;
	ImageView thisYao2Iv = null;
	ImageView thisYao1Iv = null;
	ImageView thisYao0Iv = null;
	ImageView toYao5Iv = null;
	ImageView toYao4Iv = null;
	ImageView toYao3Iv = null;
	ImageView toYao2Iv = null;
	ImageView toYao1Iv = null;
	ImageView toYao0Iv = null;
	TextView shiying5Tv = null;
	TextView shiying4Tv = null;
	TextView shiying3Tv = null;
	TextView shiying2Tv = null;
	TextView shiying1Tv = null;
	TextView shiying0Tv = null;
	TextView arrow5Tv = null;
	TextView arrow4Tv = null;
	TextView arrow3Tv = null;
	TextView arrow2Tv = null;
	TextView arrow1Tv = null;
	TextView arrow0Tv = null;
	TextView thisGuaNameTv = null;
	TextView toGuaNameTv = null;
	LinearLayout fu0Layout = null;
	LinearLayout fu1Layout = null;
	LinearLayout fu2Layout = null;
	LinearLayout fu3Layout = null;
	LinearLayout fu4Layout = null;
	LinearLayout fu5Layout = null;
	TextView fushen0Tv = null;
	TextView fushen1Tv = null;
	TextView fushen2Tv = null;
	TextView fushen3Tv = null;
	TextView fushen4Tv = null;
	TextView fushen5Tv = null;
	TextView fuLiuqin0Tv = null;
	TextView fuLiuqin1Tv = null;
	TextView fuLiuqin2Tv = null;
	TextView fuLiuqin3Tv = null;
	TextView fuLiuqin4Tv = null;
	TextView fuLiuqin5Tv = null;
	/**
	 * Type labels beside each hexagram name, filled by showThisGuaTz and showToGuaTz after being
	 * blanked when bound.
	 */
	TextView thisGuaTzTv = null;
	TextView toGuaTzTv = null;
	
	/**
	 * Interpretation note views; each is hidden unless showExplanations finds that its condition
	 * holds.
	 */
	TextView huakeExpTv = null;
	TextView liuheExpTv = null;
	TextView liucongExpTv = null;
	TextView chishiExpTv = null;
	TextView shikwExpTv = null;
	TextView yingkwExpTv = null;
	TextView dongyaoExpTv = null;
	TextView yaociTv = null;
	
    /**
     * Normalized line strings built from GuaSelection.input by loadGuas; they are the keys used to
     * look up thisGua and toGua.
     */
    String thisGuaYao = "";
    String toGuaYao = "";
    
    Hexagram thisGua = null;
    Hexagram toGua = null;
    
    /**
     * Day stem used to choose each line's spirit label. showDateInfo overwrites this default with
     * the first character of the day pillar before showThisGua reads it.
     */
    String dayStem = "甲";  
    /**
     * Void branches of the current day, set in showDateInfo and passed to the shi and ying
     * void-line checks in showExplanations.
     */
    String xunKong = "";
    Drawable yinYaoDrawable = null;
    Drawable yangYaoDrawable= null;
    
    /**
     * Set by showThisGua when a line carries the shi or ying marker. showToGua reads them to
     * decide whether a moving line's O or X goes only in the arrow column or also replaces the
     * marker text. They are only ever set to true.
     */
    boolean markLine5 = false;
    boolean markLine4 = false;
    boolean markLine3 = false;
    boolean markLine2 = false;
    boolean markLine1 = false;
    boolean markLine0 = false;
    
    /**
     * Relation labels of each changed-hexagram line against the primary hexagram's palace, filled
     * by showToGua. They stay empty for a static reading, which is why showExplanations takes
     * their first character only when the reading is not static.
     */
    String relation5 = "";
    String relation4 = "";
    String relation3 = "";
    String relation2 = "";
    String relation1 = "";
    String relation0 = "";       
    
    LinearLayout noteLayout = null;
	TextView noteToggleTv = null;
	TextView noteTv = null;
	/**
	 * Records which of its two states toggleNote last produced; it starts false to match
	 * bindQuestionViews hiding the note.
	 */
	boolean noteExpanded = false;
	TextView shiyingExpTv = null;
	/**
	 * Third character of the shi and ying line texts, captured in showThisGua and passed with the
	 * month and day branches to the shi/ying note.
	 */
	String shiBranch = "";
	String yingBranch = "";
	
	/**
	 * Becomes true only after the drawables and both hexagrams have loaded; collect refuses to
	 * save while it is false.
	 */
	boolean loaded = false;
	boolean isSaved = false;
	
	
	EditText questionEdit = null;
	
	/**
	 * One listener instance shared by every menu built in showOptionsMenu.
	 */
	private View.OnClickListener clickListener = new FormActionClickListener(
			this);
	private BottomMenuPopup actionMenu;

	/**
	 * Fetches both line drawables from resources and returns false if either is null; onCreate
	 * then stops before any layout is set.
	 */
	private boolean loadYaoImages() {

		yinYaoDrawable = getResources().getDrawable(R.drawable.yinyao);
		yangYaoDrawable = getResources().getDrawable(R.drawable.yangyao);
		if (yinYaoDrawable == null || yangYaoDrawable == null) {
			return false;
		}
		return true;
	}

	/**
	 * Re-applies the question and note after an edit. When a note exists, the note block is shown
	 * directly and the toggle stays hidden; when the note is empty, both the toggle and the block
	 * are hidden.
	 */
	private void refreshQuestionText() {
		noteTv.setText(GuaSelection.note);
		questionTv.setText(GuaSelection.question);
		noteLayout.setVisibility(View.GONE);
		
		if (GuaSelection.note.length() < 1) {
			noteToggleTv.setVisibility(View.GONE);
		} else {
			noteToggleTv.setVisibility(View.GONE);
			noteLayout.setVisibility(View.VISIBLE);
		}
		
	}

	/**
	 * Looks up the question and note views in whichever layout onCreate set, so it must run after
	 * setContentView. The note starts hidden. The toggle is hidden when the note is empty and
	 * otherwise gets its show caption. Its clicks go to a FormNoteToggleListener that receives
	 * this activity.
	 */
	private void bindQuestionViews() {
		questionTv = findViewById(R.id.yao_qustion_for_tv);
		noteLayout = findViewById(R.id.yao_qustion_for_note_ll);
		noteTv = findViewById(R.id.yao_qustion_for_note_tv);
		noteToggleTv = findViewById(R.id.yao_qustion_for_show_note_tv);
		noteTv.setText(GuaSelection.note);
		questionTv.setText(GuaSelection.question);
		noteLayout.setVisibility(View.GONE);
		
		if (GuaSelection.note.length() < 1) {
			noteToggleTv.setVisibility(View.GONE);
		} else {
			noteToggleTv.setText("显示备注");
		}
		noteToggleTv.setOnClickListener(new FormNoteToggleListener(this));
	}

	/**
	 * Flips the note block between shown and hidden, swaps the toggle caption to match, and keeps
	 * noteExpanded in step with what is visible.
	 */
	final void toggleNote() {
		if (!noteExpanded) {
			noteLayout.setVisibility(View.VISIBLE);
			noteToggleTv.setText("收起备注");
			noteExpanded = true;
		} else {
			noteLayout.setVisibility(View.GONE);
			noteToggleTv.setText("显示备注");
			noteExpanded = false;
		}
	}

	/**
	 * Builds two rows of auxiliary markers from the day pillar. Its first character, the day stem,
	 * feeds the stem-based lookups and its second, the day branch, feeds the branch-based ones. It
	 * reads GuaSelection.dayGz, so it runs at the end of showDateInfo after that value is
	 * refreshed.
	 */
	private void showShenSha() {
		shenShaTv = findViewById(R.id.liuyao_ss_tv);
		String dayGan = GuaSelection.dayGz.substring(0, 1);
		String dayBranch = GuaSelection.dayGz.substring(1, 2);
		String s = "驿马-" + GanZhiTable.yiMa(dayBranch);
		s += "  桃花-" + GanZhiTable.taoHua(dayBranch);
		s += "  干禄-" + GanZhiTable.ganLu(dayGan);
		s += "  贵人-" + GanZhiTable.guiRen(dayGan);
		s += "\n" + "文昌-" + GanZhiTable.wenChang(dayGan);
		s += "  劫煞-" + GanZhiTable.jieSha(dayBranch);
		s += "  华盖-" + GanZhiTable.huaGai(dayBranch);
		s += "  将星-" + GanZhiTable.jiangXing(dayBranch);
		shenShaTv.setText(s);
	}

	/**
	 * Recomputes the stem-branch pillars and the lunar date from the stored solar date and time,
	 * then shows them.
	 */
	private void showDateInfo() {
		LunarCalendar lc = new LunarCalendar(GuaSelection.year,
				GuaSelection.month, GuaSelection.day, GuaSelection.hour,
				GuaSelection.minute, 1);
		// When convert() returns false, the pillar and lunar fields in GuaSelection keep whatever
		// values they already held, and the rest of the method still displays and derives from
		// them.
		if (lc.convert()) {
			GuaSelection.yearGz = lc.yearGz;
			GuaSelection.monthGz = lc.monthGz;
			GuaSelection.dayGz = lc.dayGz;
			GuaSelection.hourGz = lc.hourGz;
			LunarDate ld = LunarDateConverter.toLunar(GuaSelection.year,
					GuaSelection.month, GuaSelection.day);
			GuaSelection.lunarYear = "" + ld.year;
			GuaSelection.lunarMonth = ld.month;
			GuaSelection.lunarDay = ld.day;
		}

		timeTv = findViewById(R.id.yao_qustion_time_tv);
		yearKeyTv = findViewById(R.id.liuyao_year_key_tv);
		monthKeyTv = findViewById(R.id.liuyao_month_key_tv);
		dayKeyTv = findViewById(R.id.liuyao_day_key_tv);
		xunKongTv = findViewById(R.id.liuyao_xk_tv);

		String s = "阳历" + GuaSelection.year + "年";
		s += GuaSelection.month + "月";
		s += GuaSelection.day + "日";
		s += GuaSelection.hour + "时";
		s += GuaSelection.minute + "分";
		s += "\n农历";
		s += GuaSelection.lunarYear + "年";
		s += GuaSelection.lunarMonth + "月";
		s += GuaSelection.lunarDay + ", ";
		s += GuaSelection.hourGz + " 时";

		timeTv.setText(s);
		// dayStem and xunKong are both derived here from the day pillar and are read later by
		// showThisGua and showExplanations.
		dayStem = GuaSelection.dayGz.substring(0, 1);

		yearKeyTv.setText("(" + GuaSelection.yearGz + "年) ");

		xunKong = ElementUtil.dayEmptyOf(GuaSelection.dayGz);

		xunKongTv.setText(" (日空 " + xunKong + ")");
		monthKeyTv.setText(" " + GuaSelection.monthGz + " ");
		dayKeyTv.setText(" " + GuaSelection.dayGz + " ");
		
		showShenSha();
	}

	/**
	 * Returns the text of the line at thisGua.shiPos, or null when the position is outside 0 to 5;
	 * showExplanations skips the shi notes on null.
	 */
	String getShiYao() {
		if (thisGua.shiPos == 0) {
			return thisGua.yao0;
		}
		if (thisGua.shiPos == 1) {
			return thisGua.yao1;
		}
		if (thisGua.shiPos == 2) {
			return thisGua.yao2;
		}
		if (thisGua.shiPos == 3) {
			return thisGua.yao3;
		}
		if (thisGua.shiPos == 4) {
			return thisGua.yao4;
		}
		if (thisGua.shiPos == 5) {
			return thisGua.yao5;
		}
		return null;
	}

	/**
	 * Does the same lookup for yingPos; a null result skips the ying void-line note.
	 */
	String getYingYao() {
		if (thisGua.yingPos == 0) {
			return thisGua.yao0;
		}
		if (thisGua.yingPos == 1) {
			return thisGua.yao1;
		}
		if (thisGua.yingPos == 2) {
			return thisGua.yao2;
		}
		if (thisGua.yingPos == 3) {
			return thisGua.yao3;
		}
		if (thisGua.yingPos == 4) {
			return thisGua.yao4;
		}
		if (thisGua.yingPos == 5) {
			return thisGua.yao5;
		}
		return null;
	}

	/**
	 * Hides every note view first and then reveals only those whose condition holds, so each
	 * note's visibility depends only on the current hexagrams. It relies on fields set earlier:
	 * xunKong from showDateInfo, shiBranch and yingBranch from showThisGua, and the relation
	 * strings from showToGua.
	 */
	private void showExplanations() {

		huakeExpTv = findViewById(R.id.liuyao_huake_exp_tv);
		liuheExpTv = findViewById(R.id.liuyao_liuhe_exp_tv);
		liucongExpTv = findViewById(R.id.liuyao_liucong_exp_tv);

		chishiExpTv = findViewById(R.id.liuyao_chishi_exp_tv);
		shikwExpTv = findViewById(R.id.liuyao_shikw_exp_tv);
		yingkwExpTv = findViewById(R.id.liuyao_yingkw_exp_tv);
		dongyaoExpTv = findViewById(R.id.liuyao_dongyao_exp_tv);
		shiyingExpTv = findViewById(R.id.liuyao_shiying_exp_tv);
		
		huakeExpTv.setVisibility(View.GONE);
		liuheExpTv.setVisibility(View.GONE);
		liucongExpTv.setVisibility(View.GONE);

		chishiExpTv.setVisibility(View.GONE);
		shikwExpTv.setVisibility(View.GONE);
		yingkwExpTv.setVisibility(View.GONE);
		dongyaoExpTv.setVisibility(View.GONE);
		shiyingExpTv.setVisibility(View.GONE);
		
		// The change note compares the palaces of the primary and changed hexagrams.
		if (HexagramCatalog.isHuiTouKe(thisGua.palace, toGua.palace)) {
			huakeExpTv.setVisibility(View.VISIBLE);
			huakeExpTv.setText("卦象化回头克：主凶！");
		}
		// The six-harmony and six-clash notes each appear if either hexagram has that flag equal
		// to 1, so both notes can show at once.
		if (thisGua.liuHe == 1 || toGua.liuHe == 1) {
			liuheExpTv.setVisibility(View.VISIBLE);
			liuheExpTv.setText("六合卦：主合，利于合作、情感，也主羁绊。");
		}
		if (thisGua.liuChong == 1 || toGua.liuChong == 1) {
			liucongExpTv.setVisibility(View.VISIBLE);
			liucongExpTv.setText("六冲卦：主散，不利于合作、情感，也主脱离。");
		}
		
		// The holder note always shows when a shi line exists. The void note shows only when
		// voidLineText returns non-null, and its boolean argument is true for shi and false for
		// ying.
		String shiYao = getShiYao();
		if (shiYao != null) {
			String exp = HexagramCatalog.shiHolderText(shiYao);
			chishiExpTv.setVisibility(View.VISIBLE);
			chishiExpTv.setText(exp);

			exp = HexagramCatalog.voidLineText(shiYao, xunKong, true);
			if (exp != null) {
				shikwExpTv.setVisibility(View.VISIBLE);
				shikwExpTv.setText(exp);
			}
		}

		String yingYao = getYingYao();
		if (yingYao != null) {
			String exp = HexagramCatalog.voidLineText(yingYao, xunKong, false);
			if (exp != null) {
				yingkwExpTv.setVisibility(View.VISIBLE);
				yingkwExpTv.setText(exp);
			}
		}

		// Runs only for a moving reading. It passes the input string plus the first character of
		// each primary line text and each relation label, ordered 0 to 5. The relation strings are
		// empty in a static reading, so taking their first character there would throw.
		if (!GuaSelection.isStatic()) {
			String exp = HexagramCatalog.movingLinesText(GuaSelection.input,
					thisGua.yao0.substring(0, 1), thisGua.yao1.substring(0, 1),
					thisGua.yao2.substring(0, 1), thisGua.yao3.substring(0, 1),
					thisGua.yao4.substring(0, 1), thisGua.yao5.substring(0, 1),

					relation0.substring(0, 1), relation1.substring(0, 1),
					relation2.substring(0, 1), relation3.substring(0, 1),
					relation4.substring(0, 1), relation5.substring(0, 1));
			// A result of length 0 or 1 is treated as having nothing to show.
			if (exp.length() > 1) {
				dongyaoExpTv.setVisibility(View.VISIBLE);
				dongyaoExpTv.setText(exp);
			}
		}
		
		// Takes the second character of the month and day pillars, their branches, together with
		// the shi and ying branches.
		String shiyingExp = HexagramCatalog.shiYingText(shiBranch, yingBranch, GuaSelection.monthGz.substring(1, 2), GuaSelection.dayGz.substring(1, 2));
		if (shiyingExp.length() > 1) {
			shiyingExpTv.setVisibility(View.VISIBLE);
			shiyingExpTv.setText(shiyingExp);
		}
		
		// The text found by hexagram name replaces the view's layout text only when the lookup
		// succeeds.
		yaociTv = findViewById(R.id.liuyao_yaoci_tv);
		HexagramCatalog catalog = new HexagramCatalog();
		
		String yaoci = catalog.findText(this.thisGua.name);
		if(yaoci != null) {
			yaociTv.setText(yaoci);
		}
	}

	/**
	 * Binds every primary-hexagram line view and hidden-line view, then blanks their text so that
	 * only values set by showThisGua and showFuShen appear. It must follow setContentView and
	 * serves both layouts.
	 */
	private void bindThisGuaViews() {
		thisGuaNameTv = findViewById(R.id.liuyao_thisguaname_tv);
		thisGuaTzTv = findViewById(R.id.thisgua_tz_tv);
		thisGuaTzTv.setText("");

		liushen5Tv = findViewById(R.id.liuyao_liushen5_tv);
		liushen4Tv = findViewById(R.id.liuyao_liushen4_tv);
		liushen3Tv = findViewById(R.id.liuyao_liushen3_tv);
		liushen2Tv = findViewById(R.id.liuyao_liushen2_tv);
		liushen1Tv = findViewById(R.id.liuyao_liushen1_tv);
		liushen0Tv = findViewById(R.id.liuyao_liushen0_tv);

		thisLiuqin5Tv = findViewById(R.id.liuyao_thisliuqin5_tv);
		thisLiuqin4Tv = findViewById(R.id.liuyao_thisliuqin4_tv);
		thisLiuqin3Tv = findViewById(R.id.liuyao_thisliuqin3_tv);
		thisLiuqin2Tv = findViewById(R.id.liuyao_thisliuqin2_tv);
		thisLiuqin1Tv = findViewById(R.id.liuyao_thisliuqin1_tv);
		thisLiuqin0Tv = findViewById(R.id.liuyao_thisliuqin0_tv);

		thisYao5Iv = findViewById(R.id.liuyao_thisyao5_iv);
		thisYao4Iv = findViewById(R.id.liuyao_thisyao4_iv);
		thisYao3Iv = findViewById(R.id.liuyao_thisyao3_iv);
		thisYao2Iv = findViewById(R.id.liuyao_thisyao2_iv);
		thisYao1Iv = findViewById(R.id.liuyao_thisyao1_iv);
		thisYao0Iv = findViewById(R.id.liuyao_thisyao0_iv);

		shiying5Tv = findViewById(R.id.liuyao_shiying5_tv);
		shiying4Tv = findViewById(R.id.liuyao_shiying4_tv);
		shiying3Tv = findViewById(R.id.liuyao_shiying3_tv);
		shiying2Tv = findViewById(R.id.liuyao_shiying2_tv);
		shiying1Tv = findViewById(R.id.liuyao_shiying1_tv);
		shiying0Tv = findViewById(R.id.liuyao_shiying0_tv);
 

		fushen0Tv = findViewById(R.id.liuyao_fushen0_tv);
		fushen1Tv = findViewById(R.id.liuyao_fushen1_tv);
		fushen2Tv = findViewById(R.id.liuyao_fushen2_tv);
		fushen3Tv = findViewById(R.id.liuyao_fushen3_tv);
		fushen4Tv = findViewById(R.id.liuyao_fushen4_tv);
		fushen5Tv = findViewById(R.id.liuyao_fushen5_tv);

		fuLiuqin0Tv = findViewById(R.id.liuyao_fuliuqin0_tv);
		fuLiuqin1Tv = findViewById(R.id.liuyao_fuliuqin1_tv);
		fuLiuqin2Tv = findViewById(R.id.liuyao_fuliuqin2_tv);
		fuLiuqin3Tv = findViewById(R.id.liuyao_fuliuqin3_tv);
		fuLiuqin4Tv = findViewById(R.id.liuyao_fuliuqin4_tv);
		fuLiuqin5Tv = findViewById(R.id.liuyao_fuliuqin5_tv);

		fu0Layout = findViewById(R.id.liuyao_fu0_ll);
		fu1Layout = findViewById(R.id.liuyao_fu1_ll);
		fu2Layout = findViewById(R.id.liuyao_fu2_ll);
		fu3Layout = findViewById(R.id.liuyao_fu3_ll);
		fu4Layout = findViewById(R.id.liuyao_fu4_ll);
		fu5Layout = findViewById(R.id.liuyao_fu5_ll);

		liushen5Tv.setText("");
		liushen4Tv.setText("");
		liushen3Tv.setText("");
		liushen2Tv.setText("");
		liushen1Tv.setText("");
		liushen0Tv.setText("");

		thisLiuqin5Tv.setText("");
		thisLiuqin4Tv.setText("");
		thisLiuqin3Tv.setText("");
		thisLiuqin2Tv.setText("");
		thisLiuqin1Tv.setText("");
		thisLiuqin0Tv.setText("");

		shiying5Tv.setText("");
		shiying4Tv.setText("");
		shiying3Tv.setText("");
		shiying2Tv.setText("");
		shiying1Tv.setText("");
		shiying0Tv.setText("");

		fushen0Tv.setText("");
		fushen1Tv.setText("");
		fushen2Tv.setText("");
		fushen3Tv.setText("");
		fushen4Tv.setText("");
		fushen5Tv.setText("");

		fuLiuqin0Tv.setText("");
		fuLiuqin1Tv.setText("");
		fuLiuqin2Tv.setText("");
		fuLiuqin3Tv.setText("");
		fuLiuqin4Tv.setText("");
		fuLiuqin5Tv.setText("");
		thisGuaTzTv.setText("");
	}

	/**
	 * Binds the changed-hexagram views, which only the moving layout has. onCreate calls it only
	 * for a moving reading, so these fields stay null otherwise.
	 */
	private void bindToGuaViews() {

		toGuaNameTv = findViewById(R.id.liuyao_toguaname_tv);
		toGuaTzTv = findViewById(R.id.togua_tz_tv);
		toGuaTzTv.setText("");
		toLiuqin5Tv = findViewById(R.id.liuyao_toliuqin5_tv);
		toLiuqin4Tv = findViewById(R.id.liuyao_toliuqin4_tv);
		toLiuqin3Tv = findViewById(R.id.liuyao_toliuqin3_tv);
		toLiuqin2Tv = findViewById(R.id.liuyao_toliuqin2_tv);
		toLiuqin1Tv = findViewById(R.id.liuyao_toliuqin1_tv);
		toLiuqin0Tv = findViewById(R.id.liuyao_toliuqin0_tv);

		toYao5Iv = findViewById(R.id.liuyao_toyao5_iv);
		toYao4Iv = findViewById(R.id.liuyao_toyao4_iv);
		toYao3Iv = findViewById(R.id.liuyao_toyao3_iv);
		toYao2Iv = findViewById(R.id.liuyao_toyao2_iv);
		toYao1Iv = findViewById(R.id.liuyao_toyao1_iv);
		toYao0Iv = findViewById(R.id.liuyao_toyao0_iv);

		arrow5Tv = findViewById(R.id.liuyao_arraw5_tv);
		arrow4Tv = findViewById(R.id.liuyao_arraw4_tv);
		arrow3Tv = findViewById(R.id.liuyao_arraw3_tv);
		arrow2Tv = findViewById(R.id.liuyao_arraw2_tv);
		arrow1Tv = findViewById(R.id.liuyao_arraw1_tv);
		arrow0Tv = findViewById(R.id.liuyao_arraw0_tv);

		toLiuqin5Tv.setText("");
		toLiuqin4Tv.setText("");
		toLiuqin3Tv.setText("");
		toLiuqin2Tv.setText("");
		toLiuqin1Tv.setText("");
		toLiuqin0Tv.setText("");

		arrow5Tv.setText("");
		arrow4Tv.setText("");
		arrow3Tv.setText("");
		arrow2Tv.setText("");
		arrow1Tv.setText("");
		arrow0Tv.setText("");
	}

	/**
	 * Turns GuaSelection.input into two normalized line strings and looks each one up in the
	 * catalog. It logs and returns false if either normalization or either lookup gives null;
	 * thisGua may already be set when only toGua fails.
	 */
	private boolean loadGuas() {
		boolean rst = false;
		HexagramCatalog catalog = new HexagramCatalog();

		thisGuaYao = catalog.normalizeLines(GuaSelection.input);

		toGuaYao = catalog.normalizeLinesInverse(GuaSelection.input);

		if (thisGuaYao == null || toGuaYao == null) {
			Log.v("test", "thisGuaYao == null ||toGuaYao == null");
			return rst;
		}

		thisGua = catalog.findHexagram(thisGuaYao);
		toGua = catalog.findHexagram(toGuaYao);
		if (thisGua == null || toGua == null) {
			Log.v("test", "thisGua ==null ||toGua == null");
			return rst;
		}
		rst = true;
		return rst;
	}

	/**
	 * Places up to two hidden-line labels at the positions stored on thisGua. A position outside 0
	 * to 5 shows nothing. If both positions are equal, the second text overwrites the first
	 * because it is applied later.
	 */
	private void showFuShen() {

		int pos0 = thisGua.fuShenPos0;
		int pos1 = thisGua.fuShenPos1;
		String desc0 = thisGua.fuShenText0;
		String desc1 = thisGua.fuShenText1;
		if (pos0 == 0) {
			fushen0Tv.setText("伏:");
			fuLiuqin0Tv.setText(desc0);
		}
		if (pos0 == 1) {
			fushen1Tv.setText("伏:");
			fuLiuqin1Tv.setText(desc0);
		}
		if (pos0 == 2) {
			fushen2Tv.setText("伏:");
			fuLiuqin2Tv.setText(desc0);
		}
		if (pos0 == 3) {
			fushen3Tv.setText("伏:");
			fuLiuqin3Tv.setText(desc0);
		}
		if (pos0 == 4) {
			fushen4Tv.setText("伏:");
			fuLiuqin4Tv.setText(desc0);
		}
		if (pos0 == 5) {
			fushen5Tv.setText("伏:");
			fuLiuqin5Tv.setText(desc0);
		}
		if (pos1 == 0) {
			fushen0Tv.setText("伏:");
			fuLiuqin0Tv.setText(desc1);
		}
		if (pos1 == 1) {
			fushen1Tv.setText("伏:");
			fuLiuqin1Tv.setText(desc1);
		}
		if (pos1 == 2) {
			fushen2Tv.setText("伏:");
			fuLiuqin2Tv.setText(desc1);
		}
		if (pos1 == 3) {
			fushen3Tv.setText("伏:");
			fuLiuqin3Tv.setText(desc1);
		}
		if (pos1 == 4) {
			fushen4Tv.setText("伏:");
			fuLiuqin4Tv.setText(desc1);
		}
		if (pos1 == 5) {
			fushen5Tv.setText("伏:");
			fuLiuqin5Tv.setText(desc1);
		}

	}

	/**
	 * Fills the primary column with the palace and name, a spirit label per line from dayStem, the
	 * line texts and images, the shi and ying markers, the hidden lines and the type label. It
	 * also sets the markLine flags, shiBranch and yingBranch, which later steps read.
	 */
	private void showThisGua() {
		thisGuaNameTv.setText(thisGua.palace + ": " + thisGua.name);
		HexagramCatalog catalog = new HexagramCatalog();

		liushen5Tv.setText(catalog.getSpiritName(dayStem, 5));
		liushen4Tv.setText(catalog.getSpiritName(dayStem, 4));
		liushen3Tv.setText(catalog.getSpiritName(dayStem, 3));

		liushen2Tv.setText(catalog.getSpiritName(dayStem, 2));
		liushen1Tv.setText(catalog.getSpiritName(dayStem, 1));
		liushen0Tv.setText(catalog.getSpiritName(dayStem, 0));

		thisLiuqin5Tv.setText(thisGua.yao5);
		thisLiuqin4Tv.setText(thisGua.yao4);
		thisLiuqin3Tv.setText(thisGua.yao3);
		thisLiuqin2Tv.setText(thisGua.yao2);
		thisLiuqin1Tv.setText(thisGua.yao1);
		thisLiuqin0Tv.setText(thisGua.yao0);

		if (GuaSelection.reversed) {
			String lowerTrigram = thisGua.lines.substring(0, 3);
			String upperTrigram = thisGua.lines.substring(3);

			String upperStem = " " + catalog.trigramStem(upperTrigram, 1);
			String lowerStem = " " + catalog.trigramStem(lowerTrigram, 2);
			
			thisLiuqin5Tv.setText(thisGua.yao5 + upperStem);
			thisLiuqin4Tv.setText(thisGua.yao4 + upperStem);
			thisLiuqin3Tv.setText(thisGua.yao3 + upperStem);
			thisLiuqin2Tv.setText(thisGua.yao2 + lowerStem);
			thisLiuqin1Tv.setText(thisGua.yao1 + lowerStem);
			thisLiuqin0Tv.setText(thisGua.yao0 + lowerStem);
		}

		// A '1' at a line's index draws the yang image; any other character draws yin.
		if (thisGua.lines.charAt(5) == '1') {
			thisYao5Iv.setImageDrawable(yangYaoDrawable);
		} else {
			thisYao5Iv.setImageDrawable(yinYaoDrawable);
		}
		if (thisGua.lines.charAt(4) == '1') {
			thisYao4Iv.setImageDrawable(yangYaoDrawable);
		} else {
			thisYao4Iv.setImageDrawable(yinYaoDrawable);
		}
		if (thisGua.lines.charAt(3) == '1') {
			thisYao3Iv.setImageDrawable(yangYaoDrawable);
		} else {
			thisYao3Iv.setImageDrawable(yinYaoDrawable);
		}
		if (thisGua.lines.charAt(2) == '1') {
			thisYao2Iv.setImageDrawable(yangYaoDrawable);
		} else {
			thisYao2Iv.setImageDrawable(yinYaoDrawable);
		}
		if (thisGua.lines.charAt(1) == '1') {
			thisYao1Iv.setImageDrawable(yangYaoDrawable);
		} else {
			thisYao1Iv.setImageDrawable(yinYaoDrawable);
		}
		if (thisGua.lines.charAt(0) == '1') {
			thisYao0Iv.setImageDrawable(yangYaoDrawable);
		} else {
			thisYao0Iv.setImageDrawable(yinYaoDrawable);
		}

		// The shi marker and its line flag go on the line at shiPos, and shiBranch takes the third
		// character of that line text. A line at neither position keeps its blank marker and a
		// false flag.
		if (thisGua.shiPos == 5) {
			shiying5Tv.setText("世");
			markLine5 = true;
			shiBranch = thisGua.yao5.substring(2, 3);
		}
		if (thisGua.shiPos == 4) {
			shiying4Tv.setText("世");
			markLine4 = true;
			shiBranch = thisGua.yao4.substring(2, 3);
		}
		if (thisGua.shiPos == 3) {
			shiying3Tv.setText("世");
			markLine3 = true;
			shiBranch = thisGua.yao3.substring(2, 3);
		}
		if (thisGua.shiPos == 2) {
			shiying2Tv.setText("世");
			markLine2 = true;
			shiBranch = thisGua.yao2.substring(2, 3);
		}
		if (thisGua.shiPos == 1) {
			shiying1Tv.setText("世");
			markLine1 = true;
			shiBranch = thisGua.yao1.substring(2, 3);
		}
		if (thisGua.shiPos == 0) {
			shiying0Tv.setText("世");
			markLine0 = true;
			shiBranch = thisGua.yao0.substring(2, 3);
		}

		// Ying is applied after shi, so if the two positions were equal the ying marker would be
		// the one shown.
		if (thisGua.yingPos == 5) {
			shiying5Tv.setText("应");
			markLine5 = true;
			yingBranch = thisGua.yao5.substring(2, 3);
		}
		if (thisGua.yingPos == 4) {
			shiying4Tv.setText("应");
			markLine4 = true;
			yingBranch = thisGua.yao4.substring(2, 3);
		}
		if (thisGua.yingPos == 3) {
			shiying3Tv.setText("应");
			markLine3 = true;
			yingBranch = thisGua.yao3.substring(2, 3);
		}
		if (thisGua.yingPos == 2) {
			shiying2Tv.setText("应");
			markLine2 = true;
			yingBranch = thisGua.yao2.substring(2, 3);
		}
		if (thisGua.yingPos == 1) {
			shiying1Tv.setText("应");
			markLine1 = true;
			yingBranch = thisGua.yao1.substring(2, 3);
		}
		if (thisGua.yingPos == 0) {
			shiying0Tv.setText("应");
			markLine0 = true;
			yingBranch = thisGua.yao0.substring(2, 3);
		}

		showFuShen();
		showThisGuaTz();
	}

	/**
	 * The checks run in a fixed order and each match overwrites the previous text, so the last
	 * true flag wins. For example, a hexagram with both liuHe and guiHun equal to 1 shows the
	 * guiHun label. With no flag set, the label stays blank.
	 */
	private void showThisGuaTz() {
		if (thisGua.liuHe == 1) {
			thisGuaTzTv.setText("六合卦");
		}
		if (thisGua.liuChong == 1) {
			thisGuaTzTv.setText("六冲卦");
		}
		if (thisGua.youHun == 1) {
			thisGuaTzTv.setText("游魂卦");
		}
		if (thisGua.guiHun == 1) {
			thisGuaTzTv.setText("归魂卦");
		}
	}

	/**
	 * Uses the same precedence as showThisGuaTz, applied to the changed hexagram.
	 */
	private void showToGuaTz() {
		if (toGua.liuHe == 1) {
			toGuaTzTv.setText("六合卦");
		}
		if (toGua.liuChong == 1) {
			toGuaTzTv.setText("六冲卦");
		}
		if (toGua.youHun == 1) {
			toGuaTzTv.setText("游魂卦");
		}
		if (toGua.guiHun == 1) {
			toGuaTzTv.setText("归魂卦");
		}
	}

	/**
	 * Fills the changed column. Its line texts are relation labels computed against the primary
	 * palace, not the changed hexagram's own texts. It must run after showThisGua, because the
	 * moving-line marks below depend on the markLine flags.
	 */
	private void showToGua() {
		toGuaNameTv.setText(toGua.name + " :" + toGua.palace);
		relation5 = HexagramCatalog.getRelation(thisGua.palace, toGua.yao5);
		relation4 = HexagramCatalog.getRelation(thisGua.palace, toGua.yao4);
		relation3 = HexagramCatalog.getRelation(thisGua.palace, toGua.yao3);
		relation2 = HexagramCatalog.getRelation(thisGua.palace, toGua.yao2);
		relation1 = HexagramCatalog.getRelation(thisGua.palace, toGua.yao1);
		relation0 = HexagramCatalog.getRelation(thisGua.palace, toGua.yao0);

		String lowerTrigram = toGua.lines.substring(0, 3);
		String upperTrigram = toGua.lines.substring(3);

		toLiuqin5Tv.setText(relation5);
		toLiuqin4Tv.setText(relation4);
		toLiuqin3Tv.setText(relation3);
		toLiuqin2Tv.setText(relation2);
		toLiuqin1Tv.setText(relation1);
		toLiuqin0Tv.setText(relation0);

		// Applies the same reversed-stem rule as showThisGua, using the changed hexagram's
		// trigrams.
		if (GuaSelection.reversed) {
			HexagramCatalog catalog = new HexagramCatalog();
			String upperStem = " " + catalog.trigramStem(upperTrigram, 1);
			String lowerStem = " " + catalog.trigramStem(lowerTrigram, 2);

			toLiuqin5Tv.setText(relation5 + upperStem);
			toLiuqin4Tv.setText(relation4 + upperStem);
			toLiuqin3Tv.setText(relation3 + upperStem);
			toLiuqin2Tv.setText(relation2 + lowerStem);
			toLiuqin1Tv.setText(relation1 + lowerStem);
			toLiuqin0Tv.setText(relation0 + lowerStem);
		}

		if (toGua.lines.charAt(5) == '1') {
			toYao5Iv.setImageDrawable(yangYaoDrawable);
		} else {
			toYao5Iv.setImageDrawable(yinYaoDrawable);
		}
		if (toGua.lines.charAt(4) == '1') {
			toYao4Iv.setImageDrawable(yangYaoDrawable);
		} else {
			toYao4Iv.setImageDrawable(yinYaoDrawable);
		}
		if (toGua.lines.charAt(3) == '1') {
			toYao3Iv.setImageDrawable(yangYaoDrawable);
		} else {
			toYao3Iv.setImageDrawable(yinYaoDrawable);
		}
		if (toGua.lines.charAt(2) == '1') {
			toYao2Iv.setImageDrawable(yangYaoDrawable);
		} else {
			toYao2Iv.setImageDrawable(yinYaoDrawable);
		}
		if (toGua.lines.charAt(1) == '1') {
			toYao1Iv.setImageDrawable(yangYaoDrawable);
		} else {
			toYao1Iv.setImageDrawable(yinYaoDrawable);
		}
		if (toGua.lines.charAt(0) == '1') {
			toYao0Iv.setImageDrawable(yangYaoDrawable);
		} else {
			toYao0Iv.setImageDrawable(yinYaoDrawable);
		}

		if (GuaSelection.input.charAt(5) == '3') {
			if (markLine5) {
				arrow5Tv.setText("O");
			} else {
				shiying5Tv.setText("O-");
				arrow5Tv.setText("->");
			}
		}
		if (GuaSelection.input.charAt(5) == '0') {
			if (markLine5) {
				arrow5Tv.setText("X");
			} else {
				shiying5Tv.setText("X-");
				arrow5Tv.setText("->");
			}
		}
		if (GuaSelection.input.charAt(4) == '3') {
			if (markLine4) {
				arrow4Tv.setText("O");
			} else {
				shiying4Tv.setText("O-");
				arrow4Tv.setText("->");
			}
		}
		if (GuaSelection.input.charAt(4) == '0') {
			if (markLine4) {
				arrow4Tv.setText("X");
			} else {
				shiying4Tv.setText("X-");
				arrow4Tv.setText("->");
			}
		}

		if (GuaSelection.input.charAt(3) == '3') {
			if (markLine3) {
				arrow3Tv.setText("O");
			} else {
				shiying3Tv.setText("O-");
				arrow3Tv.setText("->");
			}
		}
		if (GuaSelection.input.charAt(3) == '0') {
			if (markLine3) {
				arrow3Tv.setText("X");
			} else {
				shiying3Tv.setText("X-");
				arrow3Tv.setText("->");
			}
		}

		if (GuaSelection.input.charAt(2) == '3') {
			if (markLine2) {
				arrow2Tv.setText("O");
			} else {
				shiying2Tv.setText("O-");
				arrow2Tv.setText("->");
			}
		}
		if (GuaSelection.input.charAt(2) == '0') {
			if (markLine2) {
				arrow2Tv.setText("X");
			} else {
				shiying2Tv.setText("X-");
				arrow2Tv.setText("->");
			}
		}

		if (GuaSelection.input.charAt(1) == '3') {
			if (markLine1) {
				arrow1Tv.setText("O");
			} else {
				shiying1Tv.setText("O-");
				arrow1Tv.setText("->");
			}
		}
		if (GuaSelection.input.charAt(1) == '0') {
			if (markLine1) {
				arrow1Tv.setText("X");
			} else {
				shiying1Tv.setText("X-");
				arrow1Tv.setText("->");
			}
		}

		if (GuaSelection.input.charAt(0) == '3') {
			if (markLine0) {
				arrow0Tv.setText("O");
			} else {
				shiying0Tv.setText("O-");
				arrow0Tv.setText("->");
			}
		}
		if (GuaSelection.input.charAt(0) == '0') {
			if (markLine0) {
				arrow0Tv.setText("X");
			} else {
				shiying0Tv.setText("X-");
				arrow0Tv.setText("->");
			}
		}

		showToGuaTz();
	}

	/**
	 * Stops with no layout if the images fail to load, and with only a toast if the input does not
	 * resolve to two hexagrams; loaded stays false in both cases.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (!loadYaoImages()) {
			Log.v("test", "!initYaoDb()");
			return;
		}

		if (!loadGuas()) {
			Toast.makeText(ShowLiuYaoForm.this, "输入数据有误", Toast.LENGTH_SHORT)
					.show();
			return;
		}
		loaded = true;
		// A static reading uses the single-column layout and never binds or draws the changed
		// column. showDateInfo must run before showThisGua because it sets dayStem, and
		// showThisGua before showToGua because of the markLine flags.
		if (GuaSelection.isStatic()) {
			setContentView(R.layout.activity_show_static_liu_yao_form);
			bindThisGuaViews();
			showDateInfo();
			showThisGua();
		} else {
			setContentView(R.layout.activity_show_liu_yao_form);
			bindThisGuaViews();
			bindToGuaViews();

			showDateInfo();

			showThisGua();
			showToGua();
		}

		// These run for both layouts after the hexagrams are drawn, since showExplanations reads
		// fields set by the display steps.
		bindQuestionViews();
		showExplanations();
		bindButtons();
	}

	/**
	 * Wires the back and menu icons of the title bar to listener objects that each receive this
	 * activity.
	 */
	private void bindButtons() {
		ImageView backIv = findViewById(R.id.liuyao_show_form_title_back_iv);
		ImageView menuIv = findViewById(R.id.liuyao_show_form_title_collection_iv);
		
		backIv.setOnClickListener(new FormBackClickListener(this));
		menuIv.setOnClickListener(new FormMenuClickListener(this));
		
	}

	/**
	 * Delegates to AuthManager.checkAccess with this activity; collect returns quietly when the
	 * result is false.
	 */
	public boolean checkLogin() {
		AuthManager authManager = new AuthManager();
		return authManager.checkAccess(this);
	}

	final void goBack() {
		finish();
	}


	/**
	 * Does nothing unless access is granted and the reading has loaded. A reading already
	 * collected gets a notice dialog instead of a second save. Otherwise an empty note dialog
	 * opens, and its result goes to FormCollectResultListener.
	 */
	final void collect() {
		Log.v("test", "collectionUserInfoNote");
		if (!checkLogin() || !loaded) {
			return;
		}
		if(GuaSelection.isCollected) {
			showCollectedDialog();
			return;
		}
		NoteDialogHelper n = new NoteDialogHelper();
		n.showNoteInput(this, "", "",
				new FormCollectResultListener(this));
	}

	
	/**
	 * Single-button notice whose button listener is a SilentDialogListener given this activity.
	 */
	private void showCollectedDialog() {

		new AlertDialog.Builder(this)
				.setTitle("收藏提示")
				.setIcon(R.drawable.mds_note)
				.setMessage("该卦例已经收藏")
				.setPositiveButton("确定",
						new SilentDialogListener(this)).show();

	}

	/**
	 * Every '#' inside either part becomes 'h', so the single '#' added here is the only separator
	 * and the stored text can be split on it unambiguously. For example, question "a#b" with note "c"
	 * gives "ahb#c".
	 */
	String buildQuestionNote(String question, String note) {
		return question.replace("#", "h") + "#" + note.replace("#", "h");
	}

	/**
	 * Inserts the current reading as a new row and returns true on success. The changed-hexagram
	 * column holds the literal static for a static reading, and otherwise the changed hexagram's
	 * name.
	 */
	public boolean saveRecord() {
		boolean result = false;
		String questionFor = buildQuestionNote(GuaSelection.question,
				GuaSelection.note);
		QuestionDatabase db = new QuestionDatabase();
		// An unopened database is still closed before returning false, just as every other exit
		// path closes it.
		if (!db.isOpen()) {
			Log.v("test", "db.isValid");
			db.close();
			return false;
		}

		String question_togua = null;
		if (GuaSelection.isStatic()) {
			question_togua = "static";
		} else {
			question_togua = toGua.name;
		}

		ContentValues cv = new ContentValues();
		cv.put("question_for", questionFor);
		cv.put("question_input", GuaSelection.input);
		cv.put("question_thisgua", thisGua.name);
		cv.put("question_togua", question_togua);
		// A reversed reading is stored as a negative day number, so the reversed flag travels with
		// the row; for example, day 15 is saved as -15.
		int day = GuaSelection.day;
		if(GuaSelection.reversed) {
			day = day*-1;
		}
		cv.put("question_yal_year", GuaSelection.year);
		cv.put("question_yal_month", GuaSelection.month);
		cv.put("question_yal_day", day);
		cv.put("question_hour", GuaSelection.hour);
		cv.put("question_munite", GuaSelection.minute);

		// The save time is wall-clock milliseconds since the epoch.
		cv.put("qustion_save_time", System.currentTimeMillis());
		Log.v("test", "question_for " + questionFor);
		Log.v("test", "question_input " + GuaSelection.input);
		Log.v("test", "question_thisgua " + thisGuaYao);
		Log.v("test", "question_togua " + question_togua);
		Log.v("test", "question_yal_year " + GuaSelection.year);
		Log.v("test", "question_yal_month " + GuaSelection.month);
		Log.v("test", "question_yal_day " + GuaSelection.day);
		Log.v("test", "question_hour " + GuaSelection.hour);
		Log.v("test", "question_munite " + GuaSelection.minute);
		Log.v("test",
				"qustion_save_time " + System.currentTimeMillis());

		// A negative result is treated as failure. Any other value is taken as the new row id and
		// narrowed to int.
		long r = db.insert(cv);
		db.close();
		if (r < 0) {
			result = false;
		} else {
			// From now on the reading is the saved record: edit and delete act on its new id.
			GuaSelection.isCollected = true;
			GuaSelection.recordId = (int) r;
			Toast.makeText(ShowLiuYaoForm.this, "收藏成功", Toast.LENGTH_SHORT)
					.show();
			result = true;
		}
		return result;
	}

	/**
	 * takeScreenshot returns the folder it wrote to, which the toast shows, or null on failure.
	 */
	final void saveScreenshot() {
		ScreenshotSaver ss = new ScreenshotSaver(this);
		

		String r = ss.takeScreenshot();
		if (r != null) {
			Toast.makeText(this, "已经截屏保存在到" + r + "文件夹下", Toast.LENGTH_SHORT)
					.show();
		} else {
			Toast.makeText(this, "截屏失败！", Toast.LENGTH_SHORT).show();
		}
	}

	final void share() {
	}

	/**
	 * Writes the new question and note to the record at GuaSelection.recordId first. It changes
	 * the in-memory copy and the screen only after at least one row was updated, so a failed write
	 * leaves the old text shown. Each failure path closes the database and shows the same failure
	 * toast.
	 */
	final void updateQuestion(String question, String note) {
		QuestionDatabase db = new QuestionDatabase();

		if (!db.isOpen()) {
			db.close();
			Toast.makeText(this, "修改失败", Toast.LENGTH_SHORT)
					.show();
			return;
		}

		int r = db.updateQuestionFor(buildQuestionNote(question, note),
				GuaSelection.recordId);
		if (r < 1) {
			db.close();
			Toast.makeText(this, "修改失败", Toast.LENGTH_SHORT).show();
			return;
		}

		db.close();

		GuaSelection.question = question;
		GuaSelection.note = note;
		this.refreshQuestionText();
		// Called last, once both the stored data and the screen hold the new text.
		UserState.notifyRecordUpdated();
	}

	/**
	 * Opens the note dialog prefilled with the current question and note; its result goes to
	 * FormEditResultListener, which receives this activity.
	 */
	final void edit() {
		String question = GuaSelection.question;
		String note = GuaSelection.note;
        NoteDialogHelper n = new NoteDialogHelper();
		n.showNoteInput(this, question, note,
				new FormEditResultListener(this));

	}

	/**
	 * Returns true only when the database opened and deleteById reported at least one row removed;
	 * the database is closed on every path.
	 */
	private boolean deleteFromDb(int recordId) {
		boolean r = true;
		QuestionDatabase db = new QuestionDatabase();

		if (!db.isOpen()) {
			Log.v("test", "deleteUserFromBd db.isValid");
			db.close();
			return false;
		}

		int c = db.deleteById(recordId);
		if (c < 1) {
			r = false;
		}
		db.close();
		return r;
	}

	/**
	 * On success, notifies UserState, confirms with a toast and closes the screen. On failure, the
	 * screen stays open and shows a failure toast.
	 */
	final void deleteRecord() {
		boolean r = deleteFromDb(GuaSelection.recordId);
		if (!r) {

			Toast.makeText(this, "删除失败", Toast.LENGTH_SHORT).show();
		} else {
			UserState.notifyRecordDeleted();
			Toast.makeText(this, "删除成功", Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	/**
	 * Asks before deleting; the confirm and cancel buttons hand off to listener objects that
	 * receive this activity.
	 */
	final void confirmDelete() {
		new AlertDialog.Builder(this)
				.setTitle("删除")
				.setIcon(R.drawable.mds_note)
				.setMessage("确定删除此卦")
				.setPositiveButton("确定",
						new ConfirmDialogListener(this))
				.setNegativeButton("取消",
						new CancelDialogListener(this)).show();

	}

	/**
	 * Builds a new menu on each call, passing the shared click listener and the collected flag as
	 * it stands at that moment.
	 */
	public void showOptionsMenu() {
		actionMenu = new BottomMenuPopup(this, this.clickListener,
				GuaSelection.isCollected, 0);
		actionMenu.show();
	}

	
}
