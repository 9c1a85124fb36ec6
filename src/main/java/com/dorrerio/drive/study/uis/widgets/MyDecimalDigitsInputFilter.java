package com.dorrerio.drive.study.uis.widgets;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * A money input: digits with at most one dot and two decimals. An edit that would break this is
 * refused and the text stays as it was.
 */
public class MyDecimalDigitsInputFilter implements InputFilter {
    private static final Pattern MONEY = Pattern.compile("\\d*(\\.\\d{0,2})?");

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString()
                + dest.subSequence(dend, dest.length());
        return MONEY.matcher(result).matches() ? null : dest.subSequence(dstart, dend);
    }
}
