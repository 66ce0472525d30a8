package sdk.common.lib.util;

import android.text.TextUtils;

public class PackageFilter {

    /**
     * A null or empty name has nothing to look up.
     */
    public static boolean isExcluded(String packageName) {
        return TextUtils.isEmpty(packageName);
    }
}
