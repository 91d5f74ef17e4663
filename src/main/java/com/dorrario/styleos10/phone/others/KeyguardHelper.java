/*
 * Controls the system keyguard through a KeyguardManager and KeyguardLock held in static fields,
 * plus a singleton that keeps the first Context it was given. initKeyguard must run before
 * setKeyguardEnabled can do anything. applyKeyguardState runs both steps: it disables the keyguard
 * when the lock is reported secure and re-enables it otherwise.
 */
package com.dorrario.styleos10.phone.others;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.os.Build;
import android.view.View;

public class KeyguardHelper {

    private Context context;
    private static KeyguardManager keyguardManager = null;
    private static KeyguardManager.KeyguardLock keyguardLock = null;
    private static KeyguardHelper instance = null;

    private KeyguardHelper(Context context) {
        this.context = context;
    }

    private KeyguardHelper() {
        this.context = null;
    }

    /**
     * The first call fixes the Context; later arguments are ignored. That first call must pass a
     * non-null Context, otherwise getStatusBarHeight and applyKeyguardState throw
     * NullPointerException.
     */
    public static KeyguardHelper getInstance(Context context) {
        if (instance == null) {
            if (context != null)
                instance = new KeyguardHelper(context);
            else
                instance = new KeyguardHelper();
        }
        return instance;
    }

    /**
     * context must be an Activity because of the cast. The array is read right after the listener
     * is registered, and the listener updates it only on later layout passes. Each call adds
     * another listener.
     */
    private boolean isKeyboardShown(Context context) {
        final boolean[] isShown = {false};
        final View decorView = ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);

        decorView.getViewTreeObserver().addOnGlobalLayoutListener(
                new KeyboardLayoutListener(this, decorView, isShown)
        );
        return isShown[0];
    }

    /**
     * The result is in pixels, and it is 0 when the platform defines no status_bar_height
     * dimension.
     */
    public int getStatusBarHeight() {
        int statusBarHeight = 0;
        // Find the identifier of the status bar height
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");

        // If we resolved it correctly, grab its size
        if (resourceId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    /**
     * Replaces any previous manager and lock with fresh ones tagged "IN". The previous lock first
     * re-enables the keyguard it may have disabled, which the fresh lock could not undo.
     */
    public static void initKeyguard(Context context) {
        // If the service is unavailable, the manager reference becomes null while any old lock is
        // kept. Disabling then does nothing, but enabling still goes through the old lock.
        keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);

        if (keyguardManager != null) {
            if (keyguardLock != null) keyguardLock.reenableKeyguard();
            keyguardLock = keyguardManager.newKeyguardLock("IN");
        }
    }

    /**
     * Returns false when the service is missing. isKeyguardSecure() needs Jelly Bean or later;
     * older versions use the CallPrefs lock flag, which defaults to true.
     */
    private boolean isKeyguardSecure() {
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        boolean enabled = false;
        if (keyguardManager != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                enabled = keyguardManager.isKeyguardSecure();
            } else {
                enabled = CallPrefs.isLocked(context);
            }
        }
        return enabled;
    }

    /**
     * Enabling checks only that a lock exists, and disabling checks only the manager. That works
     * because initKeyguard creates a lock every time it gets a non-null manager.
     */
    public static void setKeyguardEnabled(boolean isEnable) {
        if (isEnable) {
            if (keyguardLock != null) {
                keyguardLock.reenableKeyguard();
            }
        } else {
            if (keyguardManager != null)
                keyguardLock.disableKeyguard();
        }
    }

    /**
     * The parameter is used only by initKeyguard. The secure check uses the singleton's stored
     * Context, which may be a different Context.
     */
    public void applyKeyguardState(Context context) {
        initKeyguard(context);
        if (KeyguardHelper.getInstance(this.context).isKeyguardSecure()) {
            KeyguardHelper.setKeyguardEnabled(false);
        } else {
            KeyguardHelper.setKeyguardEnabled(true);
        }
    }
}
