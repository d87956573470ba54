package app.ui.handlers;

import info.camposha.rustlibraries.R;
import info.camposha.rustlibraries.view.activities.VideosActivity;

/**
 * **VideoItemBuilder**
 * Configures a primary drawer item (level 2, accent colour) whose clicks go to a VideoPositionSelector.
 */
public final class VideoItemBuilder extends yf.j_2 implements xf.l_2 {
    public final VideosActivity activity;
    public final String title;

    public VideoItemBuilder(VideosActivity videosActivity, String str) {
        super(1);
        this.activity = videosActivity;
        this.title = str;
    }

    @Override
    public final Object c(Object obj) {
        x2.b_2 primaryItem = (w2.a_2) obj;
        yf.i_2.f(primaryItem, "$this$primaryItem");
        rb.b_2 iconItem = primaryItem.a;
        ((rb.d_2) iconItem).p = 2;
        primaryItem.b();
        pb.a_2 colorSpec = new pb.a_2();
        colorSpec.b = R.color.colorAccent;
        iconItem.g = colorSpec;
        // Each item gets its own selector bound to this title, so a click acts on the label this
        // item was built with.
        VideoPositionSelector videoPositionSelector = new VideoPositionSelector(this.activity, this.title);
        x2.a_2 actionHandler = new x2.a_2(videoPositionSelector);
        iconItem.B(actionHandler);
        return nf.l_2.a;
    }
}
