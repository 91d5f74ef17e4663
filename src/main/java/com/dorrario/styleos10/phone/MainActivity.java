/*
 * Hosts the phone app's five tabs (favourites, recents, contacts, keypad, settings). Each tab is
 * one fragment, built once and swapped into the frame layout when its radio button becomes
 * checked. The chosen tab index and the theme are kept in the "launchMarket" preferences file,
 * which StartActivity also writes, and onCreate reads them back to restore the last tab and the
 * bottom-bar colour. Intent extras change start-up: a "num" extra forces the Contacts tab and
 * rewires the favourites button to the outgoing-call service, and an "InCommingCallService" value
 * of 2 selects the keypad on every resume. Contact detail and edit screens arrive through
 * ContactActionListener callbacks and replace the shown fragment with an animated transaction.
 */
package com.dorrario.styleos10.phone;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrario.styleos10.phone.fragments.ContactDetailFragment;
import com.dorrario.styleos10.phone.fragments.ContactListFragment;
import com.dorrario.styleos10.phone.fragments.EditContactFragment;
import com.dorrario.styleos10.phone.fragments.FavoriteFragment;
import com.dorrario.styleos10.phone.fragments.KeypadFragment;
import com.dorrario.styleos10.phone.fragments.RecentFragment;
import com.dorrario.styleos10.phone.fragments.SettingsFragment;
import com.dorrario.styleos10.phone.listener.ContactActionListener;
import com.dorrario.styleos10.phone.model.Contact;
import com.dorrario.styleos10.phone.recording.RecordingManager;
import com.dorrario.styleos10.phone.service.OutGoingCallService;
import com.madrid.lona.abc.AFC;
import com.madrid.lona.abc.RateDialog;

public class MainActivity extends FragmentActivity implements
		CompoundButton.OnCheckedChangeListener, ContactActionListener {
	/**
	 * Opened on the same "launchMarket" file as StartActivity, so the theme picked there is
	 * visible here.
	 */
	private SharedPreferences prefs;
	/**
	 * One editor kept for the activity's lifetime; each tab change puts "index_task" through it
	 * and commits at once.
	 */
	private SharedPreferences.Editor prefsEditor;
	private FrameLayout frameLayout;

	private RadioButton favoritesRadio;
	private RadioButton recentsRadio;
	/**
	 * Being public, these two buttons can be checked from other classes to switch tabs.
	 */
	public RadioButton contactsRadio;
	public RadioButton keypadRadio;
	private RadioButton settingsRadio;

	/**
	 * Last fragment shown: a tab fragment after a tab change, or a newly built detail or edit
	 * fragment after a ContactActionListener callback.
	 */
	private Fragment currentFragment;
	/**
	 * Built once in initFragments and reused, so returning to a tab re-attaches the same instance
	 * rather than a new one.
	 */
	private FavoriteFragment favoritesFragment;
	private RecentFragment recentsFragment;
	private ContactListFragment contactsFragment;
	private KeypadFragment keypadFragment;
	private SettingsFragment settingsFragment;

	private FragmentManager activeFragmentManager;
	private FragmentTransaction transaction;

	private static final String CONTACT_TAG = "TAG_CONTACT";
	private static final String FAVORITES_TAG = "TAG_FAVORITES";
	private static final String RECENTS_TAG = "TAG_RECENTS";
	private static final String KEYPAD_TAG = "TAG_KEYPAD";
	private static final String SETTINGS_TAG = "TAG_SETTINGS";
	private Contact selectedContact = null;

	public static final String CONTACT_EXTRA = "contact";
	public static final String MY_FAVORITES_EXTRA = "MY_FAVORITES";
	public static final String KEY_INDEX_EXTRA = "KEY_INDEX";

	/**
	 * Read once from the launch intent and never reset; 2 makes onResume select the keypad, and 0
	 * or 1 leave the tab alone.
	 */
	private int incomingCallState = 0;	
	LinearLayout topBar;
	LinearLayout middleBar;
	LinearLayout bottomBar;
	TextView recentsLabel;
	TextView contactsLabel;
	TextView favoritesLabel;
	TextView keypadLabel;
	LinearLayout dialBar;
	LinearLayout searchBar;
	
	private int theme = 0;
	/**
	 * Stored under "index_task": 0 favourites, 1 contacts, 2 recents, 3 keypad, any other value
	 * settings.
	 */
	private int taskIndex = 0;
	private RecordingManager recordingManager;
	private FragmentTransaction pendingTransaction;
	/**
	 * Package-visible so OutgoingCallToggleListener can hand it to the service; null when the
	 * launch intent had no "num" extra.
	 */
	String phoneNumber;
	FragmentManager fragmentManager;	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		prefs = this.getSharedPreferences("launchMarket", MODE_PRIVATE);
		prefsEditor = prefs.edit();
		recordingManager = new RecordingManager(this);
		this.createRecordingFolder();		
		// Stops any running OutGoingCallService when the screen is created; a "num" launch can
		// start it again through the favourites button.
		stopService(new Intent(this, OutGoingCallService.class));
		fragmentManager = getSupportFragmentManager();
		bindViews();		
		Intent intent = getIntent();
		incomingCallState = intent.getIntExtra("InCommingCallService", 0);
		phoneNumber = intent.getStringExtra("num");
		// initFragments shows Recents first; the radio checks below then replace it, because
		// checking a button that was unchecked fires onCheckedChanged.
		initFragments();
		// With a number in the intent, Contacts is shown, and the favourites button instead
		// restarts the outgoing call service with that number.
		if (phoneNumber != null) {
			// This check runs onCheckedChanged, which commits "index_task" = 1, so the stored
			// index read just below returns 1 and the same button is checked again without a
			// second change event.
			contactsRadio.setChecked(true);			
			favoritesRadio
					.setOnCheckedChangeListener(new OutgoingCallToggleListener(this));
		} 
		
		theme = prefs.getInt("theme", 0);
		this.applyTheme(theme);
		
		// With nothing stored, the default 2 opens Recents; a stored 4, or any value outside 0 to
		// 3, lands on Settings.
		taskIndex = prefs.getInt("index_task", 2);
		if (taskIndex == 0) {
			favoritesRadio.setChecked(true);
		} else if (taskIndex == 1) {
			contactsRadio.setChecked(true);
		} else if (taskIndex == 2) {
			recentsRadio.setChecked(true);
		} else if (taskIndex == 3) {
			keypadRadio.setChecked(true);
		} else {
			settingsRadio.setChecked(true);
		}
		AFC.add(this);
	}
	
	private void createRecordingFolder() {
		recordingManager.prepare("RecorderContact");
	}		
	@Override
	protected void onResume() {
		super.onResume();
		// Since the state is never cleared, a user who moved to another tab is switched back to
		// the keypad on the next resume when the state is 2.
		if (incomingCallState == 1) {
		} else if (incomingCallState == 2) {
			keypadRadio.setChecked(true);
		}
	}
	
	@Override
	public void onBackPressed() {
		// When showRate() returns true the back press is consumed here; only false lets the
		// default back handling run.
		RateDialog rate = new RateDialog();
		if (!rate.build(this).showRate()) {
			super.onBackPressed();
		}
	}
	
	/**
	 * Opens this app's store page through the market: scheme, falls back to the web address if no
	 * activity handles that, and shows a toast when neither can start.
	 */
	public void openMarket() {
		String appId = getPackageName();
		Uri uri = Uri.parse("market://details?id=" + appId);
		Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
		try {
			startActivity(goToMarket);
		} catch (ActivityNotFoundException e) {
			try {
				goToMarket = new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("http://play.google.com/store/apps/details?id="
								+ appId));
				startActivity(goToMarket);
			} catch (Exception err) {
				Toast.makeText(this, "unable to find market app",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Must run before any radio is checked, since onCheckedChanged reads these fields and would
	 * otherwise hand a null fragment to showFragment.
	 */
	private void initFragments() {
		// Init fragments and set default fragment to Recents
		favoritesFragment = new FavoriteFragment();
		recentsFragment = new RecentFragment();
		contactsFragment = new ContactListFragment();
		keypadFragment = new KeypadFragment();
		settingsFragment = new SettingsFragment();

		currentFragment = recentsFragment;
		showFragment(currentFragment, RECENTS_TAG);
	}

	/**
	 * Must run before initFragments and the radio checks in onCreate: it sets the button fields
	 * that onCheckedChanged compares against.
	 */
	private void bindViews() {
		frameLayout = (FrameLayout) findViewById(R.id.framelayout);
		favoritesRadio = (RadioButton) findViewById(R.id.rdb_activity_main__favorite);
		recentsRadio = (RadioButton) findViewById(R.id.rdb_activity_main__recents);
		contactsRadio = (RadioButton) findViewById(R.id.rdb_activity_main__contacts);
		keypadRadio = (RadioButton) findViewById(R.id.rdb_activity_main__keypad);
		settingsRadio = (RadioButton) findViewById(R.id.rdb_activity_main__settings);
		bottomBar = (LinearLayout) findViewById(R.id.ln_bar);
		favoritesRadio.setOnCheckedChangeListener(this);
		recentsRadio.setOnCheckedChangeListener(this);
		contactsRadio.setOnCheckedChangeListener(this);
		keypadRadio.setOnCheckedChangeListener(this);
		settingsRadio.setOnCheckedChangeListener(this);
	}

	/**
	 * Replaces whatever sits in the frame layout without adding a back-stack entry, so Back never
	 * returns to an earlier tab; the tag lets the fragment be looked up later.
	 */
	private void showFragment(Fragment fragment, String tag) {
		activeFragmentManager = getSupportFragmentManager();
		transaction = activeFragmentManager.beginTransaction();
		transaction.replace(R.id.framelayout, fragment, tag);
		transaction.commit();
	}

	/**
	 * Arguments are set before the transaction, which requires a fragment not yet added; both
	 * callbacks pass a new instance. No tag and no back-stack entry, so Back from a detail or edit
	 * screen does not return to the tab.
	 */
	public void showFragmentAnimated(Fragment fragment, int startAnim,
			int endAnim, Bundle b) {
		fragment.setArguments(b);
		activeFragmentManager = getSupportFragmentManager();
		transaction = activeFragmentManager.beginTransaction();
		transaction.setCustomAnimations(startAnim, endAnim);
		transaction.replace(R.id.framelayout, fragment);
		transaction.commit();
	}
	
	/**
	 * Only the bottom bar is recoloured; theme 1 gives the dark colour and every other index,
	 * including the default 0, the light one.
	 */
	public void applyTheme(int theme) {
		if (theme == 1) {
			bottomBar.setBackgroundColor(Color.parseColor("#242324"));			
		} else {						
			bottomBar.setBackgroundColor(Color.parseColor("#F8F8F8"));	
		}
	}

	@Override
	public void onShowContactDetail(Contact contact) {
		// Bundle the contact, transit to contact details.
		Bundle b = new Bundle();
		b.putSerializable(CONTACT_EXTRA, contact);
		b.putInt(KEY_INDEX_EXTRA, 2);
		currentFragment = new ContactDetailFragment();
		showFragmentAnimated(currentFragment,
				R.anim.anim_right_to_center,
				R.anim.anim_center_to_left, b);
	}

	/**
	 * Same animated swap as the detail screen, but the bundle carries only the contact.
	 */
	@Override
	public void onEditContact(Contact contact) {
		Bundle b = new Bundle();
		b.putSerializable(CONTACT_EXTRA, contact);
		currentFragment = new EditContactFragment();
		showFragmentAnimated(currentFragment,
				R.anim.anim_right_to_center,
				R.anim.anim_center_to_left, b);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Only the button becoming checked acts; uncheck events are ignored.
		if (isChecked) {
			String newTag = "";

			if (buttonView == favoritesRadio) {
				currentFragment = favoritesFragment;
				// These indexes must match the mapping onCreate uses to restore the tab, or the
				// wrong tab opens on the next launch.
				prefsEditor.putInt("index_task", 0);
				newTag = FAVORITES_TAG;
			} else if (buttonView == recentsRadio) {
				currentFragment = recentsFragment;
				prefsEditor.putInt("index_task", 2);
				newTag = RECENTS_TAG;
			} else if (buttonView == contactsRadio) {
				prefsEditor.putInt("index_task", 1);
				currentFragment = contactsFragment;
				newTag = CONTACT_TAG;
			} else if (buttonView == keypadRadio) {
				prefsEditor.putInt("index_task", 3);
				currentFragment = keypadFragment;
				newTag = KEYPAD_TAG;
			} else if (buttonView == settingsRadio) {
				prefsEditor.putInt("index_task", 4);
				currentFragment = settingsFragment;
				newTag = SETTINGS_TAG;
			}
			
			// commit() writes synchronously before the fragment swap, so the index is already
			// stored if the process ends right after.
			prefsEditor.commit();
			showFragment(currentFragment, newTag);
		}
	}
}
