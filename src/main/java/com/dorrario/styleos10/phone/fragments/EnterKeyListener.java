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
        // 66 is KeyEvent.KEYCODE_ENTER; returning true consumes the key and returning false lets
        // other keys through.
        if (keyCode == 66) {
            return true;
        } else {
            return false;
        }
    }

}
