/*
 * Checks MainActivity's tab switching, its theme-dependent bar colour, its launch extras, its
 * store opening and its back-button prompt. The contacts and call log providers are registered
 * before each test. Every launch builds a fresh activity, but state kept between launches within
 * one test carries over. The remembered tab, the theme colour and the once-only rate prompt all
 * depend on that.
 */
package com.dorrario.styleos10.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.dorrario.styleos10.phone.fragments.ContactListFragment;
import com.dorrario.styleos10.phone.fragments.FavoriteFragment;
import com.dorrario.styleos10.phone.fragments.KeypadFragment;
import com.dorrario.styleos10.phone.fragments.RecentFragment;
import com.dorrario.styleos10.phone.fragments.SettingsFragment;
import com.dorrario.styleos10.phone.service.OutGoingCallService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import providers.CallLogStandInProvider;
import providers.ContactsStandInProvider;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Before
	public void phoneProviders() {
		Robolectric.setupContentProvider(ContactsStandInProvider.class, "com.android.contacts");
		Robolectric.setupContentProvider(CallLogStandInProvider.class, "call_log");
	}

	private static MainActivity launch(Intent intent) {
		return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
	}

	/**
	 * Idling first commits any pending fragment transaction before the container is read.
	 */
	private static Fragment shown(MainActivity main) {
		shadowOf(Looper.getMainLooper()).idle();
		return main.getSupportFragmentManager().findFragmentById(R.id.framelayout);
	}

	/**
	 * The cast throws unless the bar's background is a ColorDrawable.
	 */
	private static int barColour(MainActivity main) {
		return ((ColorDrawable) main.findViewById(R.id.ln_bar).getBackground()).getColor();
	}

	@Test
	public void recentsFirstThenEachTabShowsItsScreenAndTheLastTabIsRemembered() {
		MainActivity main = launch(null);
		assertTrue(shown(main) instanceof RecentFragment);
		int[] tabs = {R.id.rdb_activity_main__favorite, R.id.rdb_activity_main__contacts,
				R.id.rdb_activity_main__keypad, R.id.rdb_activity_main__recents,
				R.id.rdb_activity_main__settings};
		Class<?>[] screens = {FavoriteFragment.class, ContactListFragment.class,
				KeypadFragment.class, RecentFragment.class, SettingsFragment.class};
		for (int i = 0; i < tabs.length; i++) {
			main.findViewById(tabs[i]).performClick();
			assertTrue(screens[i].getSimpleName(), screens[i].isInstance(shown(main)));
		}
		// A second launch opens on the last tab clicked, Settings, not on Recents.
		assertTrue(shown(launch(null)) instanceof SettingsFragment);
	}

	@Test
	public void barIsDarkForThemeOneAndLightForTheOthers() {
		// No stored theme gives the light colour, and so does theme 3. Only theme 1, stored under
		// "theme" in "launchMarket", gives the dark colour.
		assertEquals(Color.parseColor("#F8F8F8"), barColour(launch(null)));
		Application app = RuntimeEnvironment.getApplication();
		app.getSharedPreferences("launchMarket", 0).edit().putInt("theme", 1).commit();
		assertEquals(Color.parseColor("#242324"), barColour(launch(null)));
		app.getSharedPreferences("launchMarket", 0).edit().putInt("theme", 3).commit();
		assertEquals(Color.parseColor("#F8F8F8"), barColour(launch(null)));
	}

	@Test
	public void numberOpensContactsAndFavouritesCallsItWhileCallStateTwoShowsTheKeypad() {
		Application app = RuntimeEnvironment.getApplication();
		// With a "num" extra the activity opens on contacts. Tapping the favourites tab then
		// starts OutGoingCallService with that number and leaves the screen unchanged.
		MainActivity main = launch(new Intent(app, MainActivity.class).putExtra("num", "5551234"));
		assertTrue(shown(main) instanceof ContactListFragment);
		main.findViewById(R.id.rdb_activity_main__favorite).performClick();
		Intent call = shadowOf(main).getNextStartedService();
		assertEquals(OutGoingCallService.class.getName(), call.getComponent().getClassName());
		assertEquals("5551234", call.getStringExtra("num"));
		assertTrue(shown(main) instanceof ContactListFragment);

		// An "InCommingCallService" extra of 2 opens the keypad instead.
		MainActivity incoming = launch(new Intent(app, MainActivity.class).putExtra("InCommingCallService", 2));
		assertTrue(shown(incoming) instanceof KeypadFragment);
	}

	@Test
	public void openMarketTriesTheStoreAppThenTheWebPage() {
		MainActivity main = launch(null);
		// checkActivities(true) makes startActivity fail when nothing resolves, so with no answers
		// registered the first call ends in the toast. Registering the web URI lets the fallback
		// start. Registering the market URI afterwards lets the first attempt start.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		String id = "details?id=" + main.getPackageName();
		main.openMarket();
		assertEquals("unable to find market app", ShadowToast.getTextOfLatestToast());

		answer("http://play.google.com/store/apps/" + id);
		main.openMarket();
		assertEquals("http://play.google.com/store/apps/" + id, shadowOf(main).getNextStartedActivity().getDataString());

		answer("market://" + id);
		main.openMarket();
		assertEquals("market://" + id, shadowOf(main).getNextStartedActivity().getDataString());
	}

	/**
	 * Registers a resolvable activity for a VIEW intent with exactly this URI, so the package
	 * manager finds a match.
	 */
	private static void answer(String uri) {
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = "store";
		info.activityInfo.name = "store.Page";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)), info);
	}

	@Test
	public void backShowsTheRatePromptOnceThenLeaves() {
		// The first back press shows a dialog and keeps the activity, and the second finishes it.
		// A fresh launch finishes on its first back press, so the prompt appears only once across
		// launches.
		MainActivity main = launch(null);
		main.onBackPressed();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(main.isFinishing());
		main.onBackPressed();
		assertTrue(main.isFinishing());

		MainActivity next = launch(null);
		next.onBackPressed();
		assertTrue(next.isFinishing());
	}
}
