// Stand-in for MPAndroidChart (not served here): a chart legend (not drawn by this stand-in).
package com.github.mikephil.charting.components;

public class Legend {

    public enum LegendForm {
        SQUARE
    }

    /**
     * Ignored here; the real legend draws its entries in this shape.
     */
    public void setForm(LegendForm form) {
    }
}
