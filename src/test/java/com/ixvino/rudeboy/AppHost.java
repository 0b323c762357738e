/*
 * Readies the app's process for one test. start opens a local HTTP server on a free port, points
 * the app's base URL at it, creates Picasso's provider and clears InternetConnection's kept
 * instance; it must run before any activity is built. waitUntil and waitForScreen then let answers
 * from background threads reach the main looper and end once a condition holds.
 */
package com.ixvino.rudeboy;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.ixvino.rudeboy.network.InternetConnection;
import com.ixvino.rudeboy.network.UrlLinks;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * The host's part in running the app under Robolectric: the backend's stand-in, the setting that
 * points the app at it, and Picasso's provider, which the system would create at app start.
 */
public class AppHost {

    public static BackendServer start() throws Exception {
        BackendServer server = new BackendServer(0);
        // BASE_URL is a static field, so every request built after this, in this test, goes to the
        // new server.
        UrlLinks.BASE_URL = server.baseUrl();
        // Picasso.get() builds its instance from the context that this provider records, so
        // without it the first image load would fail.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // Each run is a new process: InternetConnection's singleton starts unset.
        Field connection = InternetConnection.class.getDeclaredField("connection");
        connection.setAccessible(true);
        // Clearing the static field drops any instance an earlier test in the same JVM left in it.
        connection.set(null, null);
        return server;
    }

    /**
     * Volley and Picasso answer on background threads into the paused main looper: wait in real
     * time and move the looper's clock until done holds, for ten seconds at most.
     */
    public static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // At most 100 rounds, each moving the looper's clock 250 ms and then sleeping 50 ms of
        // real time. If done never holds the method just returns, so callers must assert
        // afterwards for the test to fail.
        for (int i = 0; i < 100; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(250));
            // Checked after idling, so callbacks that the background threads had posted have
            // already run.
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
    }

    /** Waits until the screen's list, if it has one, has loaded. */
    public static void waitForScreen(Activity activity) throws InterruptedException {
        waitUntil(() -> {
            View progressBar = activity.findViewById(R.id.progressBar);
            // A screen with no progress bar counts as loaded at once; GONE is read as the list's
            // load having ended, with or without data.
            return progressBar == null || progressBar.getVisibility() == View.GONE;
        });
    }
}
