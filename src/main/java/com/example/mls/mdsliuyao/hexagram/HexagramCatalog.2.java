package com.example.mls.mdsliuyao.hexagram;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class HexagramCatalog {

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
        for (int i = 0; i < 64; i++) {
            if (hexagrams[i].code.equals(guaCode)) {
                return hexagrams[i];
            }
        }
        return null;
    }

    List<TextPair> entries = new ArrayList<>();

    // Maps a number, taken modulo 8, to its three-line trigram code
    public String trigramCode(int groupNumber) {
        // Java's % keeps the sign, so a negative number falls through to default and yields null.
        // Each code lists three lines as '1' or '2'.
        switch (groupNumber % 8) {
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
            default:
                return null;
        }
    }

    // Two-hour period (1-12) of an hour of the day, -1 if the hour is out of range
    int shichenIndex(int hour) {
        // Hours 23 and 0 share period 1, and each later pair of hours moves up one period.
        return (hour == 0 || hour == 23) ? 1 : ((hour == 1 || hour == 2) ? 2 : ((hour == 3 || hour == 4) ? 3 : ((hour == 5 || hour == 6) ? 4 : ((hour == 7 || hour == 8) ? 5 : ((hour == 9 || hour == 10) ? 6 : ((hour == 11 || hour == 12) ? 7 : ((hour == 13 || hour == 14) ? 8 : ((hour == 15 || hour == 16) ? 9 : ((hour == 17 || hour == 18) ? 10 : ((hour == 19 || hour == 20) ? 11 : ((hour == 21 || hour == 22) ? 12 : -1)))))))))));
    }

    public String buildGua(String yearGanZhi, int year, int month, int day, int hour, int offset) {
        LunarDate lunar = LunarCalendar2.toLunar(year, month, day);
        // The second character of yearGanZhi is the branch, so the string needs at least two
        // characters. An unknown branch makes the method return null.
        int branch = ElementUtil.branchIndex(yearGanZhi.substring(1, 2));
        int lunarMonth = lunar.month;
        int lunarDay = lunar.day;
        int hourIndex = shichenIndex(hour);
        if (branch == -1 || hourIndex == -1) {
            return null;
        }
        int yearNumber = branch + 1;
        // offset shifts the upper trigram, the lower trigram and the moving line together. A
        // negative sum leaves a negative remainder, which trigramCode answers with null.
        String upper = trigramCode((yearNumber + lunarMonth + lunarDay + offset) % 8);
        String lower = trigramCode((yearNumber + lunarMonth + lunarDay + hourIndex + offset) % 8);
        if (upper == null || lower == null) {
            return null;
        }
        String gua = lower + upper;
        String result = "";
        // A remainder of 0 becomes 6, so movingIndex is always 0-5 and exactly one line is marked,
        // as long as the sum is not negative.
        int moving = (lunarDay + (yearNumber + lunarMonth) + hourIndex + offset) % 6;
        if (moving == 0) {
            moving = 6;
        }
        int movingIndex = moving - 1;
        // Mark the moving line: '1' becomes '3', '2' becomes '0'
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
     * This follows buildGua with offset 0 and logs the intermediate values.
     */
    public String buildGuaLogged(String yearGanZhi, int year, int month, int day, int hour) {
        Log.v("test", year + "-" + month + "-" + day + "-" + hour);
        LunarDate lunar = LunarCalendar2.toLunar(year, month, day);
        int branch = ElementUtil.branchIndex(yearGanZhi.substring(1, 2));
        int lunarMonth = lunar.month;
        int lunarDay = lunar.day;
        int hourIndex = shichenIndex(hour);
        if (branch == -1 || hourIndex == -1) {
            return null;
        }
        int yearNumber = branch + 1;
        Log.v("test", "year index" + yearNumber + "-" + lunarMonth + "-" + lunarDay + "-" + hourIndex);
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
        Log.v("test", "gua" + gua + "gua_dong" + result);
        return result;
    }

    public String randomGua() {
        Random random = new Random();
        String gua = "";
        for (int i = 0; i < 6; i++) {
            // Each line is '1' or '2' with equal chance, so the starting '0' is always
            // overwritten.
            int lineValue = random.nextInt(2) + 1;
            Log.v("test", "dn ri " + lineValue);
            char c = '0';
            if (lineValue == 1) {
                c = '1';
            }
            if (lineValue == 2) {
                c = '2';
            }
            gua = gua + c;
        }
        // Exactly one of the six lines is made moving, chosen uniformly.
        int movingIndex = new Random().nextInt(6);
        Log.v("test", "dn dongindex " + movingIndex);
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

    public String guaByNumber(String digits) {
        if (digits.length() != 3) {
            return null;
        }
        // Subtracting 48 ('0') only gives 0-9 for decimal digit characters.
        int first = digits.charAt(0) - 48;
        int second = digits.charAt(1) - 48;
        int third = digits.charAt(2) - 48;
        String upper = trigramCode(first % 8);
        // Upper comes from the first digit, lower from the sum of the other two, and the moving
        // line from all three. Example "123": upper "111", lower 5 gives "211", gua "211111",
        // moving 6 % 6 = 0 becomes 6, index 5, result "211113".
        String gua = trigramCode((second + third) % 8) + upper;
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
        int lowerIndex = second % 8;
        Log.v("test", "shu1 " + first + " ,shu2 " + second + " ,shu3 " + third);
        Log.v("test", "shu1_y " + upperIndex + " ,shu2_y " + lowerIndex);
        String upper = trigramCode(upperIndex);
        String lower = trigramCode(lowerIndex);
        Log.v("test", "xiaGua " + lower + "  ,shangGua " + upper);
        String gua = lower + upper;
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
        int index = (start + offset) % 6;
        return sixSpirits[index];
    }

    /**
     * Removes the moving marks and keeps each line's own value: '0' becomes '2' and '3' becomes
     * '1'. Static '1' and '2' pass through unchanged.
     */
    public String normalizeLines(String lines) {
        String result = "";
        if (lines.length() < 6) {
            return null;
        }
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
    public static String marriageNotes(String shi, String ying, String monthBranch, String dayBranch) {
        boolean hasNote;
        String notes = "";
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
    public static String familyNotes(String lines, String rel1, String rel2, String rel3, String rel4, String rel5, String rel6, String changed1, String changed2, String changed3, String changed4, String changed5, String changed6) {
        if (lines.length() < 6) {
            return "";
        }
        boolean brotherMoving = false;
        boolean wealthRestrained = false;
        boolean wealthNourished = false;
        boolean childMoving = false;
        if (lines.charAt(0) == '0' || lines.charAt(0) == '3') {
            if (rel1.equals("兄")) {
                brotherMoving = true;
            }
            if (rel1.equals("财") && changed1.equals("兄")) {
                wealthRestrained = true;
            }
            if (rel1.equals("财") && changed1.equals("孙")) {
                wealthNourished = true;
            }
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
        if (childMoving) {
            if (hasNote) {
                notes = notes + "\n";
            }
            notes = notes + "子孙发动：主消灾、无忧之象、但问官职则不利。";
        }
        return notes;
    }

    /**
     * Only the first character counts, so shiRelation must not be empty. An unmatched relation
     * gives "".
     */
    public static String personalityNotes(String shiRelation) {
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
    public static String emptyLineNotes(String line, String voidBranches, boolean isShi) {
        String firstVoid = voidBranches.substring(0, 1);
        String secondVoid = voidBranches.substring(1, 2);
        int length = line.length();
        if (length >= 2 && voidBranches.length() >= 2) {
            String branch = line.substring(length - 2, length - 1);
            if (branch.equals(firstVoid) || branch.equals(secondVoid)) {
                return isShi ? "世爻逢空：多为求测者心中不实、缺乏信心或诚意，或怀有叵测。" : "应爻逢空：多为对方心中不实、缺乏信心或诚意、能力不足或怀有叵测，不利情感、合作、学艺等。";
            }
            return null;
        }
        return null;
    }

    /**
     * The test has a direction: ("乾", "离") is true but ("离", "乾") is false.
     */
    public static boolean isHarmonyPair(String first, String second) {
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
        return false;
    }

    /**
     * branchElement ends with a branch followed by its element and must be at least two characters
     * long. Example: palace "乾" with "子水" gives "孙 子水".
     */
    public static String getRelation(String palace, String branchElement) {
        int length = branchElement.length();
        String suffix = branchElement.substring(length - 2, length);
        return relationOf(palace, branchElement.substring(length - 1, length)) + " " + suffix;
    }

    /**
     * Palaces of the same element share a column. An unknown palace or element gives "".
     */
    static String relationOf(String palace, String element) {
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
        return "";
    }
}
