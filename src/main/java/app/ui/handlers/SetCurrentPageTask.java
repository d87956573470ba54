/*
 * Switches the videos pager to a fixed page. It is meant to be posted to a Handler, so it runs
 * after the click that created it.
 */
package app.ui.handlers;

import app.databinding.VideosPagerBinding;
import info.camposha.rustlibraries.view.activities.VideosActivity;
import kotlin.jvm.internal.Intrinsics;

/**
 * **SetCurrentPageTask**
 * Runnable that moves the videos pager to the given page.
 */
public final class SetCurrentPageTask implements Runnable {
    public final VideosActivity activity;
    public final int page;

    public SetCurrentPageTask(VideosActivity videosActivity, int i) {
        this.activity = videosActivity;
        this.page = i;
    }

    @Override
    public final void run() {
        VideosActivity this$0 = this.activity;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        VideosPagerBinding videosPagerBinding = this$0.binding;
        // binding must be set by the time the task runs. If it is null, the task throws
        // UninitializedPropertyAccessException instead of changing the page.
        if (videosPagerBinding != null) {
            videosPagerBinding.pager.setCurrentItem(this.page);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }
}
