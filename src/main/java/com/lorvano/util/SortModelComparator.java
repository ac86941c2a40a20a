/*
 * Orders SortModel objects by their sortLetters string. Equal strings compare as 0. Otherwise "@"
 * goes before everything and "#" after everything, and all other strings fall back to
 * String.compareTo. For example, ("@", "A") gives -1 and ("B", "@") gives 1. Being a raw
 * Comparator, it casts both arguments, so a non-SortModel element throws ClassCastException.
 */
package com.lorvano.util;

import com.lorvano.bean.SortModel;

import java.util.Comparator;

public class SortModelComparator implements Comparator
{

        /**
         * 按 sortLetters 排序，"@" 在最前，"#" 在最后
         */
        @Override
        public int compare(Object o1, Object o2)
        {
                SortModel a = (SortModel) o1;
                SortModel b = (SortModel) o2;
                return compareSortModels(a, b);
        }

        public int compareSortModels(SortModel a, SortModel b)
        {
                // The equality check comes first, so two "#" or two "@" entries give 0 instead of
                // reaching the -1 branch.
                if (a.getSortLetters().equals(b.getSortLetters()))
                {
                        return 0;
                } else if (a.getSortLetters().equals("@") || b.getSortLetters().equals("#"))
                {
                        return -1;
                } else if (a.getSortLetters().equals("#") || b.getSortLetters().equals("@"))
                {
                        return 1;
                } else
                {
                        // Plain UTF-16 code unit order, so upper-case letters sort before
                        // lower-case ones.
                        return a.getSortLetters().compareTo(b.getSortLetters());
                }

        }
}
