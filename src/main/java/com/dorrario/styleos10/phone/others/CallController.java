/*
 * Looks up TelecomManager on each call and either hangs up or picks up the current call. The
 * platform requires the app to hold a phone-call permission for both.
 */
package com.dorrario.styleos10.phone.others;

import android.content.Context;
import android.telecom.TelecomManager;

/**
 * Ends or answers the phone's current call through the platform's TelecomManager.
 */
public class CallController {

    public static void endCall(Context context) {
        TelecomManager telecomManager = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
        telecomManager.endCall();
    }

    public static void answerCall(Context context) {
        TelecomManager telecomManager = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
        telecomManager.acceptRingingCall();
    }
}
