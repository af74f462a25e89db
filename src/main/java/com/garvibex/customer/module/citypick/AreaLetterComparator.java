/*
 * Orders areas alphabetically by their letter string. The raw Comparator passes Objects, so
 * compare casts both to Area, which throws ClassCastException for anything else, and delegates to
 * compareByLetter.
 */
package com.garvibex.customer.module.citypick;

import com.garvibex.customer.module.address.bean.Province;

import java.util.Comparator;

public class AreaLetterComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        return compareByLetter((Province.City.Area) o1, (Province.City.Area) o2);
    }

    public int compareByLetter(Province.City.Area a1, Province.City.Area a2) {
        return a1.getLetter().compareTo(a2.getLetter());
    }
}
