/*
 * Runnable that moves the videos activity's pager to a position stored at construction, so the
 * page switch can be posted and run later.
 */
package app.ui.handlers;

import app.databinding.VideosPagerBinding;
import info.camposha.rustlibraries.view.activities.VideosActivity;
import kotlin.jvm.internal.Intrinsics;

public final class SelectVideoPageRunnable implements Runnable {
    public final VideosActivity activity;
    public final int position;

    public SelectVideoPageRunnable(VideosActivity videosActivity, int i) {
        activity = videosActivity;
        position = i;
    }

    @Override
    public final void run() {
        VideosActivity videosActivity = activity;
        int i = position;

        Intrinsics.checkNotNullParameter(videosActivity, "this$0");

        VideosPagerBinding binding = videosActivity.binding;
        // The binding must be assigned before this runs; if it is still null, Kotlin's
        // uninitialized-property exception is thrown and the following throw is never reached.
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }

        binding.pager.setCurrentItem(i);
    }
}
