// Stand-in for the Face++ (Megvii) liveness helper com.megvii.livenesslib.a.a_2 (the name the callers use):
// c() is this install's licence key (a UUID kept in preferences), a() shows a short message.
package com.megvii.livenesslib.a;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import java.util.UUID;

public class a_2 {

    public static String c(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("megvii_stand_in", Context.MODE_PRIVATE);
        String uuid = prefs.getString("uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            prefs.edit().putString("uuid", uuid).apply();
        }
        return uuid;
    }

    public static void a(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
