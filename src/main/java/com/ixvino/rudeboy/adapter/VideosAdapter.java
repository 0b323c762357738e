/*
 * Lists videos with title, duration, publish date and thumbnail, and lets each row either open the
 * video or share its link. Taps record the chosen video and an action code in shared fields, and
 * continueAction reads them to build the watch link and fire a share chooser or a view intent.
 * Opening a video shows an interstitial ad on every second tap, counted in default shared
 * preferences under "counter", while sharing always tries the ad first. When an ad is shown,
 * InterstitialController calls continueAction after it is dismissed.
 */
package com.ixvino.rudeboy.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvino.rudeboy.R;
import com.ixvino.rudeboy.Validation.Validation;
import com.ixvino.rudeboy.ads.IntersitialAdImplementer;
import com.ixvino.rudeboy.ads.InterstitialController;
import com.ixvino.rudeboy.model.Videos;
import com.ixvino.rudeboy.network.InternetConnection;

import java.util.ArrayList;

public class VideosAdapter extends RecyclerView.Adapter<VideosAdapter.VideosHolder> implements IntersitialAdImplementer {
    private static final String TAG = "VideosAdapter";
    Context context;
    ArrayList<Videos> videos;
    /**
     * Video chosen by the last tap; continueAction reads it, possibly after an ad closes.
     */
    public Videos video;
    private InternetConnection connection;
    private InterstitialController interstitialController;

    /**
     * Pending action: 1 shares, 2 opens, and any other value makes continueAction do nothing.
     */
    private int action_no = 0;

    public VideosAdapter(Context context, ArrayList<Videos> list) {
        this.context = context;
        this.videos = list;

        connection = InternetConnection.getInstance(context);
        interstitialController = new InterstitialController(context);
        interstitialController.setImplementer(this);

    }


    @NonNull
    @Override
    public VideosHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VideosHolder(LayoutInflater.from(context).inflate(R.layout.row_videos, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VideosHolder holder, int position) {
        Videos video = videos.get(position);

        holder.video_title.setText(video.getVideo_title());
        holder.duration.setText(video.getDuration());
        // The sort string's first eight characters are read as four year digits, two month digits
        // and two day digits, then joined with dashes for getFormattedDate; a shorter string
        // throws StringIndexOutOfBoundsException.
        String date = video.getSort().substring(0, 4) + "-" + video.getSort().substring(4, 6) + "-" + video.getSort().substring(6, 8);
        holder.txt_date.setText(Validation.getFormattedDate(date));
        // The thumbnail comes from YouTube's image host using the trimmed video id and is fetched
        // through InternetConnection.
        String url = "http://img.youtube.com/vi/" + video.getVideo_id().trim() + "/0.jpg";
        connection.DownoadImage(url, holder.video_image);


    }

    @Override
    public int getItemCount() {
        return videos.size();

    }

    @Override
    public void continueAction() {
        // Needs the video field set by onClick, because the watch link is built from its id.
        String url = "https://www.youtube.com/watch?v=" + video.getVideo_id();

        switch (action_no) {
            case 1:
                Toast.makeText(context, "Sharing Video ...", Toast.LENGTH_SHORT).show();
                // The shared text is the link followed by a line naming the app.
                String message = url + "\n" + "Got from " + context.getString(R.string.app_name);
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, message);
                sendIntent.setType("text/plain");
                context.startActivity(Intent.createChooser(sendIntent, "Share with a friend via ..."));
                break;
            case 2:
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                context.startActivity(intent);
                break;
        }
    }

    private void showInterstitialAd() {
        boolean is_loaded = interstitialController.showAd();
        if (!is_loaded){
            continueAction();
        }
    }


    class VideosHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView txt_date;
        ImageView video_image;
        TextView video_title;
        TextView duration;
        View share;


        public VideosHolder(@NonNull View itemView) {
            super(itemView);

            txt_date = itemView.findViewById(R.id.txt_date);
            video_image = itemView.findViewById(R.id.video_image);
            video_title = itemView.findViewById(R.id.video_title);
            duration = itemView.findViewById(R.id.duration);
            share = itemView.findViewById(R.id.share);
            itemView.setOnClickListener(this);
            // The row and the share button use the same listener; onClick tells them apart by view
            // id.
            share.setOnClickListener(this);


        }

        @Override
        public void onClick(View v) {
            video = videos.get(getAdapterPosition());
            // Any click other than the share button opens the video, subject to the
            // every-second-tap ad counter.
            if (v.getId() != R.id.share) {
                action_no = 2;
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
                int counter = preferences.getInt("counter", 0);
                if (counter == 1) {
                    showInterstitialAd();
                    counter = 0;
                }
                else{
                    continueAction();
                    counter+=1;
                }
                preferences.edit().putInt("counter", counter).apply();
            } else {
                // Sharing skips the counter and tries an ad each time.
                action_no = 1;
                showInterstitialAd();
            }

        }



    }

}
