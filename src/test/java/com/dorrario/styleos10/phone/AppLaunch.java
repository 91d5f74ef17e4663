/*
 * This is not an assertion test. It registers content providers under the contacts, call log and
 * media authorities, opens the start screen, waits for its images and prints what is visible. It
 * then taps the first theme, builds the next screen from the very intent that tap started, and
 * prints that screen too. Printing walks the view tree depth first and writes only three kinds of
 * line: non-empty text views, images that have a drawable, and the row counts of adapter views.
 */
package com.dorrario.styleos10.phone;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import providers.CallLogStandInProvider;
import providers.ContactsStandInProvider;
import providers.MediaStandInProvider;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start (README): does the host's part, the phone's providers and the launcher, then
 * prints what StartActivity and, after the first theme is picked, MainActivity show. Left out of
 * the normal test run; run it with -Dtest=AppLaunch.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLaunch {

	@Test
	public void start() throws InterruptedException {
		// The providers are registered before any activity is built, so any query a screen makes
		// during setup reaches them.
		Robolectric.setupContentProvider(ContactsStandInProvider.class, "com.android.contacts");
		Robolectric.setupContentProvider(CallLogStandInProvider.class, "call_log");
		Robolectric.setupContentProvider(MediaStandInProvider.class, "media");

		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		waitForImages();
		print(start);
		GridView themes = (GridView) start.findViewById(R.id.gv_theme);
		themes.performItemClick(themes.getChildAt(0), 0, 0);
		// Building MainActivity from this intent carries over whatever extras StartActivity put
		// into it.
		Intent next = shadowOf(start).getNextStartedActivity();
		System.out.println("== picked theme 0, starting " + next.getComponent().getShortClassName());

		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		ShadowLooper.idleMainLooper();
		print(main);
	}

	/** The image loader decodes off the main thread and posts the result back to it. */
	private static void waitForImages() throws InterruptedException {
		// Twenty rounds of 50 ms give background decoding about one second of real time. The main
		// looper is idled after each round so that results posted back are applied.
		for (int i = 0; i < 20; i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
	}

	private static void print(Activity activity) {
		System.out.println("== " + activity.getClass().getSimpleName() + " shows:");
		print(activity.getWindow().getDecorView(), "  ");
	}

	private static void print(View view, String indent) {
		// Returning on any view that is not visible also skips its whole subtree.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// getCount is the adapter's total, but only laid-out children are printed. A row count
		// larger than the rows listed means the rest are off screen.
		if (view instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) view;
			System.out.println(indent + view.getClass().getSimpleName() + ", "
					+ list.getCount() + " rows:");
			for (int i = 0; i < list.getChildCount(); i++) {
				System.out.println(indent + "  row " + i + ":");
				print(list.getChildAt(i), indent + "    ");
			}
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i), indent);
			}
		} else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(indent + view.getClass().getSimpleName() + ": "
					+ ((TextView) view).getText());
		} else if (view instanceof ImageView) {
			CharSequence description = view.getContentDescription();
			if (((ImageView) view).getDrawable() != null) {
				System.out.println(indent + "image" + (description != null ? ": " + description : ""));
			}
		}
	}
}
