/*
 * The action code chosen at construction selects one of three branches (0, 1 or any other), and
 * each branch ends the click by dismissing and returning.
 */
package app.ui.handlers;

import android.content.DialogInterface;

/**
 * Dismisses the dialog for every action value.
 */
public final class ModeDismissListener implements DialogInterface.OnClickListener {
    public final int action;

    public ModeDismissListener(int action) {
        this.action = action;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.action) {
            case 0: {
                dialog.dismiss();
                return;
            }
            case 1: {
                dialog.dismiss();
                return;
            }
            default: {
                dialog.dismiss();
                return;
            }
        }
    }
}
