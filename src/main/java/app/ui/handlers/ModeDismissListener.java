package app.ui.handlers;

import android.content.DialogInterface;

import info.camposha.rustlibraries.view.activities.FrontActivity;

/**
 * Dismisses the dialog for every action value. Cases 0 and 1 first read a dialog ID, then act like
 * the default.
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
                int requestCode = FrontActivity.DIALOG_ID;
                dialog.dismiss();
                return;
            }
            case 1: {
                int value = FrontActivity.DIALOG_ID;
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
