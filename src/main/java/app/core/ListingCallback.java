/*
 * Routes two callbacks through one captured target. invoke pushes a player's current media
 * metadata to a listener, and onItemClick dismisses the dialog and opens the chosen category.
 */
package app.core;

import info.camposha.rustlibraries.view.activities.ListingActivity;

import dialog.Dialog;
import dialog.DialogItem;
import dialog.DialogListener;
import model.Category;

public final class ListingCallback implements ListenerSet.Event, x4.h_2.a_2, wc.d_2.a_2, DialogListener {
    /**
     * The callback in use decides the type: PlayerImpl.ComponentListener for invoke and
     * ListingActivity for item clicks.
     */
    public final Object target;

    public ListingCallback(Object target) {
        this.target = target;
    }

    @Override
    public final void invoke(Object listener) {
        // The metadata is read from the player when invoke runs, not when this callback was built.
        PlayerImpl.ComponentListener componentListener = (PlayerImpl.ComponentListener) this.target;
        ((Player.Listener) listener).onMediaMetadataChanged(componentListener.player.mediaMetadata);
    }

    @Override
    public final void onItemClick(Dialog dialog, DialogItem item) {
        ListingActivity activity = (ListingActivity) this.target;
        // The item must be a Category. The dialog is dismissed before openCategory runs.
        Category category = (Category) item;
        dialog.dismiss();
        activity.openCategory(category);
    }
}
