// Stand-in for MPAndroidChart (not served here): one pie slice; its value is the entry's y.
package com.github.mikephil.charting.data;

public class PieEntry extends Entry {

    // The data object is accepted for compatibility; this chart does not use it.
    public PieEntry(float value, Object data) {
        super(0f, value);
    }
}
