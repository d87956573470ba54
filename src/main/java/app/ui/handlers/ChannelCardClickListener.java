/*
 * Handles a tap on a channel card, using fields captured at construction. The card's label turns
 * italic first. What happens next depends on the shared flag AppState.playlistMode. When the flag
 * is set, it is cleared, the channel's categories and its "LATEST" metadata are copied into
 * AppState, and PlaylistsActivity is opened again. When the flag is clear, the channel is handed
 * to the activity's openChannel.
 */
package app.ui.handlers;

import android.graphics.Typeface;
import android.view.View;

import app.base.BaseActivity;
import app.settings.AppState;
import info.camposha.rustlibraries.view.activities.PlaylistsActivity;

import java.util.ArrayList;
import java.util.HashMap;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

/**
 * ChannelCardClickListener
 * ---------------------------
 * Handles clicks on channel cards.
 * Italicises the tapped card's label, then either:
 * reopens PlaylistsActivity with the channel's categories while playlist mode is set, or
 * opens the channel otherwise.
 */
public final class ChannelCardClickListener implements View.OnClickListener {
    public final BaseActivity.CardViewHolder card;
    public final BaseActivity.CardModel channel;
    public final PlaylistsActivity activity;

    public ChannelCardClickListener(PlaylistsActivity playlistsActivity, BaseActivity.CardViewHolder cardViewHolder, BaseActivity.CardModel cardModel) {
        this.card = cardViewHolder;
        this.channel = cardModel;
        this.activity = playlistsActivity;
    }

    @Override
    public final void onClick(View view) {
        BaseActivity.CardViewHolder vh = this.card;
        Intrinsics.checkNotNullParameter(vh, "$card");
        BaseActivity.CardModel ch2 = this.channel;
        Intrinsics.checkNotNullParameter(ch2, "$channel");
        PlaylistsActivity this$0 = this.activity;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // Passing the current typeface keeps the font family and adds only the italic style.
        vh.titleView.setTypeface(vh.titleView.getTypeface(), Typeface.ITALIC);
        String id = ch2.title;
        if (StringsKt.contains(id, "(", false)) {
            StringsKt.trim((CharSequence) (String) StringsKt.split(id, new String[]{"("}, false, 0).get(0)).toString();
        }
        if (AppState.playlistMode) {
            // The flag is cleared here, so a later card tap goes to openChannel unless something
            // sets the flag again.
            AppState.playlistMode = false;
            AppState.categories = ch2.categories;
            HashMap map = ch2.metadata;
            // An absent key gives "". A key that is present but maps to null gives the text
            // "null", because String.valueOf is used.
            AppState.latest = (map.isEmpty() || !map.containsKey("LATEST")) ? "" : String.valueOf(map.get("LATEST"));
            // The current source and mode go in as extras, in that order.
            ArrayList arrayList = CollectionsKt.arrayListOf(new String[]{AppState.currentSource, AppState.currentMode});
            this$0.openActivity(PlaylistsActivity.class, arrayList);
            // This return stops the playlist-mode path from also calling openChannel.
            return;
        }
        this$0.openChannel(ch2);
    }
}
