/*
 * Starts phone calls from an Activity and looks up the device's Google account, if there is one.
 */
package com.dorrario.styleos10.phone.contacts;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class PhoneCaller {
    Activity activity;

    public PhoneCaller(Activity context) {
        this.activity = context;
    }

    public static String getGoogleAccountName(Context context) {
        Account account = getGoogleAccount(AccountManager.get(context));
        return account == null ? null : account.name;
    }

    public static Account getGoogleAccount(AccountManager accountManager) {
        // With several Google accounts, the first one returned is used. With none, it returns
        // null, which getGoogleAccountName passes on.
        Account[] accounts = accountManager.getAccountsByType("com.google");
        if (accounts.length > 0) {
            return accounts[0];
        }
        return null;
    }

    public void placeCall(String number) {
        // The trimmed number is URI-encoded before the tel: URI is built, so characters such as #
        // and spaces are escaped. ACTION_CALL places the call directly instead of opening the
        // dialer.
        number = "tel:" + Uri.encode(number.trim());
        Intent intent = new Intent("android.intent.action.CALL");
        intent.setData(Uri.parse(number));
        this.activity.startActivity(intent);
    }
}
