/*
 * Finds the position of the selected title in the activity's title list and stores that position
 * and the title on the activity. If a handler exists, a page switch to that position is scheduled
 * 300 ms later.
 */
package app.ui.handlers;

import android.os.Handler;

import info.camposha.rustlibraries.view.activities.VideosActivity;

import java.util.Iterator;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.collections.CollectionsKt;

public final class VideoPositionSelector extends Lambda implements Function1 {
    public final VideosActivity activity;
    public final String selection;

    public VideoPositionSelector(VideosActivity videosActivity, String selection) {
        super(1);
        this.activity = videosActivity;
        this.selection = selection;
    }

    @Override
    public final Object invoke(Object obj) {
        // Position of the selected entry, or -1 when it is not in the list
        Iterator<String> it = this.activity.titles.iterator();
        int position = 0;
        while (true) {
            if (!it.hasNext()) {
                // When the list ends without a match, -1 is stored and posted like any other
                // position.
                position = -1;
                break;
            }
            Object next = it.next();
            int nextPosition = position + 1;
            if (position < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            // Compares with equals and stops at the first hit. For example, titles A, B, B with
            // selection B give position 1.
            if (Intrinsics.areEqual((String) next, this.selection)) {
                break;
            }
            position = nextPosition;
        }
        VideosActivity videosActivity = this.activity;
        videosActivity.selectedPosition = position;
        videosActivity.selectedTitle = this.selection;
        Handler handler = videosActivity.handler;
        // With no handler, only the two fields are updated.
        if (handler != null) {
            handler.postDelayed(new SelectVideoPageRunnable(this.activity, position), 300L);
        }
        // Returns false on every path.
        return Boolean.FALSE;
    }
}
