// Stand-in for the Android support library (com.android.support, not served here): ActivityCompat's permission check.
package android.support.v4.app;

import android.content.Context;

public class ActivityCompat {

    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
