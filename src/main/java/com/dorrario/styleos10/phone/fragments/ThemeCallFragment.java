/*
 * Lets the user choose the call-screen background, either one of the bundled drawables or a
 * gallery image, and stores the choice in its own "theme_call" preferences file. onCreateView
 * fills themeIds from THEME_CALL_IMAGES and opens that file, onViewCreated shows the images in a
 * grid, and ThemeCallItemClickListener handles taps. A gallery pick started by that listener
 * returns here through onActivityResult, which saves the image URI and then goes back to settings.
 */
package com.dorrario.styleos10.phone.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrario.styleos10.phone.MainActivity;
import com.dorrario.styleos10.phone.R;
import com.dorrario.styleos10.phone.adapter.ThemeImageAdapter;

import java.util.ArrayList;
import java.util.List;

public class ThemeCallFragment extends Fragment {
    GridView gvTheme;
    TextView tvTitle, tvBack;
    LinearLayout lnBgrMain, lnBack;
    RelativeLayout rlBar;
    /**
     * A file separate from "launchMarket". Both keys below live in it.
     */
    public static final String PREF_NAME_THEME_CALL = "theme_call";
    public static final String PREF_THEME_CALL_STRING = "themecall_string";
    public static final String PREF_THEME_CALL_KEY = "themecall";
    /**
     * Indexed by grid position. Entry 0 is the tile that opens the picker, so only entries 1 to 7
     * are ever saved as a background id.
     */
    public static final int[] THEME_CALL_IMAGES = new int[]{
            R.drawable.bt_pic,
            R.drawable.bgr,
            R.drawable.bgr1,
            R.drawable.bgr3,
            R.drawable.bgr4,
            R.drawable.bgr5,
            R.drawable.bgr6,
            R.drawable.bgr7
    };
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    List<Integer> themeIds = new ArrayList<Integer>();
    /**
     * Request code shared with ThemeCallItemClickListener, so onActivityResult can recognise the
     * gallery result.
     */
    static int requestPickImage = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Copies the drawable ids in order, so a grid position is also an index into
        // THEME_CALL_IMAGES.
        for (int i : THEME_CALL_IMAGES) {
            themeIds.add(i);
        }
        prefs = getActivity().getSharedPreferences(PREF_NAME_THEME_CALL, Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        return inflater.inflate(R.layout.fragment_theme_calling, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        ThemeImageAdapter themeImageAdapter = new ThemeImageAdapter(getActivity(), R.layout.item_theme_call, themeIds);
        gvTheme.setAdapter(themeImageAdapter);
        gvTheme.setOnItemClickListener(new ThemeCallItemClickListener(this));
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Another request code, a non-OK result or null data falls through with no write and no
        // navigation.
        if (requestCode == requestPickImage) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    Uri imageUri = data.getData();
                    // The picked image is saved as a URI string and "themecall" becomes 0, the
                    // marker for a custom image; a cancelled pick keeps the previous choice.
                    prefsEditor.putInt(PREF_THEME_CALL_KEY, 0);
                    prefsEditor.putString(PREF_THEME_CALL_STRING, imageUri.toString());
                    // Both keys are written in one commit before leaving the screen.
                    prefsEditor.commit();
                    Fragment settingsFragment = new SettingsFragment();
                    ((MainActivity) getActivity()).showFragmentAnimated(settingsFragment, R.anim.anim_left_to_center, R.anim.anim_center_to_right, null);
                    Toast.makeText(getActivity(), "Change Theme Access", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    private void initViews(View view) {
        gvTheme = (GridView) view.findViewById(R.id.grid_view);
        rlBar = (RelativeLayout) view.findViewById(R.id.rl_bar);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvBack = (TextView) view.findViewById(R.id.tv_back);
        lnBgrMain = (LinearLayout) view.findViewById(R.id.bgr_main);
        lnBack = (LinearLayout) view.findViewById(R.id.ln_back);
        lnBack.setOnClickListener(new ThemeCallBackClickListener(this));
    }

    private void applyTheme(int titleTextColor, int contentColor, int separatorColor) {
        rlBar.setBackgroundColor(contentColor);
        tvTitle.setTextColor(titleTextColor);
        lnBgrMain.setBackgroundColor(contentColor);
        tvBack.setTextColor(titleTextColor);
    }
}
