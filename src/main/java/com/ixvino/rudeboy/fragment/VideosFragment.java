/*
 * Downloads the musician's video list from the server and shows it as a vertical list, falling
 * back to the last stored copy when the request fails. onCreateView sets up the views and starts
 * downloadVideos, which posts a form request tagged with this fragment; onDestroyView cancels it
 * by that tag. Both the success and error listeners hand a body to displayVideos, which parses it
 * with Gson and swaps in a new adapter. A successful parse also stores the body under the
 * preference key "response", which the error path reads back.
 */
package com.ixvino.rudeboy.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.ixvino.rudeboy.adapter.VideosAdapter;
import com.ixvino.rudeboy.model.Videos;
import com.ixvino.rudeboy.network.InternetConnection;
import com.ixvino.rudeboy.network.UrlLinks;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class VideosFragment extends Fragment {

    private RecyclerView recycler_view;
    private ProgressBar progressBar;
    private View view;

    private InternetConnection connection;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_videos, container, false);
        // Obtained through getInstance, this object supplies the request queue and the preferences
        // used as the cache.
        connection = InternetConnection.getInstance(getActivity());
        recycler_view = view.findViewById(R.id.recycler_view);
        progressBar = view.findViewById(R.id.progressBar);
        recycler_view.setLayoutManager(new LinearLayoutManager(getActivity()));
        downloadVideos();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A list still loading is dropped with its view; onCreateView asks for it again.
        connection.getRequestQueue().cancelAll(this);
    }

    private void downloadVideos() {
        progressBar.setVisibility(View.VISIBLE);

        String url = UrlLinks.BASE_URL + "get_videos.php";

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                progressBar.setVisibility(View.GONE);
                // Only a body that reads as a list replaces the stored one.
                if (displayVideos(response)) {
                    // apply writes the preference in the background, so the callback does not
                    // block. The key "response" is the same one the error listener reads.
                    connection.getPreferenceEditor().putString("response", response).apply();
                }

            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // The toast appears for any Volley error, including server errors, before the
                // cached list is tried.
                Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_SHORT).show();
                progressBar.setVisibility(View.GONE);
                // fall back to the last cached response
                String response = connection.getPreferences().getString("response", "");
                if (!response.isEmpty()) {
                    displayVideos(response);

                }

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();

                // musician_name is the only POST form field the request sends.
                params.put("musician_name", getString(R.string.musician_key));
                return params;
            }
        };

        // Tagged with this screen, which drops the request when its view goes.
        stringRequest.setTag(this);
        connection.getRequestQueue().add(stringRequest);
    }

    private boolean displayVideos(String response) {
        progressBar.setVisibility(View.GONE);
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic type ArrayList<Videos>, which Gson
        // needs in order to build Videos elements rather than plain maps.
        java.lang.reflect.Type listType = new TypeToken<ArrayList<Videos>>() {
        }.getType();
        ArrayList<Videos> videos;
        try {
            videos = gson.fromJson(response, listType);
        } catch (JsonSyntaxException e) {
            videos = null;
        }
        // An empty body, or text that is no JSON array such as an error page, leaves the list as it
        // is.
        if (videos == null) {
            return false;
        }
        // Each successful parse installs a new adapter, replacing whatever list the view showed
        // before.
        VideosAdapter videosAdapter = new VideosAdapter(getActivity(), videos);
        recycler_view.setAdapter(videosAdapter);
        return true;

    }

}
