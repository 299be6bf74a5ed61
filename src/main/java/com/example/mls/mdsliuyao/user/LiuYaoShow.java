/*
 * Shows a six-line hexagram reading on an Android screen, built from static fields of
 * GuaSelection: the entered line string, the question and its note, and the casting time. onCreate
 * loads the yin and yang line images, resolves the original and changed Hexagram from
 * GuaSelection.input, and picks a static or a moving layout by GuaSelection.isStatic(). A fixed
 * chain of bind methods then looks up views and fills them, passing state through fields.
 * bindTimeInfo sets the day stem and empty branches, and bindThisGuaLines records which rows hold
 * 世 or 应 and their branch characters; bindChangeArrows and bindExplanations read these later. When
 * the calendar conversion succeeds, bindTimeInfo also writes the pillars and the lunar date back
 * into GuaSelection. The two title-bar icons get listeners built with this activity; returnResult
 * sends the hexagram names back with result code 2, and goBack only closes.
 */
package com.example.mls.mdsliuyao.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.mls.mdsliuyao.R;
import com.example.mls.mdsliuyao.hexagram.ElementUtil;
import com.example.mls.mdsliuyao.hexagram.GanZhiTable;
import com.example.mls.mdsliuyao.hexagram.GuaSelection;
import com.example.mls.mdsliuyao.hexagram.Hexagram;
import com.example.mls.mdsliuyao.hexagram.HexagramCatalog;
import com.example.mls.mdsliuyao.hexagram.LunarCalendar;
import com.example.mls.mdsliuyao.hexagram.LunarDateConverter;
import com.example.mls.mdsliuyao.hexagram.LunarDate;

/**
 * Each column has one view field per line row, numbered 0 to 5 to match character positions 0 to 5
 * of the line strings. Every view field stays null until its bind method calls findViewById, so
 * the bind methods must run after setContentView and in the order onCreate uses.
 */
public class LiuYaoShow extends Activity {
    TextView questionTv = null;
    TextView shenShaTv = null;
    TextView timeTv = null;

    TextView yearTv = null;
    TextView monthTv = null;
    TextView dayTv = null;
    TextView xkTv = null;


    /**
     * Filled in bindThisGuaLines with HexagramCatalog.getSpiritName(dayStem, n) for row n, so
     * their text depends on the day stem that bindTimeInfo sets.
     */
    TextView liuShen5Tv = null;
    TextView liuShen4Tv = null;
    TextView liuShen3Tv = null;
    TextView liuShen2Tv = null;
    TextView liuShen1Tv = null;
    TextView liuShen0Tv = null;

    /**
     * Show thisGua.yao0 to yao5 unchanged. The same strings supply the 世 and 应 branch character at
     * index 2 and the first character passed to movingLinesText.
     */
    TextView thisLiuQin5Tv = null;
    TextView thisLiuQin4Tv = null;
    TextView thisLiuQin3Tv = null;
    TextView thisLiuQin2Tv = null;
    TextView thisLiuQin1Tv = null;
    TextView thisLiuQin0Tv = null;

    /**
     * Filled only on the moving layout, by bindChangeArrows, with each changed line's relation to
     * the original hexagram's palace.
     */
    TextView toLiuQin5Tv = null;
    TextView toLiuQin4Tv = null;
    TextView toLiuQin3Tv = null;
    TextView toLiuQin2Tv = null;
    TextView toLiuQin1Tv = null;
    TextView toLiuQin0Tv = null;

    /**
     * A row's image is yangYaoDrawable when the hexagram's lines string has '1' at that row's
     * index, and yinYaoDrawable for any other character.
     */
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

    /**
     * A row's cell shows 世 or 应 from bindThisGuaLines. On the moving layout, bindChangeArrows
     * writes "O-" or "X-" into a moving row's cell only when that row holds neither mark.
     */
    TextView shiYing5Tv = null;
    TextView shiYing4Tv = null;
    TextView shiYing3Tv = null;
    TextView shiYing2Tv = null;
    TextView shiYing1Tv = null;
    TextView shiYing0Tv = null;

    /**
     * Blank unless the row's input character is '3' or '0'. Then the cell holds "O" or "X" when
     * the row already shows 世 or 应, and "->" otherwise.
     */
    TextView arrow5Tv = null;
    TextView arrow4Tv = null;
    TextView arrow3Tv = null;
    TextView arrow2Tv = null;
    TextView arrow1Tv = null;
    TextView arrow0Tv = null;

    TextView thisGuaNameTv = null;
    TextView toGuaNameTv = null;


    LinearLayout fu0Ll = null;
    LinearLayout fu1Ll = null;
    LinearLayout fu2Ll = null;
    LinearLayout fu3Ll = null;
    LinearLayout fu4Ll = null;
    LinearLayout fu5Ll = null;

    /**
     * Row n shows "伏:" and a hidden-line text when either of thisGua's two fushen positions equals
     * n; see bindFuShen.
     */
    TextView fuShen0Tv = null;
    TextView fuShen1Tv = null;
    TextView fuShen2Tv = null;
    TextView fuShen3Tv = null;
    TextView fuShen4Tv = null;
    TextView fuShen5Tv = null;
    TextView fuLiuQin0Tv = null;
    TextView fuLiuQin1Tv = null;
    TextView fuLiuQin2Tv = null;
    TextView fuLiuQin3Tv = null;
    TextView fuLiuQin4Tv = null;
    TextView fuLiuQin5Tv = null;


    /**
     * One mark label per hexagram. bindThisGuaMarks and bindToGuaMarks leave at most one mark in
     * each, and the last matching flag wins.
     */
    TextView thisGuaTzTv = null;
    TextView toGuaTzTv = null;


    /**
     * All are hidden at the start of bindExplanations, and each is shown only when its own
     * condition holds.
     */
    TextView huaKeExpTv = null;
    TextView liuHeExpTv = null;
    TextView liuChongExpTv = null;
    TextView chiShiExpTv = null;
    TextView shiKwExpTv = null;
    TextView yingKwExpTv = null;
    TextView dongYaoExpTv = null;
    TextView yaoCiTv = null;

    /**
     * Line strings for the original and the changed hexagram. initGuas derives both from
     * GuaSelection.input, and a null from either stops the screen from loading.
     */
    String thisGuaYao = "";
    String toGuaYao = "";
    /**
     * Resolved by initGuas. onCreate returns before any bind method when either is null, so every
     * bind method can dereference both.
     */
    Hexagram thisGua = null;
    Hexagram toGua = null;
    String dayStem = "甲";			// 日干
    String kongWang = "";			// 空亡
    Drawable yinYaoDrawable = null;			// 阴爻位图
    Drawable yangYaoDrawable = null;		// 阳爻位图


    /**
     * Set by bindThisGuaLines for the rows that hold 世 or 应. bindChangeArrows reads them to choose
     * which cell gets a moving-line mark.
     */
    boolean hasMark5 = false;
    boolean hasMark4 = false;
    boolean hasMark3 = false;
    boolean hasMark2 = false;
    boolean hasMark1 = false;
    boolean hasMark0 = false;

    String relation5 = "";			//第五爻
    String relation4 = "";			//第四爻
    String relation3 = "";			//第三爻
    String relation2 = "";			//第二爻
    String relation1 = "";			//第一爻
    String relation0 = "";			//第零爻

    LinearLayout noteLl = null;		///< 问事备注
    boolean noteShown = false;

    TextView shiYingExpTv = null;
    String shiYaoChar = "";			///< 世爻地支
    String yingYaoChar = "";		///< 应爻地支


    /**
     * Becomes true only after initGuas succeeds in onCreate.
     */
    boolean initialized = false;

    boolean spareFlag = false;

    // 加载阴爻，阳爻位图资源
    private boolean loadDrawables(){

        // If either image is missing, onCreate returns before setContentView, and the activity is
        // left without a layout.
        yinYaoDrawable = getResources().getDrawable(R.drawable.yinyao);
        yangYaoDrawable = getResources().getDrawable(R.drawable.yangyao);

        if(yinYaoDrawable == null || yangYaoDrawable == null)
            return false;

        return true;
    }

    // 绑定问题
    private void bindQuestion()
    {
        // bindQuestion runs for both layouts, so both must contain these IDs, or the setText calls
        // below fail on a null view.
        questionTv = findViewById(R.id.yao_qustion_for_tv);
        noteLl = findViewById(R.id.yao_qustion_for_note_ll);

        final TextView note = findViewById(R.id.yao_qustion_for_note_tv);
        note.setText(GuaSelection.note);
        questionTv.setText(GuaSelection.question);
        // The note text is filled here, but its row starts hidden.
        noteLl.setVisibility(View.GONE);       // 默认不显示

    }

    /*!
        绑定神煞
    */
    private void bindShenSha(){
        shenShaTv = findViewById(R.id.liuyao_ss_tv);

        // Builds two text lines. The first holds 驿马 and 桃花 from the day branch, then 干禄 and 贵人
        // from the day stem. After the "\n" come 文昌 from the stem, then 劫煞, 华盖 and 将星 from the
        // branch.
        String shenShaText = "";
        // The day pillar is read as stem then branch, so GuaSelection.dayGz must hold at least
        // two characters. This runs at the end of bindTimeInfo, after the pillar may have been
        // recomputed.
        String dateGan = GuaSelection.dayGz.substring(0, 1);
        String dateZhi = GuaSelection.dayGz.substring(1, 2);

        // 神煞：驿马、桃花、干禄、贵人、文昌、劫煞、华盖、将星
        shenShaText += "驿马-" + GanZhiTable.yiMa(dateZhi); // 驿马
        shenShaText += "  桃花-" + GanZhiTable.taoHua(dateZhi); // 桃花

        shenShaText += "  干禄-" + GanZhiTable.ganLu(dateGan); 	// 干禄
        shenShaText += "  贵人-" + GanZhiTable.guiRen(dateGan);	    // 贵人
        shenShaText += "\n文昌-" + GanZhiTable.wenChang(dateGan); // 文昌
        shenShaText += "  劫煞-" + GanZhiTable.jieSha(dateZhi); // 劫煞
        shenShaText += "  华盖-" + GanZhiTable.huaGai(dateZhi); // 华盖
        shenShaText += "  将星-" + GanZhiTable.jiangXing(dateZhi); 	// 将星



        shenShaTv.setText(shenShaText);
    }

    /*!
        绑定时间信息，并作农历转换
    */
    private void bindTimeInfo(){

        // 计算干支
        LunarCalendar lc = new LunarCalendar(GuaSelection.year, GuaSelection.month, GuaSelection.day
                , GuaSelection.hour, GuaSelection.minute, 1);
        // If convert() returns false, the pillars and the lunar date keep whatever GuaSelection
        // already held, and the text below is built from those.
        if(lc.convert()) {
            // These overwrite what GuaSelection held. The time text below, bindShenSha and
            // bindExplanations all read the pillars back from GuaSelection, not from lc.
            GuaSelection.yearGz = lc.yearGz;		// 干支年
            GuaSelection.monthGz = lc.monthGz;		// 干支月
            GuaSelection.dayGz = lc.dayGz;		// 干支日
            GuaSelection.hourGz = lc.hourGz;		// 时支

            //  求农历
            LunarDate ld = LunarDateConverter.toLunar(GuaSelection.year, GuaSelection.month, GuaSelection.day);
            // Appending "" turns the lunar year into the String that lunarYear holds.
            GuaSelection.lunarYear = ld.year + "";
            GuaSelection.lunarMonth = ld.month;
            GuaSelection.lunarDay = ld.day;
        }

        // 显示问题发生时间
        timeTv = findViewById(R.id.yao_qustion_time_tv);

        yearTv = findViewById(R.id.liuyao_year_key_tv);
        monthTv = findViewById(R.id.liuyao_month_key_tv);
        dayTv = findViewById(R.id.liuyao_day_key_tv);
        xkTv = findViewById(R.id.liuyao_xk_tv);

        // Numbers are appended as they are, with no padding. The text reads 阳历, the year, 年, the
        // month, 月, the day, 日, the hour, 时, then the minute and 分.
        String timeText = "阳历" + GuaSelection.year + "年";
        timeText += GuaSelection.month + "月";
        timeText += GuaSelection.day + "日";
        timeText += GuaSelection.hour + "时";
        timeText += GuaSelection.minute + "分";

        // The lunar line appends month and day with no unit after the day, then the hour pillar
        // and " 时".
        timeText += "\n农历" + GuaSelection.lunarYear + "年"
                + GuaSelection.lunarMonth + "月"
                + GuaSelection.lunarDay + ", "
                + GuaSelection.hourGz + " 时";

        timeTv.setText(timeText);


        // 显示年月日时
        String year = GuaSelection.yearGz;
        String month = GuaSelection.monthGz;
        String day = GuaSelection.dayGz;
        String hour = GuaSelection.hourGz;

        // The stem is the first character of the day pillar. Until this line runs, dayStem holds
        // the default 甲, so bindThisGuaLines, which reads dayStem for the six spirits, must run
        // after bindTimeInfo.
        dayStem = day.substring(0, 1);		// 日干

        yearTv.setText("(" + year + "年) ");
        // Derived from the whole day pillar. It is shown beside the pillars here and passed to
        // voidLineText in bindExplanations for the 世 and 应 lines.
        kongWang = ElementUtil.dayEmptyOf(day);

        xkTv.setText(" (日空 " + kongWang + ")");	// 空亡
        monthTv.setText(" " + month + " ");
        dayTv.setText(" " + day + " ");
        // 绑定神煞信息
        bindShenSha();
    }

    // 得到世爻的爻文本
    String getShiYaoText()	{
        // Returns null when shiPos is outside 0 to 5, and bindExplanations then skips the 世
        // notes.
        String retValue = null;
        if(thisGua.shiPos == 0)
            retValue = thisGua.yao0;
        else if(thisGua.shiPos == 1)
            retValue = thisGua.yao1;
        else if(thisGua.shiPos == 2)
            retValue = thisGua.yao2;
        else if(thisGua.shiPos == 3)
            retValue = thisGua.yao3;
        else if(thisGua.shiPos == 4)
            retValue = thisGua.yao4;
        else if(thisGua.shiPos == 5)
            retValue = thisGua.yao5;

        return retValue;
    }

    // 得到应爻的爻文本
    String getYingYaoText()	{
        // Returns null when yingPos is outside 0 to 5, and bindExplanations then skips the 应
        // empty-line note.
        String retValue = null;
        if(thisGua.yingPos == 0)
            retValue = thisGua.yao0;
        else if(thisGua.yingPos == 1)
            retValue = thisGua.yao1;
        else if(thisGua.yingPos == 2)
            retValue = thisGua.yao2;
        else if(thisGua.yingPos == 3)
            retValue = thisGua.yao3;
        else if(thisGua.yingPos == 4)
            retValue = thisGua.yao4;
        else if(thisGua.yingPos == 5)
            retValue = thisGua.yao5;

        return retValue;
    }

    // 绑定各六爻解释文本
    private void bindExplanations() {

        // All eight lookups need both layouts to contain these IDs, because bindExplanations runs
        // on either path.
        huaKeExpTv = findViewById(R.id.liuyao_huake_exp_tv);
        liuHeExpTv = findViewById(R.id.liuyao_liuhe_exp_tv);
        liuChongExpTv = findViewById(R.id.liuyao_liucong_exp_tv);
        chiShiExpTv = findViewById(R.id.liuyao_chishi_exp_tv);
        shiKwExpTv = findViewById(R.id.liuyao_shikw_exp_tv);
        yingKwExpTv = findViewById(R.id.liuyao_yingkw_exp_tv);
        dongYaoExpTv = findViewById(R.id.liuyao_dongyao_exp_tv);
        shiYingExpTv = findViewById(R.id.liuyao_shiying_exp_tv);

        // 默认不显示
        huaKeExpTv.setVisibility(View.GONE);
        liuHeExpTv.setVisibility(View.GONE);
        liuChongExpTv.setVisibility(View.GONE);
        chiShiExpTv.setVisibility(View.GONE);
        shiKwExpTv.setVisibility(View.GONE);
        yingKwExpTv.setVisibility(View.GONE);
        dongYaoExpTv.setVisibility(View.GONE);
        shiYingExpTv.setVisibility(View.GONE);

        /***** 检查卦象关联，如变化卦 */

        // 本卦与变卦：化回头克
        if(HexagramCatalog.isHuiTouKe(thisGua.palace, toGua.palace)){
            // Compares the palaces of the original and changed hexagram. On the static path toGua
            // is still resolved, so this check runs there too.
            huaKeExpTv.setVisibility(View.VISIBLE);
            huaKeExpTv.setText("卦象化回头克：主凶！");
        }

        // Fires when either hexagram carries the flag value 1, so a changed hexagram can raise the
        // note even when the original does not.
        if(thisGua.liuHe == 1 || toGua.liuHe == 1){
            liuHeExpTv.setVisibility(View.VISIBLE);
            liuHeExpTv.setText("六合卦：主合，利于合作、情感，也主羁绊。");
        }

        if(thisGua.liuChong == 1 || toGua.liuChong == 1){
            liuChongExpTv.setVisibility(View.VISIBLE);
            liuChongExpTv.setText("六冲卦：主散，不利于合作、情感，也主脱离。");
        }

        /***** 世爻详解 */

        // 详解世爻-——性格
        String shiYaoText = getShiYaoText();
        // A null text means shiPos was outside 0 to 5, and then neither 世 note appears. Otherwise
        // the personality note is always shown, and the empty-line note only when voidLineText
        // returns non-null.
        if(shiYaoText != null) {
            String personalityNote = HexagramCatalog.shiHolderText(shiYaoText);
            chiShiExpTv.setVisibility(View.VISIBLE);
            chiShiExpTv.setText(personalityNote);

            // The third argument is true for the 世 line here and false for the 应 line below. It is
            // the only difference between the two voidLineText calls.
            String emptyNote = HexagramCatalog.voidLineText(shiYaoText, kongWang, true);

            if (emptyNote != null) {
                shiKwExpTv.setVisibility(View.VISIBLE);
                shiKwExpTv.setText(emptyNote);
            }
        }

        /***** 应爻带空亡的详解 */

        String yingYaoText = getYingYaoText();
        if(yingYaoText != null) {
            String emptyNote = HexagramCatalog.voidLineText(yingYaoText, kongWang, false);

            if (emptyNote != null) {
                yingKwExpTv.setVisibility(View.VISIBLE);
                yingKwExpTv.setText(emptyNote);
            }
        }


        /***** 动爻作用 */

        if(!GuaSelection.isStatic() ) {
            // This block runs only for moving readings, the only path on which bindChangeArrows
            // fills relation0 to relation5. On the static path those fields stay "", and
            // substring(0, 1) on them would throw. Each yao text and each relation must be
            // non-empty, since only its first character is passed.
            String movingNote = HexagramCatalog.movingLinesText(GuaSelection.input,
                    thisGua.yao0.substring(0, 1),
                    thisGua.yao1.substring(0, 1),
                    thisGua.yao2.substring(0, 1),
                    thisGua.yao3.substring(0, 1),
                    thisGua.yao4.substring(0, 1),
                    thisGua.yao5.substring(0, 1),
                    relation0.substring(0, 1),
                    relation1.substring(0, 1),
                    relation2.substring(0, 1),
                    relation3.substring(0, 1),
                    relation4.substring(0, 1),
                    relation5.substring(0, 1)
            );

            // A result of length 0 or 1 counts as nothing to show.
            if(movingNote.length() > 1){
                dongYaoExpTv.setVisibility(View.VISIBLE);
                dongYaoExpTv.setText(movingNote);
            }
        }



        // 世应地支与月支、日支的关系
        String shiString = shiYaoChar;
        String yingString = yingYaoChar;
        // Index 1 of each pillar is taken as its branch, so monthGz and dayGz must each hold at
        // least two characters.
        String monthBranch = GuaSelection.monthGz.substring(1, 2);// 占课月支
        String dayBranch = GuaSelection.dayGz.substring(1, 2);//日支

        String saySelf = HexagramCatalog.shiYingText(shiString, yingString, monthBranch, dayBranch);

        // Same rule as the moving-line note: only text longer than one character is shown.
        if(saySelf.length() > 1){
            shiYingExpTv.setVisibility(View.VISIBLE);
            shiYingExpTv.setText(saySelf);
        }

        // 显示卦爻辞 - 六爻详解

        yaoCiTv = findViewById(R.id.liuyao_yaoci_tv);

        HexagramCatalog ht = new HexagramCatalog();
        // Looked up by the original hexagram's name. When nothing is found, the text view keeps
        // whatever the layout gave it.
        String yaoci = ht.findText(thisGua.name);

        if(yaoci != null)
            yaoCiTv.setText(yaoci);

    }

    // 绑定本卦的内容
    private void bindThisGuaViews() {
        // 显示本卦名字，六亲，世应
        thisGuaNameTv = findViewById(R.id.liuyao_thisguaname_tv);
        // These lookups must run before bindThisGuaLines, bindFuShen and bindThisGuaMarks, which
        // write to these fields.
        thisGuaTzTv = findViewById(R.id.thisgua_tz_tv);

        thisGuaTzTv.setText("");

        liuShen5Tv = findViewById(R.id.liuyao_liushen5_tv);
        liuShen4Tv = findViewById(R.id.liuyao_liushen4_tv);
        liuShen3Tv = findViewById(R.id.liuyao_liushen3_tv);
        liuShen2Tv = findViewById(R.id.liuyao_liushen2_tv);
        liuShen1Tv = findViewById(R.id.liuyao_liushen1_tv);
        liuShen0Tv = findViewById(R.id.liuyao_liushen0_tv);

        thisLiuQin5Tv = findViewById(R.id.liuyao_thisliuqin5_tv);
        thisLiuQin4Tv = findViewById(R.id.liuyao_thisliuqin4_tv);
        thisLiuQin3Tv = findViewById(R.id.liuyao_thisliuqin3_tv);
        thisLiuQin2Tv = findViewById(R.id.liuyao_thisliuqin2_tv);
        thisLiuQin1Tv = findViewById(R.id.liuyao_thisliuqin1_tv);
        thisLiuQin0Tv = findViewById(R.id.liuyao_thisliuqin0_tv);

        thisYao5Iv = findViewById(R.id.liuyao_thisyao5_iv);
        thisYao4Iv = findViewById(R.id.liuyao_thisyao4_iv);
        thisYao3Iv = findViewById(R.id.liuyao_thisyao3_iv);
        thisYao2Iv = findViewById(R.id.liuyao_thisyao2_iv);
        thisYao1Iv = findViewById(R.id.liuyao_thisyao1_iv);
        thisYao0Iv = findViewById(R.id.liuyao_thisyao0_iv);

        shiYing5Tv = findViewById(R.id.liuyao_shiying5_tv);
        shiYing4Tv = findViewById(R.id.liuyao_shiying4_tv);
        shiYing3Tv = findViewById(R.id.liuyao_shiying3_tv);
        shiYing2Tv = findViewById(R.id.liuyao_shiying2_tv);
        shiYing1Tv = findViewById(R.id.liuyao_shiying1_tv);
        shiYing0Tv = findViewById(R.id.liuyao_shiying0_tv);

        // 本卦伏神
        fuShen0Tv = findViewById(R.id.liuyao_fushen0_tv);
        fuShen1Tv = findViewById(R.id.liuyao_fushen1_tv);
        fuShen2Tv = findViewById(R.id.liuyao_fushen2_tv);
        fuShen3Tv = findViewById(R.id.liuyao_fushen3_tv);
        fuShen4Tv = findViewById(R.id.liuyao_fushen4_tv);
        fuShen5Tv = findViewById(R.id.liuyao_fushen5_tv);

        fuLiuQin0Tv = findViewById(R.id.liuyao_fuliuqin0_tv);
        fuLiuQin1Tv = findViewById(R.id.liuyao_fuliuqin1_tv);
        fuLiuQin2Tv = findViewById(R.id.liuyao_fuliuqin2_tv);
        fuLiuQin3Tv = findViewById(R.id.liuyao_fuliuqin3_tv);
        fuLiuQin4Tv = findViewById(R.id.liuyao_fuliuqin4_tv);
        fuLiuQin5Tv = findViewById(R.id.liuyao_fuliuqin5_tv);

        fu0Ll = findViewById(R.id.liuyao_fu0_ll);
        fu1Ll = findViewById(R.id.liuyao_fu1_ll);
        fu2Ll = findViewById(R.id.liuyao_fu2_ll);
        fu3Ll = findViewById(R.id.liuyao_fu3_ll);
        fu4Ll = findViewById(R.id.liuyao_fu4_ll);
        fu5Ll = findViewById(R.id.liuyao_fu5_ll);


        //初化化为空字符串
        liuShen5Tv.setText("");
        liuShen4Tv.setText("");
        liuShen3Tv.setText("");
        liuShen2Tv.setText("");
        liuShen1Tv.setText("");
        liuShen0Tv.setText("");

        thisLiuQin5Tv.setText("");
        thisLiuQin4Tv.setText("");
        thisLiuQin3Tv.setText("");
        thisLiuQin2Tv.setText("");
        thisLiuQin1Tv.setText("");
        thisLiuQin0Tv.setText("");

        shiYing5Tv.setText("");
        shiYing4Tv.setText("");
        shiYing3Tv.setText("");
        shiYing2Tv.setText("");
        shiYing1Tv.setText("");
        shiYing0Tv.setText("");


        // 伏神
        fuShen0Tv.setText("");
        fuShen1Tv.setText("");
        fuShen2Tv.setText("");
        fuShen3Tv.setText("");
        fuShen4Tv.setText("");
        fuShen5Tv.setText("");

        fuLiuQin0Tv.setText("");
        fuLiuQin1Tv.setText("");
        fuLiuQin2Tv.setText("");
        fuLiuQin3Tv.setText("");
        fuLiuQin4Tv.setText("");
        fuLiuQin5Tv.setText("");

        thisGuaTzTv.setText("");
    }

    // 绑定变卦相应内容
    private void bindToGuaViews(){
        // 显示变卦名字等
        toGuaNameTv = findViewById(R.id.liuyao_toguaname_tv);
        toGuaTzTv = findViewById(R.id.togua_tz_tv);

        toGuaTzTv.setText("");

        toLiuQin5Tv = findViewById(R.id.liuyao_toliuqin5_tv);
        toLiuQin4Tv = findViewById(R.id.liuyao_toliuqin4_tv);
        toLiuQin3Tv = findViewById(R.id.liuyao_toliuqin3_tv);
        toLiuQin2Tv = findViewById(R.id.liuyao_toliuqin2_tv);
        toLiuQin1Tv = findViewById(R.id.liuyao_toliuqin1_tv);
        toLiuQin0Tv = findViewById(R.id.liuyao_toliuqin0_tv);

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

        // Rows whose input character is neither '3' nor '0' keep these empty cells, because
        // bindChangeArrows writes only to moving rows.
        toLiuQin5Tv.setText("");
        toLiuQin4Tv.setText("");
        toLiuQin3Tv.setText("");
        toLiuQin2Tv.setText("");
        toLiuQin1Tv.setText("");
        toLiuQin0Tv.setText("");

        arrow5Tv.setText("");
        arrow4Tv.setText("");
        arrow3Tv.setText("");
        arrow2Tv.setText("");
        arrow1Tv.setText("");
        arrow0Tv.setText("");
    }

    // 获取本卦，变卦，并作初化化
    private boolean initGuas(){
        // Both line strings must normalize and both must match a catalog entry, or onCreate shows
        // the "输入数据有误" toast and binds nothing.
        HexagramCatalog cat = new HexagramCatalog();
        // The original and changed line strings both come from the same GuaSelection.input.
        thisGuaYao = cat.normalizeLines(GuaSelection.input);		// 本卦
        toGuaYao = cat.normalizeLinesInverse(GuaSelection.input);	// 变卦

        if(thisGuaYao == null || toGuaYao == null) {
            // Returning false here keeps initialized false and stops onCreate before any layout is
            // set.
            Log.v("test", "thisGuaYao == null ||toGuaYao == null");
            return false;
        }

        // 根据卦象找卦类实例
        thisGua = cat.findHexagram(thisGuaYao);
        // findHexagram gives null when no entry matches the line string, which this method reports
        // the same way as a failed normalization.
        toGua = cat.findHexagram(toGuaYao);


        if(thisGua == null || toGua == null) {
            Log.v("test", "thisGua ==null ||toGua == null");
            return false;
        }

        return true;
    }

    // 本卦的伏神.
    private void bindFuShen() {
        // Each of the two positions is checked against 0 to 5 in turn. A value outside that range
        // shows no hidden line. If both positions are equal, the second text overwrites the first.
        // Example: fuShenPos0 = 2 and fuShenPos1 = 2 leaves row 2 showing "伏:" with fuShenText1
        // only.
        int firstFuPos = thisGua.fuShenPos0;
        int secondFuPos = thisGua.fuShenPos1;

        String firstFuText = thisGua.fuShenText0;
        String secondFuText = thisGua.fuShenText1;

        if(firstFuPos == 0){
            fuShen0Tv.setText("伏:");
            fuLiuQin0Tv.setText(firstFuText);
        }
        if(firstFuPos == 1){
            fuShen1Tv.setText("伏:");
            fuLiuQin1Tv.setText(firstFuText);
        }
        if(firstFuPos == 2){
            fuShen2Tv.setText("伏:");
            fuLiuQin2Tv.setText(firstFuText);
        }
        if(firstFuPos == 3){
            fuShen3Tv.setText("伏:");
            fuLiuQin3Tv.setText(firstFuText);
        }
        if(firstFuPos == 4){
            fuShen4Tv.setText("伏:");
            fuLiuQin4Tv.setText(firstFuText);
        }
        if(firstFuPos == 5){
            fuShen5Tv.setText("伏:");
            fuLiuQin5Tv.setText(firstFuText);
        }

        if(secondFuPos == 0){
            fuShen0Tv.setText("伏:");
            fuLiuQin0Tv.setText(secondFuText);
        }
        if(secondFuPos == 1){
            fuShen1Tv.setText("伏:");
            fuLiuQin1Tv.setText(secondFuText);
        }
        if(secondFuPos == 2){
            fuShen2Tv.setText("伏:");
            fuLiuQin2Tv.setText(secondFuText);
        }
        if(secondFuPos == 3){
            fuShen3Tv.setText("伏:");
            fuLiuQin3Tv.setText(secondFuText);
        }
        if(secondFuPos == 4){
            fuShen4Tv.setText("伏:");
            fuLiuQin4Tv.setText(secondFuText);
        }
        if(secondFuPos == 5){
            fuShen5Tv.setText("伏:");
            fuLiuQin5Tv.setText(secondFuText);
        }
    }

    // 绑定本卦的所有横线，六亲，世应，动爻标记
    private void bindThisGuaLines() {
        // 显示本卦名字等
        thisGuaNameTv.setText(thisGua.palace + ": " + thisGua.name);

        // 六神
        HexagramCatalog cat = new HexagramCatalog();
        // Row n's spirit comes from the day stem and the row index alone, not from the lines.
        String liushen5 = cat.getSpiritName(dayStem, 5);
        String liushen4 = cat.getSpiritName(dayStem, 4);
        String liushen3 = cat.getSpiritName(dayStem, 3);
        String liushen2 = cat.getSpiritName(dayStem, 2);
        String liushen1 = cat.getSpiritName(dayStem, 1);
        String liushen0 = cat.getSpiritName(dayStem, 0);

        liuShen5Tv.setText(liushen5);
        liuShen4Tv.setText(liushen4);
        liuShen3Tv.setText(liushen3);
        liuShen2Tv.setText(liushen2);
        liuShen1Tv.setText(liushen1);
        liuShen0Tv.setText(liushen0);

        // 六亲
        thisLiuQin5Tv.setText(thisGua.yao5);
        thisLiuQin4Tv.setText(thisGua.yao4);
        thisLiuQin3Tv.setText(thisGua.yao3);
        thisLiuQin2Tv.setText(thisGua.yao2);
        thisLiuQin1Tv.setText(thisGua.yao1);
        thisLiuQin0Tv.setText(thisGua.yao0);

        // 卦象
        if (thisGua.lines.charAt(5) == '1')		// 阳爻
            thisYao5Iv.setImageDrawable(yangYaoDrawable);
        else	// 阴爻
            thisYao5Iv.setImageDrawable(yinYaoDrawable);

        // The lines string must have at least six characters. Index n drives row n's image, with
        // '1' meaning yang and anything else yin. Example: a '1' at index 4 gives row 4 the yang
        // image.
        if (thisGua.lines.charAt(4) == '1')		// 阳爻
            thisYao4Iv.setImageDrawable(yangYaoDrawable);
        else	// 阴爻
            thisYao4Iv.setImageDrawable(yinYaoDrawable);

        if (thisGua.lines.charAt(3) == '1')		// 阳爻
            thisYao3Iv.setImageDrawable(yangYaoDrawable);
        else	// 阴爻
            thisYao3Iv.setImageDrawable(yinYaoDrawable);

        if (thisGua.lines.charAt(2) == '1')		// 阳爻
            thisYao2Iv.setImageDrawable(yangYaoDrawable);
        else	// 阴爻
            thisYao2Iv.setImageDrawable(yinYaoDrawable);

        if (thisGua.lines.charAt(1) == '1')		// 阳爻
            thisYao1Iv.setImageDrawable(yangYaoDrawable);
        else	// 阴爻
            thisYao1Iv.setImageDrawable(yinYaoDrawable);

        if (thisGua.lines.charAt(0) == '1')		// 阳爻
            thisYao0Iv.setImageDrawable(yangYaoDrawable);
        else	// 阴爻
            thisYao0Iv.setImageDrawable(yinYaoDrawable);

        // 世应
        // 世：五爻
        if (thisGua.shiPos == 5) {
            // Exactly one of these six 世 blocks runs when shiPos is 0 to 5, and none runs
            // otherwise. Setting hasMark5 makes bindChangeArrows put a moving mark for row 5 into
            // arrow5Tv alone. The character at index 2 of the row text becomes shiYaoChar, so
            // every yao text must have at least three characters.
            shiYing5Tv.setText("世");
            hasMark5 = true;
            shiYaoChar = thisGua.yao5.substring(2, 3);
        }

        // 世：四爻
        if (thisGua.shiPos == 4){
            shiYing4Tv.setText("世");
            hasMark4 = true;
            shiYaoChar = thisGua.yao4.substring(2, 3);
        }

        // 世：三爻
        if (thisGua.shiPos == 3){
            shiYing3Tv.setText("世");
            hasMark3 = true;
            shiYaoChar = thisGua.yao3.substring(2, 3);
        }

        // 世：二爻
        if (thisGua.shiPos == 2){
            shiYing2Tv.setText("世");
            hasMark2 = true;
            shiYaoChar = thisGua.yao2.substring(2, 3);
        }

        // 世：一爻
        if (thisGua.shiPos == 1) {
            shiYing1Tv.setText("世");
            hasMark1 = true;
            shiYaoChar = thisGua.yao1.substring(2, 3);
        }

        // 世：零爻
        if (thisGua.shiPos == 0){
            shiYing0Tv.setText("世");
            hasMark0 = true;
            shiYaoChar = thisGua.yao0.substring(2, 3);
        }

        // 应：五爻
        if (thisGua.yingPos == 5){
            // The 应 blocks run after all the 世 blocks. If yingPos equals shiPos, that cell ends as
            // 应, and shiYaoChar and yingYaoChar both come from the same row.
            shiYing5Tv.setText("应");
            hasMark5 = true;
            yingYaoChar = thisGua.yao5.substring(2, 3);
        }

        // 应：四爻
        if (thisGua.yingPos == 4){
            shiYing4Tv.setText("应");
            hasMark4 = true;
            yingYaoChar = thisGua.yao4.substring(2, 3);
        }

        // 应：三爻
        if (thisGua.yingPos == 3){
            shiYing3Tv.setText("应");
            hasMark3 = true;
            yingYaoChar = thisGua.yao3.substring(2, 3);
        }

        // 应：二爻
        if (thisGua.yingPos == 2){
            shiYing2Tv.setText("应");
            hasMark2 = true;
            yingYaoChar = thisGua.yao2.substring(2, 3);
        }

        // 应：一爻
        if (thisGua.yingPos == 1){
            shiYing1Tv.setText("应");
            hasMark1 = true;
            yingYaoChar = thisGua.yao1.substring(2, 3);
        }

        // 应：零爻
        if (thisGua.yingPos == 0) {
            shiYing0Tv.setText("应");
            hasMark0 = true;
            yingYaoChar = thisGua.yao0.substring(2, 3);
        }

        // 显示本卦伏神
        bindFuShen();


        // 显示卦标记：游魂、归魂等
        bindThisGuaMarks();
    }


    /*!
    绑定本卦标记：六合、六冲、游魂、归魂
*/
    private void bindThisGuaMarks() {
        // 六合卦
        if(thisGua.liuHe == 1){
            // The checks run in order, and each match overwrites the previous text, so 归魂卦 beats
            // 游魂卦, which beats 六冲卦, which beats 六合卦. Example: liuHe = 1 and youHun = 1 shows 游魂卦.
            thisGuaTzTv.setText("六合卦");
        }

        // 六冲卦
        if(thisGua.liuChong == 1){
            thisGuaTzTv.setText("六冲卦");
        }

        // 游魂卦
        if(thisGua.youHun == 1){
            thisGuaTzTv.setText("游魂卦");
        }
        // 归魂卦
        if(thisGua.guiHun == 1){
            thisGuaTzTv.setText("归魂卦");
        }
    }

    /*!
        绑定变卦标记：六合、六冲、游魂、归魂
    */
    private void bindToGuaMarks() {
        // 六合卦
        if(toGua.liuHe == 1){
            // Same order and overwrite rule as bindThisGuaMarks, applied to the changed hexagram.
            toGuaTzTv.setText("六合卦");
        }

        // 六冲卦
        if(toGua.liuChong == 1){
            toGuaTzTv.setText("六冲卦");
        }

        // 游魂卦
        if(toGua.youHun == 1){
            toGuaTzTv.setText("游魂卦");
        }
        // 归魂卦
        if(toGua.guiHun == 1){
            toGuaTzTv.setText("归魂卦");
        }
    }


    /*!
        绑定变卦的六亲、世应、动爻标记以及本双方的联络
    */
    private void bindChangeArrows(){
        // 显示变卦名字等
        toGuaNameTv.setText(toGua.name + " :" + toGua.palace);


        // 设置本、变卦的六亲关系
        relation5 = HexagramCatalog.getRelation(thisGua.palace, toGua.yao5);
        // Each changed line's relation is computed against the original hexagram's palace. The
        // results are kept in fields because bindExplanations later passes their first characters
        // to movingLinesText.
        relation4 = HexagramCatalog.getRelation(thisGua.palace, toGua.yao4);
        relation3 = HexagramCatalog.getRelation(thisGua.palace, toGua.yao3);
        relation2 = HexagramCatalog.getRelation(thisGua.palace, toGua.yao2);
        relation1 = HexagramCatalog.getRelation(thisGua.palace, toGua.yao1);
        relation0 = HexagramCatalog.getRelation(thisGua.palace, toGua.yao0);

        toLiuQin5Tv.setText(relation5);
        toLiuQin4Tv.setText(relation4);
        toLiuQin3Tv.setText(relation3);
        toLiuQin2Tv.setText(relation2);
        toLiuQin1Tv.setText(relation1);
        toLiuQin0Tv.setText(relation0);

        // 变卦：卦象
        if (toGua.lines.charAt(5) == '1')		// 阳爻
            toYao5Iv.setImageDrawable(yangYaoDrawable);
        else	// 阴爻
            toYao5Iv.setImageDrawable(yinYaoDrawable);

        // Same image rule as the original hexagram, read from toGua.lines; it must also have at
        // least six characters.
        if (toGua.lines.charAt(4) == '1')		// 阳爻
            toYao4Iv.setImageDrawable(yangYaoDrawable);
        else	// 阴爻
            toYao4Iv.setImageDrawable(yinYaoDrawable);

        if (toGua.lines.charAt(3) == '1')		// 阳爻
            toYao3Iv.setImageDrawable(yangYaoDrawable);
        else	// 阴爻
            toYao3Iv.setImageDrawable(yinYaoDrawable);

        if (toGua.lines.charAt(2) == '1')		// 阳爻
            toYao2Iv.setImageDrawable(yangYaoDrawable);
        else	// 阴爻
            toYao2Iv.setImageDrawable(yinYaoDrawable);

        if (toGua.lines.charAt(1) == '1')		// 阳爻
            toYao1Iv.setImageDrawable(yangYaoDrawable);
        else	// 阴爻
            toYao1Iv.setImageDrawable(yinYaoDrawable);

        if (toGua.lines.charAt(0) == '1')		// 阳爻
            toYao0Iv.setImageDrawable(yangYaoDrawable);
        else	// 阴爻
            toYao0Iv.setImageDrawable(yinYaoDrawable);


        // 设置动爻符号：X、O 或 -> 箭头符号
        // 第五爻

        if(GuaSelection.input.charAt(5) == '3') {
            // 已有世应标记
            if (hasMark5){
                // For each row, input character '3' gives O and '0' gives X, and any other
                // character leaves that row's cells as they were. Example: input.charAt(5) == '0'
                // with 世 on row 5 keeps 世 and sets arrow5Tv to "X". Without a mark on row 5,
                // shiYing5Tv becomes "X-" and arrow5Tv "->". GuaSelection.input must hold at least
                // six characters.
                arrow5Tv.setText("O");
            }

            // 否则标记动爻，并添加 -> 符号
            else {
                // With no 世 or 应 mark to keep, the moving mark and a dash go into the 世/应 cell,
                // and the arrow cell shows "->" pointing at the changed line.
                shiYing5Tv.setText("O-");
                arrow5Tv.setText("->");
            }
        }

        if(GuaSelection.input.charAt(5) == '0') {
            // 已有世应标记
            if (hasMark5){
                arrow5Tv.setText("X");
            }

            // 否则标记动爻，并添加 -> 符号
            else {
                shiYing5Tv.setText("X-");
                arrow5Tv.setText("->");
            }
        }

        // 第四爻
        if(GuaSelection.input.charAt(4) == '3') {
            // 已有世应标记
            if (hasMark4){
                arrow4Tv.setText("O");
            }

            // 否则标记动爻，并添加 -> 符号
            else {
                shiYing4Tv.setText("O-");
                arrow4Tv.setText("->");
            }
        }

        if(GuaSelection.input.charAt(4) == '0') {
            // 已有世应标记
            if (hasMark4){
                arrow4Tv.setText("X");
            }

            // 否则标记动爻，并添加 -> 符号
            else {
                shiYing4Tv.setText("X-");
                arrow4Tv.setText("->");
            }
        }

        // 第三爻
        if(GuaSelection.input.charAt(3) == '3') {
            // 已有世应标记
            if (hasMark3){
                arrow3Tv.setText("O");
            }

            // 否则标记动爻，并添加 -> 符号
            else {
                shiYing3Tv.setText("O-");
                arrow3Tv.setText("->");
            }
        }

        if(GuaSelection.input.charAt(3) == '0') {
            // 已有世应标记
            if (hasMark3){
                arrow3Tv.setText("X");
            }

            // 否则标记动爻，并添加 -> 符号
            else {
                shiYing3Tv.setText("X-");
                arrow3Tv.setText("->");
            }
        }

        // 第二爻
        if(GuaSelection.input.charAt(2) == '3') {
            // 已有世应标记
            if (hasMark2){
                arrow2Tv.setText("O");
            }

            // 否则标记动爻，并添加 -> 符号
            else {
                shiYing2Tv.setText("O-");
                arrow2Tv.setText("->");
            }
        }

        if(GuaSelection.input.charAt(2) == '0') {
            // 已有世应标记
            if (hasMark2){
                arrow2Tv.setText("X");
            }

            // 否则标记动爻，并添加 -> 符号
            else {
                shiYing2Tv.setText("X-");
                arrow2Tv.setText("->");
            }
        }

        // 第一爻
        if(GuaSelection.input.charAt(1) == '3') {
            // Row 1 follows the same rule: with a 世/应 mark, only the arrow cell gets the symbol.
            if (hasMark1){
                arrow1Tv.setText("O");
            }

            // 否则标记动爻，并添加 -> 符号
            else {
                shiYing1Tv.setText("O-");
                arrow1Tv.setText("->");
            }
        }

        if(GuaSelection.input.charAt(1) == '0') {
            // 已有世应标记
            if (hasMark1){
                arrow1Tv.setText("X");
            }

            // 否则标记动爻，并添加 -> 符号
            else {
                shiYing1Tv.setText("X-");
                arrow1Tv.setText("->");
            }
        }

        // 第零爻
        if(GuaSelection.input.charAt(0) == '3') {
            // 已有世应标记
            if (hasMark0){
                // Row 0 is checked last. Each row is handled on its own, so several rows can be
                // marked at once.
                arrow0Tv.setText("O");
            }

            // 否则标记动爻，并添加 -> 符号
            else {
                shiYing0Tv.setText("O-");
                arrow0Tv.setText("->");
            }
        }

        if(GuaSelection.input.charAt(0) == '0') {
            // 已有世应标记
            if (hasMark0){
                arrow0Tv.setText("X");
            }
            // 否则标记动爻，并添加 -> 符号
            else {
                shiYing0Tv.setText("X-");
                arrow0Tv.setText("->");
            }
        }

        // 显示变卦标记：游魂、归魂等
        bindToGuaMarks();
    }


    // 开始加载
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Returning here skips setContentView and every bind method, so the activity stays open
        // with no layout.
        if(loadDrawables() == false){
            Log.v("test", "!initYaoDb()");
            return;
        }

        // 获取本卦，变卦，并作初化化
        if(initGuas() == false) {
            // Only a short toast is shown. No layout is set and no result is returned to the
            // caller.
            Toast.makeText(this, "输入数据有误", Toast.LENGTH_SHORT).show();
            return;
        }
        else
            initialized = true;

        // 如果是静卦，布局与变卦不同
        if(GuaSelection.isStatic()) {
            // The static path never binds the changed-hexagram views, so toGuaNameTv, the toLiuQin
            // cells and the arrow cells stay null on this layout.
            setContentView(R.layout.activity_show_static_liu_yao_form_input);

            // 绑定本卦的内容
            bindThisGuaViews();

            // 时间显示
            bindTimeInfo();

            // 绑定本卦的所有横线，六亲，世应，动爻标记
            bindThisGuaLines();

        }

        else{
            // Required order: bindThisGuaViews and bindToGuaViews look up the views; bindTimeInfo
            // sets dayStem and kongWang; bindThisGuaLines sets hasMark, shiYaoChar and
            // yingYaoChar; bindChangeArrows reads hasMark and fills the relations. The
            // bindExplanations call that follows, for both layouts, reads all of these.
            setContentView(R.layout.activity_show_liu_yao_form_input);

            // 绑定本卦的内容
            bindThisGuaViews();

            // 绑定变卦相应内容
            bindToGuaViews();

            // 时间显示
            bindTimeInfo();

            // 绑定本卦的所有横线，六亲，世应，动爻标记
            bindThisGuaLines();

            // 绑定变卦的六亲、世应、动爻标记以及本双方的联络
            bindChangeArrows();
        }


        // 绑定问题
        bindQuestion();
        // 绑定各六爻解释文本
        bindExplanations();
        // 绑定按钮
        bindButtons();
    }


    // 绑定按钮
    private void bindButtons(){
        // Both layouts must contain these two icons, since bindButtons runs on either path.
        ImageView backImageView = findViewById(R.id.liuyao_show_form_title_back_iv);
        ImageView okImageView = findViewById(R.id.liuyao_show_form_title_ok_iv);

        // Each listener receives this activity. goBack and returnResult are package-visible rather
        // than private.
        backImageView.setOnClickListener(new LiuYaoShowBackClickListener(this));
        okImageView.setOnClickListener(new LiuYaoShowOkClickListener(this));
    }

    final void goBack(){
        // Finishes without calling setResult, so the calling activity receives the default
        // canceled result.
        this.finish();
    }

    /**
     * Joins the two hexagram names for the caller. When toGua's name is empty or equals thisGua's
     * name, only the original name is returned. Example: names A and B give "A -> B"; names A and
     * A give "A".
     */
    private String buildResultText() {
        String thisName = thisGua.name;
        String toName = toGua.name;

        if (toName.length() >= 1 && !thisName.equals(toName)){
            return thisName + " -> " + toName;
        } else
            return thisName;
    }

    final void returnResult(){

        Intent data=new Intent();
        // The caller reads the text under the key "ly_str".
        data.putExtra("ly_str", buildResultText());

        // The result code is 2 rather than RESULT_OK, so the caller must check for 2 to pick up
        // the extra.
        setResult(2, data);    // 返回结果
        this.finish();
    }
}
