/*
 * Static wrappers over SharedPreferences for call flags and strings. Most methods open the private
 * "callpref" file; only the first-install pair uses "FirtInstall". Each setter writes one key and
 * calls commit(), which writes synchronously, so a getter called right after sees the new value.
 * When a key was never written, getters return defaults: false for the call-state flags and
 * generic booleans, "" for strings, and true for the incoming, outgoing and lock flags.
 */
package com.dorrario.styleos10.phone.others;

import android.content.Context;
import android.content.SharedPreferences;

public class CallPrefs {

    /**
     * The three call-state flags are independent keys. Setting one does not clear the others, so a
     * caller switching state must reset the previous flag itself.
     */
    public static void setIncomingState(Context c, boolean isIncoming) {
        SharedPreferences.Editor editor = c.getSharedPreferences("callpref", Context.MODE_PRIVATE).edit();

        editor.putBoolean(CallKeys.stateIncomming, isIncoming);
        editor.commit();
    }

    public static boolean isIncomingState(Context context) {
        return context.getSharedPreferences("callpref", Context.MODE_PRIVATE).getBoolean(CallKeys.stateIncomming, false);
    }

    public static void setOutgoingState(Context c, boolean isOutgoing) {
        SharedPreferences.Editor editor = c.getSharedPreferences("callpref", Context.MODE_PRIVATE).edit();

        editor.putBoolean(CallKeys.stateOutgoing, isOutgoing);
        editor.commit();
    }

    public static boolean isOutgoingState(Context context) {
        return context.getSharedPreferences("callpref", Context.MODE_PRIVATE).getBoolean(CallKeys.stateOutgoing, false);
    }

    public static void setOffhookState(Context c, boolean isOffhook) {
        SharedPreferences.Editor editor = c.getSharedPreferences("callpref", Context.MODE_PRIVATE).edit();

        editor.putBoolean(CallKeys.stateOffhook, isOffhook);
        editor.commit();
    }

    public static boolean isOffhookState(Context context) {
        return context.getSharedPreferences("callpref", Context.MODE_PRIVATE).getBoolean(CallKeys.stateOffhook, false);
    }

    /**
     * The install marker is an int, not a boolean. 0, which is also the default when the key is
     * absent, means first install; markInstalled writes 1, and any nonzero value counts as
     * installed.
     */
    public static boolean isFirstInstall(Context c) {
        SharedPreferences preferences = c.getSharedPreferences("FirtInstall", Context.MODE_PRIVATE);

        return preferences.getInt("check", 0) == 0;
    }

    public static void markInstalled(Context c) {
        SharedPreferences.Editor editor = c.getSharedPreferences("FirtInstall", Context.MODE_PRIVATE).edit();

        editor.putInt("check", 1);
        editor.commit();
    }

    /**
     * The generic accessors take any key in the same "callpref" file. Passing a CallKeys name that
     * a dedicated method also uses reads or overwrites that same entry.
     */
    public static void putString(Context context, String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("callpref", Context.MODE_PRIVATE).edit();

        editor.putString(key, value);
        editor.commit();
    }

    public static String getString(Context context, String key) {
        return context.getSharedPreferences("callpref", Context.MODE_PRIVATE).getString(key, "");
    }

    /**
     * The primitive result is boxed, so this never returns null: a missing key yields false.
     */
    public static Boolean getBoolean(Context context, String key) {
        return context.getSharedPreferences("callpref", Context.MODE_PRIVATE).getBoolean(key, false);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("callpref", Context.MODE_PRIVATE).edit();

        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * The boxed value is unboxed for putBoolean, so passing null throws NullPointerException.
     */
    public static void setKeyIncomming(Context context, Boolean value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("callpref", Context.MODE_PRIVATE).edit();

        editor.putBoolean(CallKeys.keyIncomming, value);
        editor.commit();
    }

    /**
     * Defaults to true, so a fresh install treats this option as on until it is explicitly set to
     * false.
     */
    public static boolean isKeyIncomming(Context context) {
        return context.getSharedPreferences("callpref", Context.MODE_PRIVATE).getBoolean(CallKeys.keyIncomming, true);
    }

    public static void setKeyOutgoing(Context context, Boolean value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("callpref", Context.MODE_PRIVATE).edit();

        editor.putBoolean(CallKeys.keyOutgoing, value);
        editor.commit();
    }

    public static boolean isKeyOutgoing(Context context) {
        return context.getSharedPreferences("callpref", Context.MODE_PRIVATE).getBoolean(CallKeys.keyOutgoing, true);
    }

    /**
     * Also defaults to true. KeyguardHelper reads this flag to decide whether the lock is secure
     * on versions before Jelly Bean.
     */
    public static boolean isLocked(Context context) {
        return context.getSharedPreferences("callpref", Context.MODE_PRIVATE).getBoolean(CallKeys.isLock, true);
    }

    public static void setLocked(Context context, boolean value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("callpref", Context.MODE_PRIVATE).edit();
        editor.putBoolean(CallKeys.isLock, value);
        editor.commit();
    }

}
