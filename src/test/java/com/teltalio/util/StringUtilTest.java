/*
 * Checks the StringUtil regex validators at their length limits, with a non-digit character and
 * with null; null and every out-of-range input must return false.
 */
package com.teltalio.util;

import static com.teltalio.util.StringUtil.*;
import static org.junit.Assert.*;

import org.junit.Test;

public class StringUtilTest {

	@Test
	public void cardFieldRulesAndTheirEdges() {
		assertTrue(isCVV2("123"));
		assertFalse(isCVV2("12") || isCVV2("1234") || isCVV2("12a") || isCVV2(null));

		// 19 and 16 digits are the accepted extremes; 15 and 20 digits fail.
		assertTrue(isBankCardNumber("6200000000000000000") && isBankCardNumber("6222021234567890"));
		assertFalse(isBankCardNumber("622202123456789") || isBankCardNumber("62000000000000000000")
				|| isBankCardNumber("622202123456789a") || isBankCardNumber(null));

		assertTrue(isIDs("110101199001010000") && isIDs("11010119900101001X") && isIDs("11010119900101001x")
				&& isIDs("110101900101001"));
		// 16 digits, a Y check character and 19 digits fail; only 15 digits, or 17 digits followed
		// by a digit, X or x, pass.
		assertFalse(isIDs("1101011990010100") || isIDs("11010119900101001Y") || isIDs("1101011990010100001")
				|| isIDs(null));

		assertTrue(isPhoneNumber("13800000000") && isPhoneNumber("19912345678"));
		assertFalse(isPhoneNumber("12800000000") || isPhoneNumber("23800000000") || isPhoneNumber("1380000000")
				|| isPhoneNumber("138000000001") || isPhoneNumber(null));
	}
}
