/*
 * Runs as the configuration block for a second-level drawer entry, one for each date label that
 * ExpandableGroupBuilder adds. It sets the item's level to 2, removes existing children and sets
 * the accent colour. It then attaches an action that hands the full date label to a
 * VideoPositionSelector. That label is the complete formatted date, not the shortened child name
 * shown in the drawer.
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
import items.IconItem;
import pager.ActionHandler;
import pager.PagerItem;

/**
 * **VideoItemBuilder**
 * Configures a primary drawer item (level 2, accent colour) whose clicks go to a VideoPositionSelector.
 */
public final class VideoItemBuilder extends Lambda implements Function1 {
    public final VideosActivity activity;
    public final String title;

    public VideoItemBuilder(VideosActivity videosActivity, String str) {
        super(1);
        this.activity = videosActivity;
        this.title = str;
    }

    @Override
    public final Object invoke(Object obj) {
        PagerItem primaryItem = (PrimaryPagerItem) obj;
        Intrinsics.checkNotNullParameter(primaryItem, "$this$primaryItem");
        BaseItem iconItem = primaryItem.item;
        ((IconItem) iconItem).level = 2;
        primaryItem.clear();
        ColorSpec colorSpec = new ColorSpec();
        colorSpec.colorRes = R.color.colorAccent;
        iconItem.accentColor = colorSpec;
        // The selector receives the activity and the full label, so a click acts on that date's
        // videos.
        VideoPositionSelector videoPositionSelector = new VideoPositionSelector(this.activity, this.title);
        ActionHandler actionHandler = new ActionHandler(videoPositionSelector);
        iconItem.setAction(actionHandler);
        return Unit.INSTANCE;
    }
}
