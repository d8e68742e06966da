// Stand-in for the Face++ (Megvii) IDCardScanActivity: the ID-card scanner. Its licence manager always refuses,
// so nothing is scanned: it hands back RESULT_CANCELED (no "idcardImg").
package com.megvii.idcardlib;

import android.app.Activity;
import android.os.Bundle;

import com.megvii.idcardquality.b;

public class IDCardScanActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (new b(this).a() <= 0) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
