/*
 * Limits an editable field to at most decimalDigits characters after the first '.' or ',' in the
 * current text, and refuses a second separator. It also refuses a '.' inserted at the very start.
 * Returning "" drops the proposed change; returning null accepts it unchanged.
 */
package com.bravira.express.widget;

import android.text.InputFilter;
import android.text.Spanned;

public class DecimalDigitsInputFilter implements InputFilter {
    private final int decimalDigits;

    public DecimalDigitsInputFilter(int decimalDigits) {
        this.decimalDigits = decimalDigits;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // dotPos stays -1 when dest has no separator yet, and then every check below is skipped.
        int dotPos = -1;
        int len = dest.length();
        for (int i = 0; i < len; i++) {
            char c = dest.charAt(i);
            if (c == '.' || c == ',') {
                dotPos = i;
                break;
            }
        }
        if (source.equals(".") && dstart == 0 && dend == 0) {
            return "";
        }
        if (dotPos >= 0) {
            if (source.equals(".") || source.equals(",")) {
                return "";
            }
            // An edit that ends at or before the separator only touches the integer part, so no
            // digit limit applies.
            if (dend <= dotPos) {
                return null;
            }
            // With decimalDigits = 2, typing a digit into "3.1" leaves 2 digits after the separator
            // and is accepted, but typing one into "3.14" leaves 3 and is rejected.
            if (len - (dend - dstart) + (end - start) - dotPos - 1 > decimalDigits) {
                return "";
            }
        }
        return null;
    }
}
