package y2;

import java.util.ArrayList;

import items.IconItem;
import pager.PagerItem;

/** A drawer group: an entry with the entries under it. */
public class a_2 extends PagerItem {
    public final ArrayList<PagerItem> children = new ArrayList<>();

    public a_2() {
        super(new IconItem());
    }
}
