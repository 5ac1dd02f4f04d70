// Stand-in for the Android support library (com.android.support, not served here): AlertDialog.Builder,
// which builds a platform AlertDialog.
package android.support.v7.app;

import android.content.Context;

public class AlertDialog {

    public static class Builder extends android.app.AlertDialog.Builder {

        public Builder(Context context) {
            super(context);
        }
    }
}
