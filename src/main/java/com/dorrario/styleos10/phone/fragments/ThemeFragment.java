/*
 * Shows four theme screenshots in a grid and lets ThemeItemClickListener apply and save the tapped
 * one. onCreateView inflates the layout, finds the grid and opens the "launchMarket" editor that
 * the listener writes through. onViewCreated then fills themeIds and attaches the adapter and the
 * listener.
 */
package com.dorrario.styleos10.phone.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.dorrario.styleos10.phone.R;
import com.dorrario.styleos10.phone.adapter.ImageAdapter;

import java.util.ArrayList;
import java.util.List;

public class ThemeFragment extends Fragment {
    private GridView gvTheme;
    private ImageAdapter adapter;
    private List<Integer> themeIds = new ArrayList<>();
    /**
     * Grid positions 0 to 3 map to these screenshots, and the position is the value saved as the
     * theme index.
     */
    public int[] themeImages = {R.drawable.screen1, R.drawable.screen2, R.drawable.screen3, R.drawable.screen4};
    private SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in a field so initGridView can look up the grid before the view is returned.
        rootView = inflater.inflate(R.layout.fragment_theme, container, false);
        prefs = getActivity().getSharedPreferences("launchMarket", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        initGridView();
        return rootView;
    }

    private void initGridView() {
        gvTheme = (GridView) rootView.findViewById(R.id.gv_theme);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Filled before the adapter is built, so the adapter receives all four ids.
        for (int id : themeImages) {
            themeIds.add(id);
        }
        adapter = new ImageAdapter(getActivity(), R.layout.item_theme, themeIds);
        adapter.notifyDataSetChanged();
        gvTheme.setAdapter(adapter);
        gvTheme.setOnItemClickListener(new ThemeItemClickListener(this));
    }
}
