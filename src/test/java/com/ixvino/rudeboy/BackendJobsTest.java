/*
 * Drives the videos and photos screens end to end. Each test starts a fresh local server and opens
 * screens through open, which builds MainActivity on its first call and clicks menu items after
 * that. Tests then read rows, started intents and the counters kept in preferences. Later tests
 * stop the server or swap in another one to check the offline path, the fallback to each screen's
 * stored list, and answers that arrive after their screen is gone.
 */
package com.ixvino.rudeboy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvino.rudeboy.model.Photo;
import com.ixvino.rudeboy.network.InternetConnection;
import com.ixvino.rudeboy.network.UrlLinks;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import backend.BackendServer;

/** The videos and photos jobs, from MainActivity against the backend's stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BackendJobsTest {
    private BackendServer server;
    /**
     * Null until the first open in a test; JUnit makes a new instance for each test, so each test
     * builds its own activity.
     */
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // The day and month names in the expected dates are English, so the default locale is
        // fixed first.
        Locale.setDefault(Locale.US);
        server = AppHost.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Starts the app, or opens a screen from its menu, and waits for the list to load. */
    private RecyclerView open(int menuItem) throws InterruptedException {
        // The first call ignores menuItem: a new MainActivity shows videos by itself, which is why
        // the photo tests open videos first.
        if (activity == null) {
            activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        } else {
            shadowOf(activity).clickMenuItem(menuItem);
        }
        AppHost.waitForScreen(activity);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The progress bar going away does not mean the rows are laid out, so this waits until
        // every item has a child view. A null adapter, meaning nothing to show, ends the wait at
        // once.
        AppHost.waitUntil(() -> list.getAdapter() == null || list.getChildCount() == list.getAdapter().getItemCount());
        return list;
    }

    /**
     * Row indexes are child indexes, which match item positions only because open waited for all
     * rows to be laid out.
     */
    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    private Intent tap(View view) {
        view.performClick();
        // Takes the next started intent off Robolectric's record, or null when the click started
        // nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    private SharedPreferences preferences() {
        return PreferenceManager.getDefaultSharedPreferences(activity);
    }

    @Test
    public void videosShowTheMusiciansRowsNewestFirst() throws Exception {
        RecyclerView list = open(R.id.menu_videos);
        assertEquals(3, list.getAdapter().getItemCount());
        // Newest first because the server sorts by sort descending; the date column shows the
        // weekday, day, short month and year.
        String[][] rows = {{"Live on Stage", "12:07", "Saturday 30 Nov, 2019"},
                {"Second Song", "4:02", "Saturday 5 Jan, 2019"}, {"First Song", "3:45", "Thursday 12 Apr, 2018"}};
        for (int i = 0; i < rows.length; i++) {
            assertEquals(rows[i][0], text(list, i, R.id.video_title));
            assertEquals(rows[i][1], text(list, i, R.id.duration));
            assertEquals(rows[i][2], text(list, i, R.id.txt_date));
        }
    }

    @Test
    public void rowTapsOpenTheVideoEachTimeWithTheAdOnTheSecond() throws Exception {
        RecyclerView list = open(R.id.menu_videos);
        // The same row is tapped twice: the counter reads 1 after the first tap and 0 after the
        // second, and the video still opens on the tap where the ad shows.
        for (int counter : new int[]{1, 0}) {
            Intent watch = tap(list.getChildAt(0));
            assertEquals(Intent.ACTION_VIEW, watch.getAction());
            // Row 0 is the newest video, so this link belongs to Live on Stage.
            assertEquals("https://www.youtube.com/watch?v=exvid00003c", watch.getDataString());
            assertEquals(counter, preferences().getInt("counter", -1));
        }
    }

    @Test
    public void shareGivesAChooserWithTheLink() throws Exception {
        RecyclerView list = open(R.id.menu_videos);
        // Row 1 is the second newest video; its share button is clicked, not the row itself.
        Intent chooser = tap(list.getChildAt(1).findViewById(R.id.share));
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("https://www.youtube.com/watch?v=exvid00002b\nGot from Example Artist",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void photosShowInTwoColumnsWithTheirViews() throws Exception {
        open(R.id.menu_videos);
        RecyclerView list = open(R.id.menu_photos);
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        String[] views = {"120 views", "45 views", "7 views"};
        assertEquals(views.length, list.getAdapter().getItemCount());
        for (int i = 0; i < views.length; i++) {
            assertEquals(views[i], text(list, i, R.id.txt_views));
        }
    }

    @Test
    public void aPhotoTapOpensThePhotoFullSize() throws Exception {
        open(R.id.menu_videos);
        RecyclerView list = open(R.id.menu_photos);
        Intent view = tap(list.getChildAt(0));
        assertEquals(PhotoActivity.class.getName(), view.getComponent().getClassName());
        // The tapped photo travels as JSON in the extra, the same form PhotoActivity parses.
        assertEquals("stage", new Gson().fromJson(view.getStringExtra("photo"), Photo.class).getName());

        // Robolectric records started activities without running them, so the photo screen is
        // built here from the captured intent.
        PhotoActivity photo = Robolectric.buildActivity(PhotoActivity.class, view).setup().get();
        ImageView image = photo.findViewById(R.id.photo);
        AppHost.waitUntil(() -> image.getDrawable() != null);
        // stage.jpg is 480 pixels wide, its thumbnail 160
        assertEquals(480, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void offlineEachScreenShowsItsOwnStoredList() throws Exception {
        open(R.id.menu_videos);
        open(R.id.menu_photos);
        // With the server stopped every later request fails, so the screens must fall back to what
        // they stored during the two loads above.
        server.stop();

        RecyclerView videos = open(R.id.menu_videos);
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        assertEquals("Live on Stage", text(videos, 0, R.id.video_title));
        RecyclerView photos = open(R.id.menu_photos);
        // Each screen keeps its own stored list; the videos fallback did not replace the photos
        // one.
        assertEquals("120 views", text(photos, 0, R.id.txt_views));
    }

    @Test
    public void offlineWithNothingStoredShowsAnEmptyScreen() throws Exception {
        server.stop();
        RecyclerView list = open(R.id.menu_videos);
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        // With nothing stored, no adapter is ever set on the list.
        assertNull(list.getAdapter());
    }

    @Test
    public void videoAndPhotoTapsAlternateTheirAdsApart() throws Exception {
        // One video tap comes first, so the video counter stands at 1 when the photo taps begin.
        tap(open(R.id.menu_videos).getChildAt(0));
        RecyclerView list = open(R.id.menu_photos);
        for (int counter : new int[]{1, 0, 1}) {
            Intent view = tap(list.getChildAt(0));
            assertEquals(PhotoActivity.class.getName(), view.getComponent().getClassName());
            assertEquals(counter, preferences().getInt("counter_photos", -1));
        }
        // Three photo taps leave the video counter where the single video tap put it, so the two
        // counters run apart.
        assertEquals(1, preferences().getInt("counter", -1));
    }

    @Test
    public void aBodyThatIsNoListShowsNothingAndKeepsTheStoredList() throws Exception {
        open(R.id.menu_videos);
        open(R.id.menu_photos);
        server.stop();
        // A server that answers 200 with an error page for videos and an empty body for photos.
        HttpServer broken = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        broken.createContext("/", exchange -> {
            byte[] body = exchange.getRequestURI().getPath().contains("videos")
                    ? "<html>Database error</html>".getBytes(StandardCharsets.UTF_8) : new byte[0];
            // In HttpServer a length of -1 sends no body at all, while 0 would mean a chunked body
            // of unknown length, so photos get a truly empty answer.
            exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        broken.start();
        // Requests read the base URL each time, so changing it now sends the next loads to the
        // broken server.
        UrlLinks.BASE_URL = "http://127.0.0.1:" + broken.getAddress().getPort() + "/";
        try {
            assertNull(open(R.id.menu_videos).getAdapter());
            assertNull(open(R.id.menu_photos).getAdapter());
        } finally {
            broken.stop(0);
        }

        // The broken server is stopped too, so these loads fail and show the stored lists; this
        // proves the bad answers did not overwrite them.
        assertEquals("Live on Stage", text(open(R.id.menu_videos), 0, R.id.video_title));
        assertEquals("120 views", text(open(R.id.menu_photos), 0, R.id.txt_views));
    }

    @Test
    public void leavingAListBeforeItLoadsDropsItsAnswer() throws Exception {
        // Not setup() and no wait: the activity is only created and started, and its first list
        // request is still out when the screen is left.
        activity = Robolectric.buildActivity(MainActivity.class).create().start().get();
        AtomicInteger finished = new AtomicInteger();
        // Counts each request the queue finishes, whether it got an answer or an error.
        InternetConnection.getInstance(activity).getRequestQueue()
                .addRequestFinishedListener(request -> finished.incrementAndGet());
        // the videos' answer, then the photos' error, each after its screen is gone
        switchTo(R.id.menu_contacts);
        server.stop();
        // With the server down the photos request fails, but only after contacts has replaced the
        // photos screen.
        switchTo(R.id.menu_photos);
        switchTo(R.id.menu_contacts);
        AppHost.waitUntil(() -> finished.get() == 2);
        // waitUntil returns quietly on timeout, so this assert is what fails if an answer never
        // arrived. An exception thrown on the main looper while handling either late answer would
        // also fail the test.
        assertEquals(2, finished.get());
    }

    /** Opens a screen from the menu at once, running nothing else on the main thread. */
    private void switchTo(int menuItem) {
        shadowOf(activity).clickMenuItem(menuItem);
        // executePendingTransactions runs the queued replace now without idling the looper, so the
        // request callbacks waiting there stay unrun until waitUntil.
        activity.getSupportFragmentManager().executePendingTransactions();
    }
}
