/*
 * Shows an overlay window during a call, with the caller's name or number, avatar, themed
 * background and font, a running call timer, an End button, and mute, keypad, speaker, record,
 * facetime and contacts controls. A start command stores the "num" extra. The first start builds
 * the window, and later starts only refresh caller info; each start then restarts the one-second
 * CallTimerTask chain on the handler. CallTimerTask and the listener classes reach this service
 * through its package-private fields, such as elapsedMillis, timerText, handler, audioRecorder and
 * isRecording. End stops a running recording and ends the call through CallController. onDestroy
 * stops the timer and any recording, removes the window and re-enables the keyguard.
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
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorrario.styleos10.phone.R;
import com.dorrario.styleos10.phone.contacts.ContactLoader;
import com.dorrario.styleos10.phone.fragments.TextFontFragment;
import com.dorrario.styleos10.phone.fragments.ThemeCallFragment;
import com.dorrario.styleos10.phone.model.Contact;
import com.dorrario.styleos10.phone.others.CallController;
import com.dorrario.styleos10.phone.others.KeyguardHelper;
import com.dorrario.styleos10.phone.recording.AudioRecorder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.io.InputStream;

public class OffHookCallScreenService extends Service implements View.OnClickListener {
    private static final String TAG = "InCommingCallService";

    private LayoutInflater inflater = null;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private View rootView = null;
    private int startId = 0;
    private TextView phoneNumberText;
    /**
     * Package-private so CallTimerTask can write the elapsed time into it.
     */
    TextView timerText;
    private CircleImageView avatarImage;
    private ImageView declineButton;

    Button muteButton, keypadButton, facetimeButton, contactsButton;
    CheckBox speakerCheck, addCallCheck;

    /**
     * Created when the service object is built, on the main thread, so timer ticks run there and
     * may update views.
     */
    Handler handler = new Handler();
    String phoneNumber = "";

    /**
     * One runnable per service instance. The same object is posted and removed, which lets
     * removeCallbacks find it.
     */
    Runnable timerRunnable = new CallTimerTask(this);

    private static OffHookCallScreenService instance;
    static Context appContext = null;

    CountDownTimer countDownTimer;
    private boolean checkExtra = false;
    /**
     * Milliseconds counted by CallTimerTask, 1000 per tick. It starts at 0 for a new service
     * instance and is not reset by later start commands.
     */
    int elapsedMillis;
    AudioManager audioManager;
    private boolean activeFlag = false;
    boolean muted = false;
    AudioRecorder audioRecorder;
    boolean isRecording = false;
    Intent callIntent;
    private RelativeLayout mainRelativeLayout;

    /**
     * Gives static access to the running instance. It is null until the first start command, and
     * again after destroy.
     */
    public static OffHookCallScreenService getInstance() {
        return instance;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public int onStartCommand(Intent intent, int flags, int startId) {
        appContext = this;
        instance = this;
        this.startId = startId;
        callIntent = intent;
        // A new recorder is made on every start command, replacing the one from any earlier start.
        audioRecorder = new AudioRecorder(appContext);
        if (intent.getStringExtra("num") != null) {
            phoneNumber = intent.getStringExtra("num");
        }
        checkExtra = intent.getBooleanExtra("check", false);
        audioManager = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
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
        // A later start command replaces the timer chain instead of adding a second one, which
        // would move the clock 2 seconds per second. Destroy removes it.
        handler.removeCallbacks(timerRunnable);
        handler.postDelayed(timerRunnable, 1000);
        // rootView is set here because the first start built the window, so the background view
        // can be looked up on every start.
        ImageView backgroundImage = (ImageView) rootView.findViewById(R.id.img_main);
        mainRelativeLayout = (RelativeLayout) rootView.findViewById(R.id.main_goingcall);
        SharedPreferences sharedPreferences = appContext.getSharedPreferences("theme_call",MODE_PRIVATE);
        int idimage = sharedPreferences.getInt("themecall",ThemeCallFragment.THEME_CALL_IMAGES[1]);
        // A value of 0 means a content uri stored in "themecall_string"; any other value is a
        // drawable resource id. Unlike the ringing screen, there is no check for an empty uri
        // here. Any IOException while opening or reading falls back to the default theme image.
        if(idimage ==0){
            String uri = sharedPreferences.getString("themecall_string","");
            Uri myUri = Uri.parse(uri);
            try (InputStream in = getContentResolver().openInputStream(myUri)) {
                Drawable d = Drawable.createFromStream(in, myUri.toString());
                backgroundImage.setBackground(d);
            } catch (IOException e) {
                backgroundImage.setBackgroundResource(ThemeCallFragment.THEME_CALL_IMAGES[1]);

            }
        } else {
           backgroundImage.setBackgroundResource(idimage);
        }
        // Fonts go onto views that bindViews looks up, which the first start has done.
        applyFonts();
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer chain and the static references end with the service.
        handler.removeCallbacks(timerRunnable);
        instance = null;
        appContext = null;
        // removeView is only called when the view was added.
        if (windowManager != null && rootView != null) {
            // A recording still running when the call ends is stopped, as the End button does.
            if (isRecording) {
                audioRecorder.stopRecording();
                isRecording = false;
            }
            windowManager.removeView(rootView);
            rootView = null;
            windowManager = null;
            stopSelf(startId);
            KeyguardHelper.setKeyguardEnabled(true);
        }
    }

    private void setupWindowParams() {
        // Full-screen, non-focusable phone-type window that shows over the lock screen and
        // dismisses the keyguard, with a translucent pixel format.
        layoutParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                        | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);

        // Both branches below add the same flag to the constructor flags.
        layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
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
            inflater = (LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        if (rootView == null) {
            // Inflated with no parent, because the window manager hosts the view.
            rootView = inflater.inflate(R.layout.layout_offhook, null);
        }
    }

    private void addViewToWindow() {
        if (windowManager != null && rootView != null && layoutParams != null) {
            // Binding follows the add, and caller info follows binding, because it writes into the
            // bound views.
            windowManager.addView(rootView, layoutParams);
            bindViews();
            updateCallerInfo();
        }
    }
    private void applyFonts(){
        SharedPreferences sharedPreferences = appContext.getSharedPreferences("launchMarket",MODE_PRIVATE);
        // The stored value is an asset path. Without one, the first entry of
        // TextFontFragment.fontFiles under "fonts/" is used.
        String typefacestring = sharedPreferences.getString("textfont","fonts/"+ TextFontFragment.fontFiles[0]);
        Typeface t = Typeface.createFromAsset(appContext.getAssets(),typefacestring);
        phoneNumberText.setTypeface(t);
        timerText.setTypeface(t);
        comingSoonText.setTypeface(t);
        muteButton.setTypeface(t);
        keypadButton.setTypeface(t);
        speakerCheck.setTypeface(t);
        addCallCheck.setTypeface(t);
        facetimeButton.setTypeface(t);
        contactsButton.setTypeface(t);
    }
    TextView comingSoonText ;
    /**
     * Looks the views up after the view has been added to the window. The buttons share
     * OffHookClickListener. Add-call (the record toggle) and speaker changes go to their own
     * listener classes, which get this service.
     */
    private void bindViews() {
        phoneNumberText = (TextView) rootView.findViewById(R.id.txv_layout_offhook_phonenumber);
        timerText = (TextView) rootView.findViewById(R.id.txv_layout_offhook_timer);
        comingSoonText = (TextView) rootView.findViewById(R.id.txv_commingsoon);
        declineButton = (ImageView) rootView.findViewById(R.id.btn_layout_offhook_deceline);

        muteButton = (Button) rootView.findViewById(R.id.imv_layout_offhook_mute);
        keypadButton = (Button) rootView.findViewById(R.id.imv_layout_offhook_keypad);
        speakerCheck = (CheckBox) rootView.findViewById(R.id.imv_layout_offhook_speaker);
        addCallCheck = (CheckBox) rootView.findViewById(R.id.imv_layout_offhook_addcall);
        facetimeButton = (Button) rootView.findViewById(R.id.imv_layout_offhook_facetime);
        contactsButton = (Button) rootView.findViewById(R.id.imv_layout_offhook_contacts);

        avatarImage = (CircleImageView)rootView.findViewById(R.id.img_use);

        // speakerCheck gets both the shared click listener and its own checked-change listener
        // below.
        muteButton.setOnClickListener(buttonClickListener);
        keypadButton.setOnClickListener(buttonClickListener);
        speakerCheck.setOnClickListener(buttonClickListener);
        facetimeButton.setOnClickListener(buttonClickListener);
        contactsButton.setOnClickListener(buttonClickListener);
        // Only the End button goes to this service's onClick.
        declineButton.setOnClickListener(this);

        addCallCheck.setOnCheckedChangeListener(new OffHookRecordingListener(this));
        speakerCheck.setOnCheckedChangeListener(new OffHookSpeakerListener(this));

    }

    public void updateCallerInfo() {
        // Skipped while phoneNumber is still "", which it stays if no start intent carried a "num"
        // extra.
        if (!phoneNumber.equalsIgnoreCase("")) {
            Contact contact = new ContactLoader(appContext).findContact(phoneNumber);
            if (contact != null) {
                if (contact.getDisplayName() != null) {
                    Log.d(TAG, "Name: " + contact.getDisplayName());
                    phoneNumberText.setText(contact.getDisplayName());
                    // The type label shares timerText, so the first timer tick about a second
                    // later replaces it with the elapsed time.
                    timerText.setText("Mobile");
                } else {
                    phoneNumberText.setText(phoneNumber);
                    timerText.setText("unknown");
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
                // With no contact match, only the number is shown and timerText keeps its current
                // text.
                phoneNumberText.setText(phoneNumber);
            }
        }

    }

    @Override
    public void onClick(View view) {

        if (view == declineButton) {
            // isRecording marks a recording that is running, so it is stopped before the call is
            // ended.
            if (isRecording) {
                audioRecorder.stopRecording();
                isRecording = false;
            }
            // Alpha goes from 0 to 1 over 70 ms after a 20 ms offset, then reverses and repeats
            // without end, so the red number blinks until the view is removed. The End button is
            // hidden, and the label shows the ending text while the call is ended.
            Animation animation = new AlphaAnimation(0.0f, 1.0f);
            animation.setDuration(70);
            animation.setStartOffset(20);
            animation.setRepeatMode(Animation.REVERSE);
            animation.setRepeatCount(Animation.INFINITE);
            phoneNumberText.startAnimation(animation);
            phoneNumberText.setTextColor(Color.RED);
            declineButton.setVisibility(View.INVISIBLE);
            timerText.setText(R.string.strEnding);
            CallController.endCall(appContext);
        }
    }
    /**
     * Built once with this service, so all the shared buttons use one listener instance.
     */
    private View.OnClickListener buttonClickListener = new OffHookClickListener(this);

    private CompoundButton.OnCheckedChangeListener checkedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        }
    };
}
