/*
 * Shows a contact screen whose buttons lead to the artist's web links, an email draft, the phone
 * dialer or an address dialog, with an interstitial ad possibly shown first. onCreateView wires
 * the buttons to onClick and creates the ad controller with this fragment as its implementer.
 * onClick only records the tapped view's id and calls showInterstitialAd. continueAction then
 * reads that stored id and runs the matching action. When showAd reports that no ad was shown,
 * continueAction runs at once; otherwise the action is left to the controller through the
 * implementer interface.
 */
package com.ixvino.rudeboy.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.customtabs.CustomTabsIntent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvino.rudeboy.R;
import com.ixvino.rudeboy.ads.IntersitialAdImplementer;
import com.ixvino.rudeboy.ads.InterstitialController;

public class ContactsFragment extends Fragment implements View.OnClickListener,IntersitialAdImplementer{
    /**
     * These are fixed targets used by continueAction. ph goes to the dialer, em is both the
     * recipient extra and the mailto address, and the rest open in a Custom Tab.
     */
    String wiki="https://en.wikipedia.org/wiki/Example_Artist";
    String fb = "https://web.facebook.com/ExampleArtist/";
    String yt = "https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID";
    String tw = "https://twitter.com/exampleartist";
    String ms = "https://m.me/ExampleArtist";
    String ph ="+2340000000000";
    String wa = "https://api.whatsapp.com/send?phone=2340000000000";
    String em = "artist@artist.example";
    String im="https://www.instagram.com/exampleartist/";

    View rootview;
    private static final String TAG = "ContactsFragment";
    Context context;
    private InterstitialController interstitialController;
    /**
     * Holds the id of the last tapped button in a field because continueAction takes no arguments.
     * It is 0 until the first click, and 0 matches no case.
     */
    private int view_id;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        context = getActivity();
        rootview = inflater.inflate(R.layout.fragment_contacts, container, false);
        rootview.findViewById(R.id.contact_gmail).setOnClickListener(this);
        rootview.findViewById(R.id.contact_facebook).setOnClickListener(this);
        rootview.findViewById(R.id.contact_youtube).setOnClickListener(this);
        rootview.findViewById(R.id.contact_messenger).setOnClickListener(this);
        rootview.findViewById(R.id.contact_instagram).setOnClickListener(this);
        rootview.findViewById(R.id.contact_twitter).setOnClickListener(this);
        rootview.findViewById(R.id.contact_whatsapp).setOnClickListener(this);
        rootview.findViewById(R.id.contact_map).setOnClickListener(this);
        rootview.findViewById(R.id.contact_address).setOnClickListener(this);
        rootview.findViewById(R.id.contact_gmail).setOnClickListener(this);
        rootview.findViewById(R.id.contact_call).setOnClickListener(this);

        // Each call to onCreateView builds a new controller from the activity context.
        interstitialController = new InterstitialController(context);
        interstitialController.setImplementer(this);
        return rootview;
    }

    @Override
    public void onClick(View v) {
        view_id = v.getId();
        showInterstitialAd();

    }

    private void openAddress() {

        new AlertDialog.Builder(getActivity())
                .setTitle("Address")
                .setMessage(getActivity().getString(R.string.theatre_labonita))
                .create()
                .show();
    }

    private void sendEmail() {
        // An ACTION_SENDTO intent with a mailto: data URI is matched only by apps that handle
        // mailto. The EXTRA_EMAIL array repeats the same recipient.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{em});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "RE: ARTIST MUSIC");
        emailIntent.putExtra(Intent.EXTRA_TEXT, "");
        emailIntent.setData(Uri.parse("mailto:" + em));
        startActivity(emailIntent);
    }

    private void openChromeLink(String url) {
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        // parseColor reads the #RRGGBB string as an opaque colour for the tab's toolbar.
        builder.setToolbarColor(Color.parseColor("#008577"));
        CustomTabsIntent customTabsIntent = builder.build();
        customTabsIntent.launchUrl(getActivity(), Uri.parse(url));
    }

    private void dialContactPhone(String phoneNumber) {
        // ACTION_DIAL only opens the dialer with the number filled in and places no call.
        // fromParts encodes the number, so the leading plus is kept.
        startActivity(new Intent(Intent.ACTION_DIAL,
                Uri.fromParts("tel", phoneNumber, null)));
    }

    @Override
    public void continueAction() {
        // Any id not listed here, including 0, falls through and does nothing. contact_map opens
        // the wiki URL.
        switch(view_id){
            case R.id.contact_address:
                openAddress();
                break;
            case R.id.contact_call:
                dialContactPhone(ph);
                break;
            case R.id.contact_facebook:
                openChromeLink(fb);
                break;
            case R.id.contact_gmail:
                sendEmail();
                break;
            case R.id.contact_instagram:
                openChromeLink(im);
                break;
            case R.id.contact_map:
                openChromeLink(wiki);
                break;
            case R.id.contact_messenger:
                openChromeLink(ms);
                break;
            case R.id.contact_twitter:
                openChromeLink(tw);
                break;
            case R.id.contact_whatsapp:
                openChromeLink(wa);
                break;
            case R.id.contact_youtube:
                openChromeLink(yt);
                break;
        }
    }

    private void showInterstitialAd(){
        // showAd reports whether an ad was shown. Only when it was not does the action run here
        // directly, so a tap with no ad goes straight to its action.
        boolean didShowAd = interstitialController.showAd();
        if(!didShowAd){
            continueAction();
        }
    }
}
