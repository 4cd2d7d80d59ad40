/*
 * Checks whether the keyword occurs as one unbroken run inside the value. It compares character by
 * character and, after a partial mismatch, restarts one position later. When the keyword character
 * is a Hangul initial consonant and the value character is a full syllable, the syllable's initial
 * is compared instead, so the keyword ㄱㄴ matches 가나. Comparison is case-sensitive; null input
 * never matches, and an empty keyword matches any non-null value.
 */
package com.solnezo.gomaudio.util;

/**
 * Matches a keyword inside a value for the index bars. A Hangul initial consonant in the keyword
 * (ㄱ, ㄴ, …) also matches every syllable starting with it (가, 각, …).
 */
public class StringMatcher {

    private static final char KOREAN_UNICODE_START = '\uAC00';   // 가
    private static final char KOREAN_UNICODE_END = '\uD7A3';     // 힣
    /**
     * Unicode orders syllables by initial, then by 21 vowels, then by 28 finals, so each initial
     * covers 588 consecutive code points.
     */
    private static final int KOREAN_UNIT = 21 * 28;               // syllables per initial consonant

    private static final char[] KOREAN_INITIAL = {
            'ㄱ', 'ㄲ', 'ㄴ', 'ㄷ', 'ㄸ', 'ㄹ', 'ㅁ', 'ㅂ', 'ㅃ', 'ㅅ',
            'ㅆ', 'ㅇ', 'ㅈ', 'ㅉ', 'ㅊ', 'ㅋ', 'ㅌ', 'ㅍ', 'ㅎ'};

    private StringMatcher() {
    }

    public static boolean match(String value, String keyword) {
        if (value == null || keyword == null) {
            return false;
        }
        // A keyword longer than the value can never fit.
        if (keyword.length() > value.length()) {
            return false;
        }

        int i = 0;
        int j = 0;
        while (i < value.length() && j < keyword.length()) {
            if (isKorean(value.charAt(i)) && isInitialSound(keyword.charAt(j))) {
                if (keyword.charAt(j) == getInitialSound(value.charAt(i))) {
                    i++;
                    j++;
                } else if (j > 0) {
                    // After j characters have matched starting at i - j, the scan restarts at i -
                    // j + 1. For example, value aab with keyword ab fails at the second a,
                    // restarts there and then matches.
                    i = i - j + 1;
                    j = 0;
                } else {
                    i++;
                }
            } else {
                if (keyword.charAt(j) == value.charAt(i)) {
                    i++;
                    j++;
                } else if (j > 0) {
                    i = i - j + 1;
                    j = 0;
                } else {
                    i++;
                }
            }
        }

        // True only if the whole keyword matched before the value ran out.
        return j == keyword.length();
    }

    private static boolean isKorean(char c) {
        return c >= KOREAN_UNICODE_START && c <= KOREAN_UNICODE_END;
    }

    private static boolean isInitialSound(char c) {
        for (char initial : KOREAN_INITIAL) {
            if (initial == c) {
                return true;
            }
        }
        return false;
    }

    private static char getInitialSound(char c) {
        // Integer division by 588 gives the initial's index. For example, 나 is 0xB098, which is
        // 1176 past 0xAC00, and 1176 / 588 = 2, which is ㄴ.
        return KOREAN_INITIAL[(c - KOREAN_UNICODE_START) / KOREAN_UNIT];
    }
}
