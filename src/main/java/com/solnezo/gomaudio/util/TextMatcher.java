/*
 * Checks that a whole string fits a Pattern, with EMAIL taken from Android's e-mail address
 * pattern; null text is always rejected.
 */
package com.solnezo.gomaudio.util;

import java.util.regex.Pattern;

/**
 * Whole-text checks against fixed patterns.
 */
public class TextMatcher {

    public static final Pattern EMAIL = android.util.Patterns.EMAIL_ADDRESS;

    private TextMatcher() {
    }

    public static boolean isAllowed(Pattern pattern, String text) {
        return text != null && pattern.matcher(text).matches();
    }
}
