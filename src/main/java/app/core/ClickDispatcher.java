/*
 * Handles callbacks from audio, metadata, seeking, display and dialog listener interfaces through
 * one object that holds a single captured target. Each method casts that target to the type it
 * needs, so an instance only works for the callback that matches what it was built with. The
 * player-side methods forward an error or metadata to a listener, or derive sample indices and
 * vsync timing. onItemClick is the largest: it dismisses the dialog and records the chosen card in
 * AppState. It then branches on the card's action string to open an activity, show a message
 * dialog, start a store search, finish the activity, or hand the action to the activity as a
 * route, writing AppState.favorites, currentRoute and pendingRoute along the way.
 */
package app.core;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.Display;

import info.camposha.rustlibraries.App;
import info.camposha.rustlibraries.R;
import info.camposha.rustlibraries.view.activities.AnimationsActivity;
import info.camposha.rustlibraries.view.activities.CompilerActivity;
import info.camposha.rustlibraries.view.activities.FrontChannelActivity;
import info.camposha.rustlibraries.view.activities.ListingActivity;
import info.camposha.rustlibraries.view.activities.SettingsActivity;
import info.camposha.rustlibraries.view.activities.UpgradeActivity;

import app.base.BaseActivity;
import dialog.Dialog;
import dialog.DialogItem;
import dialog.DialogListener;
import model.Category;
import app.settings.AppState;
import app.settings.SettingsStore;

import java.util.List;
import kotlin.collections.CollectionsKt;

/**
 * Callback shared by several listener interfaces; the captured target decides which one is in use.
 */
public final class ClickDispatcher implements ListenerSet.Event, Consumer, BinarySearchSeeker.SeekTimestampConverter, VideoFrameReleaseHelper.DisplayHelper.Listener, DialogListener {
    /**
     * Each method casts this to its own type: an Exception for accept, FlacStreamMetadata for
     * timeUsToTargetTime, MediaMetadata for invoke, VideoFrameReleaseHelper for
     * onDefaultDisplayChanged and BaseActivity for onItemClick. Calling a method whose type does
     * not match the target throws ClassCastException.
     */
    public final Object target;

    public ClickDispatcher(Object target) {
        this.target = target;
    }

    /**
     * Sends the captured exception to the listener passed in, which must be an AudioSink.Listener.
     */
    @Override
    public final void accept(Object listener) {
        Exception exception = (Exception) this.target;
        ((AudioSink.Listener) listener).onAudioSinkError(exception);
    }

    /**
     * Converts a seek time in microseconds into a sample index using the captured FLAC stream
     * metadata.
     */
    @Override
    public final long timeUsToTargetTime(long timeUs) {
        FlacStreamMetadata metadata = (FlacStreamMetadata) this.target;
        // Scales microseconds by the sample rate and clamps the result to [0, totalSamples - 1];
        // for example, 2,500,000 us at 44100 Hz gives 110250.
        return Util.constrainValue(timeUs * metadata.sampleRate / 1000000L, 0L, metadata.totalSamples - 1L);
    }

    /**
     * Each call hands the same captured MediaMetadata to the Player.Listener passed in.
     */
    @Override
    public final void invoke(Object listener) {
        MediaMetadata value = (MediaMetadata) this.target;
        ((Player.Listener) listener).onMediaMetadataChanged(value);
    }

    // Derives the frame duration and the vsync offset (80% of a frame) from the display refresh rate.
    public final void onDefaultDisplayChanged(Display display) {
        VideoFrameReleaseHelper helper = (VideoFrameReleaseHelper) this.target;
        long vsyncOffset;
        if (display != null) {
            double refreshRate = display.getRefreshRate();
            // The frame length is stored in helper.vsyncDurationNs before it is scaled, so both
            // fields come from one division; at 60 Hz, that is 16,666,666 ns and the offset
            // 13,333,332 ns.
            vsyncOffset = (helper.vsyncDurationNs = (long) (1E09 / refreshRate)) * 80L / 100L;
        } else {
            // With no display, both timing fields are set to -9223372036854775807, the same value
            // LivePlaybackSpeedControl compares against to mean unset.
            Log.w("VideoFrameReleaseHelper", "Unable to query display refresh rate");
            vsyncOffset = -9223372036854775807L;
            helper.vsyncDurationNs = -9223372036854775807L;
        }
        // Both branches write vsyncDurationNs before this line, so vsyncOffsetNs is always the
        // last field updated.
        helper.vsyncOffsetNs = vsyncOffset;
    }

    @Override
    public final void onItemClick(Dialog dialog, DialogItem item) {
        // The target must be a BaseActivity and the item a BaseActivity.CardModel. The dialog is
        // dismissed and the card stored in AppState.selectedCard before any branch runs, so even
        // CHANNELS, which does nothing else, updates the selection.
        BaseActivity activity = (BaseActivity) this.target;
        BaseActivity.CardModel card = (BaseActivity.CardModel) item;
        dialog.dismiss();
        AppState.selectedCard = card;
        String title;
        String body;
        String positive;
        // negative stays an empty string for the single-button dialogs: full edition, favorites,
        // ABOUT and PRIVACY. action stays BACK for every dialog except RESTART.
        String negative = "";
        String action = "BACK";
        int image;
        // Each literal is compared with the constant first, so a null card.action matches no
        // branch and reaches the final else, where null is stored as the route and passed to
        // handleCard.
        if ("SETTINGS".equals(card.action)) {
            activity.openActivity(SettingsActivity.class, CollectionsKt.arrayListOf(new String[]{card.action}));
        } else if ("SHORTCUT".equals(card.action)) {
            activity.addShortcut();
        } else if ("ANIMATIONS".equals(card.action)) {
            activity.openActivity(AnimationsActivity.class, CollectionsKt.arrayListOf(new String[]{card.action}));
        } else if ("EDITION".equals(card.action)) {
            // Either flag counts as the full edition. Only the free-edition dialog offers an
            // upgrade button, placed as the negative choice.
            if (AppState.isFullEdition || AppState.isActivated) {
                title = activity.getString(R.string.full_edition);
                body = activity.getString(R.string.full_edition_message);
                positive = activity.getString(R.string.ok);
                image = R.drawable.ok_thumbs_128;
            } else {
                title = activity.getString(R.string.free_edition);
                body = activity.getString(R.string.free_edition_message);
                positive = activity.getString(R.string.go_back);
                negative = activity.getString(R.string.upgrade);
                image = R.drawable.free_128;
            }
            activity.showMessageDialog("SUCCESS", action, title, body, positive, negative, AppState.dialogColor, image);
        } else if ("ACTIVATE".equals(card.action)) {
            title = activity.getString(R.string.activate_manually);
            body = activity.getString(R.string.activate_manually_msg);
            positive = activity.getString(R.string.go_back);
            negative = activity.getString(R.string.activate);
            image = R.drawable.unlock_keys_72;
            activity.showMessageDialog("SUCCESS", action, title, body, positive, negative, AppState.dialogColor, image);
        } else if ("BOOKMARK".equals(card.action)) {
            // A new SettingsStore is created on each BOOKMARK click to read the stored categories.
            List<Category> categories = new SettingsStore(activity).getCategories();
            // A null or empty list shows the favorites message and returns without opening the
            // listing; AppState.favorites keeps its previous value.
            if (categories == null || categories.isEmpty()) {
                title = activity.getString(R.string.favorites_header);
                body = activity.getString(R.string.favorites_message_article);
                positive = activity.getString(R.string.go_back);
                image = R.drawable.star_gradient_orange;
                activity.showMessageDialog("SUCCESS", action, title, body, positive, negative, AppState.dialogColor, image);
                return;
            }
            // The categories go into AppState before the listing opens; only the action string
            // travels in the extras list.
            AppState.favorites = categories;
            activity.openActivity(ListingActivity.class, CollectionsKt.arrayListOf(new String[]{card.action}));
        } else if ("NOTE".equals(card.action)) {
            // NOTE, FAQ and BOOKMARK all open ListingActivity and differ only in the action string
            // passed.
            activity.openActivity(ListingActivity.class, CollectionsKt.arrayListOf(new String[]{card.action}));
        } else if ("COMPILER".equals(card.action)) {
            activity.openActivity(CompilerActivity.class, CollectionsKt.arrayListOf(new String[]{card.action}));
        } else if ("FAQ".equals(card.action)) {
            activity.openActivity(ListingActivity.class, CollectionsKt.arrayListOf(new String[]{card.action}));
        } else if ("UPGRADE".equals(card.action)) {
            activity.openActivity(UpgradeActivity.class, CollectionsKt.arrayListOf(new String[]{card.action}));
        } else if (CollectionsKt.arrayListOf(new String[]{"VIDEOS_TWO", "VIDEOS_THREE", "VIDEOS_FOUR", "VIDEOS_FIVE", "VIDEOS_SIX", "VIDEOS_SEVEN", "VIDEOS_EIGHT", "VIDEOS_TEN", "VIDEOS_ELEVEN", "VIDEOS_TWELVE", "VIDEOS_THIRTEEN", "VIDEOS_FOURTEEN", "VIDEOS_FIFTEEN", "VIDEOS_SIXTEEN", "VIDEOS_SEVENTEEN", "VIDEOS_EIGHTEEN", "VIDEOS_NINETEEN", "VIDEOS_TWENTY"}).contains(card.action)) {
            // FrontChannelActivity receives the action twice in its extras list; the other
            // activities receive a single entry.
            activity.openActivity(FrontChannelActivity.class, CollectionsKt.arrayListOf(new String[]{card.action, card.action}));
        } else if ("CHANNELS".equals(card.action)) {
            // CHANNELS does nothing beyond the dismissal and selection update done above.
            return;
        } else {
            // The branches in this block that assign title, body, positive and image all end at
            // the single showMessageDialog call at the bottom. OUR_APPS, EXIT and unrecognised
            // actions return early instead.
            if ("RATE".equals(card.action)) {
                title = activity.getString(R.string.rate_us);
                body = activity.getString(R.string.rate_us_choose);
                positive = activity.getString(R.string.here);
                negative = activity.getString(R.string.at_gplay);
                image = R.drawable.star_gradient_orange;
            } else if ("UPDATE".equals(card.action)) {
                title = activity.getString(R.string.update);
                body = activity.getString(R.string.update_message);
                positive = activity.getString(R.string.here);
                negative = activity.getString(R.string.at_gplay);
                image = R.drawable.update_128;
            } else if ("ABOUT".equals(card.action)) {
                title = activity.getResources().getString(R.string.about_us_header);
                body = activity.getResources().getString(R.string.about_us);
                positive = activity.getString(R.string.ok);
                image = R.drawable.man_ski_128;
            } else if ("CONTACT".equals(card.action)) {
                title = activity.getString(R.string.contact_us_header);
                body = activity.getString(R.string.contact_us);
                positive = activity.getString(R.string.contact_us_header);
                negative = activity.getString(R.string.no);
                image = R.drawable.add_email_128;
            } else if ("REQUEST_APP".equals(card.action)) {
                title = activity.getString(R.string.app_request_header);
                body = activity.getString(R.string.app_request_msg);
                positive = activity.getString(R.string.request_app);
                negative = activity.getString(R.string.no);
                image = R.drawable.request_128;
            } else if ("PRIVACY".equals(card.action)) {
                title = activity.getResources().getString(R.string.privacy);
                body = activity.getString(R.string.privacy_policy);
                positive = activity.getString(R.string.ok);
                image = R.drawable.privacy_read_128;
            } else if ("OUR_APPS".equals(card.action)) {
                activity.logAppsView();
                // The event name joins the activity's simple class name with _view_apps; for a
                // class named HomeActivity it is HomeActivity_view_apps.
                App.logEvent(activity.getClass().getSimpleName().concat("_view_apps"), "View Apps", "View Our Apps");
                try {
                    // The first attempt needs an installed store app to resolve the market URI.
                    // Only ActivityNotFoundException from this call is caught, so the web fallback
                    // is not itself guarded.
                    activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://search?q=pub:Example Publisher")));
                } catch (ActivityNotFoundException e) {
                    // No store app installed: fall back to the web store
                    activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/search?q=pub:Example Publisher")));
                }
                return;
            } else if ("YOUTUBE_APP".equals(card.action)) {
                title = activity.getString(R.string.optimize_loading);
                body = activity.getString(R.string.install_youtube_message);
                positive = activity.getString(R.string.install_youtube);
                negative = activity.getString(R.string.no);
                image = R.drawable.tv_play_118;
            } else {
                String route = card.action;
                if ("RESTART".equals(route)) {
                    title = activity.getResources().getString(R.string.restart);
                    body = activity.getString(R.string.are_you_sure_restart);
                    positive = activity.getString(R.string.yes);
                    negative = activity.getString(R.string.no);
                    // RESTART is the only branch that changes action from BACK, so
                    // showMessageDialog receives RESTART here.
                    action = "RESTART";
                    image = R.drawable.restart_128;
                } else if ("EXIT".equals(route)) {
                    // EXIT finishes the activity directly, with no confirmation dialog.
                    activity.finish();
                    return;
                } else {
                    // Any unrecognised action, null included, becomes the route. Both AppState
                    // fields are set before handleCard is called.
                    AppState.currentRoute = route;
                    AppState.pendingRoute = route;
                    activity.handleCard(card);
                    return;
                }
            }
            // Reached by RATE, UPDATE, ABOUT, CONTACT, REQUEST_APP, PRIVACY, YOUTUBE_APP and
            // RESTART, each of which assigned the dialog text and image above.
            activity.showMessageDialog("SUCCESS", action, title, body, positive, negative, AppState.dialogColor, image);
        }
    }
}
