// A stand-in for the rate-this-app prompt of the com.madrid.lona.abc library, which can't be had:
// it shows a dialog offering the store page once per install, remembered in preferences.
package com.madrid.lona.abc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public class RateDialog {
    private Activity activity;

    public RateDialog build(Activity activity) {
        this.activity = activity;
        return this;
    }

    /**
     * Returns true when the prompt was shown now; once shown, it is never shown again.
     */
    public boolean showRate() {
        SharedPreferences prefs = activity.getSharedPreferences("rate_dialog", Context.MODE_PRIVATE);
        if (prefs.getBoolean("shown", false)) {
            return false;
        }
        prefs.edit().putBoolean("shown", true).commit();
        new AlertDialog.Builder(activity)
                .setMessage("Enjoying this app? Please rate it on the store.")
                .setPositiveButton("Rate now", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openStore();
                    }
                })
                .setNegativeButton("Later", null)
                .show();
        return true;
    }

    private void openStore() {
        String appId = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appId)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + appId)));
        }
    }
}
