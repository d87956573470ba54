package app.ui.handlers;

import info.camposha.rustlibraries.R;
import info.camposha.rustlibraries.view.activities.VideosActivity;

/**
 * **TabItemBuilder**
 * Configures a primary drawer item (accent colour) whose clicks select a pager page.
 */
public final class TabItemBuilder extends yf.j_2 implements xf.l_2 {
    public final VideosActivity activity;
    public final int page;
    public final String label;

    public TabItemBuilder(VideosActivity videosActivity, int i, String str) {
        super(1);
        this.activity = videosActivity;
        this.page = i;
        this.label = str;
    }

    @Override
    public final Object c(Object obj) {
        x2.b_2 primaryItem = (w2.a_2) obj;
        yf.i_2.f(primaryItem, "$this$primaryItem");
        primaryItem.b();
        pb.a_2 colorSpec = new pb.a_2();
        colorSpec.b = R.color.colorAccent;
        rb.b_2 iconItem = primaryItem.a;
        iconItem.g = colorSpec;
        // Each item gets its own selector bound to this page and label, so a click selects the
        // page this item was built for.
        TabSelectLambda tabSelect = new TabSelectLambda(this.activity, this.page, this.label);
        iconItem.B(new x2.a_2(tabSelect));
        return nf.l_2.a;
    }
}
