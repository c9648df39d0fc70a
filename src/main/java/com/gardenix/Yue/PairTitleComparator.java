/*
 * Orders Pair objects by their first element, read as a String, ignoring the case of ASCII
 * letters. It is a raw Comparator, so it fits APIs that take an untyped comparator.
 */
package com.gardenix.Yue;

import android.util.Pair;

import java.util.Comparator;

class PairTitleComparator implements Comparator {

    public int compareIgnoreCase(Pair object1, Pair object2) {
        // If either pair is null, the two compare as equal.
        if (object1 != null && object2 != null) {
            int len1 = ((String)object1.first).length();
            int len2 = ((String)object2.first).length();
            for (int i = 0; i < len1 && i < len2; i++) {
                char c1 = ((String)object1.first).charAt(i);
                char c2 = ((String)object2.first).charAt(i);
                // Only a to z is folded to upper case, so 'b' and 'B' tie while other letters
                // compare by raw char value.
                if (c1 >= 'a' && c1 <= 'z')
                    c1 += 'A' - 'a';
                if (c2 >= 'a' && c2 <= 'z')
                    c2 += 'A' - 'a';
                if (c1 > c2)
                    return 1;
                else if (c1 < c2)
                    return -1;
            }

            // When one string is a prefix of the other, the shorter one sorts first, e.g. "ab"
            // before "Abc".
            if (len1 > len2)
                return 1;
            else if (len1 < len2)
                return -1;
            else
                return 0;
        }
        return 0;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        // A non-Pair argument throws ClassCastException here, and a non-String first element
        // throws one inside compareIgnoreCase.
        return compareIgnoreCase((Pair)lhs, (Pair)rhs);
    }
}
