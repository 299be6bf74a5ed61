package com.example.mls.mdsliuyao.hexagram;

/**
 * One entry of the 64-hexagram table. lines: index 0 is the bottom line. The six line texts are
 * given top first (yao5..yao0); shiPos, yingPos and the hidden-line positions count from the
 * bottom (0..5, -1 for none).
 */
public class Hexagram {
	public String palace, name, lines;
	public int shiPos, yingPos;
	public String yao5, yao4, yao3, yao2, yao1, yao0;
	public int fuShenPos0;
	public String fuShenText0;
	public int fuShenPos1;
	public String fuShenText1;
	public int liuChong, liuHe, youHun, guiHun;

	public Hexagram(String palace, String name, String lines, int shiPos, int yingPos,
			String yao5, String yao4, String yao3, String yao2, String yao1, String yao0,
			int fuShenPos0, String fuShenText0, int fuShenPos1, String fuShenText1,
			int liuChong, int liuHe, int youHun, int guiHun) {
		this.palace = palace;
		this.name = name;
		this.lines = lines;
		this.shiPos = shiPos;
		this.yingPos = yingPos;
		this.yao5 = yao5;
		this.yao4 = yao4;
		this.yao3 = yao3;
		this.yao2 = yao2;
		this.yao1 = yao1;
		this.yao0 = yao0;
		this.fuShenPos0 = fuShenPos0;
		this.fuShenText0 = fuShenText0;
		this.fuShenPos1 = fuShenPos1;
		this.fuShenText1 = fuShenText1;
		this.liuChong = liuChong;
		this.liuHe = liuHe;
		this.youHun = youHun;
		this.guiHun = guiHun;
	}
}
