/*
 * One dialog click listener serves two screens, chosen by the action type given at construction.
 * The owner's runtime class must match that type. Type 0 expects a MessageActivity. Any other type
 * expects a VideosActivity. A mismatch throws ClassCastException when the button is clicked.
 */
package app.ui.handlers;

import android.content.DialogInterface;
import android.content.Intent;

import app.base.BaseActivity;
import info.camposha.rustlibraries.view.activities.FrontActivity;
import info.camposha.rustlibraries.view.activities.MessageActivity;
import info.camposha.rustlibraries.view.activities.VideosActivity;
import kotlin.jvm.internal.Intrinsics;
import util.AppUtils;

/**
 * **DialogConfirmListener**
 * Dialog button handler: action 0 re-handles the MessageActivity intent,
 * any other action reloads the front screen from VideosActivity.
 */
public final class DialogConfirmListener implements DialogInterface.OnClickListener {
    public final int actionType;
    public final BaseActivity owner;

    public DialogConfirmListener(BaseActivity baseActivity, int i) {
        this.actionType = i;
        this.owner = baseActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.actionType) {
            case 0:
                MessageActivity this$0 = (MessageActivity) this.owner;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // The activity's current intent is processed again.
                this$0.handleIntent(this$0.getIntent());
                break;
            default:
                VideosActivity this$02 = (VideosActivity) this.owner;
                // The dialog is dismissed before the activity finishes.
                dialogInterface.dismiss();
                this$02.finish();
                Intent intent = new Intent(this$02, (Class<?>) FrontActivity.class);
                // With FLAG_ACTIVITY_CLEAR_TOP, if a FrontActivity is already in the task, the
                // activities above it are removed and it comes to the top. The RELOAD extra is set
                // to true on the intent.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("RELOAD", true);
                this$02.startActivity(intent);
                // The fade transition is applied after startActivity.
                AppUtils.fadeTransition(this$02);
                break;
        }
    }
}
