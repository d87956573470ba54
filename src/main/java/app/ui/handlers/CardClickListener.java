/*
 * Routes a tap on a card to the action that the card's type string selects, for cards shown on two
 * kinds of screen. Each constructor fixes the mode together with the activity, holder and card
 * model, and onClick switches on that mode. In mode 0 the card becomes the current channel in the
 * shared AppState and the item list and query are reset. The card is then restyled, and a chain of
 * type checks picks one branch: open an activity, show a message dialog, show a picker dialog, or
 * launch a coroutine in the activity's lifecycle scope. Mode 1 restyles the card too, then opens a
 * channel, a deeper category level, or a filtered video list.
 */
package app.ui.handlers;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import info.camposha.rustlibraries.R;
import info.camposha.rustlibraries.view.activities.AnimationsActivity;
import info.camposha.rustlibraries.view.activities.CompilerActivity;
import info.camposha.rustlibraries.view.activities.FrontActivity;
import info.camposha.rustlibraries.view.activities.FrontChannelActivity;
import info.camposha.rustlibraries.view.activities.ListingActivity;
import info.camposha.rustlibraries.view.activities.SettingsActivity;
import info.camposha.rustlibraries.view.activities.UpgradeActivity;
import info.camposha.rustlibraries.view.activities.UpgradeAdBlockerActivity;
import info.camposha.rustlibraries.view.activities.VideosActivity;

import java.util.ArrayList;

import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import app.base.BaseActivity;
import app.base.BaseActivity.CardHolder;
import app.base.BaseActivity.CardModel;
import callbacks.ItemClickHandler;
import app.core.ItemSpacing;
import util.DialogUtils;
import dialogs.YearPickerDialog;
import kotlin.jvm.internal.Intrinsics;
import app.model.Item;
import options.OptionsDialogBuilder;
import app.settings.AppConstants;
import app.settings.AppState;
import app.settings.DialogTextBuilder;
import app.settings.ResourceParser;
import styles.TextStyle;
import widgets.SuperManager;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

/**
 * One listener object serves a single card on either screen. The mode field decides which activity
 * type onClick casts to, so mode and activity must agree, and the two constructors pair them that
 * way (FrontActivity with 0, FrontChannelActivity with 1).
 */
public final class CardClickListener implements View.OnClickListener {
    // 0 for cards shown in FrontActivity, 1 for cards shown in FrontChannelActivity
    public final int mode;
    /**
     * Stored under the common base type and cast back in onClick according to mode.
     */
    public final BaseActivity activity;
    public final CardHolder holder;
    /**
     * The clicked card's model. Some branches write its url field, so the change stays on this
     * model object after the click is handled.
     */
    public final CardModel channel;

    /**
     * Front-screen constructor, which selects mode 0. It takes its arguments in a different order
     * from the channel-screen constructor.
     */
    public CardClickListener(FrontActivity frontActivity, CardHolder cardHolder, CardModel cardModel) {
        this.mode = 0;
        this.channel = cardModel;
        this.holder = cardHolder;
        this.activity = frontActivity;
    }

    /**
     * Copies the fields into locals, then dispatches on mode. Every path in both cases ends in
     * return, so each tap runs exactly one action.
     */
    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        BaseActivity baseActivity = this.activity;
        CardHolder cardHolder = this.holder;
        CardModel cardModel = this.channel;
        // Any mode other than 0 falls to the default case, which casts the activity to
        // FrontChannelActivity.
        switch (mode) {
            case 0:
                FrontActivity frontActivity = (FrontActivity) baseActivity;
                // These checks throw at once if a field is null, before any shared state is
                // touched.
                Intrinsics.checkNotNullParameter(cardModel, "$channel");
                Intrinsics.checkNotNullParameter(cardHolder, "$card");
                Intrinsics.checkNotNullParameter(frontActivity, "this$0");
                // Front-screen taps reset shared state before any type check runs: the card
                // becomes the current channel, and the item list and search query are emptied.
                // This happens even for branches such as EXIT or SETTINGS that never read them.
                AppState.currentChannel = cardModel;
                AppState.items = new ArrayList<>();
                AppState.query = "";
                // Clear the card highlight and italicise its title
                SuperManager superManager = cardHolder.card.getSuperManager();
                int color = ContextCompat.getColor(frontActivity, R.color.transparent);
                // The color is first written into the style and only shows after the renderer
                // refresh on the next line.
                superManager.style.color = color;
                superManager.renderer.refresh();
                TextView textView = cardHolder.title;
                // Keeps the current typeface and only changes its style.
                textView.setTypeface(textView.getTypeface(), Typeface.ITALIC);
                // Dialog action passed to every message dialog below except RESTART, which passes
                // its own action.
                String action = "BACK";
                String type = cardModel.type;
                // Type checks run top to bottom and the first match returns. Screen-opening
                // branches pass a one-element list holding the card type.
                if (Intrinsics.areEqual(type, "SETTINGS")) {
                    frontActivity.openActivity(SettingsActivity.class, CollectionsKt.arrayListOf(new String[]{type}));
                    return;
                }
                if (Intrinsics.areEqual(type, "SHORTCUT")) {
                    frontActivity.addShortcut();
                    return;
                }
                if (Intrinsics.areEqual(type, "ANIMATIONS")) {
                    frontActivity.openActivity(AnimationsActivity.class, CollectionsKt.arrayListOf(new String[]{type}));
                    return;
                }
                if (Intrinsics.areEqual(cardModel.type, "COMPILER")) {
                    // Locked feature: it opens only for the full edition or an activated app.
                    // Otherwise a dialog with go-back and upgrade buttons is shown instead.
                    if (AppState.isFullEdition || AppState.isActivated) {
                        frontActivity.openActivity(CompilerActivity.class, CollectionsKt.arrayListOf(new String[]{type}));
                        return;
                    }
                    // The title joins the configured language name with " Compiler" and trims
                    // surrounding whitespace from the result.
                    String title = StringsKt.trim((CharSequence) AppConstants.languageName + " Compiler").toString();
                    String message = frontActivity.getResources().getString(R.string.compiler_msg);
                    Intrinsics.checkNotNullExpressionValue(message, "resources.getString(R.string.compiler_msg)");
                    String positive = frontActivity.getString(R.string.go_back);
                    // The negative button label is the upgrade string, fetched through
                    // DialogTextBuilder with the go-back text passed along.
                    String negative = DialogTextBuilder.getCheckedString(positive, "getString(R.string.go_back)", frontActivity, R.string.upgrade, "getString(R.string.upgrade)");
                    String dialogColor = AppState.dialogColor;
                    // Arguments in order: dialog kind, action, title, message, positive label,
                    // negative label, color from AppState and icon resource.
                    frontActivity.showMessageDialog("SUCCESS", action, title, message, positive, negative, dialogColor, R.drawable.syntax_highlight_128);
                    return;
                }
                if (Intrinsics.areEqual(type, "EDITION")) {
                    frontActivity.showEditions();
                    return;
                }
                // Shown whatever the edition. It offers going back or activating.
                if (Intrinsics.areEqual(cardModel.type, "ACTIVATE")) {
                    String title = frontActivity.getString(R.string.activate_manually);
                    String message = DialogTextBuilder.getCheckedString(title, "getString(R.string.activate_manually)", frontActivity, R.string.activate_manually_msg, "getString(R.string.activate_manually_msg)");
                    String positive = frontActivity.getString(R.string.go_back);
                    String negative = DialogTextBuilder.getCheckedString(positive, "getString(R.string.go_back)", frontActivity, R.string.activate, "getString(R.string.activate)");
                    frontActivity.showMessageDialog("SUCCESS", action, title, message, positive, negative, AppState.dialogColor, R.drawable.unlock_keys_72);
                    return;
                }
                if (Intrinsics.areEqual(cardModel.type, "BOOKMARK")) {
                    if (AppState.isFullEdition || AppState.isActivated) {
                        // The loading indicator is shown before the work is launched.
                        DialogUtils.showLoading(frontActivity.getString(R.string.loading));
                        // The favorites work runs on the IO dispatcher inside the activity's
                        // lifecycle scope, so it is cancelled if the activity is destroyed first.
                        // It gets the same card model.
                        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(frontActivity), Dispatchers.getIO(), CoroutineStart.DEFAULT, (scope, cont) -> FavoritesCardCoroutineKt.handleFavoritesCard(frontActivity, cardModel, cont));
                        return;
                    }
                    String title = frontActivity.getString(R.string.favorites_header);
                    String message = DialogTextBuilder.getCheckedString(title, "getString(R.string.favorites_header)", frontActivity, R.string.favorites_message_article, "getString(R.string.favorites_message_article)");
                    String positive = frontActivity.getString(R.string.go_back);
                    Intrinsics.checkNotNullExpressionValue(positive, "getString(R.string.go_back)");
                    // Locked favorites pass an empty negative label, unlike the compiler and theme
                    // dialogs, which offer an upgrade button.
                    frontActivity.showMessageDialog("SUCCESS", action, title, message, positive, "", AppState.dialogColor, R.drawable.star_gradient_orange);
                    return;
                }
                if (Intrinsics.areEqual(cardModel.type, "NOTE")) {
                    frontActivity.openActivity(ListingActivity.class, CollectionsKt.arrayListOf(new String[]{cardModel.type}));
                    return;
                }
                if (Intrinsics.areEqual(cardModel.type, "APP_THEME")) {
                    // Both outcomes show a theme dialog. The unlocked one offers changing the
                    // theme or restoring the default; the locked one offers going back or
                    // upgrading.
                    if (AppState.isFullEdition || AppState.isActivated) {
                        String title = frontActivity.getString(R.string.change_app_theme);
                        String message = DialogTextBuilder.getCheckedString(title, "getString(R.string.change_app_theme)", frontActivity, R.string.favorite_colors_msg, "getString(\n             …                        )");
                        String positive = frontActivity.getString(R.string.change_app_theme);
                        String negative = DialogTextBuilder.getCheckedString(positive, "getString(R.string.change_app_theme)", frontActivity, R.string.restore_default_theme, "getString(\n             …                        )");
                        frontActivity.showMessageDialog("SUCCESS", action, title, message, positive, negative, AppState.dialogColor, R.drawable.colors_square_64);
                        return;
                    }
                    String title = frontActivity.getString(R.string.change_app_theme);
                    String message = DialogTextBuilder.getCheckedString(title, "getString(R.string.change_app_theme)", frontActivity, R.string.favorite_colors_msg, "getString(R.string.favorite_colors_msg)");
                    String positive = frontActivity.getString(R.string.go_back);
                    String negative = DialogTextBuilder.getCheckedString(positive, "getString(R.string.go_back)", frontActivity, R.string.upgrade, "getString(R.string.upgrade)");
                    frontActivity.showMessageDialog("SUCCESS", action, title, message, positive, negative, AppState.dialogColor, R.drawable.colors_square_64);
                    return;
                }
                if (Intrinsics.areEqual(cardModel.type, "NOTE")) {
                    frontActivity.openActivity(ListingActivity.class, CollectionsKt.arrayListOf(new String[]{cardModel.type}));
                    return;
                }
                // Builds a numbered menu from AppConstants.aiModels. Each model string is parsed
                // by ResourceParser and element 1 of the result is shown after its 1-based number.
                // For example, two models give "1. <first>", "2. <second>", then the close label,
                // three entries in all.
                if (Intrinsics.areEqual(cardModel.type, "AI")) {
                    ArrayList models = new ArrayList();
                    int index = 0;
                    for (Object model : AppConstants.aiModels) {
                        int number = index + 1;
                        // The index can only turn negative after int overflow. The library helper
                        // then aborts with an exception rather than numbering entries wrongly.
                        if (index < 0) {
                            CollectionsKt.throwIndexOverflow();
                            throw null;
                        }
                        models.add(number + ". " + String.valueOf(ResourceParser.parse((String) model).get(1)));
                        index = number;
                    }
                    // The close label is appended last, so its position equals the number of AI
                    // models. With two models it sits at index 2.
                    models.add(frontActivity.getString(R.string.close));
                    OptionsDialogBuilder builder = OptionsDialogBuilder.with(frontActivity);
                    // The listener receives the same list that is shown, plus the activity and
                    // card, so it sees the entries in display order.
                    builder.listener = new AiAssistantListener(models, frontActivity, cardModel);
                    // Each property assignment is followed by update(). prepare() runs after the
                    // listener is set and before the title and items are assigned.
                    builder.update();
                    builder.prepare();
                    builder.title = frontActivity.getString(R.string.choose_ai_model);
                    builder.update();
                    builder.items = models;
                    builder.update();
                    builder.show();
                    return;
                }
                if (Intrinsics.areEqual(cardModel.type, "COMPILER")) {
                    frontActivity.openActivity(CompilerActivity.class, CollectionsKt.arrayListOf(new String[]{cardModel.type}));
                    return;
                }
                if (Intrinsics.areEqual(cardModel.type, "FAQ")) {
                    frontActivity.openActivity(ListingActivity.class, CollectionsKt.arrayListOf(new String[]{cardModel.type}));
                    return;
                }
                if (Intrinsics.areEqual(cardModel.type, "UPGRADE")) {
                    frontActivity.openActivity(UpgradeActivity.class, CollectionsKt.arrayListOf(new String[]{cardModel.type}));
                    return;
                }
                if (Intrinsics.areEqual(cardModel.type, "ADS_BLOCKED")) {
                    frontActivity.openActivity(UpgradeAdBlockerActivity.class, CollectionsKt.arrayListOf(new String[]{cardModel.type}));
                    return;
                }
                // Each type in this list opens a year picker filled from the card's own options
                // list.
                if (CollectionsKt.arrayListOf(new String[]{"VIDEOS_TWO", "VIDEOS_THREE", "VIDEOS_FOUR", "VIDEOS_FIVE", "VIDEOS_SIX", "VIDEOS_SEVEN", "VIDEOS_EIGHT", "VIDEOS_TEN", "VIDEOS_ELEVEN", "VIDEOS_TWELVE", "VIDEOS_THIRTEEN", "VIDEOS_FOURTEEN", "VIDEOS_FIFTEEN", "VIDEOS_SIXTEEN", "VIDEOS_SEVENTEEN", "VIDEOS_EIGHTEEN", "VIDEOS_NINETEEN", "VIDEOS_TWENTY"}).contains(cardModel.type)) {
                    // The card's options list is handed to the dialog as its items, not copied.
                    ArrayList years = cardModel.options;
                    YearPickerDialog yearPickerDialog = new YearPickerDialog();
                    yearPickerDialog.items = years;
                    yearPickerDialog.selection = null;
                    yearPickerDialog.update();
                    yearPickerDialog.reset();
                    yearPickerDialog.animation = 2;
                    yearPickerDialog.title = frontActivity.getString(R.string.choose_year);
                    yearPickerDialog.update();
                    yearPickerDialog.backgroundColor = ContextCompat.getColor(frontActivity, R.color.bgColor);
                    yearPickerDialog.update();
                    // Short year lists get the compact layout
                    yearPickerDialog.compact = years.size() <= 7;
                    // For example, 7 options make the dialog compact and 8 do not. The next
                    // update() applies the flag.
                    yearPickerDialog.update();
                    // updateIcon() applies the card's icon resource to the dialog.
                    yearPickerDialog.icon = ContextCompat.getDrawable(frontActivity, cardModel.iconRes);
                    yearPickerDialog.updateIcon();
                    // The title is white and centered, while items get white text with default
                    // gravity.
                    TextStyle titleStyle = new TextStyle();
                    titleStyle.color = ContextCompat.getColor(frontActivity, R.color.white);
                    titleStyle.gravity = Gravity.CENTER;
                    yearPickerDialog.titleStyle = titleStyle;
                    yearPickerDialog.update();
                    TextStyle itemStyle = new TextStyle();
                    itemStyle.color = ContextCompat.getColor(frontActivity, R.color.white);
                    yearPickerDialog.itemStyle = itemStyle;
                    yearPickerDialog.closeText = frontActivity.getString(R.string.close);
                    yearPickerDialog.update();
                    yearPickerDialog.itemDecoration = new ItemSpacing(7);
                    // Choosing a year and tapping an item go to separate listeners, both built
                    // with this activity.
                    yearPickerDialog.yearListener = new YearPickerListener(frontActivity);
                    yearPickerDialog.itemClickListener = new ItemClickHandler(frontActivity, 3, cardModel);
                    yearPickerDialog.show(frontActivity);
                    return;
                }
                if (Intrinsics.areEqual(cardModel.type, "VIDEO_CATEGORY")) {
                    // No extra context is given, so the fetch runs on the lifecycle scope's own
                    // dispatcher, the main thread. The favorites branch, by contrast, moves to IO.
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(frontActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, cont) -> FetchCardCoroutineKt.handleFetchCard(frontActivity, cardModel, cont));
                    return;
                }
                if (CollectionsKt.arrayListOf(new String[]{"CATEGORY", "DOC", "ONLINE_VIDEO"}).contains(cardModel.type)) {
                    // Cards whose mode is "bg" skip fetching. They clear the cache, set the reload
                    // flag and open directly as a channel.
                    if (Intrinsics.areEqual(cardModel.mode, "bg")) {
                        AppState.cache.clear();
                        AppState.reload = true;
                        frontActivity.openChannel(cardModel);
                        return;
                    }
                    // Relative playlist paths are resolved against the base URL
                    String url;
                    if (StringsKt.startsWith(cardModel.url, "http", false)) {
                        url = cardModel.url;
                    } else {
                        StringBuilder sb;
                        if (Intrinsics.areEqual(cardModel.type, "ONLINE_VIDEO")) {
                            sb = new StringBuilder(frontActivity.baseUrl).append("playlists/v.txt");
                        } else {
                            sb = new StringBuilder(frontActivity.baseUrl).append("playlists/p.txt");
                        }
                        url = sb.toString();
                    }
                    Intrinsics.checkNotNullParameter(url, "<set-?>");
                    // Written back onto the card model before the fetch coroutine is launched with
                    // it.
                    cardModel.url = url;
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(frontActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, cont) -> FetchCardFallbackCoroutineKt.handleFetchCardFallback(frontActivity, cardModel, cont));
                    return;
                }
                if (Intrinsics.areEqual(cardModel.type, "RATE")) {
                    String title = frontActivity.getString(R.string.rate_us);
                    String message = DialogTextBuilder.getCheckedString(title, "getString(R.string.rate_us)", frontActivity, R.string.rate_us_choose, "getString(R.string.rate_us_choose)");
                    String positive = frontActivity.getString(R.string.here);
                    // Both buttons name a place to rate, and the action stays BACK.
                    String negative = DialogTextBuilder.getCheckedString(positive, "getString(R.string.here)", frontActivity, R.string.at_gplay, "getString(R.string.at_gplay)");
                    frontActivity.showMessageDialog("SUCCESS", action, title, message, positive, negative, AppState.dialogColor, R.drawable.star_gradient_orange);
                    return;
                }
                if (Intrinsics.areEqual(cardModel.type, "UPDATE")) {
                    String title = frontActivity.getString(R.string.update);
                    String message = DialogTextBuilder.getCheckedString(title, "getString(R.string.update)", frontActivity, R.string.update_message, "getString(R.string.update_message)");
                    String positive = frontActivity.getString(R.string.here);
                    String negative = DialogTextBuilder.getCheckedString(positive, "getString(R.string.here)", frontActivity, R.string.at_gplay, "getString(R.string.at_gplay)");
                    frontActivity.showMessageDialog("SUCCESS", action, title, message, positive, negative, AppState.dialogColor, R.drawable.update_128);
                    return;
                }
                // ABOUT, like PRIVACY and locked BOOKMARK, passes an empty negative label and an
                // OK-style positive.
                if (Intrinsics.areEqual(cardModel.type, "ABOUT")) {
                    String title = frontActivity.getResources().getString(R.string.about_us_header);
                    Intrinsics.checkNotNullExpressionValue(title, "resources.getString(R.string.about_us_header)");
                    String message = frontActivity.getResources().getString(R.string.about_us);
                    Intrinsics.checkNotNullExpressionValue(message, "resources.getString(R.string.about_us)");
                    String positive = frontActivity.getString(R.string.ok);
                    Intrinsics.checkNotNullExpressionValue(positive, "getString(R.string.ok)");
                    frontActivity.showMessageDialog("SUCCESS", action, title, message, positive, "", AppState.dialogColor, R.drawable.man_ski_128);
                    return;
                }
                if (Intrinsics.areEqual(cardModel.type, "CONTACT")) {
                    String title = frontActivity.getString(R.string.contact_us_header);
                    String message = DialogTextBuilder.getCheckedString(title, "getString(R.string.contact_us_header)", frontActivity, R.string.contact_us, "getString(R.string.contact_us)");
                    String positive = frontActivity.getString(R.string.contact_us_header);
                    // The negative label is the plain "no" string, the same as in the REQUEST_APP
                    // and YOUTUBE_APP dialogs.
                    String negative = DialogTextBuilder.getCheckedString(positive, "getString(R.string.contact_us_header)", frontActivity, R.string.no, "getString(R.string.no)");
                    frontActivity.showMessageDialog("SUCCESS", action, title, message, positive, negative, AppState.dialogColor, R.drawable.add_email_128);
                    return;
                }
                if (Intrinsics.areEqual(cardModel.type, "REQUEST_APP")) {
                    String title = frontActivity.getString(R.string.app_request_header);
                    String message = DialogTextBuilder.getCheckedString(title, "getString(R.string.app_request_header)", frontActivity, R.string.app_request_msg, "getString(R.string.app_request_msg)");
                    String positive = frontActivity.getString(R.string.request_app);
                    String negative = DialogTextBuilder.getCheckedString(positive, "getString(R.string.request_app)", frontActivity, R.string.no, "getString(R.string.no)");
                    frontActivity.showMessageDialog("SUCCESS", action, title, message, positive, negative, AppState.dialogColor, R.drawable.syntax_highlight_128);
                    return;
                }
                if (Intrinsics.areEqual(cardModel.type, "PRIVACY")) {
                    String title = frontActivity.getResources().getString(R.string.privacy);
                    Intrinsics.checkNotNullExpressionValue(title, "resources.getString(R.string.privacy)");
                    String message = frontActivity.getString(R.string.privacy_policy);
                    String positive = DialogTextBuilder.getCheckedString(message, "getString(R.string.privacy_policy)", frontActivity, R.string.ok, "getString(R.string.ok)");
                    frontActivity.showMessageDialog("SUCCESS", action, title, message, positive, "", AppState.dialogColor, R.drawable.privacy_read_128);
                    return;
                }
                if (Intrinsics.areEqual(cardModel.type, "OUR_APPS")) {
                    // Fall back to the web store when no market app is installed
                    try {
                        frontActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://search?q=pub:Example Publisher")));
                        return;
                    } catch (ActivityNotFoundException e) {
                        // Reached only when the market URI has no handler. The same store search
                        // is then opened over http, and a failure there is not caught.
                        frontActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/search?q=pub:Example Publisher")));
                        return;
                    }
                }
                if (Intrinsics.areEqual(cardModel.type, "YOUTUBE_APP")) {
                    String title = frontActivity.getString(R.string.optimize_loading);
                    String message = DialogTextBuilder.getCheckedString(title, "getString(R.string.optimize_loading)", frontActivity, R.string.install_youtube_message, "getString(R.string.install_youtube_message)");
                    String positive = frontActivity.getString(R.string.install_youtube);
                    String negative = DialogTextBuilder.getCheckedString(positive, "getString(R.string.install_youtube)", frontActivity, R.string.no, "getString(R.string.no)");
                    frontActivity.showMessageDialog("SUCCESS", action, title, message, positive, negative, AppState.dialogColor, R.drawable.tv_play_118);
                    return;
                }
                if (Intrinsics.areEqual(cardModel.type, "RESTART")) {
                    String title = frontActivity.getResources().getString(R.string.restart);
                    Intrinsics.checkNotNullExpressionValue(title, "resources.getString(R.string.restart)");
                    String message = frontActivity.getString(R.string.are_you_sure_restart);
                    String positive = DialogTextBuilder.getCheckedString(message, "getString(R.string.are_you_sure_restart)", frontActivity, R.string.yes, "getString(R.string.yes)");
                    String negative = frontActivity.getString(R.string.no);
                    Intrinsics.checkNotNullExpressionValue(negative, "getString(R.string.no)");
                    // RESTART is the only dialog in this chain whose action is not BACK.
                    frontActivity.showMessageDialog("SUCCESS", "RESTART", title, message, positive, negative, AppState.dialogColor, R.drawable.restart_128);
                    return;
                }
                if (Intrinsics.areEqual(cardModel.type, "EXIT")) {
                    // Finishes this activity and every activity below it in the same task.
                    frontActivity.finishAffinity();
                    return;
                }
                String kind = cardModel.type;
                // Any type not handled above, other than the five listed kinds, opens as a single
                // item after the cache is cleared and a reload flagged. The five kinds are loaded
                // through LoadRestartBlock.
                if (!Intrinsics.areEqual(kind, "ONE") && !Intrinsics.areEqual(kind, "TWO") && !Intrinsics.areEqual(kind, "THREE") && !Intrinsics.areEqual(kind, "LIBS_ONE") && !Intrinsics.areEqual(kind, "LIBS_TWO")) {
                    AppState.cache.clear();
                    AppState.reload = true;
                    frontActivity.openItem(cardModel);
                    return;
                }
                // Cards without a source use the activity's default one
                if (cardModel.url.length() == 0) {
                    // Only a zero-length url triggers this, so a url of spaces is kept.
                    String defaultUrl = frontActivity.defaultUrl;
                    Intrinsics.checkNotNullParameter(defaultUrl, "<set-?>");
                    cardModel.url = defaultUrl;
                }
                // A new LoadRestartBlock is built for each tap, and its run receives the coroutine
                // continuation.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(frontActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, cont) -> new LoadRestartBlock(frontActivity, cardModel).run(cont));
                return;
            default:
                // Channel screen: restyles the card the same way but resets neither the item list
                // nor the query.
                FrontChannelActivity frontChannelActivity = (FrontChannelActivity) baseActivity;
                Intrinsics.checkNotNullParameter(cardHolder, "$card");
                Intrinsics.checkNotNullParameter(frontChannelActivity, "this$0");
                Intrinsics.checkNotNullParameter(cardModel, "$channel");
                SuperManager channelManager = cardHolder.card.getSuperManager();
                int channelColor = ContextCompat.getColor(frontChannelActivity, R.color.transparent);
                channelManager.style.color = channelColor;
                channelManager.renderer.refresh();
                TextView channelTitle = cardHolder.title;
                channelTitle.setTypeface(channelTitle.getTypeface(), Typeface.ITALIC);
                // UPGRADE is checked before currentChannel is set, so an upgrade tap leaves the
                // current channel unchanged.
                if (Intrinsics.areEqual(cardModel.type, "UPGRADE")) {
                    frontChannelActivity.openActivity(UpgradeActivity.class, CollectionsKt.arrayListOf(new String[]{cardModel.type}));
                    return;
                }
                AppState.currentChannel = cardModel;
                // Every card except CATEGORY opens as a channel at once.
                if (!Intrinsics.areEqual(cardModel.type, "CATEGORY")) {
                    frontChannelActivity.openChannel(cardModel);
                    return;
                }
                int level = AppState.level;
                String channelCategory = cardModel.category;
                String channelType = cardModel.type;
                // On the second level a category opens its videos, otherwise it opens the next level
                if (level == 2) {
                    // Keeps only the activity's items whose category equals the tapped one. For
                    // example, items in categories A, B and A with a tap on A keep the first and
                    // third.
                    AppState.selectedCategory = channelCategory;
                    ArrayList<Item> items = frontChannelActivity.items;
                    ArrayList filtered = new ArrayList();
                    for (Object item : items) {
                        if (Intrinsics.areEqual(((Item) item).category, AppState.selectedCategory)) {
                            filtered.add(item);
                        }
                    }
                    // The filtered list and selected type reach VideosActivity through AppState.
                    // The call itself passes only the current section and the type.
                    AppState.filteredItems = filtered;
                    AppState.selectedType = channelType;
                    frontChannelActivity.openActivity(VideosActivity.class, CollectionsKt.arrayListOf(new String[]{AppState.currentSection, AppState.selectedType}));
                    return;
                }
                // The level is raised before the new screen opens. A CATEGORY tap there, with
                // level still 2, then takes the videos path above.
                AppState.level = 2;
                AppState.parentCategory = channelCategory;
                // The card type is passed twice in the argument list.
                frontChannelActivity.openActivity(FrontChannelActivity.class, CollectionsKt.arrayListOf(new String[]{channelType, channelType}));
                return;
        }
    }

    /**
     * Channel-screen constructor, which selects mode 1. The holder comes first in its argument
     * order.
     */
    public CardClickListener(CardHolder cardHolder, FrontChannelActivity frontChannelActivity, CardModel cardModel) {
        this.mode = 1;
        this.holder = cardHolder;
        this.activity = frontChannelActivity;
        this.channel = cardModel;
    }
}
