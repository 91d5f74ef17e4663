/*
 * Saves favorite contact IDs as ints in the "MY_FAVORITES" preferences of the activity given to
 * the constructor, one int per caller-chosen key.
 */
package com.dorrario.styleos10.phone.others;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class FavoritesStore {
    Activity activity;

    public FavoritesStore(Activity activity) {
        this.activity = activity;
    }

    public boolean putFavorite(String key, int contactId) {
        SharedPreferences sPrefs = this.activity.getSharedPreferences("MY_FAVORITES", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sPrefs.edit();
        // Any existing entry under the same key is overwritten.
        editor.putInt(key, contactId);
        editor.commit();
        // Always returns true; the success flag from commit() is not checked.
        return true;
    }

    public int getFavorite(String key) {
        SharedPreferences sPrefs = this.activity.getSharedPreferences("MY_FAVORITES", Context.MODE_PRIVATE);
        // Returns 0 when the key has no entry, so a stored ID of 0 cannot be told apart from no
        // favorite.
        return sPrefs.getInt(key, 0);
    }
}
