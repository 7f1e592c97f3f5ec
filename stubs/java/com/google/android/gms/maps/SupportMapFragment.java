/*
 * Stand-in for the Google Maps SDK, a renderer that needs Play services (see README): the map
 * keeps its state and draws nothing; the fragment shows a plain area where the map would be.
 */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class SupportMapFragment extends Fragment {

    private GoogleMap map;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View area = new View(inflater.getContext());
        area.setBackgroundColor(0xFFB0BEC5);
        return area;
    }

    /** Hands the map over on the main thread, once the current work there is done. */
    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (map == null) {
                    map = new GoogleMap(requireContext().getApplicationContext());
                }
                callback.onMapReady(map);
            }
        });
    }
}
