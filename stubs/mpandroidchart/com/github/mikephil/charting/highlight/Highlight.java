// Stand-in for MPAndroidChart (not served here): which value was selected (x is the slice index for a pie).
package com.github.mikephil.charting.highlight;

public class Highlight {

    private final float x;
    private final float y;
    private final int dataIndex;

    public Highlight(float x, float y, int dataIndex) {
        this.x = x;
        this.y = y;
        this.dataIndex = dataIndex;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public int getDataIndex() {
        return dataIndex;
    }
}
