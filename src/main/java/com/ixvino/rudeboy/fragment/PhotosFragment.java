package com.ixvino.rudeboy.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.ixvino.rudeboy.R;
import com.ixvino.rudeboy.adapter.PhotoAdapter;
import com.ixvino.rudeboy.model.Photo;
import com.ixvino.rudeboy.network.InternetConnection;
import com.ixvino.rudeboy.network.UrlLinks;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Two-column grid of photos fetched for the musician named by R.string.musician_key. If the
 * request fails, it shows a stored "response_photos" entry if one exists.
 */
public class PhotosFragment extends Fragment {

    private RecyclerView recycler_view;
    private PhotoAdapter adapter;
    private ProgressBar progressBar;
    private View rootview;

    private InternetConnection connection;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.fragment_photos, container, false);
        connection = InternetConnection.getInstance(getActivity());
        recycler_view = rootview.findViewById(R.id.recycler_view);
        progressBar = rootview.findViewById(R.id.progressBar);
        recycler_view.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        downloadPhotos();
        return rootview;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A list still loading is dropped with its view; onCreateView asks for it again.
        connection.getRequestQueue().cancelAll(this);
    }

    private void downloadPhotos() {
        // Both the success and error listeners hide this bar, so it never stays visible after the
        // request ends.
        progressBar.setVisibility(View.VISIBLE);

        String url = UrlLinks.BASE_URL + "get_photos.php";

        final String TAG = "CLASS: "+getClass().getName();

        // POST is used so the musician key travels in the form body built by getParams.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d(TAG, "onResponse: "+response);
                progressBar.setVisibility(View.GONE);
                // Only a body that reads as a list replaces the stored one.
                if (displayPhotos(response)) {
                    connection.getPreferenceEditor().putString("response_photos", response).apply();
                }

            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_SHORT).show();
                progressBar.setVisibility(View.GONE);
                // fall back to the last cached response
                String response = connection.getPreferences().getString("response_photos", "");
                // Empty is the default when no "response_photos" entry is stored; in that case
                // nothing is displayed.
                if (!response.isEmpty()) {
                    displayPhotos(response);
                }

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();

                params.put("musician_name", getString(R.string.musician_key));
                return params;
            }
        };

        // Tagged with this screen, which drops the request when its view goes.
        stringRequest.setTag(this);
        // Volley calls both listeners on the main thread, so they can update views directly.
        connection.getRequestQueue().add(stringRequest);


    }

    private boolean displayPhotos(String response) {
        progressBar.setVisibility(View.GONE);
        Gson gson = new Gson();
        // TypeToken keeps the element type, which erasure would drop. This lets Gson build Photo
        // objects instead of generic maps.
        java.lang.reflect.Type listType = new TypeToken<ArrayList<Photo>>() {
        }.getType();
        // The body must be a JSON array at the top level to match this list type.
        ArrayList<Photo> photos;
        try {
            photos = gson.fromJson(response, listType);
        } catch (JsonSyntaxException e) {
            photos = null;
        }
        // An empty body, or text that is no JSON array such as an error page, leaves the list as it
        // is.
        if (photos == null) {
            return false;
        }
        PhotoAdapter photoAdapter = new PhotoAdapter(getActivity(), photos);
        recycler_view.setAdapter(photoAdapter);
        return true;
    }

}
