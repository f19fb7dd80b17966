package com.adsdk.android.ads.util;

public final class ConditionUtils {
    private ConditionUtils() {
    }

    /**
     * False when no orientation is set.
     */
    public static boolean matchesOrientation(Integer orientation, int expected) {
        // The null check comes first, because the comparison unboxes the Integer and would throw
        // on null.
        return orientation != null && orientation == expected;
    }
}
