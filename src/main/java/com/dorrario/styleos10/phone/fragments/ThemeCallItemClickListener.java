/*
 * Saves a tapped bundled background, or starts the gallery picker when the first tile is tapped.
 * For positions above 0 it writes the drawable id to the fragment's "theme_call" preferences and
 * returns to settings. Position 0 hands off to ThemeCallFragment.onActivityResult.
 */
package com.dorrario.styleos10.phone.fragments;

import android.content.Intent;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.dorrario.styleos10.phone.MainActivity;
import com.dorrario.styleos10.phone.R;

class ThemeCallItemClickListener implements AdapterView.OnItemClickListener {
    final ThemeCallFragment fragment;

    ThemeCallItemClickListener(ThemeCallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position > 0) {
            // Example: position 3 stores R.drawable.bgr3, the fourth entry of THEME_CALL_IMAGES.
            fragment.prefsEditor.putInt(ThemeCallFragment.PREF_THEME_CALL_KEY, ThemeCallFragment.THEME_CALL_IMAGES[position]);
            fragment.prefsEditor.commit();
            Fragment settingsFragment = new SettingsFragment();
            ((MainActivity) fragment.getActivity()).showFragmentAnimated(settingsFragment, R.anim.anim_left_to_center, R.anim.anim_center_to_right, null);
            Toast.makeText(fragment.getActivity(), "Change Theme Success", Toast.LENGTH_SHORT).show();
        } else {
            // first item lets the user pick a background image from the gallery
            Intent pickImageIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            // Started on the fragment rather than the activity, so the result reaches
            // ThemeCallFragment.onActivityResult with the matching request code.
            fragment.startActivityForResult(pickImageIntent, ThemeCallFragment.requestPickImage);
        }
    }
}
