/*
 * Toggles the grid-colors setting from a dialog button. It sets the in-memory AppState flag to the
 * opposite of the enabled value captured at construction, stores the same value through
 * SettingsStore, and writes a matching localized status string into the shared message reference.
 * It then dismisses the dialog and shows a success dialog that adds the reload prompt to that
 * status, with yes and no labels. Because the message holder is shared with its creator, the
 * creator also sees the text written here.
 */
package app.ui.handlers;

import android.content.DialogInterface;

import info.camposha.rustlibraries.R;
import info.camposha.rustlibraries.view.activities.FrontActivity;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import app.settings.AppState;
import app.settings.DialogTextBuilder;
import app.settings.SettingsStore;

public final class GridColorToggleListener implements DialogInterface.OnClickListener {

    public final boolean enabled;
    public final Ref.ObjectRef<Object> message;
    public final FrontActivity activity;

    public GridColorToggleListener(boolean enabled, Ref.ObjectRef<Object> objectRef, FrontActivity frontActivity) {
        this.enabled = enabled;
        message = objectRef;
        activity = frontActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Ref.ObjectRef<Object> objectRef = message;
        Intrinsics.checkNotNullParameter(objectRef, "$msg");
        FrontActivity frontActivity = activity;
        Intrinsics.checkNotNullParameter(frontActivity, "this$0");

        Object obj;
        SettingsStore settings;

        // enabled describes the state before the click, so true turns colors off and false turns
        // them on.
        if (enabled) {
            AppState.gridColorsFlag = false;
            String res = frontActivity.getString(R.string.grid_colors_disabled);
            Intrinsics.checkNotNullExpressionValue(res, "getString(R.string.grid_colors_disabled)");
            objectRef.element = res;
            settings = new SettingsStore(frontActivity);
            obj = Boolean.FALSE;
        } else {
            AppState.gridColorsFlag = true;
            String res = frontActivity.getString(R.string.grid_colors_enabled);
            Intrinsics.checkNotNullExpressionValue(res, "getString(R.string.grid_colors_enabled)");
            objectRef.element = res;
            settings = new SettingsStore(frontActivity);
            obj = Boolean.TRUE;
        }
        // Persists the new value through the delegate for property index 1, matching the AppState
        // flag set in the branch above.
        settings.gridColorsDelegate.setValue(settings, SettingsStore.delegatedProperties[1], obj);

        dialogInterface.dismiss();

        String successTitle = frontActivity.getString(R.string.success);
        Intrinsics.checkNotNullExpressionValue(successTitle, "getString(R.string.success)");
        // For example, after disabling, this is the disabled string, then a period and space, then
        // the reload prompt.
        String fullMessage = objectRef.element
                + ". " + frontActivity.getString(R.string.reload_prompt_msg);

        String yes = frontActivity.getString(R.string.yes);
        String dialogBody = DialogTextBuilder.build(
                yes,
                "getString(R.string.yes)",
                frontActivity,
                R.string.no,
                "getString(R.string.no)"
        );

        frontActivity.showMessageDialog(
                "SUCCESS",
                "RELOAD",
                successTitle,
                fullMessage,
                yes,
                dialogBody,
                AppState.dialogColor,
                R.drawable.ok_red_64
        );
    }
}
