/*
 * Static lookup tables for day markers. Each one is an if-else chain that compares its argument by
 * exact string equality and returns a fixed branch or branch pair. The methods share no state, so
 * they can be called in any order.
 */
package com.example.mls.mdsliuyao.hexagram;

/**
 * The eight 神煞 of a day (驿马, 桃花, 干禄, 贵人, 文昌, 劫煞, 华盖, 将星), each looked up by the day's
 * stem or branch character. Any other string, including an empty or
 * multi-character one, gives "", and a null argument throws NullPointerException.
 */
public class GanZhiTable {

	/**
	 * Each stem maps to two branches joined by a comma, e.g. 甲 gives "丑,未". 甲, 戊 and 庚 share a
	 * result, as do 乙 and 己, 丙 and 丁, and 壬 and 癸, while 辛 alone gives "寅,午". A caller splitting
	 * an unknown-stem result on "," gets one empty entry.
	 */
	public static String guiRen(String gan)
	{
		String s="";
		if(gan.equals("甲")) s="丑,未";
		else if(gan.equals("乙")) s="子,申";
		else if(gan.equals("丙")) s="亥,酉";
		else if(gan.equals("丁")) s="亥,酉";
		else if(gan.equals("戊")) s="丑,未";
		else if(gan.equals("己")) s="子,申";
		else if(gan.equals("庚")) s="丑,未";
		else if(gan.equals("辛")) s="寅,午";
		else if(gan.equals("壬")) s="卯,巳";
		else if(gan.equals("癸")) s="卯,巳";
		else return "";

		// Every matched branch has set s before this point, because unmatched input has already
		// returned "".
		return s;
	}

	/**
	 * Results are only 寅, 申, 巳 or 亥, and branches four apart share one, e.g. 子, 辰 and 申 all give
	 * 寅, and 卯, 未 and 亥 all give 巳.
	 */
	public static String yiMa(String zhi)
	{
		String s="";
		if(zhi.equals("子")) s="寅";
		else if(zhi.equals("丑")) s="亥";
		else if(zhi.equals("寅")) s="申";
		else if(zhi.equals("卯")) s="巳";
		else if(zhi.equals("辰")) s="寅";
		else if(zhi.equals("巳")) s="亥";
		else if(zhi.equals("午")) s="申";
		else if(zhi.equals("未")) s="巳";
		else if(zhi.equals("申")) s="寅";
		else if(zhi.equals("酉")) s="亥";
		else if(zhi.equals("戌")) s="申";
		else if(zhi.equals("亥")) s="巳";
		else return "";

		return s;
	}

	/**
	 * Same grouping by four: 子, 辰 and 申 give 酉, 丑, 巳 and 酉 give 午, 寅, 午 and 戌 give 卯, and 卯, 未 and
	 * 亥 give 子.
	 */
	public static String taoHua(String zhi)
	{
		String s="";
		if(zhi.equals("子")) s="酉";
		else if(zhi.equals("丑")) s="午";
		else if(zhi.equals("寅")) s="卯";
		else if(zhi.equals("卯")) s="子";
		else if(zhi.equals("辰")) s="酉";
		else if(zhi.equals("巳")) s="午";
		else if(zhi.equals("午")) s="卯";
		else if(zhi.equals("未")) s="子";
		else if(zhi.equals("申")) s="酉";
		else if(zhi.equals("酉")) s="午";
		else if(zhi.equals("戌")) s="卯";
		else if(zhi.equals("亥")) s="子";
		else return "";

		return s;
	}

	/**
	 * One branch per stem; 戊 repeats 丙's 巳 and 己 repeats 丁's 午, so only eight distinct results
	 * occur.
	 */
	public static String ganLu(String gan)
	{
		String s="";
		if(gan.equals("甲")) s="寅";
		else if(gan.equals("乙")) s="卯";
		else if(gan.equals("丙")) s="巳";
		else if(gan.equals("丁")) s="午";
		else if(gan.equals("戊")) s="巳";
		else if(gan.equals("己")) s="午";
		else if(gan.equals("庚")) s="申";
		else if(gan.equals("辛")) s="酉";
		else if(gan.equals("壬")) s="亥";
		else if(gan.equals("癸")) s="子";
		else return "";

		return s;
	}

	/**
	 * One branch per stem; 戊 repeats 丙's 申 and 己 repeats 丁's 酉.
	 */
	public static String wenChang(String gan)
	{
		String s="";
		if(gan.equals("甲")) s="巳";
		else if(gan.equals("乙")) s="午";
		else if(gan.equals("丙")) s="申";
		else if(gan.equals("丁")) s="酉";
		else if(gan.equals("戊")) s="申";
		else if(gan.equals("己")) s="酉";
		else if(gan.equals("庚")) s="亥";
		else if(gan.equals("辛")) s="子";
		else if(gan.equals("壬")) s="寅";
		else if(gan.equals("癸")) s="卯";
		else return "";

		return s;
	}

	/**
	 * Results are only ever 辰, 戌, 丑 or 未. For those four the result equals the input.
	 */
	public static String huaGai(String zhi)
	{
		String s="";
		// The groups match yiMa's: 子, 辰 and 申 all give 辰, and 寅, 午 and 戌 all give 戌.
		if(zhi.equals("子")) s="辰";
		else if(zhi.equals("丑")) s="丑";
		else if(zhi.equals("寅")) s="戌";
		else if(zhi.equals("卯")) s="未";
		else if(zhi.equals("辰")) s="辰";
		else if(zhi.equals("巳")) s="丑";
		else if(zhi.equals("午")) s="戌";
		else if(zhi.equals("未")) s="未";
		else if(zhi.equals("申")) s="辰";
		else if(zhi.equals("酉")) s="丑";
		else if(zhi.equals("戌")) s="戌";
		else if(zhi.equals("亥")) s="未";
		else return "";

		return s;
	}

	/**
	 * Groups of four apart again: 子, 辰 and 申 give 巳, 丑, 巳 and 酉 give 寅, 寅, 午 and 戌 give 亥, and 卯,
	 * 未 and 亥 give 申.
	 */
	public static String jieSha(String zhi)
	{
		String s="";
		if(zhi.equals("子")) s="巳";
		else if(zhi.equals("丑")) s="寅";
		else if(zhi.equals("寅")) s="亥";
		else if(zhi.equals("卯")) s="申";
		else if(zhi.equals("辰")) s="巳";
		else if(zhi.equals("巳")) s="寅";
		else if(zhi.equals("午")) s="亥";
		else if(zhi.equals("未")) s="申";
		else if(zhi.equals("申")) s="巳";
		else if(zhi.equals("酉")) s="寅";
		else if(zhi.equals("戌")) s="亥";
		else if(zhi.equals("亥")) s="申";
		else return "";

		return s;
	}

	/**
	 * Each group of three maps to its middle member, so 子, 酉, 午 and 卯 return themselves, e.g. 辰
	 * and 申 both give 子.
	 */
	public static String jiangXing(String zhi)
	{
		String s="";
		if(zhi.equals("子")) s="子";
		else if(zhi.equals("丑")) s="酉";
		else if(zhi.equals("寅")) s="午";
		else if(zhi.equals("卯")) s="卯";
		else if(zhi.equals("辰")) s="子";
		else if(zhi.equals("巳")) s="酉";
		else if(zhi.equals("午")) s="午";
		else if(zhi.equals("未")) s="卯";
		else if(zhi.equals("申")) s="子";
		else if(zhi.equals("酉")) s="酉";
		else if(zhi.equals("戌")) s="午";
		else if(zhi.equals("亥")) s="卯";
		else return "";

		return s;
	}

}
