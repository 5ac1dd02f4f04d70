// Stand-in for the Android support library (com.android.support, not served here): Fragment,
// which is the platform fragment, so the platform FragmentManager runs it.
package android.support.v4.app;

public class Fragment extends android.app.Fragment {
}
