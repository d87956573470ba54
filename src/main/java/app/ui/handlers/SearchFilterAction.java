/*
 * Handles a toolbar action by building the entries for a search dialog from the channel's videos.
 * Each video's searchTitle is set to its playlistId. The videos are then reduced to one per
 * playlist, and the dialog is shown with a PlaylistPickHandler. The videos, the activity and the
 * channel are all captured at construction. The handler mutates the Item objects it is given, so
 * other holders of the same list see the new searchTitle values.
 */
package app.ui.handlers;

import app.base.BaseActivity;
import app.model.Item;
import dialogs.SearchDialog;
import info.camposha.rustlibraries.R;
import info.camposha.rustlibraries.view.activities.FrontActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import toolbar.ToolbarAction;
import toolbar.ToolbarActionListener;

/**
 * **SearchFilterAction**
 * Opens the search dialog over the channel's videos, one entry per playlist.
 */
public final class SearchFilterAction implements ToolbarActionListener {
    public final ArrayList lines;
    public final List videos;
    public final FrontActivity activity;
    public final BaseActivity.CardModel channel;

    public SearchFilterAction(ArrayList arrayList, List list, FrontActivity frontActivity, BaseActivity.CardModel cardModel) {
        this.lines = arrayList;
        this.videos = list;
        this.activity = frontActivity;
        this.channel = cardModel;
    }

    @Override
    public final boolean onAction(ToolbarAction query) {
        ArrayList lines = this.lines;
        Intrinsics.checkNotNullParameter(lines, "$lines");
        List videos = this.videos;
        Intrinsics.checkNotNullParameter(videos, "$videos");
        BaseActivity this$0 = this.activity;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        BaseActivity.CardModel ch2 = this.channel;
        Intrinsics.checkNotNullParameter(ch2, "$channel");
        ArrayList arrayList = new ArrayList();
        for (Iterator lineIterator = CollectionsKt.distinct(lines).iterator(); lineIterator.hasNext();) {
            String str = (String) lineIterator.next();
            Iterator it = videos.iterator();
            HashSet hashSet = new HashSet();
            ArrayList arrayList2 = new ArrayList();
            while (it.hasNext()) {
                Object next = it.next();
                if (hashSet.add(((Item) next).playlistId)) {
                    arrayList2.add(next);
                }
            }
            Iterator it2 = arrayList2.iterator();
            ArrayList arrayList3 = new ArrayList();
            while (true) {
                boolean z = true;
                if (it2.hasNext()) {
                    Object next2 = it2.next();
                    Item video = (Item) next2;
                    if (!Intrinsics.areEqual(video.playlistId, str) || video.videoId.length() != 0) {
                        z = false;
                    }
                    if (z) {
                        arrayList3.add(next2);
                    }
                } else {
                    break;
                }
            }
            if (!arrayList3.isEmpty()) {
                if (arrayList3.isEmpty()) {
                    throw new NoSuchElementException("List is empty.");
                }
                arrayList.add((Item) arrayList3.get(CollectionsKt.getLastIndex(arrayList3)));
            }
        }
        ArrayList arrayList4 = new ArrayList();
        // For each video, a null element throws NullPointerException on getClass. A null author or
        // playlistId fails its checkNotNull.
        for (Item item : (Iterable<Item>) videos) {
            item.getClass();
            String author = item.author;
            Intrinsics.checkNotNull(author);
            item.author = author;
            String playlistId2 = item.playlistId;
            Intrinsics.checkNotNull(playlistId2);
            // searchTitle is set to the playlist id, so the dialog matches entries by playlist
            // rather than by video title.
            item.searchTitle = playlistId2;
            // An item is skipped if one equal to it, by Item's equals, is already collected. The
            // first occurrence is kept.
            if (!arrayList4.contains(item)) {
                arrayList4.add(item);
            }
        }
        // The search string comes before search_by_title here, which is the reverse of the order
        // used by the playlist screen's search dialog.
        String string = this$0.getString(R.string.search);
        String string1 = this$0.getString(R.string.search_by_title);
        HashSet hashSet2 = new HashSet();
        ArrayList arrayList5 = new ArrayList();
        for (Object obj : arrayList4) {
            // Only the first item for each playlistId is kept, in order. For example, videos with
            // playlists A, B, A give entries A, B.
            if (hashSet2.add(((Item) obj).playlistId)) {
                arrayList5.add(obj);
            }
        }
        // The entries are copied into a fresh ArrayList. The pick handler receives the full,
        // unreduced videos list and the channel.
        new SearchDialog(this$0, string, string1, new ArrayList(arrayList5), new PlaylistPickHandler(this$0, videos, ch2)).show();
        return true;
    }
}
