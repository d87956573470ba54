/*
 * One view click listener serves two screens, chosen by the action type given at construction. The
 * owner's runtime class must match that type. Type 0 expects a PlaylistsActivity and opens a title
 * search. Any other type expects an UpgradeActivity and starts a billing call. A mismatch throws
 * ClassCastException when clicked.
 */
package app.ui.handlers;

import android.view.View;

import app.base.BaseActivity;
import app.model.Item;
import app.settings.AppState;
import dialogs.SearchDialog;
import info.camposha.rustlibraries.R;
import info.camposha.rustlibraries.view.activities.PlaylistsActivity;
import info.camposha.rustlibraries.view.activities.UpgradeActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * ToolbarActionClickListener
 * ---------------------------
 * Click handler: action 0 opens the search dialog in PlaylistsActivity,
 * any other action starts the "full_edition" purchase in UpgradeActivity.
 */
public final class ToolbarActionClickListener implements View.OnClickListener {
    public final int actionType;
    public final BaseActivity owner;

    public ToolbarActionClickListener(BaseActivity baseActivity, int i) {
        this.actionType = i;
        this.owner = baseActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.actionType) {
            case 0:
                PlaylistsActivity this$0 = (PlaylistsActivity) this.owner;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // Every shared video's searchTitle is reset to its own title, so the dialog
                // matches on titles. If AppState.videos is null, this step is skipped.
                Iterable<Item> iterable = AppState.videos;
                if (iterable != null) {
                    for (Item item : iterable) {
                        item.setSearchTitle(item.title);
                    }
                }
                // The dialog's entries come from getSearchItems, and a pick goes to a
                // VideoPickHandler bound to this activity.
                new SearchDialog(this$0, this$0.getString(R.string.search_by_title), this$0.getString(R.string.search), this$0.getSearchItems(), new VideoPickHandler(this$0)).show();
                break;
            default:
                UpgradeActivity this$02 = (UpgradeActivity) this.owner;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                // If the app is already the full edition, or billing is null, the click does
                // nothing.
                if (!AppState.isFullEdition) {
                    db.q_2 billing = this$02.billing;
                    if (billing != null) {
                        // The call passes the activity, the string "full_edition" and two nulls.
                        billing.b().c(this$02, "full_edition", null, null);
                    }
                }
                break;
        }
    }
}
