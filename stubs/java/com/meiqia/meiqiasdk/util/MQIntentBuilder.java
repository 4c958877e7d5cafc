// Stand-in for Meiqia's intent builder (com.meiqia.meiqiasdk), written for this app from its
// callers, with only the members the app calls. The intent opens the stand-in chat page, which
// tells that customer service cannot be reached.
package com.meiqia.meiqiasdk.util;

import android.content.Context;
import android.content.Intent;

import com.meiqia.meiqiasdk.activity.MQConversationActivity;

public class MQIntentBuilder {
    private final Context context;

    public MQIntentBuilder(Context context) {
        this.context = context;
    }

    public Intent build() {
        return new Intent(context, MQConversationActivity.class);
    }
}
