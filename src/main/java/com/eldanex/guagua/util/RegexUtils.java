/*
 * Static checks on whether a string is all ASCII digits, all ASCII letters or contains either,
 * plus extraction of its first run of digits.
 */
package com.eldanex.guagua.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class RegexUtils {
	
	static Pattern digitsOnlyPattern = Pattern.compile("^[0-9]*$");
	
	static Pattern lettersOnlyPattern = Pattern.compile("^[A-Za-z]+$");
	
	static Pattern containsDigitPattern = Pattern.compile("[0-9]");
	
	static Pattern containsLetterPattern = Pattern.compile("[A-Za-z]");
	
	public static boolean isDigitsOnly(String input) {
		// The length check rejects empty input that the * pattern alone would accept.
		return ((null != input && input.length() > 0) && digitsOnlyPattern.matcher(input).matches());
	}
	
	public static boolean isLettersOnly(String input) {
		return ((null != input && input.length()  > 0) && lettersOnlyPattern.matcher(input).matches());
	}
	
	public static boolean containsDigitOrLetter(String input) {
		return ((null != input && input.length()  > 0) && 
				(containsDigitPattern.matcher(input).find() || containsLetterPattern.matcher(input).find()));
	}
	
	public static String extractFirstNumber(String input) {
		Pattern p = Pattern.compile("\\d+");
		Matcher m = p.matcher(input);
		// find stops at the first run, so "ab12cd345" yields "12"; no digits yields an empty
		// string.
		if(m.find()) {
			return m.group(0); 
		} 
		return "";
	}
}
