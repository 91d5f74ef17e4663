/*
 * Returns to SettingsFragment when the back button of a BlockFragment is tapped, passing
 * MainActivity the enter and exit slide animations for the switch.
 */
package com.dorrario.styleos10.phone.fragments;

import android.support.v4.app.Fragment;
import android.view.View;

import com.dorrario.styleos10.phone.MainActivity;
import com.dorrario.styleos10.phone.R;

class BackClickListener implements View.OnClickListener {
    final BlockFragment host;

    BackClickListener(BlockFragment blockFragment) {
        host = blockFragment;
    }

    @Override
    public void onClick(View v) {

        Fragment f = new SettingsFragment();
        ((MainActivity) host.getActivity()).showFragmentAnimated(f, R.anim.anim_left_to_center, R.anim.anim_center_to_right, null);
    }
}
