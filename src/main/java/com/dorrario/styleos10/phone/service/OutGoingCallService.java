/*
 * Shows a call overlay window for the number from the "num" extra, with the contact's name or
 * number, avatar, themed background and font, an End button, and mute, keypad, speaker, record,
 * facetime and contacts controls. The first start builds the window, and later starts only refresh
 * caller info. Every start then makes the view visible and applies the background and fonts. The
 * controls go to separate listener classes that get this service and can use its package-private
 * fields, such as audioManager, audioRecorder and isRecording. End stops a running recording,
 * blinks the number in red and ends the call. onDestroy removes the window and re-enables the
 * keyguard.
 */
package com.dorrario.styleos10.phone.service;

import android.annotation.TargetApi;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorrario.styleos10.phone.R;
import com.dorrario.styleos10.phone.broadcast.OutgoingCallReceiver;
import com.dorrario.styleos10.phone.contacts.ContactLoader;
import com.dorrario.styleos10.phone.fragments.TextFontFragment;
import com.dorrario.styleos10.phone.fragments.ThemeCallFragment;
import com.dorrario.styleos10.phone.model.Contact;
import com.dorrario.styleos10.phone.others.CallController;
import com.dorrario.styleos10.phone.others.CheckBoxNormalIos;
import com.dorrario.styleos10.phone.others.KeyguardHelper;
import com.dorrario.styleos10.phone.recording.AudioRecorder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.io.InputStream;

public class OutGoingCallService extends Service implements View.OnClickListener {
    public static final String TAG = "InCommingCallService";

    private LayoutInflater inflater = null;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private View rootView = null;
    private int startId = 0;
    private TextView phoneNumberText;
    private TextView typeText;
    private CircleImageView avatarImage;
    private ImageView declineImage;
    private CheckBoxNormalIos muteCheck;
    Button  keypadButton, facetimeButton, contactsButton;
    CheckBoxNormalIos speakerCheck, addCallCheck;

    private String statusText = "";
    private boolean active = false;

    private static OutGoingCallService instance;

    static Context appContext = null;
    Intent callIntent;

    boolean isRecording = false;
    /**
     * Null until a start intent carries "num". updateCallerInfo checks for both null and empty
     * before the lookup.
     */
    String phoneNumber = null;
    TextView comingSoonText;
    private OutgoingCallReceiver callReceiver;
    private boolean checkedFlag = false;
    /**
     * Set back to null after a recording is stopped, on End or on destroy.
     */
    AudioRecorder audioRecorder = null;
    AudioManager audioManager;
    CountDownTimer countDownTimer;
    SharedPreferences prefs;


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public int onStartCommand(Intent intent, int flags, int startId) {
        active = true;
        if ((intent.getStringExtra("num") != null)) {
            phoneNumber = intent.getStringExtra("num");
        }
        // Stored but never read.
        checkExtra = intent.getBooleanExtra("check", false);
        appContext = this;
        callIntent = intent;
        audioManager = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);

        instance = this;
        this.startId = startId;
        // windowManager is non-null only while the window is up, so repeat starts only refresh
        // caller info.
        if (windowManager == null) {
            setupWindowParams();
            inflateView();
            addViewToWindow();
            KeyguardHelper.initKeyguard(appContext);
            KeyguardHelper.setKeyguardEnabled(false);
        } else {
            updateCallerInfo();
        }
        // Each start forces the overlay visible again, whatever visibility it was left with.
        rootView.setVisibility(View.VISIBLE);
        ImageView backgroundImage = (ImageView) rootView.findViewById(R.id.img_main);
        prefs = appContext.getSharedPreferences("theme_call", MODE_PRIVATE);
        int idimage = prefs.getInt("themecall",ThemeCallFragment.THEME_CALL_IMAGES[1]);
        // A value of 0 means a content uri stored in "themecall_string"; any other value is a
        // drawable resource id, defaulting to THEME_CALL_IMAGES[1].
        if(idimage ==0){
            String uri = prefs.getString("themecall_string","");
            Uri myUri = Uri.parse(uri);
            try (InputStream in = getContentResolver().openInputStream(myUri)) {
                Drawable d = Drawable.createFromStream(in, myUri.toString());
                backgroundImage.setBackground(d);
            } catch (IOException e) {
                // The fallback loads the same default theme image through Resources.getDrawable
                // instead of setBackgroundResource.
                backgroundImage.setBackground(getResources().getDrawable(ThemeCallFragment.THEME_CALL_IMAGES[1]));

            }
        } else {
           backgroundImage.setBackgroundResource(idimage);
        }

        applyFonts();
        // Not sticky, as the other two screens: the system does not restart the service with a
        // null intent, which is dereferenced above without a null check.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The static references end with the service.
        instance = null;
        appContext = null;
        if (windowManager != null && rootView != null) {
            // isRecording marks a recording that is running. Stop it before the view goes, then
            // clear the recorder so it is not stopped twice.
            if (isRecording) {
                audioRecorder.stopRecording();
                audioRecorder = null;
                isRecording = false;
            }
            windowManager.removeView(rootView);
            rootView = null;
            windowManager = null;
            stopSelf(startId);
            KeyguardHelper.setKeyguardEnabled(true);
        }
    }

    /**
     * FLAG_TRANSLUCENT_STATUS was added in API 19 (KitKat), which this annotation marks for lint.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setupWindowParams() {
        layoutParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                        | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);

        layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

        // Both branches add the same flag to the constructor flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            layoutParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        else
            layoutParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (windowManager == null) {
            windowManager = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
        }
    }

    private void inflateView() {

        if (inflater == null) {
            // Unlike the other two screens, this uses appContext, which onStartCommand sets before
            // this runs.
            inflater = (LayoutInflater) appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.layout_outgoingcall, null);
            // Views are bound here right after inflating, and again after addViewToWindow adds the
            // view. On the first start the lookups and listeners are therefore set twice.
            bindViews();
        }

    }

    private void addViewToWindow() {
        if (windowManager != null && rootView != null && layoutParams != null) {
            windowManager.addView(rootView, layoutParams);
            // Caller info is filled only after binding, since it writes into the bound views.
            bindViews();
            updateCallerInfo();
        }
    }

    /**
     * Bind view for parent
     */
    private void bindViews() {
        phoneNumberText = (TextView) rootView.findViewById(R.id.txv_layout_outgoingcall_phonenumber);
        typeText = (TextView) rootView.findViewById(R.id.txv_layout_outgoingcall_typephone);
        comingSoonText = (TextView) rootView.findViewById(R.id.txv_commingsoon);
        declineImage = (ImageView) rootView.findViewById(R.id.btn_layout_outgoingcall_deceline);

        muteCheck = (CheckBoxNormalIos) rootView.findViewById(R.id.imv_layout_outgoingcall_mute);
        keypadButton = (Button) rootView.findViewById(R.id.imv_layout_outgoingcall_keypad);
        addCallCheck = (CheckBoxNormalIos) rootView.findViewById(R.id.imv_layout_outgoingcall_addcall);
        facetimeButton = (Button) rootView.findViewById(R.id.imv_layout_outgoingcall_facetime);
        contactsButton = (Button) rootView.findViewById(R.id.imv_layout_outgoingcall_contacts);
        speakerCheck = (CheckBoxNormalIos) rootView.findViewById(R.id.imv_layout_outgoingcall_speaker);


        avatarImage = (CircleImageView) rootView.findViewById(R.id.img_use);
        // Only the End image goes to this service's onClick. Keypad, facetime and contacts share
        // one click listener.
        declineImage.setOnClickListener(this);
        keypadButton.setOnClickListener(clickListener);
        facetimeButton.setOnClickListener(clickListener);
        contactsButton.setOnClickListener(clickListener);
        // Speaker, mute and add-call (the record toggle) changes go to their own listener
        // classes.
        speakerCheck.setOnCheckedChangeListener(speakerListener);

        muteCheck.setOnCheckedChangeListener(new OutGoingMuteListener(this));
        addCallCheck.setOnCheckedChangeListener(new OutGoingRecordingListener(this));
    }
    private void applyFonts(){
        SharedPreferences sharedPreferences = appContext.getSharedPreferences("launchMarket",MODE_PRIVATE);
        String typefacestring = sharedPreferences.getString("textfont","fonts/"+ TextFontFragment.fontFiles[0]);
        Typeface t = Typeface.createFromAsset(appContext.getAssets(),typefacestring);
        phoneNumberText.setTypeface(t);
        typeText.setTypeface(t);
        muteCheck.setTypeface(t);
        keypadButton.setTypeface(t);
        speakerCheck.setTypeface(t);
        addCallCheck.setTypeface(t);
        facetimeButton.setTypeface(t);
        contactsButton.setTypeface(t);
    }
    boolean streamsFlag = false;
    private boolean checkExtra = false;
    /**
     * The speaker listener is made once per service. The mute and record listeners are created
     * anew each time bindViews runs.
     */
    private CompoundButton.OnCheckedChangeListener speakerListener = new OutGoingSpeakerListener(this);

    private View.OnClickListener clickListener = new OutGoingClickListener(this);

    public void updateCallerInfo() {
        // A null or empty number skips the lookup and leaves all texts unchanged, including the
        // type label.
        if (phoneNumber != null && !phoneNumber.equalsIgnoreCase("")) {
            Contact contact = new ContactLoader(appContext).findContact(phoneNumber);
            if (contact != null) {
                // A named contact shows the name, otherwise the raw number is shown. Either way
                // the type label set here is replaced by the calling text at the end of this
                // block.
                if (contact.getDisplayName() != null) {
                    phoneNumberText.setText(contact.getDisplayName());
                    typeText.setText(R.string.stringMobile);
                } else {
                    phoneNumberText.setText(phoneNumber);
                    typeText.setText(R.string.stringUnknown);
                }
                // The avatar is shown only for a non-empty photo uri, loaded and center-cropped by
                // Glide. Otherwise it is hidden but keeps its space.
                if (contact.getPhotoUri() != null && !contact.getPhotoUri().isEmpty()) {
                    avatarImage.setVisibility(View.VISIBLE);
                    Glide.with(appContext)
                            .load(contact.getPhotoUri())
                            .centerCrop()
                            .into(avatarImage);

                } else {
                    avatarImage.setVisibility(View.INVISIBLE);
                }
            } else {
                phoneNumberText.setText(phoneNumber);
                typeText.setText(R.string.stringUnknown);
            }
            typeText.setText(R.string.calling);
        }

    }

    @Override
    public void onClick(View view) {
        if (view == declineImage) {
            // active is cleared and the label changed before the recording is stopped and the call
            // ended.
            active = false;
            typeText.setText("Ending...");
            // isRecording marks a running recording. The recorder is stopped and cleared so
            // onDestroy does not stop it again.
            if (isRecording) {
                audioRecorder.stopRecording();
                audioRecorder = null;
                isRecording = false;
            }
            declineImage.setVisibility(View.INVISIBLE);
            // Alpha goes from 0 to 1 over 70 ms after a 20 ms offset, then reverses and repeats
            // without end, so the red number blinks until the view is removed.
            Animation animation = new AlphaAnimation(0.0f, 1.0f);
            animation.setDuration(70);
            animation.setStartOffset(20);
            animation.setRepeatMode(Animation.REVERSE);
            animation.setRepeatCount(Animation.INFINITE);
            phoneNumberText.startAnimation(animation);
            phoneNumberText.setTextColor(Color.RED);
            // The overlay stays after this call and is removed only when the service is destroyed.
            CallController.endCall(appContext);
        }
    }

}
