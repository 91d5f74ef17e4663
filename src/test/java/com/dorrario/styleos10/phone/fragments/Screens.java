/*
 * Shared helpers for the fragment tests. They register the contacts and call log providers before
 * MainActivity is set up, so its startup queries reach them. The helpers can click a tab, and
 * before reading the fragment in the frame layout they drain the main looper so that pending
 * fragment transactions have committed.
 */
package com.dorrario.styleos10.phone.fragments;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;

import com.dorrario.styleos10.phone.MainActivity;
import com.dorrario.styleos10.phone.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import providers.CallLogStandInProvider;
import providers.ContactsStandInProvider;

/** Starts MainActivity over the phone's provider stand-ins and reads the screen it shows. */
final class Screens {

    static ActivityController<MainActivity> launch() {
        Robolectric.setupContentProvider(ContactsStandInProvider.class, "com.android.contacts");
        Robolectric.setupContentProvider(CallLogStandInProvider.class, "call_log");
        // setup() runs the activity through its creation and resume steps. That is why the
        // providers must already be registered at this point.
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    static MainActivity startOnTab(int tabId) {
        MainActivity main = launch().get();
        main.findViewById(tabId).performClick();
        shown(main);
        return main;
    }

    static Fragment shown(MainActivity main) {
        // Idling first lets queued transactions commit. The lookup returns null if no fragment
        // sits in the frame layout.
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.framelayout);
    }

    private Screens() {
    }
}
