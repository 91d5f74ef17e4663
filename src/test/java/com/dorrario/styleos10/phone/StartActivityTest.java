/*
 * Checks the first-run theme picker. It offers four themes, and tapping one stores its position as
 * "theme" and sets "start" in the "launchMarket" preferences. MainActivity then starts and the
 * picker finishes. A second StartActivity finds "start" already set and goes straight to
 * MainActivity.
 */
package com.dorrario.styleos10.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

	@Test
	public void firstRunStoresTheTappedThemeAndLaterLaunchesGoStraightToMain() {
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		GridView grid = (GridView) start.findViewById(R.id.gv_theme);
		assertEquals(4, grid.getAdapter().getCount());
		assertNull(shadowOf(start).getNextStartedActivity());
		assertFalse(start.isFinishing());

		// The row view comes from the adapter, not from the grid's children. Position 2 is the
		// value that ends up stored as the theme.
		grid.performItemClick(grid.getAdapter().getView(2, null, grid), 2, 2);

		SharedPreferences prefs = start.getSharedPreferences("launchMarket", 0);
		assertEquals(2, prefs.getInt("theme", 0));
		assertTrue(prefs.getBoolean("start", false));
		assertEquals("Setting Theme Success!", ShadowToast.getTextOfLatestToast());
		assertEquals(MainActivity.class.getName(),
				shadowOf(start).getNextStartedActivity().getComponent().getClassName());
		assertTrue(start.isFinishing());

		StartActivity again = Robolectric.buildActivity(StartActivity.class).setup().get();
		assertEquals(MainActivity.class.getName(),
				shadowOf(again).getNextStartedActivity().getComponent().getClassName());
		assertTrue(again.isFinishing());
	}
}
