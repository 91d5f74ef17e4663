/*
 * Applies the tapped theme at once through MainActivity.applyTheme, then stores its position as
 * the int "theme" in "launchMarket". It returns to settings using the back animations.
 */
package com.dorrario.styleos10.phone.fragments;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.dorrario.styleos10.phone.MainActivity;
import com.dorrario.styleos10.phone.R;

class ThemeItemClickListener implements AdapterView.OnItemClickListener {
    final ThemeFragment fragment;

    ThemeItemClickListener(ThemeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ((MainActivity) fragment.getActivity()).applyTheme(position);
        // The grid position itself is saved, so the third screenshot stores 2. Its meaning
        // therefore depends on the order of ThemeFragment.themeImages.
        fragment.prefsEditor.putInt("theme", position);
        fragment.prefsEditor.commit();
        Toast.makeText(fragment.getActivity(), "Change Theme Success!", Toast.LENGTH_SHORT).show();
        Fragment settingsFragment = new SettingsFragment();
        ((MainActivity) fragment.getActivity()).showFragmentAnimated(settingsFragment, R.anim.anim_left_to_center, R.anim.anim_center_to_right, null);

    }
}
