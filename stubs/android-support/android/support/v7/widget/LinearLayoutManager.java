// Stand-in for the Android support library (com.android.support, not served here): LinearLayoutManager;
// the stand-in RecyclerView always lists its rows top to bottom.
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    /**
     * The context is ignored, while the library class defaults to a vertical orientation.
     */
    public LinearLayoutManager(Context context) {
    }
}
