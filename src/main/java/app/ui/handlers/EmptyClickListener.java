package app.ui.handlers;

import android.view.View;

/**
 * **EmptyClickListener**
 * A click listener that does nothing.
 */
public final class EmptyClickListener implements View.OnClickListener {
    /**
     * Every click is ignored, and neither the view nor the activity changes.
     */
    @Override
    public final void onClick(View view) {
    }
}
