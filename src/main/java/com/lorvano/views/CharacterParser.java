package com.lorvano.views;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

/**
 * Turns a name into pinyin (Chinese characters become their toneless pinyin, anything else is
 * kept), so the platforms can be sorted and indexed by first letter.
 */
public class CharacterParser {

	private static CharacterParser instance = new CharacterParser();
	private HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

	private CharacterParser() {
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
	}

	public static CharacterParser getInstance() {
		return instance;
	}

	public String getPinyin(String text) {
		try {
			return PinyinHelper.toHanYuPinyinString(text, format, "", true);
		} catch (Exception e) {
			return text;
		}
	}
}
