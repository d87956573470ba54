package app.ui.handlers;

import android.view.View;

import info.camposha.rustlibraries.view.activities.MessageActivity;

/**
 * **MessageClickListener**
 * Forwards a click to the message screen's primary action.
 */
public final class MessageClickListener implements View.OnClickListener {
    public final MessageActivity activity;
    public final yf.v_2 callback;

    public MessageClickListener(MessageActivity messageActivity, yf.v_2 callbackRef) {
        this.activity = messageActivity;
        this.callback = callbackRef;
    }

    /**
     * The activity and callback reference captured at construction go unchanged to the activity's
     * primary handler on every click.
     */
    @Override
    public final void onClick(View view) {
        MessageActivity messageActivity = this.activity;
        yf.v_2 callbackRef = this.callback;
        MessageActivity.onPrimaryClick(messageActivity, callbackRef);
    }
}
