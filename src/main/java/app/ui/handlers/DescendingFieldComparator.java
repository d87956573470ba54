package app.ui.handlers;

import app.model.Item;

import java.util.Comparator;
import kotlin.comparisons.ComparisonsKt;

/**
 * **DescendingFieldComparator**
 * Orders items by their date field in descending order.
 */
public final class DescendingFieldComparator<T> implements Comparator {
    @Override
    public final int compare(Object o1, Object o2) {
        // Reads o2 before o1, which reverses the natural order of the dates so that larger dates
        // come first.
        Comparable cmp1 = ((Item) o2).date;
        Comparable cmp2 = ((Item) o1).date;
        return ComparisonsKt.compareValues(cmp1, cmp2);
    }
}
