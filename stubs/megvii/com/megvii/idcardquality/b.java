// Stand-in for the Face++ (Megvii) ID-card quality licence manager com.megvii.idcardquality.b (the name the
// callers use): a() is the licence time left, always 0 — the ID-card licence is always refused.
package com.megvii.idcardquality;

import android.content.Context;

import com.megvii.a.LicenseManager;

public class b implements LicenseManager {

    public b(Context context) {
    }

    @Override
    public long a() {
        return 0;
    }
}
