// Stand-in for the Face++ (Megvii) LivenessLicenseManager: a() is the licence time left, always 0 — the
// liveness licence is always refused.
package com.megvii.livenessdetection;

import android.content.Context;

import com.megvii.a.LicenseManager;

public class LivenessLicenseManager implements LicenseManager {

    public LivenessLicenseManager(Context context) {
    }

    @Override
    public long a() {
        return 0;
    }
}
