package com.zenvaria.onestopgps;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import fleetapi.FleetApiServer;

/**
 * The app's start here: Robolectric is its host. Starts the fleet API stand-in, points the app at it, launches
 * LoginActivity as Android would, and writes the screen to target/start/screen.png.
 * Run with: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /**
     * Asserts nothing. It launches the login screen and renders it to a file.
     */
    @Test
    public void start() throws Exception {
        FleetApiServer server = AppTestSupport.server();
        Activity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View screen = activity.getWindow().getDecorView();
        // An exact 480 x 800 measure and layout, since no real window sizes the view.
        screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        // Real pixels are drawn only because of the NATIVE graphics mode above.
        screen.draw(new Canvas(bitmap));
        File file = new File("target/start/screen.png");
        // Creates target/start if it does not exist.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("One Stop GPS started against " + server.baseUrl() + "; screen written to " + file.getAbsolutePath());
    }
}
