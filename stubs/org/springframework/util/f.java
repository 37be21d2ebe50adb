// Small working replacement for the Spring string utility the app uses: joining an array into one
// comma-separated string.
package org.springframework.util;

public final class f {

    private f() {
    }

    /**
     * Joins the elements with "," and no spaces ({"a", "b"} gives "a,b"; an empty array gives
     * ""). A null element is written as "null".
     */
    public static String a(Object[] array) {
        StringBuilder joined = new StringBuilder();
        for (int i = 0; i < array.length; i++) {
            if (i > 0) {
                joined.append(',');
            }
            joined.append(array[i]);
        }
        return joined.toString();
    }
}
