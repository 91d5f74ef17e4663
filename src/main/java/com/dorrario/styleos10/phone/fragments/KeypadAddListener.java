package com.dorrario.styleos10.phone.fragments;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.dorrario.styleos10.phone.MainActivity;
import com.dorrario.styleos10.phone.R;

/**
 * Opens the add-contact form with the typed number as its phone number.
 */
class KeypadAddListener implements OnClickListener {

   final KeypadFragment keypad;


   KeypadAddListener(KeypadFragment keypadFragment) {
      this.keypad = keypadFragment;
   }


   @Override
   public void onClick(View v) {
      Bundle b = new Bundle();
      // Hands over the full typed number, not the shown text trimmed with a leading "...".
      b.putString("contact",
            this.keypad.number);
      AddContactFragment frg = new AddContactFragment();
      ((MainActivity)this.keypad.getActivity()).showFragmentAnimated(frg,
            R.anim.anim_right_to_center, R.anim.anim_center_to_left, b);
   }
}
