/*
 * Regex checks on strings; the two match methods throw on null.
 */
package com.velsabex.mcrmtemp.utils;

public class StringUtil {

	public static boolean isNullOrEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/** 由数字和字母组成, 两者都有 */
	public static boolean isNumAndLetter(String str) {
		// All three must hold over the whole string: "abc123" passes, while "abcdefgh" fails
		// because it has no digit.
		return str.matches("[0-9A-Za-z]+") && str.matches(".*[0-9].*") && str.matches(".*[A-Za-z].*");
	}

	/** 只含数字, 字母和汉字 */
	public static boolean isNumAndLetterAndHanzi(String str) {
		// Allows the CJK ideographs U+4E00 to U+9FA5; an empty string fails.
		return str.matches("[0-9A-Za-z\\u4e00-\\u9fa5]+");
	}
}
