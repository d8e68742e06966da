// Stand-in for the Face++ (Megvii) SDK's licence fetcher com.megvii.a.b (the name the callers use): a() takes the
// licence managers to fill, c(uuid) asks for a licence for this device. No licence server is reached and nothing
// is granted, so the managers keep answering "no time left".
package com.megvii.a;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class b {

    private final List<LicenseManager> managers = new ArrayList<>();

    public b(Context context) {
    }

    public void a(LicenseManager manager) {
        managers.add(manager);
    }

    public void c(String uuid) {
        Log.w("FacePPLicense", "licence refused for " + managers.size() + " manager(s): no Face++ licence here");
    }
}
