/*
 * Returns from the call-background screen to a new SettingsFragment. Settings slides in from the
 * left and this screen slides out to the right, reversing the forward navigation.
 */
package com.dorrario.styleos10.phone.fragments;

import android.support.v4.app.Fragment;
import android.view.View;

import com.dorrario.styleos10.phone.MainActivity;
import com.dorrario.styleos10.phone.R;

class ThemeCallBackClickListener implements View.OnClickListener {
    final ThemeCallFragment fragment;

    ThemeCallBackClickListener(ThemeCallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Fragment settingsFragment = new SettingsFragment();
        ((MainActivity) fragment.getActivity()).showFragmentAnimated(settingsFragment, R.anim.anim_left_to_center, R.anim.anim_center_to_right, null);
    }
}
