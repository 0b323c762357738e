/*
 * Shows the studio's contact screen, where each of six buttons opens one fixed destination.
 * onCreateView registers the fragment as the click listener on every button, and onClick switches
 * on the view id to call one open method. Five of those methods send an ACTION_VIEW intent for a
 * web URL. openGmail instead builds a send intent and goes through a chooser.
 */
package com.ixvino.rudeboy.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.ixvino.rudeboy.R;

public class DevelopersFragment extends Fragment implements View.OnClickListener{

    View rootview;
    /**
     * These are fixed destinations. urlGmail holds a bare address that is used as the email
     * recipient, not a URL.
     */
    private String urlTwitter = "https://twitter.com/example_studio";
    private String urlfacebook = "https://www.facebook.com/ExampleStudio/";
    private String urlLinkedIn = "https://www.linkedin.com/in/example-studio/";
    private String urlWebsite = "http://www.studio.example";
    private String urlGmail = "contact@studio.example";
    private String urlGooglePlus="https://plus.google.com/000000000000000000000";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.fragment_developers, container, false);
        rootview.findViewById(R.id.developer_facebook).setOnClickListener(this);
        rootview.findViewById(R.id.developer_twitter).setOnClickListener(this);
        rootview.findViewById(R.id.developer_gmail).setOnClickListener(this);
        rootview.findViewById(R.id.developer_website).setOnClickListener(this);
        rootview.findViewById(R.id.developer_linked_in).setOnClickListener(this);
        rootview.findViewById(R.id.developer_google_plus).setOnClickListener(this);
        return rootview;
    }

    @Override
    public void onClick(View v) {
        // Ids not listed here do nothing.
        switch (v.getId()) {
            case R.id.developer_facebook:
                openFacebook();
                break;
            case R.id.developer_gmail:
                openGmail();
                break;
            case R.id.developer_google_plus:
                openGooglePlus();
                break;
            case R.id.developer_linked_in:
                openLinkedIn();
                break;
            case R.id.developer_twitter:
                openTwitter();
                break;
            case R.id.developer_website:
                openWebsite();
                break;
        }
    }

    public void openTwitter() {
        // The system resolves an ACTION_VIEW intent with an http or https URI to a browser or to
        // an app registered for that link. openFacebook, openWebsite, openLinkedIn and
        // openGooglePlus follow the same pattern.
        Intent followIntent = new Intent(Intent.ACTION_VIEW);
        followIntent.setData(Uri.parse(urlTwitter));
        startActivity(followIntent);
    }

    public void openFacebook(){
        Intent follow = new Intent(Intent.ACTION_VIEW);
        follow.setData(Uri.parse(urlfacebook));
        startActivity(follow);
    }

    public void openGmail() {

        Intent i = new Intent(Intent.ACTION_SEND);
        // The message/rfc822 type limits the targets to apps that accept email messages. The
        // recipient goes in the EXTRA_EMAIL array, and the subject is the app name followed by " :
        // ".
        i.setType("message/rfc822");
        i.putExtra(Intent.EXTRA_EMAIL  ,  new String[]{urlGmail});
        i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) +" : ");
        i.putExtra(Intent.EXTRA_TEXT   , "");
        try {
            // Sending through a chooser lets the user pick the mail app. If no activity can take
            // the intent, the ActivityNotFoundException is caught and a short toast is shown in
            // place of a crash.
            startActivity(Intent.createChooser(i, "Send mail..."));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(getActivity(), "There are no email clients installed.", Toast.LENGTH_SHORT).show();
        }
    }

    public void openWebsite() {
        Intent follow = new Intent(Intent.ACTION_VIEW);
        follow.setData(Uri.parse(urlWebsite));
        startActivity(follow);
    }

    public void openLinkedIn() {
        Intent follow = new Intent(Intent.ACTION_VIEW);
        follow.setData(Uri.parse(urlLinkedIn));
        startActivity(follow);
    }

    public void openGooglePlus() {
        Intent follow = new Intent(Intent.ACTION_VIEW);
        follow.setData(Uri.parse(urlGooglePlus));
        startActivity(follow);
    }
}
