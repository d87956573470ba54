package w8;

import kotlin.jvm.functions.Function1;
import pager.PagerItem;

public final class r_2 {
    /** Adds child, named, to the group parent, runs its setup and gives its entry back. */
    public static Object j(PagerItem parent, PagerItem child, String name, Object unused, Function1 setup) {
        ((y2.a_2) parent).children.add(child);
        child.item.name = name;
        setup.invoke(child);
        return child.item;
    }
}
