/*
 * Each click is forwarded to MessageActivity.onPrimaryClick, along with the activity and the
 * shared Ref.ObjectRef cell given at construction. The clicked view is not used.
 */
package app.ui.handlers;

import android.view.View;

import info.camposha.rustlibraries.view.activities.MessageActivity;
import kotlin.jvm.internal.Ref;

/**
 * **MessageClickListener**
 * Forwards a click to the message screen's primary action.
 */
public final class MessageClickListener implements View.OnClickListener {
    public final MessageActivity activity;
    /**
     * The cell is a shared reference, so the handler sees the value it holds when the click
     * happens.
     */
    public final Ref.ObjectRef callback;

    public MessageClickListener(MessageActivity messageActivity, Ref.ObjectRef callbackRef) {
        this.activity = messageActivity;
        this.callback = callbackRef;
    }

    @Override
    public final void onClick(View view) {
        MessageActivity.onPrimaryClick(activity, callback);
    }
}
