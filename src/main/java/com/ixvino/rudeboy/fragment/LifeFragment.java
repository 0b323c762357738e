/*
 * Shows a fixed screen inflated from the fragment_life layout, with no listeners, state or data
 * loading of its own.
 */
package com.ixvino.rudeboy.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvino.rudeboy.R;

public class LifeFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_life, container, false);
    }


}
