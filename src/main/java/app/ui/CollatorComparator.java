/*
 * Compares two values with a shared Collator for the default locale. When both arguments are
 * CellValue objects, it compares their value fields instead of the objects themselves.
 */
package app.ui;

import java.text.Collator;
import java.util.Comparator;

public final class CollatorComparator implements Comparator {

        private static final Collator collator = Collator.getInstance();


        public CollatorComparator() { }


        public final int compare(Object c0, Object c1) {
                if (c0 instanceof CellValue && c1 instanceof CellValue) {
                    CellValue cell0 = (CellValue) c0;
                    CellValue cell1 = (CellValue) c1;
                    return collator.compare(cell0.value, cell1.value);
                    }
                else {
                    // Mixed or non-CellValue arguments go to Collator.compare(Object, Object),
                    // which casts both to String, so other types throw ClassCastException.
                    return collator.compare(c0, c1);
                    }
                }
        }
