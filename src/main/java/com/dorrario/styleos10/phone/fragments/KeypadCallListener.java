/*
 * Places a call to the keypad's typed number through PhoneCaller. It then empties the number and
 * its display and hides add and delete, leaving the pad as onResume does.
 */
package com.dorrario.styleos10.phone.fragments;

import android.view.View;
import android.view.View.OnClickListener;

import com.dorrario.styleos10.phone.contacts.PhoneCaller;

class KeypadCallListener implements OnClickListener {

   final KeypadFragment keypad;


   KeypadCallListener(KeypadFragment keypadFragment) {
      this.keypad = keypadFragment;
   }


   @Override
   public void onClick(View v) {
      PhoneCaller phoneCaller = new PhoneCaller(this.keypad.getActivity());
      phoneCaller.placeCall(this.keypad.number);
      // The reset comes after placeCall so the call uses the number as typed.
      this.keypad.number = "";
      this.keypad.numberText.setText(this.keypad.number);
      // Add and delete are hidden while no number is typed.
      this.keypad.addButton.setVisibility(View.INVISIBLE);
      this.keypad.deleteButton.setVisibility(View.INVISIBLE);
   }
}
