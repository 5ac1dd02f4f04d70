// Stand-in for android-maps-utils (cannot run without Play services maps here): makes a marker icon
// bitmap with a text on a white label.
package com.google.maps.android.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class IconGenerator {

    public Bitmap makeIcon(CharSequence text) {
        String label = text != null ? text.toString() : "";
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        // Draws fixed 14-pixel text on a plain white rectangle, unlike the library, which draws a
        // styled speech bubble.
        paint.setTextSize(14);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        int padding = 6;
        int width = Math.max(1, (int) Math.ceil(paint.measureText(label)) + 2 * padding);
        int height = Math.max(1, (int) Math.ceil(metrics.descent - metrics.ascent) + 2 * padding);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        canvas.drawText(label, padding, padding - metrics.ascent, paint);
        return bitmap;
    }

    public float getAnchorU() {
        return 0.5f;
    }

    public float getAnchorV() {
        return 1.0f;
    }
}
