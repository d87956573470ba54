package app.core;

import info.camposha.rustlibraries.view.activities.ListingActivity;

import dialog.Dialog;
import dialog.DialogItem;
import dialog.DialogListener;
import model.Category;
import app.core.k0_2;
import app.core.n1_2;

public final class ListingCallback implements t6.n_2.a_2, x4.h_2.a_2, wc.d_2.a_2, DialogListener {
    /**
     * The callback in use decides the type: k0_2.b_2 for c and ListingActivity for item clicks.
     */
    public final Object target;

    public ListingCallback(Object target) {
        this.target = target;
    }

    @Override
    public final void c(Object listener) {
        k0_2.b_2 componentListener = (k0_2.b_2) this.target;
        ((n1_2.c_2) listener).b0(componentListener.this$0.O);
    }

    @Override
    public final void onItemClick(Dialog dialog, DialogItem item) {
        ListingActivity activity = (ListingActivity) this.target;
        Category category = (Category) item;
        // The dialog is dismissed before the category opens, and the item must be a Category.
        dialog.dismiss();
        activity.openCategory(category);
    }
}
