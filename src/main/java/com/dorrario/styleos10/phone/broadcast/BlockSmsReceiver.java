/*
 * Handles each incoming SMS broadcast by parsing the PDUs in its "pdus" extra into messages. For
 * each message it reads the sender and the body, aborts the broadcast, and shows a toast.
 */
package com.dorrario.styleos10.phone.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.widget.Toast;

public class BlockSmsReceiver extends BroadcastReceiver {

	Context context;
	public static int blockedCount = 0;
    private static final String SEND_SMS_ACTION = "android.provider.Telephony.SEND_SMS";

	@Override
	public void onReceive(Context con, Intent intent) {

		Bundle bundle = intent.getExtras();
		// A broadcast with no extras makes bundle null, and this line then throws.
		Object[] messages = (Object[]) bundle.get("pdus");
		SmsMessage[] sms = new SmsMessage[messages.length];

		for (int n = 0; n < messages.length; n++) {
			sms[n] = SmsMessage.createFromPdu((byte[]) messages[n]);

			String phoneNumber = sms[n].getDisplayOriginatingAddress().toString();
			String message = sms[n].getDisplayMessageBody().toString();
                // abortBroadcast stops delivery to lower-priority receivers only when the
                // broadcast is ordered.
                abortBroadcast();
				Toast.makeText(con, "Incoming SMS was blocked and logged.", Toast.LENGTH_LONG).show();
				}
    }
}
