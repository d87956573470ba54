/*
 * Runs as the configuration block for one primary drawer item that stands for a pager tab. It
 * removes the item's existing children, sets the accent colour, and attaches an action built from
 * a TabSelectLambda. That lambda records the page and label on the VideosActivity and posts a
 * SetCurrentPageTask, so selecting the item updates activity state before the pager moves.
 */
package app.ui.handlers;

import info.camposha.rustlibraries.R;
import info.camposha.rustlibraries.view.activities.VideosActivity;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import drawer.PrimaryPagerItem;
import icons.ColorSpec;
import items.BaseItem;
import pager.ActionHandler;
import pager.PagerItem;

/**
 * **TabItemBuilder**
 * Configures a primary drawer item (accent colour) whose clicks select a pager page.
 */
public final class TabItemBuilder extends Lambda implements Function1 {
    public final VideosActivity activity;
    public final int page;
    public final String label;

    public TabItemBuilder(VideosActivity videosActivity, int i, String str) {
        super(1);
        this.activity = videosActivity;
        this.page = i;
        this.label = str;
    }

    @Override
    public final Object invoke(Object obj) {
        PagerItem primaryItem = (PrimaryPagerItem) obj;
        Intrinsics.checkNotNullParameter(primaryItem, "$this$primaryItem");
        // Existing children are removed before the item is configured.
        primaryItem.clear();
        ColorSpec colorSpec = new ColorSpec();
        colorSpec.colorRes = R.color.colorAccent;
        BaseItem iconItem = primaryItem.item;
        iconItem.accentColor = colorSpec;
        // Each item gets its own lambda, holding that item's page index and label.
        TabSelectLambda tabSelect = new TabSelectLambda(this.activity, this.page, this.label);
        iconItem.setAction(new ActionHandler(tabSelect));
        return Unit.INSTANCE;
    }
}
