// Stand-in for the Sobot customer-chat SDK's SobotApi: there is no chat service here, so starting a chat only
// logs who asked, and leaving it has nothing to close.
package com.sobot.chat;

import android.content.Context;
import android.util.Log;

import com.sobot.chat.api.model.Information;

public class SobotApi {

    private static final String TAG = "SobotApi";

    public static void startSobotChat(Context context, Information information) {
        Log.i(TAG, "customer chat is not available here (uid=" + (information == null ? null : information.getUid()) + ")");
    }

    public static void exitSobotChat(Context context) {
        Log.i(TAG, "exitSobotChat: no chat session to close");
    }
}
