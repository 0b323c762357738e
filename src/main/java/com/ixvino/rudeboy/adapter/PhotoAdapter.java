/*
 * Shows photos in a RecyclerView as thumbnails with a view count, and opens a photo screen when a
 * row is tapped, inserting an interstitial ad on alternate taps. A tap stores the chosen photo and
 * an action code in fields, then either shows the ad through InterstitialController or calls
 * continueAction directly. When the ad is dismissed, the controller calls continueAction back,
 * which reads those same fields. The tap count persists in default shared preferences under
 * "counter_photos".
 */
package com.ixvino.rudeboy.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvino.rudeboy.PhotoActivity;
import com.ixvino.rudeboy.R;
import com.ixvino.rudeboy.ads.IntersitialAdImplementer;
import com.ixvino.rudeboy.ads.InterstitialController;
import com.ixvino.rudeboy.model.Photo;
import com.ixvino.rudeboy.network.InternetConnection;
import com.ixvino.rudeboy.network.UrlLinks;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoHolder>implements IntersitialAdImplementer {
    private static final String TAG = "PhotoAdapter";
    Context context;
    ArrayList<Photo> list;
    /**
     * Photo picked by the last tap; it is kept in a field because continueAction may run later,
     * after the ad closes.
     */
    public Photo photo;
    /**
     * Pending action code: 0 means nothing to do, 1 opens the photo screen.
     */
    private int action_no = 0;
    private InterstitialController interstitialController;
    private InternetConnection connection;

    public PhotoAdapter(Context context, ArrayList<Photo> photolist) {
        this.context = context;
        this.list = photolist;
        interstitialController = new InterstitialController(context);
        // Registers this adapter so the controller can resume the pending action after an ad is
        // dismissed.
        interstitialController.setImplementer(this);
    }

    @NonNull
    @Override
    public PhotoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PhotoHolder(LayoutInflater.from(context).inflate(R.layout.row_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PhotoAdapter.PhotoHolder holder, int position) {
        Photo photo = list.get(position);
        // The thumbnail path is built from the photo name, e.g. name "abc" loads BASE_URL +
        // "photos/abc_thumb.jpg".
        Picasso.get().load(UrlLinks.BASE_URL + "photos/" + photo.getName() + "_thumb.jpg").into(holder.imageView);
        holder.txt_views.setText(photo.getViews() + " views");

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void continueAction() {
        if (action_no == 1) {
            // The photo is passed to the next screen as a JSON string under the "photo" extra.
            context.startActivity(new Intent(context, PhotoActivity.class).putExtra("photo", new Gson().toJson(photo)));
        }
    }

    private void showInterstitialAd() {
        boolean is_loaded = interstitialController.showAd();
        // No ad ready means no dismiss callback will come, so the action runs at once.
        if (!is_loaded){
            continueAction();
        }
    }

    public class PhotoHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView imageView;
        public TextView txt_views;


        public PhotoHolder(@NonNull View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.imageView);
            txt_views = itemView.findViewById(R.id.txt_views);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            photo = list.get(getAdapterPosition());
            action_no = 1;
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            int counter = preferences.getInt("counter_photos", 0);
            // Alternates: a stored 0 opens directly and saves 1, and a stored 1 tries the ad and
            // saves 0, so every second tap shows an ad.
            if (counter == 1) {
                showInterstitialAd();
                counter = 0;
            }
            else{
                continueAction();
                counter+=1;
            }
            preferences.edit().putInt("counter_photos", counter).apply();
        }
    }
}
