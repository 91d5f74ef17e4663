/*
 * A global-layout listener that KeyguardHelper registers on the content view. It sets a
 * one-element array, shared with the helper, once the root view is more than 100 pixels taller
 * than the watched view.
 */
package com.dorrario.styleos10.phone.others;

import android.view.View;
import android.view.ViewTreeObserver;

class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final KeyguardHelper helper;
    final View view;
    final boolean[] isShown;

    KeyboardLayoutListener(KeyguardHelper keyguardHelper, View view, boolean[] isShown) {
        this.helper = keyguardHelper;
        this.view = view;
        this.isShown = isShown;
    }

    @Override
    public void onGlobalLayout() {
        int heightDiff = this.view.getRootView().getHeight() - this.view.getHeight();
        // For example, a root of 1920 and a view of 1200 differ by 720, which sets the flag; a
        // 60-pixel difference changes nothing. Nothing here ever resets the flag to false.
        if (heightDiff <= 100) {
            return;
        }
        this.isShown[0] = true;
    }
}
