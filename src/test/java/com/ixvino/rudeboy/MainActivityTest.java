/*
 * Checks the menu and the screens without lists. setUp starts the local server, then the activity,
 * and waits for its videos to load. Each test opens screens by clicking menu items and taps
 * buttons, then reads the intent each tap started or the dialog it showed.
 */
package com.ixvino.rudeboy;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.customtabs.CustomTabsIntent;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.ixvino.rudeboy.fragment.ContactsFragment;
import com.ixvino.rudeboy.fragment.DevelopersFragment;
import com.ixvino.rudeboy.fragment.LifeFragment;
import com.ixvino.rudeboy.fragment.PhotosFragment;
import com.ixvino.rudeboy.fragment.VideosFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private BackendServer server;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // The server comes first so the base URL already points at it when the activity's first
        // request is built.
        server = AppHost.start();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shown();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The screen in the container, once its list, if it has one, has loaded. */
    private Fragment shown() throws InterruptedException {
        AppHost.waitForScreen(activity);
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private Fragment open(int menuItem) throws InterruptedException {
        shadowOf(activity).clickMenuItem(menuItem);
        return shown();
    }

    /**
     * Idling the main looper runs work the click posted, so an intent started from a later
     * callback, not by the click itself, is also seen.
     */
    private Intent tap(int button) {
        activity.findViewById(button).performClick();
        shadowOf(getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void opensOnVideosAndTheMenuShowsEachScreen() throws Exception {
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof VideosFragment);
        // RoboMenu is a plain in-memory menu; inflating into it exposes the items in the menu
        // file's order, which the loop matches against the screen classes.
        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        Class<?>[] screens = {VideosFragment.class, PhotosFragment.class, LifeFragment.class,
                ContactsFragment.class, DevelopersFragment.class};
        assertEquals(screens.length, menu.size());
        for (int i = 0; i < screens.length; i++) {
            assertEquals(screens[i], open(menu.getItem(i).getItemId()).getClass());
        }
        open(R.id.menu_life);
        ArrayList<View> life = new ArrayList<>();
        // With FIND_VIEWS_WITH_TEXT, a view matches when its text contains the given string,
        // ignoring case; get(0) throws, failing the test, if none does.
        activity.findViewById(R.id.container).findViewsWithText(life,
                activity.getString(R.string.life_text), View.FIND_VIEWS_WITH_TEXT);
        // isShown is true only when the view and all its parents are visible.
        assertTrue(life.get(0).isShown());
    }

    @Test
    public void contactButtonsOpenLinksMailDialerAndAddressThroughTheAd() throws Exception {
        open(R.id.menu_contacts);
        int[] links = {R.id.contact_facebook, R.id.contact_youtube, R.id.contact_messenger,
                R.id.contact_instagram, R.id.contact_twitter, R.id.contact_whatsapp, R.id.contact_map};
        String[] urls = {"https://web.facebook.com/ExampleArtist/", "https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID",
                "https://m.me/ExampleArtist", "https://www.instagram.com/exampleartist/", "https://twitter.com/exampleartist",
                "https://api.whatsapp.com/send?phone=2340000000000", "https://en.wikipedia.org/wiki/Example_Artist"};
        for (int i = 0; i < links.length; i++) {
            Intent intent = tap(links[i]);
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(urls[i], intent.getDataString());
            // CustomTabsIntent.Builder always puts a session extra, even without a session, so its
            // presence shows the link opens in a custom tab rather than through a plain view
            // intent.
            assertTrue(intent.hasExtra(CustomTabsIntent.EXTRA_SESSION));
        }
        Intent mail = tap(R.id.contact_gmail);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:artist@artist.example", mail.getDataString());
        // ACTION_DIAL only opens the dialer with the number filled in; it places no call.
        Intent call = tap(R.id.contact_call);
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel", call.getData().getScheme());
        assertEquals("+2340000000000", call.getData().getSchemeSpecificPart());

        // The address button starts no activity; instead it shows a dialog whose message is the
        // address string.
        assertEquals(null, tap(R.id.contact_address));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.theatre_labonita),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void developerButtonsOpenLinksAndMail() throws Exception {
        open(R.id.menu_developers);
        int[] links = {R.id.developer_facebook, R.id.developer_twitter, R.id.developer_linked_in,
                R.id.developer_website, R.id.developer_google_plus};
        String[] urls = {"https://www.facebook.com/ExampleStudio/", "https://twitter.com/example_studio",
                "https://www.linkedin.com/in/example-studio/", "http://www.studio.example",
                "https://plus.google.com/000000000000000000000"};
        for (int i = 0; i < links.length; i++) {
            Intent intent = tap(links[i]);
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(urls[i], intent.getDataString());
        }
        // The developer mail goes through a chooser wrapping an ACTION_SEND, with the address as a
        // one-item array and a subject ending in a colon and a space.
        Intent chooser = tap(R.id.developer_gmail);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals(Arrays.asList("contact@studio.example"), Arrays.asList(mail.getStringArrayExtra(Intent.EXTRA_EMAIL)));
        assertEquals("Example Artist : ", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }
}
