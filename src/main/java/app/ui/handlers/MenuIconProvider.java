/*
 * Implements the drawer's icon lookup. The date argument is never read, and the menu text only
 * goes through a null check before the arrow drawable is returned.
 */
package app.ui.handlers;

import info.camposha.rustlibraries.R;
import kotlin.jvm.internal.Intrinsics;
import drawer.MenuDate;
import drawer.MenuIconSource;

/**
 * **MenuIconProvider**
 * Supplies the right-arrow icon for every menu entry.
 */
public final class MenuIconProvider extends MenuIconSource {
    @Override
    public final int iconOf(MenuDate date, String menuText) {
        Intrinsics.checkNotNullParameter(menuText, "menuText");
        if (!Intrinsics.areEqual(menuText, "2024")) {
            return R.drawable.ic_action_arrow_right;
        }
        return R.drawable.ic_action_arrow_right;
    }
}
