// Stand-in for the Meizu push SDK (com.meizu.cloud.pushsdk), which no registry serves:
// tells whether the device is a Meizu, from its build brand.
package com.meizu.cloud.pushsdk.util;

import android.content.Context;
import android.os.Build;

public class MzSystemUtils {

    public static boolean isBrandMeizu(Context context) {
        return "meizu".equalsIgnoreCase(Build.BRAND)
                || "meizu".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
