/*
 * First-run theme picker that shows screenshots in a grid and, once a theme has been chosen,
 * forwards straight to MainActivity on later launches. ThemeItemClickListener does the saving,
 * using the package-visible prefsEditor and mainIntent set up in onCreate.
 */
package com.dorrario.styleos10.phone;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.GridView;

import com.dorrario.styleos10.phone.adapter.ImageAdapter;

import java.util.ArrayList;
import java.util.List;

public class StartActivity extends Activity {

	private List<Integer> themeIds;
	private GridView gridView;
	private ImageAdapter adapter;
	private SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	Intent mainIntent;
	private boolean started = false;
	/**
	 * The order sets the stored theme index: the clicked position is saved as "theme", so screen2
	 * at position 1 is the one MainActivity shows with the dark bar.
	 */
	public int screenImages[] = { R.drawable.screen1, R.drawable.screen2,
			R.drawable.screen3, R.drawable.screen4 };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_theme);
		prefs = this.getSharedPreferences("launchMarket", MODE_PRIVATE);
		prefsEditor = prefs.edit();
		mainIntent = new Intent(this, MainActivity.class);
		// Set by ThemeItemClickListener after a pick; false on a first launch.
		started = prefs.getBoolean("start", false);
		if (started) {
			startActivity(mainIntent);
			// finish() only schedules the close, so the rest of onCreate still runs.
			finish();
		}
		bindViews();
		themeIds = new ArrayList<>();
		for (int rId : screenImages) {
			themeIds.add(rId);
		}
		adapter = new ImageAdapter(this, R.layout.item_theme, themeIds);
		gridView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		gridView.setOnItemClickListener(new ThemeItemClickListener(this));
	}

	private void bindViews() {
		gridView = (GridView) findViewById(R.id.gv_theme);
	}

}
