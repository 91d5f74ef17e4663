/*
 * Back button of the recordings screen. It asks MainActivity to show a new SettingsFragment with
 * the left-to-center, center-to-right slide and no arguments.
 */
package com.dorrario.styleos10.phone.fragments;

import android.view.View;
import android.view.View.OnClickListener;

import com.dorrario.styleos10.phone.MainActivity;
import com.dorrario.styleos10.phone.R;

class RecorderBackListener implements OnClickListener {
   final RecorderFragment fragment;
   RecorderBackListener(RecorderFragment recorderFragment) {
      this.fragment = recorderFragment;
   }


   @Override
   public void onClick(View view) {
      SettingsFragment settingsFragment = new SettingsFragment();
      ((MainActivity)this.fragment.getActivity()).showFragmentAnimated(settingsFragment, R.anim.anim_left_to_center, R.anim.anim_center_to_right, null);
   }
}
