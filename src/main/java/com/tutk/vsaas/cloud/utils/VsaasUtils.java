/*
 * Accepts only strings of ASCII letters and digits holding at least one of each, so "abc123"
 * passes while "abc", "123", "" and "ab_1" fail.
 */
package com.tutk.vsaas.cloud.utils;

public class VsaasUtils {
    static public boolean isMuxCharNum(String s) {
        boolean isString = false, isInteger = false;

        for (int i = 0; i < s.length(); i++) {
            if (Character.isDigit((s.charAt(i))))
                isInteger = true;
            else if (Character.isLetter(s.charAt(i)))
                isString = true;
        }

        if (isInteger && isString && s.matches("[A-Za-z0-9]+")) {
            return true;
        }

        return false;
    }
}
