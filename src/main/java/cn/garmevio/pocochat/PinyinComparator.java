/*
 * Orders items by their sort letter string with "@" first and "#" last; others use
 * String.compareTo, e.g. "@" before "A" before "B" before "#".
 */
package cn.garmevio.pocochat;

import java.util.Comparator;

public  class PinyinComparator implements Comparator<SortItemInfo> {

    public int compare(SortItemInfo o1, SortItemInfo o2) {
        if (o1.getSortLetters().equals(o2.getSortLetters())) {
            return 0;
        } else if (o1.getSortLetters().equals("@")
                || o2.getSortLetters().equals("#")) {
            return -1;
        } else if (o1.getSortLetters().equals("#")
                || o2.getSortLetters().equals("@")) {
            return 1;
        } else {
            return o1.getSortLetters().compareTo(o2.getSortLetters());
        }
    }


}
