/*
 * Saves the clicked grid position as the theme and marks setup done so StartActivity skips the
 * picker next time, then opens MainActivity and closes the picker.
 */
package com.dorrario.styleos10.phone;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

class ThemeItemClickListener implements AdapterView.OnItemClickListener {
	final StartActivity activity;

	ThemeItemClickListener(StartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position,
			long itemId) {
		activity.prefsEditor.putInt("theme", position);
		activity.prefsEditor.putBoolean("start", true);
		// commit() runs before MainActivity starts, so its onCreate already reads the new theme
		// and start flag.
		activity.prefsEditor.commit();
		Toast.makeText(activity, "Setting Theme Success!", Toast.LENGTH_SHORT).show();
		activity.startActivity(activity.mainIntent);
		activity.overridePendingTransition(R.anim.anim_right_to_center,
				R.anim.anim_center_to_left);
		activity.finish();
	}
}
