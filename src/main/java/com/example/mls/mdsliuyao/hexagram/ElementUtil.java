package com.example.mls.mdsliuyao.hexagram;

/**
 * Branch look-ups: void branches of a day pillar, branch order, six harmonies and overcoming.
 */
public class ElementUtil {
	static final String STEMS = "甲乙丙丁戊己庚辛壬癸";
	static final String BRANCHES = "子丑寅卯辰巳午未申酉戌亥";
	// element of each branch: 0 wood, 1 fire, 2 earth, 3 metal, 4 water
	static final int[] BRANCH_ELEMENT = {4, 2, 0, 0, 2, 1, 1, 2, 3, 3, 2, 4};

	/** The two void branches of the ten-day week of a day pillar, e.g. "甲子" gives "戌亥". */
	public static String dayEmptyOf(String dayPillar) {
		int s = STEMS.indexOf(dayPillar.charAt(0));
		int b = branchIndex(dayPillar.substring(1, 2));
		int first = ((b - s + 10) % 12 + 12) % 12;
		return "" + BRANCHES.charAt(first) + BRANCHES.charAt((first + 1) % 12);
	}

	/** 子 0 ... 亥 11, -1 if not a branch. */
	public static int branchIndex(String branch) {
		if (branch == null || branch.length() != 1) {
			return -1;
		}
		return BRANCHES.indexOf(branch);
	}

	/** Six harmonies: 子丑 寅亥 卯戌 辰酉 巳申 午未. */
	public static boolean isCombine(String b1, String b2) {
		int i = branchIndex(b1);
		int j = branchIndex(b2);
		return i >= 0 && j >= 0 && (i + j) % 12 == 1;
	}

	/** True when the element of either branch overcomes the other's. */
	public static boolean isOvercome(String b1, String b2) {
		int i = branchIndex(b1);
		int j = branchIndex(b2);
		if (i < 0 || j < 0) {
			return false;
		}
		int e1 = BRANCH_ELEMENT[i];
		int e2 = BRANCH_ELEMENT[j];
		// wood overcomes earth, earth water, water fire, fire metal, metal wood
		return (e1 + 2) % 5 == e2 || (e2 + 2) % 5 == e1;
	}
}
