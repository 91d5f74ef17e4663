/*
 * Long-pressing delete clears the whole typed number and its display and hides add and delete.
 * Returning true marks the long press as consumed, so the ordinary delete click does not also
 * fire.
 */
package com.dorrario.styleos10.phone.fragments;

import android.view.View;
import android.view.View.OnLongClickListener;

class KeypadClearListener implements OnLongClickListener {

   final KeypadFragment keypad;


   KeypadClearListener(KeypadFragment keypadFragment) {
      this.keypad = keypadFragment;
   }


   @Override
   public boolean onLongClick(View view) {
      this.keypad.numberText.setText("");
      this.keypad.number = "";
      this.keypad.addButton.setVisibility(View.INVISIBLE);
      this.keypad.deleteButton.setVisibility(View.INVISIBLE);
      return true;
   }
}
