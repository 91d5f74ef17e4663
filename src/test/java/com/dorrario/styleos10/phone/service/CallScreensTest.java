/*
 * Starts the ringing, in-call and outgoing screen services directly, each with a "num" extra, and
 * inspects the overlay views they add to the window manager. Custom shadows replace the telecom
 * end and answer calls with static counters, and they track which keyguard locks are disabling the
 * keyguard. setUp resets all of this before each test. setUp also adds the contact "Anna" with two
 * numbers, so those numbers should show her name and any other number shows as it is. The block
 * list in "launchMarket" and the background choice in "theme_call" are set per test to steer the
 * screens.
 */
package com.dorrario.styleos10.phone.service;

import android.app.Application;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.telecom.TelecomManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.dorrario.styleos10.phone.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowTelecomManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import providers.ContactsStandInProvider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The three call screens, started as the receivers start them, with the phone's telecom and audio
 * services behind them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {CallScreensTest.Telecom.class, CallScreensTest.Lock.class})
public class CallScreensTest {

    /** The phone's telecom service, counting what the app asks of it. */
    @Implements(TelecomManager.class)
    public static class Telecom extends ShadowTelecomManager {
        /**
         * These are static, so every TelecomManager instance shares them. setUp zeroes them so
         * that each test counts only its own calls.
         */
        static int ended, answered;

        @Implementation
        @Override
        public boolean endCall() {
            ended++;
            // Returns true, which reports that the call was ended.
            return true;
        }

        @Implementation
        @Override
        protected void acceptRingingCall() {
            answered++;
        }
    }

    /** The phone's keyguard: off while any lock holds it off. */
    @Implements(KeyguardManager.KeyguardLock.class)
    public static class Lock {
        /**
         * Holds every lock that is currently disabling the keyguard; the keyguard counts as off
         * while the set is non-empty. Because it is a set, a lock that disables twice is held
         * once, and re-enabling removes only that lock.
         */
        static final Set<Object> disabling = new HashSet<>();
        /**
         * Robolectric injects the KeyguardLock that this shadow belongs to. It identifies the lock
         * in the set.
         */
        @RealObject KeyguardManager.KeyguardLock real;

        @Implementation
        protected void disableKeyguard() {
            disabling.add(real);
        }

        @Implementation
        protected void reenableKeyguard() {
            disabling.remove(real);
        }
    }

    private Application app;
    private AudioManager audio;

    @Before
    public void setUp() {
        Telecom.ended = 0;
        Telecom.answered = 0;
        Lock.disabling.clear();
        app = RuntimeEnvironment.getApplication();
        audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // The provider is registered before the inserts below, so that the resolver routes them to
        // it.
        Robolectric.setupContentProvider(ContactsStandInProvider.class, "com.android.contacts");
        long raw = ContentUris.parseId(app.getContentResolver().insert(RawContacts.CONTENT_URI, new ContentValues()));
        addData(raw, StructuredName.CONTENT_ITEM_TYPE, "Anna");
        addData(raw, Phone.CONTENT_ITEM_TYPE, "5551234");
        // Anna's second number is used to check that a caller is matched by any of their numbers.
        addData(raw, Phone.CONTENT_ITEM_TYPE, "5559876");
    }

    private void addData(long raw, String mimetype, String value) {
        ContentValues values = new ContentValues();
        values.put(Data.RAW_CONTACT_ID, raw);
        values.put(Data.MIMETYPE, mimetype);
        values.put(Data.DATA1, value);
        app.getContentResolver().insert(Data.CONTENT_URI, values);
    }

    private static Intent call(String number) {
        // Each screen reads the caller's number from the "num" extra.
        return new Intent().putExtra("num", number);
    }

    /** The overlay the last started screen put into the window manager. */
    private View overlay() {
        List<View> views = windowViews();
        // The last view added belongs to the most recently started screen. This throws if no
        // screen has added a view yet.
        return views.get(views.size() - 1);
    }

    private List<View> windowViews() {
        // The window manager shadow keeps the added views in the order they were added.
        return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void click(View screen, int id) {
        screen.findViewById(id).performClick();
    }

    private static MediaRecorder recorderOf(Object audioRecorder) {
        // Reads the private MediaRecorder field "recorder" by reflection. It fails if that field
        // is renamed.
        return ReflectionHelpers.getField(audioRecorder, "recorder");
    }

    @Test
    public void ringingScreenShowsCallerAndAnswersOrDeclines() {
        // create() followed by startCommand(0, 1) runs onCreate and then onStartCommand with no
        // flags and start id 1.
        Robolectric.buildService(IncommingRingingCallScreenService.class, call("5551234")).create().startCommand(0, 1);
        View screen = overlay();
        assertEquals("Anna", text(screen, R.id.txv_layout_ringingcall_phonenumber));
        assertEquals(app.getString(R.string.calling), text(screen, R.id.txv_layout_ringingcall_typephone));

        click(screen, R.id.btn_layout_ringingcall_accept);
        assertEquals(1, Telecom.answered);
        // Declining ends the call once. It is expected to stop the ringing service and then the
        // in-call service, which getNextStoppedService returns in that order.
        click(screen, R.id.btn_layout_ringingcall_deceline);
        assertEquals(1, Telecom.ended);
        assertEquals(IncommingRingingCallScreenService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals(OffHookCallScreenService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void blockedNumberIsEndedAtOnceUnknownOneRings() {
        // The stored entry "555-1234" is written with a dash, yet the incoming "5551234" must
        // still count as blocked. The service ends that call, stops itself and adds no overlay.
        app.getSharedPreferences("launchMarket", 0).edit().putString("block", "111_555-1234_").commit();
        IncommingRingingCallScreenService blocked = Robolectric.buildService(IncommingRingingCallScreenService.class,
                call("5551234")).create().startCommand(0, 1).get();
        assertEquals(1, Telecom.ended);
        assertTrue(shadowOf(blocked).isStoppedBySelf());
        assertTrue(windowViews().isEmpty());

        Robolectric.buildService(IncommingRingingCallScreenService.class, call("5550000")).create().startCommand(0, 1);
        // An unblocked number leaves the end counter at 1 and rings, showing the raw number.
        assertEquals(1, Telecom.ended);
        assertEquals("5550000", text(overlay(), R.id.txv_layout_ringingcall_phonenumber));
    }

    @Test
    public void callBackgroundIsTheChosenOnePickedImageOrDefault() throws Exception {
        // A non-zero "themecall" value is a drawable id, which is used directly as the background.
        app.getSharedPreferences("theme_call", 0).edit().putInt("themecall", R.drawable.bgr4).commit();
        Robolectric.buildService(IncommingRingingCallScreenService.class, call("5550000")).create().startCommand(0, 1);
        assertEquals(R.drawable.bgr4, shadowOf(overlay().findViewById(R.id.img_main).getBackground()).getCreatedFromResId());

        File picked = new File(app.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            // A real 4x4 PNG is written so that the picked URI decodes into a bitmap. Setting
            // "themecall" to 0 selects the URI in "themecall_string".
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        app.getSharedPreferences("theme_call", 0).edit().putInt("themecall", 0)
                .putString("themecall_string", Uri.fromFile(picked).toString()).commit();
        Robolectric.buildService(OffHookCallScreenService.class, call("5550000")).create().startCommand(0, 1);
        assertTrue(overlay().findViewById(R.id.img_main).getBackground() instanceof BitmapDrawable);

        // Once the file is gone the URI cannot load, and the screen falls back to R.drawable.bgr.
        picked.delete();
        Robolectric.buildService(OutGoingCallService.class, call("5550000")).create().startCommand(0, 1);
        assertEquals(R.drawable.bgr, shadowOf(overlay().findViewById(R.id.img_main).getBackground()).getCreatedFromResId());
    }

    @Test
    public void inCallScreenCountsTimeAndActs() {
        // Started twice, as when the phone reports the ring twice: one clock still.
        Robolectric.buildService(OffHookCallScreenService.class, call("5550000")).create().startCommand(0, 1)
                .startCommand(0, 2);
        View screen = overlay();
        assertEquals("5550000", text(screen, R.id.txv_layout_offhook_phonenumber));
        // The timer shows "unknown" until the first tick.
        assertEquals("unknown", text(screen, R.id.txv_layout_offhook_timer));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("00:00:01", text(screen, R.id.txv_layout_offhook_timer));
        ShadowLooper.idleMainLooper(3661, TimeUnit.SECONDS);
        // 1 + 3661 = 3662 seconds, which is 1 h 1 min 2 s, hence "01:01:02". A second running
        // clock would count faster, so this line also shows that the second start added no clock.
        assertEquals("01:01:02", text(screen, R.id.txv_layout_offhook_timer));

        click(screen, R.id.imv_layout_offhook_speaker);
        assertTrue(audio.isSpeakerphoneOn());
        // Mute toggles: the first click mutes the microphone and the second click unmutes it.
        click(screen, R.id.imv_layout_offhook_mute);
        assertTrue(audio.isMicrophoneMute());
        click(screen, R.id.imv_layout_offhook_mute);
        assertFalse(audio.isMicrophoneMute());

        click(screen, R.id.imv_layout_offhook_keypad);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.txv_commingsoon).getVisibility());
        // The "coming soon" label shows, then hides after 3 seconds. Here it becomes INVISIBLE;
        // the outgoing screen uses GONE instead.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.txv_commingsoon).getVisibility());

        click(screen, R.id.btn_layout_offhook_deceline);
        assertEquals(1, Telecom.ended);
        assertEquals(Color.RED, ((TextView) screen.findViewById(R.id.txv_layout_offhook_phonenumber)).getCurrentTextColor());
        assertEquals(app.getString(R.string.strEnding), text(screen, R.id.txv_layout_offhook_timer));
        // After declining, the number turns red, the timer shows strEnding and the decline button
        // is hidden.
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.btn_layout_offhook_deceline).getVisibility());
    }

    @Test
    public void screensShowOverTheLockScreenUnfocusedAndAreNotRestarted() {
        int flags = WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        for (Class<? extends Service> screen : Arrays.asList(IncommingRingingCallScreenService.class,
                OffHookCallScreenService.class, OutGoingCallService.class)) {
            Service service = Robolectric.buildService(screen).create().get();
            // onStartCommand is called directly so that its return value can be checked.
            assertEquals(Service.START_NOT_STICKY, service.onStartCommand(call("5550000"), 0, 1));
            // Masking with flags ignores any other window flags, so all three flags must be set.
            assertEquals(flags, ((WindowManager.LayoutParams) overlay().getLayoutParams()).flags & flags);
        }
    }

    @Test
    public void keyguardComesBackWhenACallDialedDuringACallEnds() {
        ServiceController<OffHookCallScreenService> inCall = Robolectric.buildService(OffHookCallScreenService.class,
                call("5551234")).create().startCommand(0, 1);
        ServiceController<OutGoingCallService> dialing = Robolectric.buildService(OutGoingCallService.class,
                call("5557654")).create().startCommand(0, 1);
        // Both screens disable the keyguard through their locks. Once both are destroyed the set
        // must be empty, so each screen must re-enable its own lock.
        assertFalse(Lock.disabling.isEmpty());
        inCall.destroy();
        dialing.destroy();
        assertTrue(Lock.disabling.isEmpty());
    }

    @Test
    public void outgoingScreenShowsCalleeAndActs() {
        // Anna's second number: the callee is found by any of her numbers.
        Robolectric.buildService(OutGoingCallService.class, call("5559876")).create().startCommand(0, 1);
        View screen = overlay();
        assertEquals("Anna", text(screen, R.id.txv_layout_outgoingcall_phonenumber));
        assertEquals(app.getString(R.string.calling), text(screen, R.id.txv_layout_outgoingcall_typephone));

        click(screen, R.id.imv_layout_outgoingcall_speaker);
        assertTrue(audio.isSpeakerphoneOn());
        click(screen, R.id.imv_layout_outgoingcall_mute);
        assertTrue(audio.isMicrophoneMute());
        click(screen, R.id.imv_layout_outgoingcall_mute);
        assertFalse(audio.isMicrophoneMute());

        click(screen, R.id.imv_layout_outgoingcall_facetime);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.txv_commingsoon).getVisibility());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(View.GONE, screen.findViewById(R.id.txv_commingsoon).getVisibility());

        click(screen, R.id.btn_layout_outgoingcall_deceline);
        assertEquals(1, Telecom.ended);
        // The outgoing screen shows the literal "Ending..." in its type field.
        assertEquals("Ending...", text(screen, R.id.txv_layout_outgoingcall_typephone));
        assertEquals(Color.RED, ((TextView) screen.findViewById(R.id.txv_layout_outgoingcall_phonenumber)).getCurrentTextColor());
    }

    @Test
    public void recordToggleRecordsTheCallUntilUncheckedDeclinedOrEnded() {
        ServiceController<OffHookCallScreenService> inCallScreen = Robolectric.buildService(OffHookCallScreenService.class,
                call("5551234")).create().startCommand(0, 1);
        OffHookCallScreenService inCall = inCallScreen.get();
        View screen = overlay();
        CompoundButton record = (CompoundButton) screen.findViewById(R.id.imv_layout_offhook_addcall);
        // setChecked fires the toggle's listener, which starts recording into the service's
        // audioRecorder.
        record.setChecked(true);
        ShadowMediaRecorder recording = shadowOf(recorderOf(inCall.audioRecorder));
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, recording.getState());
        // The output path goes under RecorderContact and starts with the caller's number and "_",
        // the name format the recordings list reads.
        assertTrue(recording.getOutputPath(), recording.getOutputPath().contains("/RecorderContact/5551234_"));
        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        assertEquals(1, posted.size());
        // One notification titled "Recorder Call" is posted while recording.
        assertEquals("Recorder Call", posted.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        record.setChecked(false);
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, recording.getState());

        record.setChecked(true);
        // The recorder is read again after each new check, so the state asserted is that of the
        // current recording.
        recording = shadowOf(recorderOf(inCall.audioRecorder));
        // Declining the call must release an active recording.
        click(screen, R.id.btn_layout_offhook_deceline);
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, recording.getState());
        record.setChecked(false);
        // Unchecking and then checking again starts a new recording, which destroying the service
        // must release.
        record.setChecked(true);
        recording = shadowOf(recorderOf(inCall.audioRecorder));
        inCallScreen.destroy();
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, recording.getState());

        OutGoingCallService outgoing = Robolectric.buildService(OutGoingCallService.class, call("5557654"))
                .create().startCommand(0, 1).get();
        screen = overlay();
        ((CompoundButton) screen.findViewById(R.id.imv_layout_outgoingcall_addcall)).setChecked(true);
        recording = shadowOf(recorderOf(outgoing.audioRecorder));
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, recording.getState());
        click(screen, R.id.btn_layout_outgoingcall_deceline);
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, recording.getState());
    }
}
