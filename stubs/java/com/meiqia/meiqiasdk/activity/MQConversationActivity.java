// Stand-in for the Meiqia customer-service SDK (com.meiqia.meiqiasdk), written for this app from its
// callers, with only the members the app calls. There is no chat service here: the chat page it
// opens says so and closes.
package com.meiqia.meiqiasdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

/** The chat page: the service cannot be reached, so it tells the user and closes. */
public class MQConversationActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toast.makeText(this, "客服暂时无法接通", Toast.LENGTH_SHORT).show();
        finish();
    }
}
