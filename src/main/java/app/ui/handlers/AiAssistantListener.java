/*
 * Reacts to a pick in an option list of AI assistants by opening AIActivity for the chosen one.
 * The constructor captures the displayed list, the host FrontActivity and the channel card. onPick
 * uses the list only for its size and reads the assistant name from AppConstants.aiAssistants at
 * the same index, so both lists must keep the same order.
 */
package app.ui.handlers;

import app.base.BaseActivity;
import app.settings.AppConstants;
import info.camposha.rustlibraries.view.activities.AIActivity;
import info.camposha.rustlibraries.view.activities.FrontActivity;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import options.OptionPickListener;

/**
 * **AiAssistantListener**
 * Opens the AI screen for the chosen assistant and the channel's name.
 * The last entry of the list opens nothing.
 */
public final class AiAssistantListener implements OptionPickListener {
    public final ArrayList assistants;
    public final FrontActivity activity;
    public final BaseActivity.CardModel channel;

    public AiAssistantListener(ArrayList arrayList, FrontActivity frontActivity, BaseActivity.CardModel cardModel) {
        this.assistants = arrayList;
        this.activity = frontActivity;
        this.channel = cardModel;
    }

    @Override
    public final void onPick(String str, int i) {
        ArrayList assistants = this.assistants;
        Intrinsics.checkNotNullParameter(assistants, "$assistants");
        BaseActivity this$0 = this.activity;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        BaseActivity.CardModel ch2 = this.channel;
        Intrinsics.checkNotNullParameter(ch2, "$channel");
        // Only the last index is skipped. For example, with 4 entries, index 3 does nothing and
        // indexes 0 to 2 open the screen.
        if (i != assistants.size() - 1) {
            Object assistant = AppConstants.aiAssistants.get(i);
            Intrinsics.checkNotNullExpressionValue(assistant, "Ch.aiAssistants[index]");
            // The extras go in a fixed order: channel name first, then assistant name.
            String[] strArr = {ch2.name, (String) assistant};
            this$0.openActivity(AIActivity.class, CollectionsKt.arrayListOf(strArr));
        }
    }
}
