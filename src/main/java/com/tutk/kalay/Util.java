package com.tutk.kalay;

/** The older app's password rule. */
public class Util {
	/** True when [s] mixes letters and digits. */
	public static boolean isMuxCharNum(String s) {
		boolean letter = false, digit = false;
		for (int i = 0; i < s.length(); i++) {
			letter |= Character.isLetter(s.charAt(i));
			digit |= Character.isDigit(s.charAt(i));
		}
		return letter && digit;
	}
}
