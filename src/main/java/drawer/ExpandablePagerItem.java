/*
 * A drawer entry that owns a list of child entries. addChild appends a child and names its item
 * before running setup on it, so setup already sees the name.
 */
package drawer;

import java.util.ArrayList;

import items.IconItem;
import kotlin.jvm.functions.Function1;
import pager.PagerItem;

/** A drawer group: an entry with the entries under it. */
public class ExpandablePagerItem extends PagerItem {
    public final ArrayList<PagerItem> children = new ArrayList<>();

    public ExpandablePagerItem() {
        super(new IconItem());
    }

    /** Adds child, named, to this group and runs its setup. */
    public void addChild(PagerItem child, String name, Function1 setup) {
        children.add(child);
        child.item.name = name;
        setup.invoke(child);
    }
}
