/*
 * Starts the app to look at it rather than to check it. It starts the local server, builds
 * MainActivity and waits until the video list has at least one row. It then draws the whole window
 * into a bitmap and writes it as a PNG. The native graphics mode set on the class is what makes
 * the drawing give real pixels.
 */
package com.ixvino.rudeboy;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import backend.BackendServer;

/**
 * The app's start under Robolectric, its host here (not a test; surefire's default includes pass
 * it over): mvn -B test -Dtest=Launch. It launches MainActivity against the backend's stand-in,
 * lets the videos load and saves the screen as target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void start() throws Exception {
        BackendServer server = AppHost.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // One row is enough for a picture, so unlike the tests it does not wait for every row.
        // waitUntil gives up quietly, so a slow load saves an empty list.
        AppHost.waitUntil(() -> list.getChildCount() > 0);
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // A relative path, resolved against the working directory the test runs in.
        File file = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to " + file.getAbsolutePath());
        server.stop();
    }
}
