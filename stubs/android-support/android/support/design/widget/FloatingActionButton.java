// Stand-in for the Android design support library (com.android.support:design, not served here):
// FloatingActionButton, a plain button that shows its text in place of an icon.
package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class FloatingActionButton extends Button {

    /**
     * Only the XML constructor is here; the library class also has one taking just a Context.
     */
    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
