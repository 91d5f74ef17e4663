/*
 * Shows the settings list and routes each row tap to another screen or to the store page.
 * initViews makes this fragment the click handler of six rows, and onClick picks the action by the
 * tapped view's id. A screen row creates a new fragment and hands it to
 * MainActivity.showFragmentAnimated, which slides it in from the right while settings leaves to
 * the left. The screens opened from here use the opposite animations to come back. The rate row
 * tries a market URI first and then the web store page.
 */
package com.dorrario.styleos10.phone.fragments;

import android.content.ActivityNotFoundException;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrario.styleos10.phone.MainActivity;
import com.dorrario.styleos10.phone.R;

/**
 * Settings screen that opens the recorder, call background, block, theme and text font screens,
 * or the store page for this app.
 */
public class SettingsFragment extends Fragment implements View.OnClickListener {
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    private RelativeLayout rlSpare, rlBgrCall, rlSecond, rlTheme, rlBackground, rlListAudio, rlSpareK, rlSpareM, rlRate, rlBlock;
    private TextView tvSetting, tvSpare, tvBgrCall, tvSpareF, tvSpareG, tvListAudio, tvRate, tvBlock;
    /**
     * Holds the fragment created for the most recent screen-opening tap and is replaced on each
     * one.
     */
    private Fragment targetFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_setting, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Opens the "launchMarket" preferences file, the same file the keypad, text-font and theme
        // screens use.
        prefs = getActivity().getSharedPreferences("launchMarket", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        initViews(view);
    }

    private void initViews(View view) {
        tvSetting = (TextView) view.findViewById(R.id.tv_setting);
        tvBgrCall = (TextView) view.findViewById(R.id.tv_bgr_call);
        tvRate = (TextView) view.findViewById(R.id.tv_rate);
        tvListAudio = (TextView) view.findViewById(R.id.tv_listaudio);
        tvBlock = (TextView) view.findViewById(R.id.tv_block);
        rlBgrCall = (RelativeLayout) view.findViewById(R.id.rl_bgr_call);
        rlRate = (RelativeLayout) view.findViewById(R.id.rl_rate);
        rlSecond = (RelativeLayout) view.findViewById(R.id.rl_second);
        rlTheme = (RelativeLayout) view.findViewById(R.id.rl_theme);
        rlBackground = (RelativeLayout) view.findViewById(R.id.bgr_main);
        rlListAudio = (RelativeLayout) view.findViewById(R.id.rl_listaudio);
        rlBlock = (RelativeLayout) view.findViewById(R.id.rl_block);
        // Every row gets a click handler; rl_second is the text-font row.
        rlBgrCall.setOnClickListener(this);
        rlRate.setOnClickListener(this);
        rlListAudio.setOnClickListener(this);
        rlBlock.setOnClickListener(this);
        rlTheme.setOnClickListener(this);
        rlSecond.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each case matches one of the six rows registered in initViews.
        switch (v.getId()) {
            case R.id.rl_listaudio:
                // Requires the host activity to be MainActivity. The same cast is repeated in
                // every screen case.
                targetFragment = new RecorderFragment();
                ((MainActivity) getActivity()).showFragmentAnimated(targetFragment, R.anim.anim_right_to_center, R.anim.anim_center_to_left, null);
                break;
            case R.id.rl_rate:
                Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
                Intent goMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    // startActivity throws ActivityNotFoundException when no activity resolves the
                    // intent, which sends control to the fallback below.
                    startActivity(goMarket);
                } catch (ActivityNotFoundException e) {
                    // no market app installed, fall back to the web store page
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://play.google.com/store/apps/details?id=" + getActivity().getPackageName())));
                    } catch (Exception e1) {
                        // Reached only if the web URL also has no handler. The tap then ends with
                        // a short message and no navigation.
                        Toast.makeText(getActivity(), "unable to find market app", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.rl_bgr_call:
                targetFragment = new ThemeCallFragment();
                ((MainActivity) getActivity()).showFragmentAnimated(targetFragment, R.anim.anim_right_to_center, R.anim.anim_center_to_left, null);
                break;
            case R.id.rl_block:
                targetFragment = new BlockFragment();
                ((MainActivity) getActivity()).showFragmentAnimated(targetFragment, R.anim.anim_right_to_center, R.anim.anim_center_to_left, null);
                break;
            case R.id.rl_theme:
                targetFragment = new ThemeFragment();
                ((MainActivity) getActivity()).showFragmentAnimated(targetFragment, R.anim.anim_right_to_center, R.anim.anim_center_to_left, null);
                break;
            case R.id.rl_second:
                // rl_second opens the font list, which saves the font that KeypadFragment2 loads
                // for its keys.
                targetFragment = new TextFontFragment();
                ((MainActivity) getActivity()).showFragmentAnimated(targetFragment, R.anim.anim_right_to_center, R.anim.anim_center_to_left, null);
                break;
        }
    }
}
