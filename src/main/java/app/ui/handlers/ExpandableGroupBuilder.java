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

/**
 * **ExpandableGroupBuilder**
 * Fills an expandable drawer group with one entry per distinct date label of the videos
 * whose year matches the group's key, newest first.
 */
public final class ExpandableGroupBuilder extends yf.j_2 implements xf.l_2 {
    public final Map.Entry<String, List<Item>> entry;
    public final VideosActivity activity;

    public ExpandableGroupBuilder(Map.Entry<String, ? extends List<Item>> entry, VideosActivity videosActivity) {
        super(1);
        this.entry = (Map.Entry<String, List<Item>>) (Map.Entry) entry;
        this.activity = videosActivity;
    }

    @Override
    public final Object c(Object obj) {
        x2.b_2 expandableItem = (y2.a_2) obj;
        yf.i_2.f(expandableItem, "$this$expandableItem");
        expandableItem.a.e = true;
        expandableItem.b();
        rb.d_2 iconItemConfig = (rb.d_2) expandableItem.a;
        pb.a_2 colorSpec = new pb.a_2();
        colorSpec.b = R.color.white;
        iconItemConfig.n = colorSpec;
        pb.a_2 colorSpec2 = new pb.a_2();
        colorSpec2.b = R.color.colorAccent;
        iconItemConfig.g = colorSpec2;
        Map.Entry<String, List<Item>> entry = this.entry;
        List<Item> listValue = entry.getValue();
        ArrayList arrayList = new ArrayList();
        for (Object obj2 : listValue) {
            // The parsed year is compared as a string with the map key, so keys must be plain
            // years. For a 2023 video, "2023" matches and "23" matches nothing.
            if (yf.i_2.a(String.valueOf(app.settings.ResourceParser.getYear(app.settings.ResourceParser.parseDate(((Item) obj2).date))), entry.getKey())) {
                arrayList.add(obj2);
            }
        }
        VideosActivity videosActivity = this.activity;
        Iterator it = arrayList.iterator();
        HashSet hashSet = new HashSet();
        ArrayList arrayList2 = new ArrayList();
        while (it.hasNext()) {
            Object next = it.next();
            // Keeps the first video for each formatted date label, so videos sharing a label
            // produce one drawer entry.
            if (hashSet.add(app.settings.ResourceParser.formatDate(videosActivity, ((Item) next).date))) {
                arrayList2.add(next);
            }
        }
        // Sorting happens after de-duplication, so which video stands for a label depends on input
        // order, not on its date.
        List<Item> sortedList = of.m_2.i0(arrayList2, new DescendingFieldComparator());
        BaseActivity.CardModel channel = AppState.currentChannel;
        String categories = channel != null ? channel.categories : null;
        boolean z = false;
        // A missing channel or null/empty categories both count as having no categories.
        if (categories == null || categories.length() == 0) {
            z = true;
        }
        // "Latest" is appended to titles before this group's labels only when the channel has
        // categories and the mode isn't VIDEO_CATEGORY.
        if (!z && !yf.i_2.a(AppState.currentMode, "VIDEO_CATEGORY")) {
            videosActivity.titles.add(videosActivity.getString(R.string.latest));
        }
        // titles gains one full label per item, in the same newest-first order as the items built
        // here.
        for (Item item : sortedList) {
            String keyName = app.settings.ResourceParser.formatDate(videosActivity, item.date);
            videosActivity.titles.add(keyName);
            List splitText = new gg.c_2(",").a(keyName);
            String[] strArr = (String[]) splitText.toArray(new String[0]);
            String title2 = strArr[0];
            VideoItemBuilder lambda3 = new VideoItemBuilder(videosActivity, keyName);
            yf.i_2.g(title2, "name");
            rb.i_2 drawerItem = (rb.i_2) w8.r_2.j(expandableItem, new w2.a_2(), title2, null, lambda3);
        }
        return nf.l_2.a;
    }
}
