/*
 * Hosts every screen in one container view. On a first start onCreate lays out the container and
 * puts the videos screen in it. Each options-menu pick builds a new screen object and hands it to
 * showFragment, which swaps it in. No screen is kept between picks, so going back to one builds it
 * again and reloads its data.
 */
package com.ixvino.rudeboy;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.ixvino.rudeboy.fragment.ContactsFragment;
import com.ixvino.rudeboy.fragment.DevelopersFragment;
import com.ixvino.rudeboy.fragment.LifeFragment;
import com.ixvino.rudeboy.fragment.PhotosFragment;
import com.ixvino.rudeboy.fragment.VideosFragment;

/**
 * The start: one container, and the options menu swaps the five screens into it. Videos comes
 * first.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // After a rotation or a process restore, the fragment manager puts back the screen that
        // was showing; replacing it here would throw that screen away and reset the user to
        // videos.
        if (savedInstanceState == null) {
            showFragment(new VideosFragment());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_videos:
                showFragment(new VideosFragment());
                return true;
            case R.id.menu_photos:
                showFragment(new PhotosFragment());
                return true;
            case R.id.menu_life:
                showFragment(new LifeFragment());
                return true;
            case R.id.menu_contacts:
                showFragment(new ContactsFragment());
                return true;
            case R.id.menu_developers:
                showFragment(new DevelopersFragment());
                return true;
        }
        // Ids not listed above, such as the system's own items, go to the superclass, which
        // reports whether it handled them.
        return super.onOptionsItemSelected(item);
    }

    private void showFragment(Fragment fragment) {
        // replace removes whatever screen the container holds. Nothing goes on the back stack, so
        // Back leaves the activity instead of returning to the previous screen. commit only queues
        // the change to run later on the main thread.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
}
