package app.ui.handlers;

import android.content.DialogInterface;

import androidx.appcompat.widget.LinearLayoutCompat;

import app.base.BaseActivity;
import app.databinding.PlaylistsBinding;
import app.settings.AppState;
import app.settings.SettingsStore;
import info.camposha.rustlibraries.App;
import info.camposha.rustlibraries.R;
import info.camposha.rustlibraries.view.activities.PlaylistsActivity;
import info.camposha.rustlibraries.view.activities.UpgradeActivity;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;
import kotlinx.coroutines.CoroutineScope;

/**
 * **BackgroundApplyListener**
 * Applies a new background image after the user selects it from the dialog (upgrade-gated).
 * Stores the selection, updates the UI, logs it and confirms it to the user.
 */
public final class BackgroundApplyListener implements DialogInterface.OnClickListener {
    public final String backgroundUrl;          // selected background image
    public final PlaylistsActivity activity;    // host activity
    public final CoroutineScope source;                 // its class name prefixes the logged event

    public BackgroundApplyListener(String backgroundUrl, PlaylistsActivity activity, CoroutineScope source) {
        this.backgroundUrl = backgroundUrl;
        this.activity = activity;
        this.source = source;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Without full edition or unlock, the upgrade screen opens and nothing is stored. The
        // dialog is still dismissed at the end.
        if (!AppState.isFullEdition && !AppState.isActivated) {
            activity.openActivity(UpgradeActivity.class, new ArrayList<>());
        } else {
            // 1) Store selection centrally for app-wide access
            AppState.backgroundImage = backgroundUrl;

            // 2) Immediate visual update
            PlaylistsBinding binding = activity.binding;
            // A missing binding throws here, after AppState.backgroundImage has changed but before
            // the settings store is written and before the dialog is dismissed.
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            LinearLayoutCompat bgLayout = binding.bg;
            Intrinsics.checkNotNullExpressionValue(bgLayout, "binding.bg");
            activity.loadBackground(bgLayout, backgroundUrl);

            // 3) Save the selection in the settings store
            SettingsStore settingsStore = new SettingsStore(activity);
            KProperty<Object> property = SettingsStore.delegatedProperties[0];
            settingsStore.backgroundDelegate.setValue(settingsStore, property, backgroundUrl);

            activity.refreshMenu();

            // 4) Log the change, prefixed with the source's class name
            App.logEvent(source.getClass().getSimpleName() + "_background_applied", AppState.backgroundImage, "BACKGROUND IMAGE");

            // 5) Confirm to the user
            String title;
            String string;
            string = activity.getString(R.string.app_bg_applied_title);
            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.app_bg_applied_title)");
            title = string;
            string = activity.getString(R.string.bg_applied_msg);
            Intrinsics.checkNotNullExpressionValue(string, "getString(\n             \u2026 R.string.bg_applied_msg)");
            BaseActivity.showMessage(title, string);
        }
        // Runs on both branches, so the picker closes whether the background was applied or the
        // upgrade screen opened.
        dialog.dismiss();  // close the picker either way
    }
}
