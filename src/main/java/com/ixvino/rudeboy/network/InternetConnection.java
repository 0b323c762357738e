/*
 * Keeps one lazily built holder for a Volley request queue, the default shared preferences and a
 * single editor on them, all built from the Context passed to the first getInstance call. Later
 * calls return the same instance and ignore their context, so every caller shares the same queue
 * and editor. Image loads go through Picasso.
 */
package com.ixvino.rudeboy.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.squareup.picasso.Picasso;

public class InternetConnection {
    private RequestQueue requestQueue;
    private static InternetConnection connection;
    private SharedPreferences preferences;
    private SharedPreferences.Editor preferenceEditor;
    private InternetConnection(){

    }
    public static InternetConnection getInstance(Context context){
        if (connection==null){
            connection = new InternetConnection();
            connection.requestQueue = Volley.newRequestQueue(context);
            connection.preferences = PreferenceManager.getDefaultSharedPreferences(context);
            // The editor is created once and handed out to every caller, so edits from different
            // callers collect in it until one of them commits or applies.
            connection.preferenceEditor = connection.preferences.edit();
        }
        return  connection;
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }

    public SharedPreferences.Editor getPreferenceEditor() {
        return preferenceEditor;
    }
    public void DownoadImage(String url , ImageView imageView){
        // Picasso fetches the URL in the background and sets the result on the view when the load
        // finishes.
        Picasso.get().load(url).into(imageView);
    }
}
