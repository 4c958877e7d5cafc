// Stand-in for Meiqia's chat page (com.meiqia.meiqiasdk): the customer-service chat is not
// available here, so the page says so and closes.
package com.meiqia.meiqiasdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

public class MQConversationActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toast.makeText(this, "客服暂时无法连接，请稍后再试", Toast.LENGTH_SHORT).show();
        finish();
    }
}
