/*
 * Removes the last typed character from the keypad's shared number. It then redraws the display
 * with the same 15-character rule as KeypadDigitListener and hides add and delete once the number
 * is empty.
 */
package com.dorrario.styleos10.phone.fragments;

import android.view.View;
import android.view.View.OnClickListener;

class KeypadDeleteListener implements OnClickListener {
   final KeypadFragment keypad;

   KeypadDeleteListener(KeypadFragment keypadFragment) {
      this.keypad = keypadFragment;
   }


   @Override
   public void onClick(View v) {

      // substring needs at least one character. The delete button is made visible only after a
      // digit is typed and is hidden again whenever number becomes empty.
      this.keypad.number = this.keypad.number.substring(0, this.keypad.number.length() - 1);
      // Long numbers show only their last 15 characters
      if (this.keypad.number.length() > 15) {
        keypad.displayNumber = keypad.number.substring(keypad.number.length() - 15, keypad.number.length());
        keypad.displayNumber = "..." + keypad.displayNumber;
        keypad.numberText.setText(keypad.displayNumber);
      } else {
        keypad.numberText.setText(keypad.number);
      }

      // With nothing left, add and delete are hidden.
      if (keypad.number.length() == 0) {
        keypad.addButton.setVisibility(View.INVISIBLE);
        keypad.deleteButton.setVisibility(View.INVISIBLE);
      }
   }
}
