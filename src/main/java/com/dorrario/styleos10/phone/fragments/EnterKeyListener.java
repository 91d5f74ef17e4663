package com.dorrario.styleos10.phone.fragments;

import android.view.KeyEvent;
import android.view.View;

class EnterKeyListener implements View.OnKeyListener {
    final AddFavoriteFragment host;

    EnterKeyListener(AddFavoriteFragment addFavoriteFragment) {
        host = addFavoriteFragment;
    }

    // consumes the Enter key
    @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Returning true consumes the Enter key and returning false lets
        // other keys through.
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            return true;
        } else {
            return false;
        }
    }

}
