/*
 * Shows one photo at full size: onCreate turns the JSON in the intent's "photo" extra back into a
 * Photo, and Picasso fetches the image into the view by a URL built from that photo's name.
 */
package com.ixvino.rudeboy;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.ixvino.rudeboy.model.Photo;
import com.ixvino.rudeboy.network.UrlLinks;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

/**
 * Shows one photo full size; PhotoAdapter hands it over as JSON in the "photo" extra.
 */
public class PhotoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo);
        Photo photo = new Gson().fromJson(getIntent().getStringExtra("photo"), Photo.class);
        // The grid shows "<name>_thumb.jpg"; the photo itself is "<name>.jpg" in the same folder.
        ImageView imageView = findViewById(R.id.photo);
        // The address is read from UrlLinks.BASE_URL at each call, so pointing that field
        // elsewhere before the activity starts changes where the image comes from. Picasso loads
        // the image off the main thread and sets it on the view later.
        Picasso.get().load(UrlLinks.BASE_URL + "photos/" + photo.getName() + ".jpg").into(imageView);
    }
}
