// Stand-in for the Meiqia customer-service SDK (com.meiqia.meiqiasdk), written for this app from its
// callers, with only the members the app calls. There is no chat service here: the chat page it
// opens says so and closes.
package com.meiqia.meiqiasdk.util;

import android.content.Context;
import android.content.Intent;

import com.meiqia.meiqiasdk.activity.MQConversationActivity;

/** Builds the intent that opens the customer-service chat. */
public class MQIntentBuilder {
    private final Context context;

    public MQIntentBuilder(Context context) {
        this.context = context;
    }

    public Intent build() {
        Intent intent = new Intent(context, MQConversationActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
