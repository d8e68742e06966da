// Stand-in for the Face++ (Megvii) SDK's licence-manager type that com.megvii.a.b is handed: a() is the licence
// time left. Every stand-in manager answers 0 (no licence): the Face++ licence check stays in force.
package com.megvii.a;

public interface LicenseManager {

    long a();
}
