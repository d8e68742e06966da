// Stand-in for the Face++ (Megvii) LivenessActivity: the liveness scanner. Its licence manager always refuses,
// so no detection runs: it hands back a failure result ({"result", "resultcode"} JSON in the "result" extra).
package com.megvii.livenesslib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.megvii.livenessdetection.LivenessLicenseManager;

import org.json.JSONException;
import org.json.JSONObject;

public class LivenessActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (new LivenessLicenseManager(this).a() <= 0) {
            JSONObject result = new JSONObject();
            try {
                result.put("result", "联网授权失败");
                result.put("resultcode", 0);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            setResult(RESULT_OK, new Intent().putExtra("result", result.toString()));
        }
        finish();
    }
}
