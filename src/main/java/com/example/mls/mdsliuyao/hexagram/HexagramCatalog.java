/*
 * Turns dates, three-character digit strings or random draws into six-character line codes, and
 * pairs them with catalog entries, texts and short Chinese reading notes. A code holds '1' or '2'
 * per line, lower trigram first, and the generators mark one moving line by turning '1' into '3'
 * or '2' into '0'. findHexagram matches only unmarked codes, so normalizeLines or
 * normalizeLinesInverse must run first to get the static or changed code. trigramCode and
 * trigramStem share the bits fields, and findText fills entries on its first call. The static
 * helpers build notes from relations, branches and palaces.
 */
package com.example.mls.mdsliuyao.hexagram;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

// 全部64卦完整定义
public class HexagramCatalog {
    /**
     * The 64 entries come in eight blocks of eight, and each block shares the palace in its first
     * argument. The second argument is a full name spelled the same as the keys findText searches.
     * The third is the six-character '1'/'2' code that findHexagram matches, with characters 0-2
     * as the lower trigram: 天风姤 is 211111, the lower half of 巽为风 under the upper half of 乾为天. The
     * fourth and fifth arguments follow one sequence in every block, (5,2), (0,3), (1,4), (2,5),
     * (3,0), (4,1), (3,0), (2,5), and are always three apart modulo 6.
     */
    public Hexagram[] hexagrams = {
        // ==================== 乾宫 (8卦) ====================
        new Hexagram("乾", "乾为天", "111111", 5, 2,
            "父 戌土", "兄 申金", "官 午火", "父 辰土", "财 寅木", "孙 子水",
            -1, "", -1, "", 1,0,0,0),
        new Hexagram("乾", "天风姤", "211111", 0, 3,
            "父 戌土", "兄 申金", "官 午火", "兄 酉金", "孙 亥水", "父 丑土",
            1, "财 寅木", -1, "", 0,0,0,0),
        new Hexagram("乾", "天山遁", "221111", 1, 4,
            "父 戌土", "兄 申金", "官 午火", "兄 申金", "官 午火", "父 辰土",
            1, "财 寅木", 0, "孙 子水", 0,0,0,0),
        new Hexagram("乾", "天地否", "222111", 2, 5,
            "父 戌土", "兄 申金", "官 午火", "财 卯木", "官 巳火", "父 未土",
            -1, "", 0, "孙 子水", 0,1,0,0),
        new Hexagram("乾", "风地观", "222211", 3, 0,
            "财 卯木", "官 巳火", "父 未土", "财 卯木", "官 巳火", "父 未土",
            4, "兄 申金", 0, "孙 子水", 0,0,0,0),
        new Hexagram("乾", "山地剥", "222221", 4, 1,
            "财 寅木", "孙 子水", "父 戌土", "财 卯木", "官 巳火", "父 未土",
            4, "兄 申金", -1, "", 0,0,0,0),
        new Hexagram("乾", "火地晋", "222121", 3, 0,
            "官 巳火", "父 未土", "兄 酉金", "财 卯木", "官 巳火", "父 未土",
            -1, "", 0, "孙 子水", 0,0,1,0),
        new Hexagram("乾", "火天大有", "111121", 2, 5,
            "官 巳火", "父 未土", "兄 酉金", "父 辰土", "财 寅木", "孙 子水",
            -1, "", -1, "", 0,0,0,1),

        // ==================== 兑宫 (8卦) ====================
        new Hexagram("兑", "兑为泽", "112112", 5, 2,
            "父 未土", "兄 酉金", "孙 亥水", "父 丑土", "财 卯木", "官 巳火",
            -1, "", -1, "", 1,0,0,0),
        new Hexagram("兑", "泽水困", "212112", 0, 3,
            "父 未土", "兄 酉金", "孙 亥水", "官 午火", "父 辰土", "财 寅木",
            -1, "", -1, "", 0,1,0,0),
        new Hexagram("兑", "泽地萃", "222112", 1, 4,
            "父 未土", "兄 酉金", "孙 亥水", "财 卯木", "官 巳火", "父 未土",
            -1, "", -1, "", 0,0,0,0),
        new Hexagram("兑", "泽山咸", "221112", 2, 5,
            "父 未土", "兄 酉金", "孙 亥水", "兄 申金", "官 午火", "父 辰土",
            1, "财 卯木", -1, "", 0,0,0,0),
        new Hexagram("兑", "水山蹇", "221212", 3, 0,
            "孙 子水", "父 戌土", "兄 申金", "兄 申金", "官 午火", "父 辰土",
            1, "财 卯木", -1, "", 0,0,0,0),
        new Hexagram("兑", "地山谦", "221222", 4, 1,
            "兄 酉金", "孙 亥水", "父 丑土", "兄 申金", "官 午火", "父 辰土",
            1, "财 卯木", -1, "", 0,0,0,0),
        new Hexagram("兑", "雷山小过", "221122", 3, 0,
            "父 戌土", "兄 申金", "官 午火", "兄 申金", "官 午火", "父 辰土",
            3, "孙 亥水", 1, "财 卯木", 0,0,1,0),
        new Hexagram("兑", "雷泽归妹", "112122", 2, 5,
            "父 戌土", "兄 申金", "官 午火", "父 丑土", "财 卯木", "官 巳火",
            3, "孙 亥水", -1, "", 0,0,0,1),

        // ==================== 离宫 (8卦) ====================
        new Hexagram("离", "离为火", "121121", 5, 2,
            "兄 巳火", "孙 未土", "财 酉金", "官 亥水", "孙 丑土", "父 卯木",
            -1, "", -1, "", 1,0,0,0),
        new Hexagram("离", "火山旅", "221121", 0, 3,
            "兄 巳火", "孙 未土", "财 酉金", "财 申金", "兄 午火", "孙 辰土",
            2, "官 亥水", 0, "父 卯木", 0,1,0,0),
        new Hexagram("离", "火风鼎", "211121", 1, 4,
            "兄 巳火", "孙 未土", "财 酉金", "财 酉金", "官 亥水", "孙 丑土",
            -1, "", 0, "父 卯木", 0,0,0,0),
        new Hexagram("离", "火水未济", "212121", 2, 5,
            "兄 巳火", "孙 未土", "财 酉金", "兄 午火", "孙 辰土", "父 寅木",
            2, "官 亥水", -1, "", 0,0,0,0),
        new Hexagram("离", "山水蒙", "212221", 3, 0,
            "父 寅木", "官 子水", "孙 戌土", "兄 午火", "孙 辰土", "父 寅木",
            3, "财 酉金", -1, "", 0,0,0,0),
        new Hexagram("离", "风水涣", "212211", 4, 1,
            "父 卯木", "兄 巳火", "孙 未土", "兄 午火", "孙 辰土", "父 寅木",
            3, "财 酉金", 2, "官 亥水", 0,0,0,0),
        new Hexagram("离", "天水讼", "212111", 3, 0,
            "孙 戌土", "财 申金", "兄 午火", "兄 午火", "孙 辰土", "父 寅木",
            2, "官 亥水", -1, "", 0,0,1,0),
        new Hexagram("离", "天火同人", "121111", 2, 5,
            "孙 戌土", "财 申金", "兄 午火", "官 亥水", "孙 丑土", "父 卯木",
            -1, "", -1, "", 0,0,0,1),

        // ==================== 震宫 (8卦) ====================
        new Hexagram("震", "震为雷", "122122", 5, 2,
            "财 戌土", "官 申金", "孙 午火", "财 辰土", "兄 寅木", "父 子水",
            -1, "", -1, "", 1,0,0,0),
        new Hexagram("震", "雷地豫", "222122", 0, 3,
            "财 戌土", "官 申金", "孙 午火", "兄 卯木", "孙 巳火", "财 未土",
            0, "父 子水", -1, "", 0,1,0,0),
        new Hexagram("震", "雷水解", "212122", 1, 4,
            "财 戌土", "官 申金", "孙 午火", "孙 午火", "财 辰土", "兄 寅木",
            0, "父 子水", -1, "", 0,0,0,0),
        new Hexagram("震", "雷风恒", "211122", 2, 5,
            "财 戌土", "官 申金", "孙 午火", "官 酉金", "父 亥水", "财 丑土",
            1, "兄 寅木", -1, "", 0,0,0,0),
        new Hexagram("震", "地风升", "211222", 3, 0,
            "官 酉金", "父 亥水", "财 丑土", "官 酉金", "父 亥水", "财 丑土",
            3, "孙 午火", 1, "兄 寅木", 0,0,0,0),
        new Hexagram("震", "水风井", "211212", 4, 1,
            "父 子水", "财 戌土", "官 申金", "官 酉金", "父 亥水", "财 丑土",
            3, "孙 午火", 1, "兄 寅木", 0,0,0,0),
        new Hexagram("震", "泽风大过", "211112", 3, 0,
            "财 未土", "官 酉金", "父 亥水", "官 酉金", "父 亥水", "财 丑土",
            3, "孙 午火", 1, "兄 寅木", 0,0,1,0),
        new Hexagram("震", "泽雷随", "122112", 2, 5,
            "财 未土", "官 酉金", "父 亥水", "财 辰土", "兄 寅木", "父 子水",
            3, "孙 午火", -1, "", 0,0,0,1),

        // ==================== 巽宫 (8卦) ====================
        new Hexagram("巽", "巽为风", "211211", 5, 2,
            "兄 卯木", "孙 巳火", "财 未土", "官 酉金", "父 亥水", "财 丑土",
            -1, "", -1, "", 1,0,0,0),
        new Hexagram("巽", "风天小畜", "111211", 0, 3,
            "兄 卯木", "孙 巳火", "财 未土", "财 辰土", "兄 寅木", "父 子水",
            2, "官 酉金", -1, "", 0,0,0,0),
        new Hexagram("巽", "风火家人", "121211", 1, 4,
            "兄 卯木", "孙 巳火", "财 未土", "父 亥水", "财 丑土", "兄 卯木",
            2, "官 酉金", -1, "", 0,0,0,0),
        new Hexagram("巽", "风雷益", "122211", 2, 5,
            "兄 卯木", "孙 巳火", "财 未土", "财 辰土", "兄 寅木", "父 子水",
            2, "官 酉金", -1, "", 0,0,0,0),
        new Hexagram("巽", "天雷无妄", "122111", 3, 0,
            "财 戌土", "官 申金", "孙 午火", "财 辰土", "兄 寅木", "父 子水",
            -1, "", -1, "", 1,0,0,0),
        new Hexagram("巽", "火雷噬嗑", "122121", 4, 1,
            "孙 巳火", "财 未土", "官 酉金", "财 辰土", "兄 寅木", "父 子水",
            -1, "", -1, "", 0,0,0,0),
        new Hexagram("巽", "山雷颐", "122221", 3, 0,
            "兄 寅木", "父 子水", "财 戌土", "财 辰土", "兄 寅木", "父 子水",
            4, "孙 巳火", 2, "官 酉金", 0,0,1,0),
        new Hexagram("巽", "山风蛊", "211221", 2, 5,
            "兄 寅木", "父 子水", "财 戌土", "官 酉金", "父 亥水", "财 丑土",
            4, "孙 巳火", -1, "", 0,0,0,1),

        // ==================== 坎宫 (8卦) ====================
        new Hexagram("坎", "坎为水", "212212", 5, 2,
            "兄 子水", "官 戌土", "父 申金", "财 午火", "官 辰土", "孙 寅木",
            -1, "", -1, "", 1,0,0,0),
        new Hexagram("坎", "水泽节", "112212", 0, 3,
            "兄 子水", "官 戌土", "父 申金", "官 丑土", "孙 卯木", "财 巳火",
            -1, "", -1, "", 0,1,0,0),
        new Hexagram("坎", "水雷屯", "122212", 1, 4,
            "兄 子水", "官 戌土", "父 申金", "官 辰土", "孙 寅木", "兄 子水",
            2, "财 午火", -1, "", 0,0,0,0),
        new Hexagram("坎", "水火既济", "121212", 2, 5,
            "兄 子水", "官 戌土", "父 申金", "兄 亥水", "官 丑土", "孙 卯木",
            2, "财 午火", -1, "", 0,0,0,0),
        new Hexagram("坎", "泽火革", "121112", 3, 0,
            "官 未土", "父 酉金", "兄 亥水", "兄 亥水", "官 丑土", "孙 卯木",
            2, "财 午火", -1, "", 0,0,0,0),
        new Hexagram("坎", "雷火丰", "121122", 4, 1,
            "官 戌土", "父 申金", "财 午火", "兄 亥水", "官 丑土", "孙 卯木",
            -1, "", -1, "", 0,0,0,0),
        new Hexagram("坎", "地火明夷", "121222", 3, 0,
            "父 酉金", "兄 亥水", "官 丑土", "兄 亥水", "官 丑土", "孙 卯木",
            2, "财 午火", -1, "", 0,0,1,0),
        new Hexagram("坎", "地水师", "212222", 2, 5,
            "父 酉金", "兄 亥水", "官 丑土", "财 午火", "官 辰土", "孙 寅木",
            -1, "", -1, "", 0,0,0,1),

        // ==================== 艮宫 (8卦) ====================
        new Hexagram("艮", "艮为山", "221221", 5, 2,
            "官 寅木", "财 子水", "兄 戌土", "孙 申金", "父 午火", "兄 辰土",
            -1, "", -1, "", 1,0,0,0),
        new Hexagram("艮", "山火贲", "121221", 0, 3,
            "官 寅木", "财 子水", "兄 戌土", "财 亥水", "兄 丑土", "官 卯木",
            2, "孙 申金", 1, "父 午火", 0,1,0,0),
        new Hexagram("艮", "山天大畜", "111221", 1, 4,
            "官 寅木", "财 子水", "兄 戌土", "兄 辰土", "官 寅木", "财 子水",
            2, "孙 申金", 1, "父 午火", 0,0,0,0),
        new Hexagram("艮", "山泽损", "112221", 2, 5,
            "官 寅木", "财 子水", "兄 戌土", "兄 丑土", "官 卯木", "父 巳火",
            2, "孙 申金", -1, "", 0,0,0,0),
        new Hexagram("艮", "火泽睽", "112121", 3, 0,
            "父 巳火", "兄 未土", "孙 酉金", "兄 丑土", "官 卯木", "父 巳火",
            4, "财 子水", -1, "", 0,0,0,0),
        new Hexagram("艮", "天泽履", "112111", 4, 1,
            "兄 戌土", "孙 申金", "父 午火", "兄 丑土", "官 卯木", "父 巳火",
            4, "财 子水", -1, "", 0,0,0,0),
        new Hexagram("艮", "风泽中孚", "112211", 3, 0,
            "官 卯木", "父 巳火", "兄 未土", "兄 丑土", "官 卯木", "父 巳火",
            4, "财 子水", 2, "孙 申金", 0,0,1,0),
        new Hexagram("艮", "风山渐", "221211", 2, 5,
            "官 卯木", "父 巳火", "兄 未土", "孙 申金", "父 午火", "兄 辰土",
            4, "财 子水", -1, "", 0,0,0,1),

        // ==================== 坤宫 (8卦) ====================
        new Hexagram("坤", "坤为地", "222222", 5, 2,
            "孙 酉金", "财 亥水", "兄 丑土", "官 卯木", "父 巳火", "兄 未土",
            -1, "", -1, "", 1,0,0,0),
        new Hexagram("坤", "地雷复", "122222", 0, 3,
            "孙 酉金", "财 亥水", "兄 丑土", "兄 辰土", "官 寅木", "财 子水",
            1, "父 巳火", -1, "", 0,1,0,0),
        new Hexagram("坤", "地泽临", "112222", 1, 4,
            "孙 酉金", "财 亥水", "兄 丑土", "兄 丑土", "官 卯木", "父 巳火",
            -1, "", -1, "", 0,0,0,0),
        new Hexagram("坤", "地天泰", "111222", 2, 5,
            "孙 酉金", "财 亥水", "兄 丑土", "兄 辰土", "官 寅木", "财 子水",
            1, "父 巳火", -1, "", 0,1,0,0),
        new Hexagram("坤", "雷天大壮", "111122", 3, 0,
            "兄 戌土", "孙 申金", "父 午火", "兄 辰土", "官 寅木", "财 子水",
            -1, "", -1, "", 1,0,0,0),
        new Hexagram("坤", "泽天夬", "111112", 4, 1,
            "兄 未土", "孙 酉金", "财 亥水", "兄 辰土", "官 寅木", "财 子水",
            1, "父 巳火", -1, "", 0,0,0,0),
        new Hexagram("坤", "水天需", "111212", 3, 0,
            "财 子水", "兄 戌土", "孙 申金", "兄 辰土", "官 寅木", "财 子水",
            1, "父 巳火", -1, "", 0,0,1,0),
        new Hexagram("坤", "水地比", "222212", 2, 5,
            "财 子水", "兄 戌土", "孙 申金", "官 卯木", "父 巳火", "兄 未土",
            -1, "", -1, "", 0,0,0,1)
    };


    /**
     * The eight trigram codes, each written bottom line first. trigramCode returns these very
     * strings and trigramStem compares against them, so editing one field changes the behaviour of
     * both methods.
     */
    String bits111 = "111";
    String bits222 = "222";
    String bits121 = "121";
    String bits212 = "212";
    String bits112 = "112";
    String bits211 = "211";
    String bits122 = "122";
    String bits221 = "221";
    /**
     * The order matters: getSpiritName indexes this array by start + offset modulo 6.
     */
    String[] sixSpirits = {"龙", "雀", "勾", "蛇", "虎", "玄"};

    /**
     * Scans the first 64 entries with an exact string match and returns null when nothing matches.
     */
    public Hexagram findHexagram(String guaCode) {
        // The bound is the literal 64, which equals the array's length only while hexagrams keeps
        // eight blocks of eight. Every code in the table uses only '1' and '2', so a code that
        // still carries a '0' or '3' mark can never match.
        for (int i = 0; i < 64; i++) {
            if (hexagrams[i].lines.equals(guaCode)) {
                return hexagrams[i];
            }
        }
        // Reached when no stored code equals guaCode, for example a five-character string or a
        // marked code passed in without normalizing.
        return null;
    }

    /**
     * Key/text pairs searched by findText. The list stays empty until the first findText call, and
     * each HexagramCatalog instance builds its own 64-entry copy.
     */
    List<TextPair> entries = new ArrayList<>();

    // Maps a number, taken modulo 8, to its three-line trigram code
    public String trigramCode(int groupNumber) {
        // Java's % keeps the sign, so a negative number falls through to default and yields null.
        // Each code lists three lines as '1' or '2'.
        switch (groupNumber % 8) {
            // The mapping agrees with the doubled hexagrams of the catalog: 1 gives 111 (乾为天 is
            // 111111), 2 gives 112 (兑为泽), 3 gives 121 (离为火), 4 gives 122 (震为雷), 5 gives 211 (巽为风),
            // 6 gives 212 (坎为水), 7 gives 221 (艮为山) and 0 gives 222 (坤为地). Because of the % 8, a
            // raw 8 behaves like 0 and 9 like 1.
            case 0:
                return bits222;
            case 1:
                return bits111;
            case 2:
                return bits112;
            case 3:
                return bits121;
            case 4:
                return bits122;
            case 5:
                return bits211;
            case 6:
                return bits212;
            case 7:
                return bits221;
            // Only a negative argument gets here, since % 8 of a non-negative int always lands in
            // 0-7.
            default:
                return null;
        }
    }

    // Two-hour period (1-12) of an hour of the day, -1 if the hour is out of range
    int shichenIndex(int hour) {
        // Hours 23 and 0 share period 1, and each later pair of hours moves up one period.
        return (hour == 0 || hour == 23) ? 1 : ((hour == 1 || hour == 2) ? 2 : ((hour == 3 || hour == 4) ? 3 : ((hour == 5 || hour == 6) ? 4 : ((hour == 7 || hour == 8) ? 5 : ((hour == 9 || hour == 10) ? 6 : ((hour == 11 || hour == 12) ? 7 : ((hour == 13 || hour == 14) ? 8 : ((hour == 15 || hour == 16) ? 9 : ((hour == 17 || hour == 18) ? 10 : ((hour == 19 || hour == 20) ? 11 : ((hour == 21 || hour == 22) ? 12 : -1)))))))))));
    }

    /**
     * Returns a six-character code, lower trigram first, with one moving mark. It returns null
     * when the year branch or the hour can't be mapped, or when a trigram sum comes out negative.
     */
    public String buildGua(String yearGanZhi, int year, int month, int day, int hour, int offset) {
        // Only the month and day of the lunar result are read. The year's contribution comes from
        // the branch in yearGanZhi, not from the converted date.
        LunarDate lunar = LunarDateConverter.toLunar(year, month, day);
        // The second character of yearGanZhi is the branch, so the string needs at least two
        // characters. An unknown branch makes the method return null.
        int branch = ElementUtil.branchIndex(yearGanZhi.substring(1, 2));
        int lunarMonth = lunar.month;
        int lunarDay = lunar.day;
        int hourIndex = shichenIndex(hour);
        // Either failed lookup ends the method before any arithmetic, so a -1 never reaches the
        // sums below.
        if (branch == -1 || hourIndex == -1) {
            return null;
        }
        // With -1 already rejected, yearNumber is at least 1.
        int yearNumber = branch + 1;
        // offset shifts the upper trigram, the lower trigram and the moving line together. A
        // negative sum leaves a negative remainder, which trigramCode answers with null.
        String upper = trigramCode((yearNumber + lunarMonth + lunarDay + offset) % 8);
        // The lower sum is the upper sum plus hourIndex. Worked example, assuming branchIndex
        // gives 0 with lunar month 3, lunar day 5, hour 14 (period 8) and offset 0: the upper sum
        // is (1+3+5) % 8 = 1, giving 111, and the lower sum is 17 % 8 = 1, also giving 111.
        String lower = trigramCode((yearNumber + lunarMonth + lunarDay + hourIndex + offset) % 8);
        // This check keeps a negative sum from producing a code. Without it, lower + upper would
        // splice the text "null" into the result.
        if (upper == null || lower == null) {
            return null;
        }
        // lower comes first, so characters 0-2 are the lower trigram and 3-5 the upper, the same
        // layout as the catalog codes. In the example, gua is 111111.
        String gua = lower + upper;
        String result = "";
        // A remainder of 0 becomes 6, so movingIndex is always 0-5 and exactly one line is marked,
        // as long as the sum is not negative.
        int moving = (lunarDay + (yearNumber + lunarMonth) + hourIndex + offset) % 6;
        // For example, a moving sum of 12 gives remainder 0, and mapping it to 6 puts the mark on
        // the top character.
        if (moving == 0) {
            moving = 6;
        }
        // Continuing the example, the moving sum is the same 17 as the lower sum, and 17 % 6 = 5
        // gives movingIndex 4. The fifth character from the bottom is marked, so 111111 becomes
        // 111131.
        int movingIndex = moving - 1;
        // Mark the moving line: '1' becomes '3', '2' becomes '0'
        for (int i = 0; i < gua.length(); i++) {
            // Characters are read from gua, which is never changed. The marked copy is built up
            // separately in result.
            char charAt = gua.charAt(i);
            if (i == movingIndex) {
                if (charAt == '1') {
                    charAt = '3';
                }
                // These two ifs run one after the other on the same char. Once a '1' has become
                // '3' the second test fails, so no line is changed twice.
                if (charAt == '2') {
                    charAt = '0';
                }
            }
            // Non-moving characters are copied unchanged, so result differs from gua only at
            // movingIndex.
            result = result + charAt;
        }
        return result;
    }

    /**
     * This follows buildGua with offset 0 and logs the intermediate values.
     */
    public String buildGuaLogged(String yearGanZhi, int year, int month, int day, int hour) {
        // Every log call uses the tag test at verbose level. The calls record the inputs, then
        // yearNumber, lunar month, lunar day and hour period, then both trigram numbers, the
        // moving index, and the codes before and after marking.
        Log.v("test", year + "-" + month + "-" + day + "-" + hour);
        LunarDate lunar = LunarDateConverter.toLunar(year, month, day);
        int branch = ElementUtil.branchIndex(yearGanZhi.substring(1, 2));
        int lunarMonth = lunar.month;
        int lunarDay = lunar.day;
        int hourIndex = shichenIndex(hour);
        if (branch == -1 || hourIndex == -1) {
            return null;
        }
        int yearNumber = branch + 1;
        Log.v("test", "year index" + yearNumber + "-" + lunarMonth + "-" + lunarDay + "-" + hourIndex);
        // These are buildGua's trigram sums with offset fixed at 0. They are held in variables so
        // that the log call below can print them.
        int upperIndex = (yearNumber + lunarMonth + lunarDay) % 8;
        String upper = trigramCode(upperIndex);
        int lowerIndex = (yearNumber + lunarMonth + lunarDay + hourIndex) % 8;
        String lower = trigramCode(lowerIndex);
        if (upper == null || lower == null) {
            return null;
        }
        Log.v("test", "shang " + upperIndex + ",xia " + lowerIndex);
        String gua = lower + upper;
        String result = "";
        // The same four terms as buildGua's moving sum, grouped differently. For equal lunar
        // values, branch and hour, this method and buildGua with offset 0 return the same code.
        int moving = ((lunarMonth + yearNumber + lunarDay) + hourIndex) % 6;
        if (moving == 0) {
            moving = 6;
        }
        int movingIndex = moving - 1;
        Log.v("test", "dongnumber " + movingIndex);
        for (int i = 0; i < gua.length(); i++) {
            char charAt = gua.charAt(i);
            if (i == movingIndex) {
                if (charAt == '1') {
                    charAt = '3';
                }
                if (charAt == '2') {
                    charAt = '0';
                }
            }
            result = result + charAt;
        }
        // Logs the unmarked and marked codes side by side, for example gua111111gua_dong111131 for
        // the values traced in buildGua.
        Log.v("test", "gua" + gua + "gua_dong" + result);
        return result;
    }

    /**
     * Returns a six-character code with one moving mark. Unlike the date and digit methods, it has
     * no path that returns null.
     */
    public String randomGua() {
        // A new Random is created on each call, and another one for the moving line below. Neither
        // has a fixed seed, so repeated calls give independent draws.
        Random random = new Random();
        String gua = "";
        for (int i = 0; i < 6; i++) {
            // Each line is '1' or '2' with equal chance, so the starting '0' is always
            // overwritten.
            int lineValue = random.nextInt(2) + 1;
            // Logged once per line, before the character is chosen, so the six values appear in
            // bottom-to-top order.
            Log.v("test", "dn ri " + lineValue);
            char c = '0';
            if (lineValue == 1) {
                c = '1';
            }
            if (lineValue == 2) {
                c = '2';
            }
            // Characters are appended in draw order, so the first draw becomes character 0, the
            // bottom of the lower trigram.
            gua = gua + c;
        }
        // Exactly one of the six lines is made moving, chosen uniformly.
        int movingIndex = new Random().nextInt(6);
        Log.v("test", "dn dongindex " + movingIndex);
        String result = "";
        for (int i = 0; i < gua.length(); i++) {
            char charAt = gua.charAt(i);
            // Marking works as in buildGua. Because every line is '1' or '2', the result holds
            // exactly one '3' or one '0' among five unmarked characters.
            if (i == movingIndex) {
                if (charAt == '1') {
                    charAt = '3';
                }
                if (charAt == '2') {
                    charAt = '0';
                }
            }
            result = result + charAt;
        }
        return result;
    }

    /**
     * Takes three characters rather than a number, and any other length gives null. Leading zeros
     * count, so "007" is read as the digits 0, 0 and 7.
     */
    public String guaByNumber(String digits) {
        if (digits.length() != 3) {
            return null;
        }
        // Subtracting 48 ('0') only gives 0-9 for decimal digit characters.
        int first = digits.charAt(0) - 48;
        int second = digits.charAt(1) - 48;
        int third = digits.charAt(2) - 48;
        // A first digit of 0 or 8 gives 222 for the upper trigram, and 9 gives 111, the same as 1.
        String upper = trigramCode(first % 8);
        // Upper comes from the first digit, lower from the sum of the other two, and the moving
        // line from all three. Example "123": upper "111", lower 5 gives "211", gua "211111",
        // moving 6 % 6 = 0 becomes 6, index 5, result "211113".
        String gua = trigramCode((second + third) % 8) + upper;
        // Example "007": upper 222, lower (0+7) % 8 = 7 gives 221, so gua is 221222. The moving
        // sum is 7 % 6 = 1, which marks character 0, and the '2' there becomes '0', giving 021222.
        int moving = (first + second + third) % 6;
        if (moving == 0) {
            moving = 6;
        }
        int movingIndex = moving - 1;
        String result = "";
        for (int i = 0; i < gua.length(); i++) {
            char charAt = gua.charAt(i);
            if (i == movingIndex) {
                if (charAt == '1') {
                    charAt = '3';
                }
                if (charAt == '2') {
                    charAt = '0';
                }
            }
            result = result + charAt;
        }
        return result;
    }

    /**
     * Logs each stage with the tag test. The code is built the same way as in guaByNumber, except
     * for which digits feed the lower trigram and the moving line.
     */
    public String guaByNumberAlt(String digits) {
        Log.v("test", "getGuaByNumberSf2");
        if (digits.length() != 3) {
            return null;
        }
        int first = digits.charAt(0) - 48;
        int second = digits.charAt(1) - 48;
        int third = digits.charAt(2) - 48;
        // Here each digit is used on its own. Example "123": upper "111", lower "112", moving 3,
        // index 2, so '2' becomes '0' and the result is "110111".
        int upperIndex = first % 8;
        // Example "987": upper 9 % 8 = 1 gives 111, and lower 8 % 8 = 0 gives 222. The moving
        // value 7 % 6 = 1 marks character 0 of 222111, giving 022111.
        int lowerIndex = second % 8;
        Log.v("test", "shu1 " + first + " ,shu2 " + second + " ,shu3 " + third);
        Log.v("test", "shu1_y " + upperIndex + " ,shu2_y " + lowerIndex);
        String upper = trigramCode(upperIndex);
        String lower = trigramCode(lowerIndex);
        Log.v("test", "xiaGua " + lower + "  ,shangGua " + upper);
        String gua = lower + upper;
        // A third digit of 0 or 6 leaves remainder 0, and so marks the top character.
        int moving = third % 6;
        if (moving == 0) {
            moving = 6;
        }
        int movingIndex = moving - 1;
        Log.v("test", "dongNumber " + movingIndex);
        String result = "";
        for (int i = 0; i < gua.length(); i++) {
            char charAt = gua.charAt(i);
            if (i == movingIndex) {
                if (charAt == '1') {
                    charAt = '3';
                }
                if (charAt == '2') {
                    charAt = '0';
                }
            }
            result = result + charAt;
        }
        Log.v("test", "gua" + gua + ", gua_dong" + result);
        return result;
    }

    /**
     * An unknown stem starts at 0, as 甲 and 乙 do. start + offset must not be negative, or the
     * array index fails. Larger values wrap every six.
     */
    public String getSpiritName(String stem, int offset) {
        // The ten stems share six starting positions: 甲乙 0, 丙丁 1, 戊 2, 己 3, 庚辛 4, 壬癸 5. Each check
        // compares the whole string, and the stems differ from one another, so at most one if
        // assigns start.
        int start = 0;
        if (stem.equals("甲")) {
            start = 0;
        }
        if (stem.equals("乙")) {
            start = 0;
        }
        if (stem.equals("丙")) {
            start = 1;
        }
        if (stem.equals("丁")) {
            start = 1;
        }
        if (stem.equals("戊")) {
            start = 2;
        }
        if (stem.equals("己")) {
            start = 3;
        }
        if (stem.equals("庚")) {
            start = 4;
        }
        if (stem.equals("辛")) {
            start = 4;
        }
        if (stem.equals("壬")) {
            start = 5;
        }
        if (stem.equals("癸")) {
            start = 5;
        }
        // Example: 庚 with offset 5 gives (4+5) % 6 = 3, which is 蛇. 丙 with offset 3 gives 4, which
        // is 虎.
        int index = (start + offset) % 6;
        return sixSpirits[index];
    }

    /**
     * Removes the moving marks and keeps each line's own value: '0' becomes '2' and '3' becomes
     * '1'. Static '1' and '2' pass through unchanged.
     */
    public String normalizeLines(String lines) {
        // Only the first six characters are read, so a longer input loses its tail. Characters
        // other than '0' and '3' are copied as they stand.
        String result = "";
        if (lines.length() < 6) {
            return null;
        }
        // Example: 111131 gives 111111, which is 乾为天 in the catalog, so findHexagram can match the
        // static code.
        for (int i = 0; i < 6; i++) {
            char charAt = lines.charAt(i);
            if (charAt == '0') {
                charAt = '2';
            } else if (charAt == '3') {
                charAt = '1';
            }
            result = result + charAt;
        }
        return result;
    }

    /**
     * Gives the changed hexagram: a moving '0' flips to '1' and a moving '3' to '2'. Only the
     * first six characters are read, and anything after them is dropped.
     */
    public String normalizeLinesInverse(String lines) {
        String result = "";
        if (lines.length() < 6) {
            return null;
        }
        // Example: 111131 gives 111121, which is 火天大有 in the catalog. The same input through
        // normalizeLines gives 111111, so the two results differ only at the marked position.
        for (int i = 0; i < 6; i++) {
            char charAt = lines.charAt(i);
            if (charAt == '0') {
                charAt = '1';
            } else if (charAt == '3') {
                charAt = '2';
            }
            result = result + charAt;
        }
        return result;
    }

    /**
     * Returns "" when no rule matches. Otherwise it returns the matching notes separated by
     * newlines, in the order checked.
     */
    public static String shiYingText(String shi, String ying, String monthBranch, String dayBranch) {
        // hasNote records whether notes already holds text. A newline goes only between two notes,
        // never before the first or after the last.
        boolean hasNote;
        String notes = "";
        // Each of the six checks is a separate if, so any subset of the six notes can appear, in
        // the fixed order: shi-ying combine, shi-ying overcome, shi with month, shi with day, ying
        // with month, ying with day.
        if (ElementUtil.isCombine(shi, ying)) {
            notes = "世合印：主亲近，利感情与合作。";
            hasNote = true;
        } else {
            hasNote = false;
        }
        if (ElementUtil.isOvercome(shi, ying)) {
            if (hasNote) {
                notes = notes + "\n";
            }
            hasNote = true;
            notes = notes + "世应相克：主排斥、控制，不利与对方感情和合作，亦有伤害之意。";
        }
        // Example: if only the overcome check and the ying-month check hold, the result is the
        // overcome note, one newline, then the ying-month note.
        if (ElementUtil.isCombine(shi, monthBranch)) {
            if (hasNote) {
                notes = notes + "\n";
            }
            hasNote = true;
            notes = notes + "世合月建：主有外合，问感情，则己方易另有选择。";
        }
        if (ElementUtil.isCombine(shi, dayBranch)) {
            if (hasNote) {
                notes = notes + "\n";
            }
            hasNote = true;
            notes = notes + "世合日建：主有外合，问感情，则己方易另有选择。";
        }
        if (ElementUtil.isCombine(ying, monthBranch)) {
            if (hasNote) {
                notes = notes + "\n";
            }
            hasNote = true;
            notes = notes + "应合月建：主有外合，问感情，则对方易另有选择。";
        }
        if (ElementUtil.isCombine(ying, dayBranch)) {
            if (hasNote) {
                notes = notes + "\n";
            }
            // This is the last check, so hasNote no longer needs updating.
            notes = notes + "应合日建：主有外合，问感情，则对方易另有选择。";
        }
        return notes;
    }

    /**
     * rel1-rel6 and changed1-changed6 line up with characters 0-5 of lines. Only moving lines ('0'
     * or '3') count. Each flag is set once, so several matching lines give a single note. Returns
     * "" when lines is shorter than six.
     */
    public static String movingLinesText(String lines, String rel1, String rel2, String rel3, String rel4, String rel5, String rel6, String changed1, String changed2, String changed3, String changed4, String changed5, String changed6) {
        // Only a lower length limit is checked, so longer strings are accepted and the characters
        // after the sixth are ignored.
        if (lines.length() < 6) {
            return "";
        }
        // Relation values are compared whole with equals, so callers must pass the bare character
        // such as 兄, not the "兄 申金" form used by getRelation and the catalog.
        boolean brotherMoving = false;
        boolean wealthRestrained = false;
        boolean wealthNourished = false;
        boolean childMoving = false;
        // Both marks count as moving. The rel string of a static position is never read, and
        // changed is read only when rel is 财 or 孙, because && stops at the first false test.
        if (lines.charAt(0) == '0' || lines.charAt(0) == '3') {
            if (rel1.equals("兄")) {
                brotherMoving = true;
            }
            // One moving 财 that changes to 兄 and another that changes to 孙 set both wealth flags,
            // so both notes appear.
            if (rel1.equals("财") && changed1.equals("兄")) {
                wealthRestrained = true;
            }
            if (rel1.equals("财") && changed1.equals("孙")) {
                wealthNourished = true;
            }
            // A moving 孙 counts unless it changes into 父. Any other changed value, including an
            // empty string, still sets the flag.
            if (rel1.equals("孙") && !changed1.equals("父")) {
                childMoving = true;
            }
        }
        if (lines.charAt(1) == '0' || lines.charAt(1) == '3') {
            if (rel2.equals("兄")) {
                brotherMoving = true;
            }
            if (rel2.equals("财") && changed2.equals("兄")) {
                wealthRestrained = true;
            }
            if (rel2.equals("财") && changed2.equals("孙")) {
                wealthNourished = true;
            }
            if (rel2.equals("孙") && !changed2.equals("父")) {
                childMoving = true;
            }
        }
        if (lines.charAt(2) == '0' || lines.charAt(2) == '3') {
            if (rel3.equals("兄")) {
                brotherMoving = true;
            }
            if (rel3.equals("财") && changed3.equals("兄")) {
                wealthRestrained = true;
            }
            if (rel3.equals("财") && changed3.equals("孙")) {
                wealthNourished = true;
            }
            if (rel3.equals("孙") && !changed3.equals("父")) {
                childMoving = true;
            }
        }
        if (lines.charAt(3) == '0' || lines.charAt(3) == '3') {
            if (rel4.equals("兄")) {
                brotherMoving = true;
            }
            if (rel4.equals("财") && changed4.equals("兄")) {
                wealthRestrained = true;
            }
            if (rel4.equals("财") && changed4.equals("孙")) {
                wealthNourished = true;
            }
            if (rel4.equals("孙") && !changed4.equals("父")) {
                childMoving = true;
            }
        }
        if (lines.charAt(4) == '0' || lines.charAt(4) == '3') {
            if (rel5.equals("兄")) {
                brotherMoving = true;
            }
            if (rel5.equals("财") && changed5.equals("兄")) {
                wealthRestrained = true;
            }
            if (rel5.equals("财") && changed5.equals("孙")) {
                wealthNourished = true;
            }
            if (rel5.equals("孙") && !changed5.equals("父")) {
                childMoving = true;
            }
        }
        if (lines.charAt(5) == '0' || lines.charAt(5) == '3') {
            if (rel6.equals("兄")) {
                brotherMoving = true;
            }
            if (rel6.equals("财") && changed6.equals("兄")) {
                wealthRestrained = true;
            }
            if (rel6.equals("财") && changed6.equals("孙")) {
                wealthNourished = true;
            }
            if (rel6.equals("孙") && !changed6.equals("父")) {
                childMoving = true;
            }
        }
        // Notes keep a fixed order and are joined by newlines. hasNote decides whether a separator
        // goes before the next note.
        String notes = "";
        boolean hasNote = false;
        if (brotherMoving) {
            notes = "兄弟发动：易有破财、阻隔或竞争之象，亦不利感情。";
            hasNote = true;
        }
        if (wealthRestrained) {
            if (hasNote) {
                notes = notes + "\n";
            }
            hasNote = true;
            notes = notes + "财化回头克：易有破财、不利感情或妻室之象。";
        }
        if (wealthNourished) {
            if (hasNote) {
                notes = notes + "\n";
            }
            hasNote = true;
            notes = notes + "财化回头生：有得财、利感情之象。";
        }
        // This is the last note, so it reads hasNote to place its separator but never sets it.
        if (childMoving) {
            if (hasNote) {
                notes = notes + "\n";
            }
            notes = notes + "子孙发动：主消灾、无忧之象、但问官职则不利。";
        }
        // Empty when no moving position meets a rule, which includes every code with no '0' or
        // '3'.
        return notes;
    }

    /**
     * Only the first character counts, so shiRelation must not be empty. An unmatched relation
     * gives "".
     */
    public static String shiHolderText(String shiRelation) {
        // Since only one character is compared, a catalog-style string such as "财 寅木" works: its
        // relation character is taken and the rest is ignored.
        String note = "";
        String relation = shiRelation.substring(0, 1);
        if (relation.equals("兄")) {
            note = "兄弟持世：不利求财，尤其是大财、远财；不论男女，皆不利问婚姻。";
        }
        if (relation.equals("孙")) {
            note = "子孙持世：不利求官、求职，尤其是大官久职；女问婚姻为不吉；若问病忧，则可无大虑；问游乐则多以开心论。";
        }
        if (relation.equals("父")) {
            note = "父母持世：不利求大财，取财多以幸苦实干论。";
        }
        if (relation.equals("官")) {
            note = "官鬼持世：多以心中烦乱、忧虑沉重论。";
        }
        // The 财 case returns at once. The other four assign note and pass through the remaining
        // checks, which can't match again, so each of the five relations yields exactly its own
        // note.
        if (relation.equals("财")) {
            return "妻财持世：利于求财婚恋，但不利置宅物与长辈感情。";
        }
        return note;
    }

    /**
     * voidBranches needs at least two characters because both substrings are taken first. The
     * branch checked is the second-to-last character of line. Returns null when that branch is not
     * void or line is too short.
     */
    public static String voidLineText(String line, String voidBranches, boolean isShi) {
        // Example: voidBranches 戌亥 and line "父 戌土", of length 4, take character 2, which is 戌.
        // That matches firstVoid, so the shi or ying note is returned according to isShi.
        String firstVoid = voidBranches.substring(0, 1);
        String secondVoid = voidBranches.substring(1, 2);
        int length = line.length();
        if (length >= 2 && voidBranches.length() >= 2) {
            // In the "relation branchElement" form the branch sits just before the final element
            // character, which is why the substring starts at length - 2.
            String branch = line.substring(length - 2, length - 1);
            if (branch.equals(firstVoid) || branch.equals(secondVoid)) {
                return isShi ? "世爻逢空：多为求测者心中不实、缺乏信心或诚意，或怀有叵测。" : "应爻逢空：多为对方心中不实、缺乏信心或诚意、能力不足或怀有叵测，不利情感、合作、学艺等。";
            }
            return null;
        }
        return null;
    }

    /**
     * 化回头克: true when the element of the second palace (the changed hexagram's) overcomes that
     * of the first (the original's). The test has a direction: ("乾", "离") is true but ("离", "乾")
     * is false.
     */
    public static boolean isHuiTouKe(String first, String second) {
        // The palaces fall into the same element groups that relationOf uses: 乾兑, 震巽, 坎, 离, 坤艮.
        // The result is true exactly when relationOf(first, element of second's group) gives 官.
        // For example, 乾 with 离 looks up relationOf(乾, 火), which is 官.
        if ((first.equals("乾") || first.equals("兑")) && second.equals("离")) {
            return true;
        }
        if (first.equals("震") || first.equals("巽")) {
            if ((second.equals("乾") || second.equals("兑"))) {
                return true;
            }
        }
        if (first.equals("坎") && (second.equals("坤") || second.equals("艮"))) {
            return true;
        }
        if (first.equals("离") && second.equals("坎")) {
            return true;
        }
        if (first.equals("坤") || first.equals("艮")) {
            if ((second.equals("震") || second.equals("巽"))) {
                return true;
            }
        }
        // Thirteen ordered pairs return true. Unknown names, a palace paired with its own group
        // and all other pairs end here with false.
        return false;
    }

    /**
     * branchElement ends with a branch followed by its element and must be at least two characters
     * long. Example: palace "乾" with "子水" gives "孙 子水".
     */
    public static String getRelation(String palace, String branchElement) {
        // Both substrings count from the end, so any prefix is dropped, and "x子水" gives the same
        // result as "子水". An element that relationOf does not know leaves the relation empty,
        // giving " 子水" with a leading space.
        int length = branchElement.length();
        String suffix = branchElement.substring(length - 2, length);
        return relationOf(palace, branchElement.substring(length - 1, length)) + " " + suffix;
    }

    /**
     * Palaces of the same element share a column. An unknown palace or element gives "".
     */
    static String relationOf(String palace, String element) {
        // In every block, the element equal to the palace's own gets 兄: 金 for 乾兑, 木 for 震巽, 水 for
        // 坎, 火 for 离, 土 for 坤艮. The catalog strings agree, for example 乾为天's "父 戌土" and "孙 子水".
        if (palace.equals("乾") || palace.equals("兑")) {
            if (element.equals("金")) {
                return "兄";
            }
            if (element.equals("木")) {
                return "财";
            }
            if (element.equals("水")) {
                return "孙";
            }
            if (element.equals("火")) {
                return "官";
            }
            if (element.equals("土")) {
                return "父";
            }
        }
        // Example: 震为雷's "父 子水" in the catalog comes from the 水 case here.
        if (palace.equals("震") || palace.equals("巽")) {
            if (element.equals("金")) {
                return "官";
            }
            if (element.equals("木")) {
                return "兄";
            }
            if (element.equals("水")) {
                return "父";
            }
            if (element.equals("火")) {
                return "孙";
            }
            if (element.equals("土")) {
                return "财";
            }
        }
        // Example: getRelation("坎", "午火") returns "财 午火", the same as the fourth string of 坎为水 in
        // the catalog.
        if (palace.equals("坎")) {
            if (element.equals("金")) {
                return "父";
            }
            if (element.equals("木")) {
                return "孙";
            }
            if (element.equals("水")) {
                return "兄";
            }
            if (element.equals("火")) {
                return "财";
            }
            if (element.equals("土")) {
                return "官";
            }
        }
        // Example: 离为火's "官 亥水" comes from the 水 case here.
        if (palace.equals("离")) {
            if (element.equals("金")) {
                return "财";
            }
            if (element.equals("木")) {
                return "父";
            }
            if (element.equals("水")) {
                return "官";
            }
            if (element.equals("火")) {
                return "兄";
            }
            if (element.equals("土")) {
                return "孙";
            }
        }
        // Example: 坤为地's first string, "孙 酉金", comes from the 金 case here.
        if (palace.equals("坤") || palace.equals("艮")) {
            if (element.equals("金")) {
                return "孙";
            }
            if (element.equals("木")) {
                return "官";
            }
            if (element.equals("水")) {
                return "财";
            }
            if (element.equals("火")) {
                return "父";
            }
            if (element.equals("土")) {
                return "兄";
            }
        }
        // Also reached for a known palace whose element is not one of the five, such as an empty
        // string.
        return "";
    }



    /**
     * Appends to entries and never clears it, so a second call would add all 64 entries again.
     * Only findText calls it, and only while the list is empty.
     */
    private void loadTexts(){
        // temp restarts with a plain assignment at each judgment line, and that is what separates
        // one entry's text from the next. If it were appended there instead, each text would carry
        // the previous hexagram along.
        TextPair item;
        String temp;
        // Each text is one string: the judgment line first, then one line per yao from 初 (bottom)
        // to 上 (top), joined with "\n". A label in 九 marks a yang line and one in 六 a yin line.
        temp = "乾：元，亨，利，贞。\n";
        // Set against the catalog, 乾为天 is 111111 and every label here uses 九. A '1' in a code
        // therefore pairs with a 九 label, and a '2' with 六.
        temp = temp + "初九：潜龙，勿用。\n";
        temp = temp + "九二：见龙再田，利见大人。\n";
        temp = temp + "九三：君子终日乾乾，夕惕若，厉无咎。\n";
        temp = temp + "九四：或帮在渊，无咎。\n";
        temp = temp + "九五：飞龙在天，利见大人。\n";
        temp = temp + "上九：亢龙有悔。\n";
        // 乾 and 坤 carry a seventh line text (用九, 用六), so their texts have eight lines rather than
        // seven. Their last line has no trailing "\n".
        temp = temp + "用九：见群龙无首，吉。";
        // A new TextPair is needed for every entry. Reusing one object would leave every slot in
        // the list pointing at whichever hexagram was assigned last.
        item = new TextPair();
        // This key is what findText matches, not the short name that opens the text. A caller
        // passing "乾" gets null; only "乾为天" matches.
        item.first = "乾为天";
        item.second = temp;
        entries.add(item);

        // All six labels read 六, which fits 坤为地's catalog code 222222, where no character is '1'.
        temp = "坤：元，亨，利牝马之贞。 君子有攸往，先迷后得主，利西南得朋，东北丧朋。 安贞，吉。\n";
        temp = temp + "初六：履霜，坚冰至。\n";
        temp = temp + "六二：直，方，大，不习无不利。\n";
        temp = temp + "六三：含章可贞。 或从王事，无成有终。\n";
        temp = temp + "六四：括囊；无咎，无誉。\n";
        temp = temp + "六五：黄裳，元吉。\n";
        temp = temp + "上六：战龙于野，其血玄黄。\n";
        temp = temp + "用六：利永贞。";
        item = new TextPair();
        item.first = "坤为地";
        item.second = temp;
        entries.add(item);

        // From here on, most texts are the judgment plus six lines, each ending in "\n", so
        // splitting on "\n" gives seven parts. The exceptions are the entries marked below.
        temp = "屯：元，亨，利，贞，勿用，有攸往，利建侯。\n";
        temp = temp + "初九：磐桓；利居贞，利建侯。\n";
        temp = temp + "六二：屯如 如，乘马班如。 匪寇婚媾，女子贞不字，十年乃字。\n";
        temp = temp + "六三：既鹿无虞，惟入于林中，君子几不如舍，往吝。\n";
        temp = temp + "六四：乘马班如，求婚媾，无不利。\n";
        temp = temp + "九五：屯其膏，小贞吉，大贞凶。\n";
        temp = temp + "上六：乘马班如，泣血涟如。\n";
        item = new TextPair();
        // Keys for the 56 non-doubled hexagrams read as the upper trigram's image, then the lower
        // trigram's image, then the short name. For example, 水雷屯 is 水 over 雷, named 屯.
        item.first = "水雷屯";
        item.second = temp;
        entries.add(item);

        temp = "蒙：亨。 匪我求童蒙，童蒙求我。 初噬告，再三渎，渎则不告。利贞。\n";
        // 山水蒙's catalog code is 212221, read from character 0 as 2,1,2,2,2,1. That matches the
        // labels 初六, 九二, 六三, 六四, 六五 and 上九 in order.
        temp = temp + "初六：发蒙，利用刑人，用说桎梏，以往吝。\n";
        temp = temp + "九二：包蒙吉；纳妇吉；子克家。\n";
        temp = temp + "六三：勿用娶女；见金夫，不有躬，无攸利。\n";
        temp = temp + "六四：困蒙，吝。\n";
        temp = temp + "六五：童蒙，吉。\n";
        temp = temp + "上九：击蒙；不利为寇，利御寇。\n";
        item = new TextPair();
        item.first = "山水蒙";
        item.second = temp;
        entries.add(item);

        // 水天需 is 111212 in the catalog, giving 九, 九, 九, 六, 九, 六 from the bottom, the same as the
        // labels of the six line texts.
        temp = "需：有孚，光亨，贞吉。 利涉大川。\n";
        temp = temp + "初九：需于郊。 利用恒，无咎。\n";
        temp = temp + "九二：需于沙。 小有言，终吉。\n";
        temp = temp + "九三：需于泥，致寇至。\n";
        temp = temp + "六四：需于血，出自穴。\n";
        temp = temp + "九五：需于酒食，贞吉。\n";
        temp = temp + "上六：入于穴，有不速之客三人来，敬之终吉。\n";
        item = new TextPair();
        item.first = "水天需";
        item.second = temp;
        entries.add(item);

        temp = "讼：有孚，窒。惕中吉。终凶。利见大人，不利涉大川。\n";
        temp = temp + "初六：不永所事，小有言，终吉。\n";
        temp = temp + "九二：不克讼，归而逋，其邑人三百户，无眚。\n";
        temp = temp + "六三：食旧德，贞厉，终吉，或从王事，无成。\n";
        temp = temp + "九四：不克讼， 自命，渝安贞，吉。\n";
        temp = temp + "九五：讼元吉。\n";
        temp = temp + "上九：或锡之 带，终朝三褫之。\n";
        item = new TextPair();
        item.first = "天水讼";
        item.second = temp;
        entries.add(item);

        temp = "师：贞，丈人，吉无咎。\n";
        temp = temp + "初六：师出以律，否臧凶。\n";
        temp = temp + "九二：在师中，吉无咎，王三锡命。\n";
        temp = temp + "六三：师或舆尸，凶。\n";
        temp = temp + "六四：师左次，无咎。\n";
        temp = temp + "六五：田有禽，利执言，无咎。长子帅师，弟子舆尸，贞凶。\n";
        temp = temp + "上六：大君有命，开国承家，小人勿用。\n";
        item = new TextPair();
        // Each key must match the catalog spelling character for character. 地水师 here is the same
        // string as the last entry of the 坎 block.
        item.first = "地水师";
        item.second = temp;
        entries.add(item);

        temp = "比：吉。 原筮元永贞，无咎。 不宁方来，后夫凶。\n";
        temp = temp + "初六：有孚比之，无咎。 有孚盈缶，终来有他，吉。\n";
        temp = temp + "六二：比之自内，贞吉。\n";
        temp = temp + "六三：比之匪人。\n";
        temp = temp + "六四：外比之，贞吉。\n";
        temp = temp + "九五：显比，王用三驱，失前禽。 邑人不诫，吉。\n";
        temp = temp + "上六：比之无首，凶。\n";
        item = new TextPair();
        item.first = "水地比";
        item.second = temp;
        entries.add(item);

        temp = "小畜：亨。密云不雨，自我西郊。\n";
        temp = temp + "初九：自道，何其咎，吉。\n";
        temp = temp + "九二：牵 ，吉。\n";
        temp = temp + "九三：舆说辐，夫妻反目。\n";
        temp = temp + "六四：有孚，血去惕出，无咎。\n";
        temp = temp + "九五：有孚挛如，富以其邻。\n";
        temp = temp + "上九：既雨既处，尚德载，妇贞厉。月几望，君子征凶。\n";
        item = new TextPair();
        item.first = "风天小畜";
        item.second = temp;
        entries.add(item);

        temp = "履：履虎尾，不 人，亨。\n";
        temp = temp + "初九：素履，往无咎。\n";
        temp = temp + "九二：履道坦坦，幽人贞吉。\n";
        temp = temp + "六三：眇能视，跛能履，履虎尾 人，凶。 武人为于大君。\n";
        temp = temp + "九四：履虎尾， 终吉。\n";
        temp = temp + "九五：履，贞厉。\n";
        temp = temp + "上九：视履考祥，其旋元吉。\n";
        item = new TextPair();
        item.first = "天泽履";
        item.second = temp;
        entries.add(item);

        // This list follows the traditional sequence rather than the catalog's palace blocks, so
        // indexes don't carry over. 地天泰 is index 10 here but index 59 in hexagrams.
        temp = "泰：小往大来，吉亨。\n";
        temp = temp + "初九：拔茅茹，以其夤，征吉。\n";
        temp = temp + "九二：包荒，用冯河，不遐遗，朋亡，得尚于中行。\n";
        temp = temp + "九三：无平不陂，无往不 ，艰贞无咎。 勿恤其孚，于食有福。\n";
        temp = temp + "六四：翩翩不富，以其邻，不戒以孚。\n";
        temp = temp + "六五：帝乙归妹，以祉元吉。\n";
        temp = temp + "上六：城 于隍，勿用师。 自邑告命，贞吝。\n";
        item = new TextPair();
        item.first = "地天泰";
        item.second = temp;
        entries.add(item);

        temp = "否：否之匪人，不利君子贞，大往小来。\n";
        temp = temp + "初六：拔茅茹，以其夤，贞吉亨。\n";
        temp = temp + "六二：包承。 小人吉，大人否亨。\n";
        temp = temp + "六三：包羞。\n";
        temp = temp + "九四：有命无咎，畴离祉。\n";
        temp = temp + "九五：休否，大人吉。 其亡其亡，系于苞桑。\n";
        temp = temp + "上九：倾否，先否后喜。\n";
        item = new TextPair();
        item.first = "天地否";
        item.second = temp;
        entries.add(item);

        temp = "同人：同人于野，亨。利涉大川，利君子贞。\n";
        temp = temp + "初九：同人于门，无咎。\n";
        temp = temp + "六二：同人于宗，吝。\n";
        temp = temp + "九三：伏戎于莽，升其高陵，三岁不兴。\n";
        temp = temp + "九四：乘其墉，弗克攻，吉。\n";
        temp = temp + "九五：同人，先号啕而后笑。 大师克相遇。\n";
        temp = temp + "上九：同人于郊，无悔。\n";
        item = new TextPair();
        item.first = "天火同人";
        item.second = temp;
        entries.add(item);

        temp = "大有：元亨。\n";
        temp = temp + "初九：无交害，匪咎，艰则无咎。\n";
        temp = temp + "九二：大车以载，有攸往，无咎。\n";
        temp = temp + "九三：公用亨于天子，小人弗克。\n";
        temp = temp + "九四：匪其彭，无咎。\n";
        temp = temp + "六五：厥孚交如，威如；吉。\n";
        temp = temp + "上九：自天佑之，吉无不利。\n";
        item = new TextPair();
        item.first = "火天大有";
        item.second = temp;
        entries.add(item);

        temp = "谦：亨，君子有终。\n";
        temp = temp + "初六：谦谦君子，用涉大川，吉。\n";
        temp = temp + "六二：鸣谦，贞吉。\n";
        temp = temp + "九三：劳谦君子，有终吉。\n";
        temp = temp + "六四：无不利， 谦。\n";
        temp = temp + "六五：不富，以其邻，利用侵伐，无不利。\n";
        temp = temp + "上六：鸣谦，利用行师，征邑国。\n";
        item = new TextPair();
        item.first = "地山谦";
        item.second = temp;
        entries.add(item);

        temp = "豫：利建侯行师。\n";
        temp = temp + "初六：鸣豫，凶。\n";
        temp = temp + "六二：介于石，不终日，贞吉。\n";
        temp = temp + "六三：盱豫，悔。 迟有悔。\n";
        temp = temp + "九四：由豫，大有得。勿疑。 朋盍簪。\n";
        temp = temp + "六五：贞疾，恒不死。\n";
        temp = temp + "上六：冥豫，成有渝，无咎。\n";
        item = new TextPair();
        item.first = "雷地豫";
        item.second = temp;
        entries.add(item);

        temp = "六随：元亨利贞，无咎。\n";
        temp = temp + "初九：官有渝，贞吉。 出门交有功。\n";
        temp = temp + "六二：系小子，失丈夫。\n";
        temp = temp + "六三：系丈夫，失小子。 随有求得，利居贞。\n";
        temp = temp + "九四：随有获，贞凶。有孚在道，以明，何咎。\n";
        temp = temp + "九五：孚于嘉，吉。\n";
        temp = temp + "上六：拘系之，乃从维之。王用亨于西山。\n";
        item = new TextPair();
        item.first = "泽雷随";
        item.second = temp;
        entries.add(item);

        temp = "蛊：元亨，利涉大川。 先甲三日，后甲三日。\n";
        temp = temp + "初六：干父之蛊，有子，考无咎，厉终吉。\n";
        temp = temp + "九二：干母之蛊，不可贞。\n";
        temp = temp + "九三：干父小有晦，无大咎。\n";
        temp = temp + "六四：裕父之蛊，往见吝。\n";
        temp = temp + "六五：干父之蛊，用誉。\n";
        temp = temp + "上九：不事王侯，高尚其事。\n";
        item = new TextPair();
        item.first = "山风蛊";
        item.second = temp;
        entries.add(item);

        temp = "临：元，亨，利，贞。 至于八月有凶。\n";
        temp = temp + "初九：咸临，贞吉。\n";
        temp = temp + "九二：咸临，吉无不利。\n";
        temp = temp + "六三：甘临，无攸利。 既忧之，无咎。\n";
        temp = temp + "六四：至临，无咎。\n";
        temp = temp + "六五：知临，大君之宜，吉。\n";
        temp = temp + "上六：敦临，吉无咎。\n";
        item = new TextPair();
        item.first = "地泽临";
        item.second = temp;
        entries.add(item);

        temp = "观：盥而不荐，有孚 若。\n";
        temp = temp + "初六：童观，小人无咎，君子吝。\n";
        temp = temp + "六二：窥观，利女贞。\n";
        temp = temp + "六三：观我生，进退。\n";
        temp = temp + "六四：观国之光，利用宾于王。\n";
        temp = temp + "九五：观我生，君子无咎。\n";
        temp = temp + "上九：观其生，君子无咎。\n";
        item = new TextPair();
        item.first = "风地观";
        item.second = temp;
        entries.add(item);

        temp = "噬嗑：亨。利用狱。\n";
        temp = temp + "初九：履校灭趾，无咎。\n";
        temp = temp + "六二：噬肤灭鼻，无咎。\n";
        temp = temp + "六三：噬腊肉，遇毒；小吝，无咎。\n";
        temp = temp + "九四：噬乾胏，得金矢，利艰贞，吉。\n";
        temp = temp + "六五：噬乾肉，得黄金，贞厉，无咎。\n";
        temp = temp + "上九：何校灭耳，凶。\n";
        item = new TextPair();
        item.first = "火雷噬嗑";
        item.second = temp;
        entries.add(item);

        temp = "贲：亨。小利有所往。\n";
        temp = temp + "初九：贲其趾，舍车而徒。\n";
        temp = temp + "六二：贲其须。\n";
        temp = temp + "九三：贲如濡如，永贞吉。\n";
        temp = temp + "六四：贲如皤如，白马翰如，匪寇婚媾。\n";
        temp = temp + "六五：贲于丘园，束帛戋戋，吝，终吉。\n";
        temp = temp + "上九：白贲，无咎。\n";
        item = new TextPair();
        item.first = "山火贲";
        item.second = temp;
        entries.add(item);

        temp = "剥：不利有攸往。\n";
        temp = temp + "初六：剥床(爿木)以足，蔑贞凶。\n";
        temp = temp + "六二：剥床以辨，蔑贞凶。\n";
        temp = temp + "六三：剥之，无咎。\n";
        temp = temp + "六四：剥床以肤，凶。\n";
        temp = temp + "六五：贯鱼，以宫人宠，无不利。\n";
        temp = temp + "上九：硕果不食，君子得舆，小人剥庐。\n";
        item = new TextPair();
        item.first = "山地剥";
        item.second = temp;
        entries.add(item);

        temp = "复 ：亨。出入无疾，朋来无咎。 反 其道，七日来 ，利有攸往。\n";
        temp = temp + "初九：不远复，无只悔，元吉。\n";
        temp = temp + "六二：休复，吉。\n";
        temp = temp + "六三：频复，厉无咎。\n";
        temp = temp + "六四：中行独复。\n";
        temp = temp + "六五：敦复，无悔。\n";
        temp = temp + "上六：迷复，凶，有灾眚。用行师，终有大败，以其国君，凶；至于十年，不克征。\n";
        item = new TextPair();
        item.first = "地雷复";
        item.second = temp;
        entries.add(item);

        temp = "无妄：元，亨，利，贞。 其匪正有眚，不利有攸往。\n";
        temp = temp + "初九：无妄，往吉。\n";
        temp = temp + "六二：不耕获，不灾畲，则利有攸往。\n";
        temp = temp + "六三：无妄之灾，或系之牛，行人之得，邑人之灾。\n";
        temp = temp + "九四：可贞，无咎。\n";
        temp = temp + "九五：无妄之疾，勿药有喜。\n";
        temp = temp + "上九：无妄，行有眚，无攸利。\n";
        item = new TextPair();
        item.first = "天雷无妄";
        item.second = temp;
        entries.add(item);

        temp = "大畜：利贞，不家食吉，利涉大川。\n";
        temp = temp + "初九：有厉利已。\n";
        temp = temp + "九二：舆说辐。\n";
        temp = temp + "九三：良马逐，利艰贞。 曰闲舆卫，利有攸往。\n";
        temp = temp + "六四：童豕之牿，元吉。\n";
        temp = temp + "六五： 豕之牙，吉。\n";
        temp = temp + "上九：何天之衢，亨。\n";
        item = new TextPair();
        item.first = "山天大畜";
        item.second = temp;
        entries.add(item);

        temp = "颐：贞吉。观颐，自求口实。\n";
        temp = temp + "初九：舍尔灵龟，观我朵颐，凶。\n";
        temp = temp + "六二：颠颐，拂经，于丘颐，征凶。\n";
        temp = temp + "六三：拂颐，贞凶，十年勿用，无攸利。\n";
        temp = temp + "六四：颠颐吉，虎视眈眈，其欲逐逐，无咎。\n";
        temp = temp + "六五：拂经，居贞吉，不可涉大川。\n";
        temp = temp + "上九：由颐，厉吉，利涉大川。\n";
        item = new TextPair();
        item.first = "山雷颐";
        item.second = temp;
        entries.add(item);

        temp = "大过：栋桡，利有攸往，亨。\n";
        temp = temp + "初六：藉用白茅，无咎。\n";
        temp = temp + "九二：枯杨生 ，老夫得其女妻，无不利。\n";
        temp = temp + "九三：栋桡，凶。\n";
        temp = temp + "九四：栋隆，吉；有它吝。\n";
        temp = temp + "九五：枯杨生华，老妇得士夫，无咎无誉。\n";
        temp = temp + "上六：过涉灭顶，凶，无咎。\n";
        item = new TextPair();
        item.first = "泽风大过";
        item.second = temp;
        entries.add(item);

        // 坎为水 and 离为火 land at indexes 28 and 29. findText scans from index 0, so these keys are
        // found after 29 and 30 comparisons.
        temp = "坎：习坎，有孚，维心亨，行有尚。\n";
        temp = temp + "初六：习坎，入于坎 ，凶。\n";
        temp = temp + "九二：坎有险，求小得。\n";
        temp = temp + "六三：来之坎坎，险且枕，入于坎 ，勿用。\n";
        temp = temp + "六四：樽酒簋贰，用缶，纳约自牖，终无咎。\n";
        temp = temp + "九五：坎不盈，只既平，无咎。\n";
        temp = temp + "上六：系用徽 ，置于丛棘，三岁不得，凶。\n";
        item = new TextPair();
        item.first = "坎为水";
        item.second = temp;
        entries.add(item);

        temp = "离：利贞，亨。 畜牝牛，吉。\n";
        temp = temp + "初九：履错然，敬之无咎。\n";
        temp = temp + "六二：黄离，元吉。\n";
        temp = temp + "九三：日昃之离，不鼓缶而歌，则大耋之嗟，凶。\n";
        temp = temp + "九四：突如其来如，焚如，死如，弃如。\n";
        temp = temp + "六五：出涕沱若，戚嗟若，吉。\n";
        temp = temp + "上九：王用出征，有嘉折首，获其匪丑，无咎。\n";
        item = new TextPair();
        item.first = "离为火";
        item.second = temp;
        entries.add(item);

        // The key 泽山咸 reads 泽 over 山, while the catalog code 221112 puts 山's 221 first, because
        // characters 0-2 are the lower trigram.
        temp = "咸：亨，利贞，取女吉。\n";
        temp = temp + "初六：咸其拇。\n";
        temp = temp + "六二：咸其腓，凶，居吉。\n";
        temp = temp + "九三：咸其股，执其随，往吝。\n";
        temp = temp + "九四：贞吉悔亡，憧憧往来，朋从尔思。\n";
        temp = temp + "九五：咸其 ，无悔。\n";
        temp = temp + "上六：咸其辅，颊，舌。\n";
        item = new TextPair();
        item.first = "泽山咸";
        item.second = temp;
        entries.add(item);

        temp = "恒：亨，无咎，利贞，利有攸往。\n";
        // Unlike the other entries, each line of 恒 also carries its 象曰 commentary after the line
        // text. Code that splits on "：" or expects only the yao text here will see the extra
        // sentence.
        temp = temp + "初六：浚恒，贞凶，无攸利。象曰：浚恒之凶，始 求深也。\n";
        temp = temp + "九二：悔亡。象曰：九二悔亡，能久中也。\n";
        temp = temp + "九三：不恒其德，或承之羞，贞吝。象曰：不恒其德，无所容也。\n";
        temp = temp + "九四：田无禽。象曰：久非其位，安得禽也。\n";
        temp = temp + "六五：恒其德，贞，妇人吉，夫子凶。象曰：妇人贞吉，从一而终也。夫子制义，从妇 凶也。\n";
        temp = temp + "上六：振恒，凶。象曰：振恒在上，大无功也。\n";
        item = new TextPair();
        item.first = "雷风恒";
        item.second = temp;
        entries.add(item);

        temp = "遁：亨，小利贞。\n";
        temp = temp + "初六：遁尾，厉，勿用有攸往。\n";
        temp = temp + "六二：执之用黄牛之革，莫之胜说。\n";
        temp = temp + "九三：系遁，有疾厉，畜臣妾吉。\n";
        temp = temp + "九四：好遁，君子吉，小人否。\n";
        temp = temp + "九五：嘉遁，贞吉。\n";
        temp = temp + "上九：肥遁，无不利。\n";
        item = new TextPair();
        item.first = "天山遁";
        item.second = temp;
        entries.add(item);

        temp = "大壮：利贞。\n";
        temp = temp + "初九：壮于趾，征凶，有孚。\n";
        temp = temp + "九二：贞吉。\n";
        temp = temp + "九三：小人用壮，君子用罔，贞厉。 羝羊触藩，羸其角。\n";
        temp = temp + "九四：贞吉悔亡，藩决不羸，壮于大之 。\n";
        temp = temp + "六五：丧羊于易，无悔。\n";
        temp = temp + "上六：羝羊触藩，不能退，不能遂，无攸利，艰则吉。\n";
        item = new TextPair();
        item.first = "雷天大壮";
        item.second = temp;
        entries.add(item);

        temp = "晋：康侯用锡马蕃庶，昼日三接。\n";
        temp = temp + "初六：晋如，摧如，贞吉。 罔孚，裕无咎。\n";
        temp = temp + "六二：晋如，愁如，贞吉。 受兹介福，于其王母。\n";
        temp = temp + "六三：众允，悔亡。\n";
        temp = temp + "九四：晋如硕鼠，贞厉。\n";
        temp = temp + "六五：悔亡，失得勿恤，往吉无不利。\n";
        temp = temp + "上九：晋其角，维用伐邑，厉吉无咎，贞吝。\n";
        item = new TextPair();
        item.first = "火地晋";
        item.second = temp;
        entries.add(item);

        temp = "明夷：利艰贞。\n";
        temp = temp + "初九：明夷于飞，垂其翼。 君子于行，三日不食， 有攸往，主人有言。\n";
        temp = temp + "六二：明夷，夷于左股，用拯马壮，吉。\n";
        temp = temp + "九三：明夷于南狩，得其大首，不可疾贞。\n";
        temp = temp + "六四：入于左腹，获明夷之心，出于门庭。\n";
        temp = temp + "六五：箕子之明夷，利贞。\n";
        temp = temp + "上六：不明晦，初登于天，后入于地。\n";
        item = new TextPair();
        item.first = "地火明夷";
        item.second = temp;
        entries.add(item);

        temp = "家人：利女贞。\n";
        temp = temp + "初九：闲有家，悔亡。\n";
        temp = temp + "六二：无攸遂，在中馈，贞吉。\n";
        temp = temp + "九三：家人 ，悔厉吉；妇子嘻嘻，终吝。\n";
        temp = temp + "六四：富家，大吉。\n";
        temp = temp + "九五：王假有家，勿恤吉。\n";
        temp = temp + "上九：有孚威如，终吉。\n";
        item = new TextPair();
        item.first = "风火家人";
        item.second = temp;
        entries.add(item);

        temp = "睽：小事吉。\n";
        temp = temp + "初九：悔亡，丧马勿逐，自 ；见恶人无咎。\n";
        temp = temp + "九二：遇主于巷，无咎。\n";
        temp = temp + "六三：见舆曳，其牛掣，其人天且劓，无初有终。\n";
        temp = temp + "九四：睽孤，遇元夫，交孚，厉无咎。\n";
        temp = temp + "六五：悔亡，厥宗噬肤，往何咎。\n";
        temp = temp + "上九：睽孤， 见豕负涂，载鬼一车， 先张之弧，后说之弧，匪寇婚媾，往遇雨则吉。\n";
        item = new TextPair();
        item.first = "火泽睽";
        item.second = temp;
        entries.add(item);

        temp = "蹇：利西南，不利东北；利见大人，贞吉。\n";
        temp = temp + "初六：往蹇，来誉。\n";
        temp = temp + "六二：王臣蹇蹇，匪躬之故。\n";
        temp = temp + "九三：往蹇来反。\n";
        temp = temp + "六四：往蹇来连。\n";
        temp = temp + "九五：大蹇朋来。\n";
        temp = temp + "上六：往蹇来硕，吉；利见大人。\n";
        item = new TextPair();
        item.first = "水山蹇";
        item.second = temp;
        entries.add(item);

        temp = "解：利西南，无所往，其来 吉。有攸往，夙吉。\n";
        temp = temp + "初六：无咎。\n";
        temp = temp + "九二：田获三狐，得黄矢，贞吉。\n";
        temp = temp + "六三：负且乘，致寇至，贞吝。\n";
        temp = temp + "九四：解而拇，朋至斯孚。\n";
        temp = temp + "六五：君子维有解，吉；有孚于小人。\n";
        temp = temp + "上六：公用射隼，于高墉之上，获之，无不利。\n";
        item = new TextPair();
        item.first = "雷水解";
        item.second = temp;
        entries.add(item);

        temp = "损：有孚，元吉，无咎，可贞，利有攸往？曷之用，二簋可用享。\n";
        temp = temp + "初九：已事遄往，无咎，酌损之。\n";
        temp = temp + "九二：利贞，征凶，弗损益之。\n";
        temp = temp + "六三：三人行，则损一人；一人行，则得其友。\n";
        temp = temp + "六四：损其疾，使遄有喜，无咎。\n";
        temp = temp + "六五：或益之，十朋之龟弗克违，元吉。\n";
        temp = temp + "上九：弗损益之，无咎，贞吉，利有攸往，得臣无家。\n";
        item = new TextPair();
        item.first = "山泽损";
        item.second = temp;
        entries.add(item);

        temp = "益：利有攸往，利涉大川。\n";
        temp = temp + "初九：利用为大作，元吉，无咎。\n";
        temp = temp + "六二：或益之，十朋之龟弗克违，永贞吉。 王用享于帝，吉。\n";
        temp = temp + "六三：益之用凶事，无咎。 有孚中行，告公用圭。\n";
        temp = temp + "六四：中行，告公从。 利用为依迁国。\n";
        temp = temp + "九五：有孚惠心，勿问元吉。 有孚惠我德。\n";
        temp = temp + "上九：莫益之，或击之，立心勿恒，凶。\n";
        item = new TextPair();
        item.first = "风雷益";
        item.second = temp;
        entries.add(item);

        temp = "夬：扬于王庭，孚号，有厉，告自邑，不利即戎，利有攸往。\n";
        temp = temp + "初九：壮于前趾，往不胜为吝。\n";
        temp = temp + "九二：惕号，莫夜有戎，勿恤。\n";
        temp = temp + "九三：壮于頄，有凶。 君子夬夬，独行遇雨，若濡有愠，无咎。\n";
        temp = temp + "九四：臀无肤，其行次且。 牵羊悔亡，闻言不信。\n";
        temp = temp + "九五：苋陆夬夬，中行无咎。\n";
        temp = temp + "上六：无号，终有凶。\n";
        item = new TextPair();
        item.first = "泽天夬";
        item.second = temp;
        entries.add(item);

        temp = "姤：女壮，勿用取女。\n";
        temp = temp + "初六：系于金 ，贞吉，有攸往，见凶，羸豕踟躅。\n";
        temp = temp + "九二：包有鱼，无咎，不利宾。\n";
        temp = temp + "九三：臀无肤，其行次且，厉，无大咎。\n";
        temp = temp + "九四：包无鱼，起凶。\n";
        temp = temp + "九五：以杞包瓜，含章，有陨自天。\n";
        temp = temp + "上九：姤其角，吝，无咎。\n";
        item = new TextPair();
        item.first = "天风姤";
        item.second = temp;
        entries.add(item);

        temp = "萃：亨。王假有庙，利见大人，亨，利贞。用大牲吉，利有攸往。\n";
        temp = temp + "初六：有孚不终，乃乱乃萃，若号一握为笑，勿恤，往无咎。\n";
        temp = temp + "六二：引吉，无咎，孚乃利用 。\n";
        temp = temp + "六三：萃如，嗟如，无攸利，往无咎，小吝。\n";
        temp = temp + "九四：大吉，无咎。\n";
        temp = temp + "九五：萃有位，无咎。 匪孚，元永贞，悔亡。\n";
        temp = temp + "上六：咨涕 ，无咎。\n";
        item = new TextPair();
        item.first = "泽地萃";
        item.second = temp;
        entries.add(item);

        temp = "升：元亨，用见大人，勿恤，南征吉。\n";
        temp = temp + "初六：允升，大吉。\n";
        temp = temp + "九二：孚乃利用 ，无咎。\n";
        temp = temp + "九三：升虚邑。\n";
        temp = temp + "六四：王用亨于岐山，吉无咎。\n";
        temp = temp + "六五：贞吉，升阶。\n";
        temp = temp + "上六：冥升，利于不息之贞。\n";
        item = new TextPair();
        item.first = "地风升";
        item.second = temp;
        entries.add(item);

        temp = "困：亨，贞，大人吉，无咎，有言不信。\n";
        temp = temp + "初六：臀困于株木，入于幽谷，三岁不见。\n";
        temp = temp + "九二：困于酒食，朱绂方来，利用亨祀，征凶，无咎。\n";
        temp = temp + "六三：困于石，据于蒺藜，入于其宫，不见其妻，凶。\n";
        temp = temp + "九四：来徐徐，困于金车，吝，有终。\n";
        temp = temp + "九五：劓刖，困于赤绂，乃徐有说，利用祭祀。\n";
        temp = temp + "上六：困于葛 ，于 ，曰动悔。 有悔，征吉。\n";
        item = new TextPair();
        item.first = "泽水困";
        item.second = temp;
        entries.add(item);

        temp = "井：改邑不改井，无丧无得，往来井井。汔至，亦未 井，羸其瓶，凶。\n";
        temp = temp + "初六：井泥不食，旧井无禽。\n";
        temp = temp + "九二：井谷射鲋，瓮敝漏。\n";
        temp = temp + "九三：井渫不为我民恻，可用汲，王明，并受其福。\n";
        temp = temp + "六四：井 ，无咎。\n";
        temp = temp + "九五：井冽，寒泉食。\n";
        temp = temp + "上六：井收勿幕，有孚无吉。\n";
        item = new TextPair();
        item.first = "水风井";
        item.second = temp;
        entries.add(item);

        temp = "革：巳日乃孚，元亨利贞，悔亡。\n";
        temp = temp + "初九：巩用黄牛之革。\n";
        temp = temp + "六二：巳日乃革之，征吉，无咎。\n";
        temp = temp + "九三：征凶，贞厉，革言三就，有孚。\n";
        temp = temp + "九四：悔亡，有孚改命，吉。\n";
        temp = temp + "九五：大人虎变，未占有孚。\n";
        temp = temp + "上六：君子豹变，小人革面，征凶，居贞吉。\n";
        item = new TextPair();
        item.first = "泽火革";
        item.second = temp;
        entries.add(item);

        temp = "鼎：元吉，亨。\n";
        temp = temp + "初六：鼎颠趾，利出否，得妾以其子，无咎。\n";
        temp = temp + "九二：鼎有实，我仇有疾，不我能即，吉。\n";
        temp = temp + "九三：鼎耳革，其行塞，雉膏不食，方雨亏悔，终吉。\n";
        temp = temp + "九四：鼎折足，覆公 ，其形渥，凶。\n";
        temp = temp + "六五：鼎黄耳金铉，利贞。\n";
        temp = temp + "上九：鼎玉铉，大吉，无不利。\n";
        item = new TextPair();
        item.first = "火风鼎";
        item.second = temp;
        entries.add(item);

        // 震为雷 is index 50 here but index 24, the first of the 震 block, in hexagrams, so an index
        // from one list can't be used in the other.
        temp = "震：亨。 震来 ，笑言哑哑。 震惊百里，不丧匕鬯。\n";
        temp = temp + "初九：震来 ，后笑言哑哑，吉。\n";
        temp = temp + "六二：震来厉，亿丧贝，跻于九陵，勿逐，七日得。\n";
        temp = temp + "六三：震苏苏，震行无眚。\n";
        temp = temp + "九四：震遂泥。\n";
        temp = temp + "六五：震往来厉，亿无丧，有事。\n";
        temp = temp + "上六：震索索，视瞿瞿，征凶。震不于其躬，于其邻，无咎。 婚媾有言。\n";
        item = new TextPair();
        item.first = "震为雷";
        item.second = temp;
        entries.add(item);

        temp = "艮：艮其背，不获其身，行其庭，不见其人，无咎。\n";
        temp = temp + "初六：艮其趾，无咎，利永贞。\n";
        temp = temp + "六二：艮其腓，不拯其随，其心不快。\n";
        temp = temp + "九三：艮其限，列其夤，厉薰心。\n";
        temp = temp + "六四：艮其身，无咎。\n";
        temp = temp + "六五：艮其辅，言有序，悔亡。\n";
        temp = temp + "上九：敦艮，吉。\n";
        item = new TextPair();
        item.first = "艮为山";
        item.second = temp;
        entries.add(item);

        temp = "渐：女归吉，利贞。\n";
        temp = temp + "初六：鸿渐于干，小子厉，有言，无咎。\n";
        temp = temp + "六二：鸿渐于磐，饮食 ，吉。\n";
        temp = temp + "九三：鸿渐于陆，夫征不 ，妇孕不育，凶；利御寇。\n";
        temp = temp + "六四：鸿渐于木，或得其桷，无咎。\n";
        temp = temp + "九五：鸿渐于陵，妇三岁不孕，终莫之胜，吉。\n";
        // This text ends without a trailing "\n", unlike its neighbours.
        temp = temp + "上九：鸿渐于逵，其羽可用为仪，吉。";
        item = new TextPair();
        item.first = "风山渐";
        item.second = temp;
        entries.add(item);

        temp = "归妹：征凶，无攸利。\n";
        temp = temp + "初九：归妹以娣，跛能履，征吉。\n";
        temp = temp + "九二：眇能视，利幽人之贞。\n";
        temp = temp + "六三：归妹以须，反归以娣。\n";
        temp = temp + "九四：归妹愆期，迟归有时。\n";
        temp = temp + "六五：帝乙归妹，其君之袂，不如其娣之袂良，月几望，吉。\n";
        temp = temp + "上六：女承筐无实，士 羊无血，无攸利。\n";
        item = new TextPair();
        item.first = "雷泽归妹";
        item.second = temp;
        entries.add(item);

        temp = "丰：亨，王假之，勿忧，宜日中。\n";
        temp = temp + "初九：遇其配主，虽旬无咎，往有尚。\n";
        temp = temp + "六二：丰其 ，日中见斗，往得疑疾，有孚发若，吉。\n";
        temp = temp + "九三：丰其沛，日中见昧，折其右肱，无咎。\n";
        temp = temp + "九四：丰其 ，日中见斗，遇其夷主，吉。\n";
        temp = temp + "六五：来章，有庆誉，吉。\n";
        temp = temp + "上六：丰其屋， 其家，极其户，阒其无人，三岁不见，凶。\n";
        item = new TextPair();
        item.first = "雷火丰";
        item.second = temp;
        entries.add(item);

        temp = "旅：小亨，旅贞吉。\n";
        temp = temp + "初六：旅琐琐，斯其所取灾。\n";
        temp = temp + "六二：旅即次，怀其资，得童仆贞。\n";
        temp = temp + "九三：旅焚其次，丧其童仆，贞厉。\n";
        temp = temp + "九四：旅于处，得其资斧，我心不快。\n";
        temp = temp + "六五：射雉一矢亡，终以誉命。\n";
        temp = temp + "上九：鸟焚其巢，旅人先笑后号啕。 丧牛于易，凶。\n";
        item = new TextPair();
        item.first = "火山旅";
        item.second = temp;
        entries.add(item);

        temp = "巽：小亨，利攸往，利见大人。\n";
        temp = temp + "初六：进退，利武人之贞。\n";
        temp = temp + "九二：巽在爿木下，用史巫纷若，吉无咎。\n";
        temp = temp + "九三：频巽，吝。\n";
        temp = temp + "六四：悔亡，田获三品。\n";
        temp = temp + "九五：贞吉悔亡，无不利。 无初有终，先庚三日，后庚三日，吉。\n";
        temp = temp + "上九：巽在爿木下，丧其资斧，贞凶。\n";
        item = new TextPair();
        item.first = "巽为风";
        item.second = temp;
        entries.add(item);

        // findText("兑为泽") compares 58 keys before matching at index 57, while findHexagram reaches
        // 兑为泽 at array index 8.
        temp = "兑：亨，利贞。\n";
        temp = temp + "初九：和兑，吉。\n";
        temp = temp + "九二：孚兑，吉，悔亡。\n";
        temp = temp + "六三：来兑，凶。\n";
        temp = temp + "九四：商兑，未宁，介疾有喜。\n";
        temp = temp + "九五：孚于剥，有厉。\n";
        temp = temp + "上六：引兑。\n";
        item = new TextPair();
        item.first = "兑为泽";
        item.second = temp;
        entries.add(item);

        temp = "涣：亨。 王假有庙，利涉大川，利贞。\n";
        temp = temp + "初六：用拯马壮，吉。\n";
        temp = temp + "九二：涣奔其机，悔亡。\n";
        temp = temp + "六三：涣其躬，无悔。\n";
        temp = temp + "六四：涣其群，元吉。 涣有丘，匪夷所思。\n";
        temp = temp + "九五：涣汗其大号，涣王居，无咎。\n";
        temp = temp + "上九：涣其血，去逖出，无咎。\n";
        item = new TextPair();
        item.first = "风水涣";
        item.second = temp;
        entries.add(item);

        temp = "节：亨。 苦节不可贞。\n";
        temp = temp + "初九：不出户庭，无咎。\n";
        temp = temp + "九二：不出门庭，凶。\n";
        temp = temp + "六三：不节若，则嗟若，无咎。\n";
        temp = temp + "六四：安节，亨。\n";
        temp = temp + "九五：甘节，吉；往有尚。\n";
        // This text also ends without a trailing "\n".
        temp = temp + "上六：苦节，贞凶，悔亡。";
        item = new TextPair();
        item.first = "水泽节";
        item.second = temp;
        entries.add(item);

        temp = "中孚：豚鱼吉，利涉大川，利贞。\n";
        temp = temp + "初九：虞吉，有他不燕。\n";
        temp = temp + "九二：鸣鹤在阴，其子和之，我有好爵，吾与尔靡之。\n";
        temp = temp + "六三：得敌，或鼓或罢，或泣或歌。\n";
        temp = temp + "六四：月几望，马匹亡，无咎。\n";
        temp = temp + "九五：有孚挛如，无咎。\n";
        temp = temp + "上九：翰音登于天，贞凶。\n";
        item = new TextPair();
        item.first = "风泽中孚";
        item.second = temp;
        entries.add(item);

        temp = "小过：亨，利贞，可小事，不可大事。飞鸟遗之音，不宜上宜下，大吉。\n";
        temp = temp + "初六：飞鸟以凶。\n";
        temp = temp + "六二：过其祖，遇其妣；不及其君，遇其臣；无咎。\n";
        temp = temp + "九三：弗过防之，从或戕之，凶。\n";
        temp = temp + "九四：无咎，弗过遇之。 往厉必戒，勿用永贞。\n";
        temp = temp + "六五：密云不雨，自我西郊，公弋取彼在穴。\n";
        temp = temp + "上六：弗遇过之，飞鸟离之，凶，是谓灾眚。\n";
        item = new TextPair();
        item.first = "雷山小过";
        item.second = temp;
        entries.add(item);

        temp = "既济：亨，小利贞，初吉终乱。\n";
        temp = temp + "初九：曳其轮，濡其尾，无咎。\n";
        temp = temp + "六二：妇丧其 ，勿逐，七日得。\n";
        temp = temp + "九三：高宗伐鬼方，三年克之，小人勿用。\n";
        temp = temp + "六四：有衣 ，终日戒。\n";
        temp = temp + "九五：东邻杀牛，不如西邻之 祭，实受其福。\n";
        temp = temp + "上六：濡其首，厉。\n";
        item = new TextPair();
        item.first = "水火既济";
        item.second = temp;
        entries.add(item);

        temp = "未济：亨，小狐汔济，濡其尾，无攸利。\n";
        temp = temp + "初六：濡其尾，吝。\n";
        temp = temp + "九二：曳其轮，贞吉。\n";
        temp = temp + "六三：未济，征凶，利涉大川。\n";
        temp = temp + "九四：贞吉，悔亡，震用伐鬼方，三年有赏于大国。\n";
        temp = temp + "六五：贞吉，无悔，君子之光，有孚，吉。\n";
        temp = temp + "上九：有孚于饮酒，无咎，濡其首，有孚失是。\n";
        item = new TextPair();
        item.first = "火水未济";
        item.second = temp;
        // After this add the list holds exactly 64 entries. findText's loop bound depends on that
        // count, so any entry added or removed here must be matched there.
        entries.add(item);
    }

    /**
     * Returns the full text stored under an exact full-name key, or null when no key matches. A
     * null keyName also yields null, because String.equals(null) is false. The first call triggers
     * the one-time load.
     */
    public String findText(String keyName) {
        // Lazy load: the size check, rather than a flag, decides whether to load. The table is
        // built only when the list is still empty.
        if(entries.size() < 1)
            loadTexts();
        String result;
        // The bound is the fixed count 64, not entries.size(). With fewer entries, get(i) throws
        // IndexOutOfBoundsException for names not found earlier. Entries past index 63 are never
        // searched.
        for (int i = 0; i < 64; i++) {
            // Plain String.equals, so the key must match exactly. No trimming is done, and a short
            // name or traditional-character form will not match.
            if (entries.get(i).first.equals(keyName)) {
                result = entries.get(i).second;
                // Linear scan, so the first match wins. Keys are unique in the table, so entry
                // order does not change the result.
                return result;
            }
        }
        // Reached only after all 64 keys fail to match. Callers must handle null.
        return null;
    }

    // The trigrams coded 111 and 222 carry two stems, chosen by order (1 or 2).
    public String trigramStem(String bits, int order){

        // bits must be non-null, or bits.equals throws NullPointerException. Any code other than
        // the eight fields returns null, for example "333" or a two-character string.
        if (bits.equals(bits111)){
            // For example, trigramStem("111", 1) returns "壬" and trigramStem("111", 2) returns
            // "甲".
            if (order == 1)
                return "壬";
            // Any order other than 1 or 2 does not return here. It falls through the remaining
            // checks, none of which match "111", and so ends in null.
            if (order == 2)
                return "甲";
        }
        // Same rule as for 111: order 1 gives "癸", order 2 gives "乙", and anything else ends in
        // null.
        if (bits.equals(bits222)){
            if (order == 1)
                return "癸";
            if (order == 2)
                return "乙";
        }

        // The remaining six codes each map to one stem and ignore order entirely. For example,
        // trigramStem("112", 1) and trigramStem("112", 2) both return "丁".
        if (bits.equals(bits121))
            return "己";
        else if (bits.equals(bits212))
            return "戊";
        else if (bits.equals(bits112))
            return "丁";
        else if (bits.equals(bits211))
            return "辛";
        else if (bits.equals(bits122))
            return "庚";
        else if (bits.equals(bits221))
            return "丙";
        else return null;
    }
}
