/*
 * When the soft keyboard closes, the search field drops focus. setFocusable(false) clears the
 * focus, and setFocusableInTouchMode(true) makes the field tappable again.
 */
package com.dorrario.styleos10.phone.fragments;

class KeyboardListener implements net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener {
    final AddFavoriteFragment host;

    KeyboardListener(AddFavoriteFragment addFavoriteFragment) {
        host = addFavoriteFragment;
    }

    @Override
    public void onVisibilityChanged(boolean isSoftkeyboard) {
        if (!isSoftkeyboard) {
            host.searchField.setFocusable(false);
            host.searchField.setFocusableInTouchMode(true);
        }
    }

}
