package com.bravira.express.widget;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Limits how many digits can follow the first '.' or ',' in the field. The integer part is not
 * limited.
 */
public class DecimalDigitsInputFilter implements InputFilter {
    private final int decimalDigits;

    public DecimalDigitsInputFilter(int decimalDigits) {
        this.decimalDigits = decimalDigits;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        int dotPos = -1;
        int len = dest.length();
        for (int i = 0; i < len; i++) {
            char c = dest.charAt(i);
            if (c == '.' || c == ',') {
                dotPos = i;
                break;
            }
        }
        // A '.' typed at the very start of the field, replacing nothing, is dropped.
        if (source.equals(".") && dstart == 0 && dend == 0) {
            return "";
        }
        if (dotPos >= 0) {
            if (source.equals(".") || source.equals(",")) {
                return "";
            }
            // Edits that end at or before the separator change only the integer part and are
            // accepted.
            if (dend <= dotPos) {
                return null;
            }
            // With decimalDigits = 2, "3.1" gives 3 - 1 = 2 and still accepts a digit, but "3.14"
            // gives 3 and rejects one.
            if (len - dotPos > decimalDigits) {
                return "";
            }
        }
        return null;
    }
}
