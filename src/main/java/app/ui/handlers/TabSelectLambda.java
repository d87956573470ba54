package app.ui.handlers;

import android.os.Handler;

import info.camposha.rustlibraries.view.activities.VideosActivity;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

/**
 * **TabSelectLambda**
 * Drawer item click: stores the selected page and label, then switches the pager after 300 ms.
 * Returns false so the click is not consumed.
 */
public final class TabSelectLambda extends Lambda implements Function1 {
    public final VideosActivity activity;
    public final int page;
    public final String label;

    public TabSelectLambda(VideosActivity videosActivity, int i, String str) {
        super(1);
        this.activity = videosActivity;
        this.page = i;
        this.label = str;
    }

    @Override
    public final Object invoke(Object obj) {
        VideosActivity this$0 = this.activity;
        int i = this.page;
        // Page and title are stored before the delayed switch, so both are current when the pager
        // moves 300 ms later.
        this$0.currentPage = i;
        String it = this.label;
        Intrinsics.checkNotNullExpressionValue(it, "t");
        this$0.currentTitle = it;
        Handler handler = this$0.handler;
        // With no handler, page and title are still stored but the pager never moves.
        if (handler != null) {
            handler.postDelayed(new SetCurrentPageTask(this$0, i), 300L);
        }
        return Boolean.FALSE;
    }
}
