/*
 * Stand-in for com.andrognito.patternlockview's utilities, which no registry here serves.
 */
package com.andrognito.patternlockview.utils;

import com.andrognito.patternlockview.PatternLockView;

import java.util.List;

public class PatternLockUtils {
    /**
     * Each dot as its place on the board, row by row from 0, in the order drawn: the same dots
     * give the same string.
     */
    public static String patternToString(PatternLockView patternLockView, List<PatternLockView.Dot> pattern) {
        StringBuilder builder = new StringBuilder();
        for (PatternLockView.Dot dot : pattern) {
            builder.append(dot.getRow() * patternLockView.getDotCount() + dot.getColumn());
        }
        return builder.toString();
    }
}
