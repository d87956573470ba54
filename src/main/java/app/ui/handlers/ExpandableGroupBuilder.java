/*
 * Runs as the configuration block for one expandable drawer group, keyed by a year string. It
 * keeps the entry's videos whose parsed date falls in that year, keeps one video per formatted
 * date label, and sorts them by date, newest first. Each label is appended to the activity's
 * shared titles list and added as a child item built by VideoItemBuilder. A "latest" title may be
 * appended before these labels, depending on AppState.currentChannel and AppState.currentMode.
 */
package app.ui.handlers;

import app.base.BaseActivity;
import app.model.Item;
import app.settings.AppState;
import info.camposha.rustlibraries.R;
import info.camposha.rustlibraries.view.activities.VideosActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.text.Regex;
import kotlin.collections.CollectionsKt;
import drawer.ExpandablePagerItem;
import drawer.PrimaryPagerItem;
import icons.ColorSpec;
import items.IconItem;

/**
 * **ExpandableGroupBuilder**
 * Fills an expandable drawer group with one entry per distinct date label of the videos
 * whose year matches the group's key, newest first.
 */
public final class ExpandableGroupBuilder extends Lambda implements Function1 {
    public final Map.Entry<String, List<Item>> entry;
    public final VideosActivity activity;

    public ExpandableGroupBuilder(Map.Entry<String, ? extends List<Item>> entry, VideosActivity videosActivity) {
        super(1);
        this.entry = (Map.Entry<String, List<Item>>) (Map.Entry) entry;
        this.activity = videosActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        ExpandablePagerItem expandableItem = (ExpandablePagerItem) obj;
        Intrinsics.checkNotNullParameter(expandableItem, "$this$expandableItem");
        // The group is marked expanded, and any existing children are removed before new ones are
        // added.
        expandableItem.item.expanded = true;
        expandableItem.clear();
        IconItem iconItemConfig = (IconItem) expandableItem.item;
        // The content colour is white and the accent colour is colorAccent.
        ColorSpec colorSpec = new ColorSpec();
        colorSpec.colorRes = R.color.white;
        iconItemConfig.contentColor = colorSpec;
        ColorSpec colorSpec2 = new ColorSpec();
        colorSpec2.colorRes = R.color.colorAccent;
        iconItemConfig.accentColor = colorSpec2;
        Map.Entry<String, List<Item>> entry = this.entry;
        List<Item> listValue = entry.getValue();
        ArrayList arrayList = new ArrayList();
        for (Object obj2 : listValue) {
            // The year is compared as text. For example, with key "2023", an item whose date
            // parses to year 2023 gives "2023" and is kept.
            if (Intrinsics.areEqual(String.valueOf(app.settings.ResourceParser.getYear(app.settings.ResourceParser.parseDate(((Item) obj2).date))), entry.getKey())) {
                arrayList.add(obj2);
            }
        }
        VideosActivity videosActivity = this.activity;
        Iterator it = arrayList.iterator();
        HashSet hashSet = new HashSet();
        ArrayList arrayList2 = new ArrayList();
        while (it.hasNext()) {
            Object next = it.next();
            // HashSet.add returns false for a label it already holds, so only the first item with
            // each formatted date label is kept.
            if (hashSet.add(app.settings.ResourceParser.formatDate(videosActivity, ((Item) next).date))) {
                arrayList2.add(next);
            }
        }
        // The comparator compares the second item's date with the first's, which puts later dates
        // first.
        List<Item> sortedList = CollectionsKt.sortedWith(arrayList2, new DescendingFieldComparator());
        BaseActivity.CardModel channel = AppState.currentChannel;
        String categories = channel != null ? channel.categories : null;
        boolean z = false;
        // z is true when there is no current channel or when its categories are null or empty.
        if (categories == null || categories.length() == 0) {
            z = true;
        }
        // The "latest" title is added only when categories are present and the mode is not
        // "VIDEO_CATEGORY". It goes before the date labels in titles.
        if (!z && !Intrinsics.areEqual(AppState.currentMode, "VIDEO_CATEGORY")) {
            videosActivity.titles.add(videosActivity.getString(R.string.latest));
        }
        for (Item item : sortedList) {
            String keyName = app.settings.ResourceParser.formatDate(videosActivity, item.date);
            videosActivity.titles.add(keyName);
            // The child name is the text before the first comma. For example, a label "A, B" gives
            // "A". The builder still receives the full label.
            List splitText = new Regex(",").split(keyName, 0);
            String[] strArr = (String[]) splitText.toArray(new String[0]);
            String title2 = strArr[0];
            VideoItemBuilder lambda3 = new VideoItemBuilder(videosActivity, keyName);
            Intrinsics.checkNotNullParameter(title2, "name");
            expandableItem.addChild(new PrimaryPagerItem(), title2, lambda3);
        }
        return Unit.INSTANCE;
    }
}
