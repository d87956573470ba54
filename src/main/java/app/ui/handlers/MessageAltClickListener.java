/*
 * Each click is forwarded to MessageActivity.onSecondaryClick, along with the activity and the
 * shared Ref.ObjectRef cell given at construction. The clicked view is not used.
 */
package app.ui.handlers;

import android.view.View;

import info.camposha.rustlibraries.view.activities.MessageActivity;
import kotlin.jvm.internal.Ref;

/**
 * **MessageAltClickListener**
 * Forwards a click to the message screen's secondary action.
 */
public final class MessageAltClickListener implements View.OnClickListener {
    public final MessageActivity activity;
    /**
     * The cell is a shared reference, so the handler sees the value it holds when the click
     * happens.
     */
    public final Ref.ObjectRef callback;

    public MessageAltClickListener(MessageActivity messageActivity, Ref.ObjectRef callbackRef) {
        this.activity = messageActivity;
        this.callback = callbackRef;
    }

    @Override
    public final void onClick(View view) {
        MessageActivity.onSecondaryClick(activity, callback);
    }
}
