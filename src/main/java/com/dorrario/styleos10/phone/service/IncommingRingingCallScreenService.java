/*
 * Shows a full-screen overlay window for a ringing call, with the caller's name or number, avatar,
 * themed background and font, and Accept and Decline buttons. A start command first checks the
 * number from the "num" extra against the blocked numbers stored in preferences; on a match it
 * ends the call and stops without any window. Otherwise the first start builds the window (params,
 * inflate, add, bind views, caller info), and later starts only refresh caller info. Decline ends
 * the call and stops both this service and OffHookCallScreenService. Accept answers the call.
 * onDestroy removes the window and re-enables the keyguard.
 */
package com.dorrario.styleos10.phone.service;

import android.annotation.TargetApi;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.telephony.PhoneNumberUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorrario.styleos10.phone.R;
import com.dorrario.styleos10.phone.blur.BlurHelper;
import com.dorrario.styleos10.phone.contacts.ContactLoader;
import com.dorrario.styleos10.phone.fragments.TextFontFragment;
import com.dorrario.styleos10.phone.fragments.ThemeCallFragment;
import com.dorrario.styleos10.phone.model.Contact;
import com.dorrario.styleos10.phone.others.CallController;
import com.dorrario.styleos10.phone.others.KeyguardHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.io.InputStream;

public class IncommingRingingCallScreenService extends Service implements View.OnClickListener{
    private static final String TAG = "IncommingRingingCallScreenService";

    private static IncommingRingingCallScreenService instance;


    private LayoutInflater inflater = null;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private View rootView = null;
    /**
     * Start id of the latest start command. onDestroy passes it to stopSelf.
     */
    private int startId = 0;
    private TextView phoneNumberText;
    private TextView typeText;
    private Button declineButton, acceptButton;
    private ImageView backgroundImage;
    private Intent intent;
    private static Context appContext = null;

    /**
     * Number from the "num" extra, kept across start commands. It feeds both the block check and
     * the contact lookup.
     */
    private String currentNumber = null;

    private Contact callerInfo;
    private CircleImageView avatarImage;
    private SharedPreferences prefs;
    private BlurHelper blurHelper;

    private Bitmap avatarBitmap;

    private String[] blockedNumbers;
    private String blockedNumbersText = "";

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
        // Kept in a static field so the click handler can start and stop services through it. It
        // is set again on every start command and cleared on destroy.
        appContext = this;
        blurHelper = new BlurHelper(appContext);
        prefs = appContext.getSharedPreferences("launchMarket",MODE_PRIVATE);
        // The block check runs only when the intent carries a number.
        if (intent.getStringExtra("num") != null) {
            currentNumber = intent.getStringExtra("num");
            // Blocked numbers are stored as one string separated by "_"
            blockedNumbersText = prefs.getString("block", "");
            blockedNumbers = blockedNumbersText.split("_");
            for (int i = 0; i < blockedNumbers.length; i++) {
                // PhoneNumberUtils.compare matches numbers loosely rather than as exact strings,
                // so formatting such as spaces or dashes does not prevent a match.
                if (PhoneNumberUtils
                        .compare(blockedNumbers[i], currentNumber)) {
                    CallController.endCall(appContext);
                    // A blocked call is ended once and no overlay is built for it.
                    stopSelf();
                    return START_NOT_STICKY;
                }
            }
        }

        instance = this;
        this.startId = startId;
        // windowManager is set in setupWindowParams and cleared in onDestroy, so it marks the
        // overlay as shown. A repeat start command therefore only refreshes caller info instead of
        // adding a second window.
        if (windowManager == null) {
            setupWindowParams();
            inflateView();
            addViewToWindow();
            // The keyguard is disabled once, when the window first goes up. onDestroy turns it
            // back on.
            KeyguardHelper.initKeyguard(appContext);
            KeyguardHelper.setKeyguardEnabled(false);
        } else {
            updateCallerInfo();
        }
        SharedPreferences sharedPreferences = appContext.getSharedPreferences("theme_call",MODE_PRIVATE);
       // A stored value of 0 means a user-picked image given as a content uri in
       // "themecall_string". Any other value is used directly as a drawable resource id,
       // defaulting to THEME_CALL_IMAGES[1].
       int idimage = sharedPreferences.getInt("themecall", ThemeCallFragment.THEME_CALL_IMAGES[1]);
        if(idimage ==0){
            String uri = sharedPreferences.getString("themecall_string","");
            // An empty uri leaves the background as inflated.
            if(!uri.isEmpty()) {
                Uri myUri = Uri.parse(uri);
                // try-with-resources closes the stream. An IOException while opening or reading
                // falls back to the default theme image.
                try (InputStream in = getContentResolver().openInputStream(myUri)) {
                    Drawable d = Drawable.createFromStream(in, myUri.toString());
                    backgroundImage.setBackground(d);
                } catch (IOException e) {
                    backgroundImage.setBackgroundResource(ThemeCallFragment.THEME_CALL_IMAGES[1]);

                }
            }
        } else {
           backgroundImage.setBackgroundResource(idimage);
        }
        // Fonts go onto the bound text views and buttons, so this relies on bindViews having run
        // on the first start.
        applyFonts();
        return START_NOT_STICKY;
    }
    private void applyFonts(){
        SharedPreferences sharedPreferences = appContext.getSharedPreferences("launchMarket",MODE_PRIVATE);
        // The stored value is an asset path. Without one, the first entry of
        // TextFontFragment.fontFiles under "fonts/" is used.
        String typefacestring = sharedPreferences.getString("textfont","fonts/"+ TextFontFragment.fontFiles[0]);
        Typeface t = Typeface.createFromAsset(appContext.getAssets(),typefacestring);
        declineButton.setTypeface(t);
        phoneNumberText.setTypeface(t);
        typeText.setTypeface(t);
        acceptButton.setTypeface(t);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The static references end with the service.
        instance = null;
        appContext = null;
        // The window is removed only if it was added. The fields are then cleared so a new start
        // would rebuild it.
        if (windowManager != null && rootView != null) {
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

        layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        // Both branches add the same flag to the keyguard, show-when-locked and not-focusable
        // flags passed to the constructor.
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
            // Inflated with no parent, because the window manager hosts the view rather than a
            // view group.
            rootView = inflater.inflate(R.layout.layout_ringingcall, null);
        }

    }

    private void addViewToWindow() {
        if (windowManager != null && rootView != null && layoutParams != null) {
            // Views are bound only after the view is added, and caller info is filled only after
            // binding, since it writes to those views.
            windowManager.addView(rootView, layoutParams);
            bindViews();
            updateCallerInfo();
        }
    }

    private void bindViews() {
        phoneNumberText = (TextView) rootView.findViewById(R.id.txv_layout_ringingcall_phonenumber);
        typeText = (TextView) rootView.findViewById(R.id.txv_layout_ringingcall_typephone);
        declineButton = (Button) rootView.findViewById(R.id.btn_layout_ringingcall_deceline);
        acceptButton = (Button) rootView.findViewById(R.id.btn_layout_ringingcall_accept);
        // Both buttons go to this service's onClick, which tells them apart by comparing the
        // clicked view.
        acceptButton.setOnClickListener(this);
        declineButton.setOnClickListener(this);

        backgroundImage =(ImageView)rootView.findViewById(R.id.img_main);
        avatarImage = (CircleImageView)rootView.findViewById(R.id.img_use);



    }

    /**
     * Shows the contact's phone and a type label. It loads the avatar image through Glide from the
     * photo uri, when there is one.
     */
    public void updateCallerInfo() {
        // An empty number skips the lookup and leaves the texts as inflated, apart from the type
        // label set below.
        if (!currentNumber.equalsIgnoreCase("")) {
            callerInfo = new ContactLoader(appContext).findContact(currentNumber);
            if (callerInfo != null) {
                // A matched contact with a name shows the name over a mobile label. A match
                // without a name, or no match at all, shows the raw number with an unknown label.
                if (callerInfo.getDisplayName() != null) {
                    phoneNumberText.setText(callerInfo.getDisplayName());
                    typeText.setText(R.string.stringMobile);
                } else {
                    phoneNumberText.setText(currentNumber);
                    typeText.setText(R.string.stringUnknown);
                }
                // The avatar is shown only when the contact has a non-empty photo uri. Otherwise
                // it is hidden but keeps its space.
                if (callerInfo.getPhotoUri() != null && !callerInfo.getPhotoUri().isEmpty()) {
                    avatarImage.setVisibility(View.VISIBLE);
                    Glide.with(appContext)
                            .load(callerInfo.getPhotoUri())
                            .centerCrop()
                            .into(avatarImage);

                } else {
                    avatarImage.setVisibility(View.INVISIBLE);
                }
            } else {
                phoneNumberText.setText(currentNumber);
                typeText.setText(R.string.stringUnknown);
            }
        }

        // This runs last on every path, so any type label written above is replaced with the
        // calling text.
        typeText.setText(R.string.calling);
    }

    @Override
    public void onClick(View view) {
        // Declining ends the call, then stops this screen and the off-hook screen. stopService has
        // no effect on a service that is not running.
        if (view == declineButton) {
            CallController.endCall(appContext);
            intent = new Intent(appContext, IncommingRingingCallScreenService.class);
            appContext.stopService(intent);
            intent = new Intent(appContext, OffHookCallScreenService.class);
            appContext.stopService(intent);
        } else if (view == acceptButton) {
            // Accept only answers the call, and leaves this overlay and service running.
            CallController.answerCall(appContext);
        }
    }
}
