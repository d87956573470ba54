/*
 * Sets up a primary pager item as a home tab. It clears the item, gives it accent and highlight
 * colors plus white content, sets a FontAwesome home icon, and attaches an action that runs a
 * videos-page callback bound to the given activity. It is invoked as a one-argument Kotlin
 * function whose receiver is the item.
 */
package app.ui.handlers;

import com.mikepenz.iconics.typeface.library.fontawesome.FontAwesome;

import drawer.PrimaryPagerItem;
import icons.ColorSpec;
import icons.ShapeSpec;
import info.camposha.rustlibraries.R;
import info.camposha.rustlibraries.view.activities.VideosActivity;
import items.BaseItem;
import items.IconItem;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import pager.ActionHandler;
import pager.PagerItem;

public final class ConfigureHomeTabAction extends Lambda implements Function1 {
    public final VideosActivity activity;

    public ConfigureHomeTabAction(VideosActivity videosActivity) {
        super(1);
        activity = videosActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        PagerItem b = (PrimaryPagerItem) obj;
        Intrinsics.checkNotNullParameter(b, "$this$primaryItem");
        b.clear();
        ColorSpec accent = new ColorSpec();
        accent.colorRes = R.color.colorAccent;
        BaseItem item = b.item;
        item.accentColor = accent;
        // The cast requires the item to be an IconItem; any other BaseItem subtype throws
        // ClassCastException here.
        IconItem iconItem = (IconItem) item;
        ColorSpec highlight = new ColorSpec();
        highlight.colorRes = R.color.colorAccent;
        iconItem.highlightColor = highlight;
        ColorSpec content = new ColorSpec();
        content.colorRes = R.color.white;
        iconItem.contentColor = content;
        FontAwesome.Icon homeIcon = FontAwesome.Icon.faw_home;
        iconItem.icon = new ShapeSpec(homeIcon);
        item.setAction(new ActionHandler(new VideosPageCallback(activity)));
        // Returns Unit because the Kotlin function type needs a value even though only side
        // effects matter.
        return Unit.INSTANCE;
    }
}
