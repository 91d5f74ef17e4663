/*
 * Leaves the add-favorite screen without storing anything. It shows FavoriteFragment through
 * MainActivity with the same slide animations used after a favorite is added.
 */
package com.dorrario.styleos10.phone.fragments;

import android.support.v4.app.Fragment;
import android.view.View;

import com.dorrario.styleos10.phone.MainActivity;
import com.dorrario.styleos10.phone.R;

class CancelClickListener implements View.OnClickListener {
    final AddFavoriteFragment host;

    CancelClickListener(AddFavoriteFragment addFavoriteFragment) {
        host = addFavoriteFragment;
    }

    @Override
    public void onClick(View v) {
        Fragment f = new FavoriteFragment();
        ((MainActivity) host.getActivity()).showFragmentAnimated(f, R.anim.anim_left_to_center, R.anim.anim_center_to_right, null);
    }

}
