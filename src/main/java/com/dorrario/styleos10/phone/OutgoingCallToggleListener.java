/*
 * Installed on the favourites button when MainActivity was launched with a number; every
 * check-state change, on or off, starts OutGoingCallService with that number in the "num" extra.
 */
package com.dorrario.styleos10.phone;

import android.content.Intent;
import android.widget.CompoundButton;

import com.dorrario.styleos10.phone.service.OutGoingCallService;

class OutgoingCallToggleListener implements
		CompoundButton.OnCheckedChangeListener {
	final MainActivity activity;

	OutgoingCallToggleListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		Intent intent = new Intent(activity, OutGoingCallService.class);
		intent.putExtra("num", activity.phoneNumber);
		activity.startService(intent);
	}
}
