/*
 * Shows one contact handed in through the arguments "contact" and "KEY_INDEX", and turns taps into
 * actions: calls through PhoneCaller, SMS, email and share intents, editing through the activity's
 * ContactActionListener, favorites through FavoritesStore, and blocking. Blocked numbers are kept
 * in the "launchMarket" preferences under "block" as one "_"-separated string. onViewCreated reads
 * that string to pick the block label, and the block tap rewrites it. onAttach must run before any
 * click so the listener is set. onCreateView must run before onViewCreated, which relies on the
 * bound views, the prefs and the contact.
 */
package com.dorrario.styleos10.phone.fragments;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.telephony.PhoneNumberUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrario.styleos10.phone.MainActivity;
import com.dorrario.styleos10.phone.R;
import com.dorrario.styleos10.phone.contacts.PhoneCaller;
import com.dorrario.styleos10.phone.listener.ContactActionListener;
import com.dorrario.styleos10.phone.model.Contact;
import com.dorrario.styleos10.phone.others.FavoritesStore;
import com.dorrario.styleos10.phone.others.SideBar;

import de.hdodenhof.circleimageview.CircleImageView;

public class ContactDetailFragment extends Fragment implements View.OnClickListener {

	private TextView sendMessageButton, shareButton, addFavoriteButton, editButton,
			blockButton, mobileView, allContactsView, nameView, telView,
			nameInitial;

	private CircleImageView photoView;

	private ImageView smsButton, mailButton, videoButton, callButton;

	private LinearLayout backButton, mainContainer;

	private RelativeLayout barLayout, mainLayout;

	private PhoneCaller callHelper;

	private Contact contact;

	private ContactActionListener activityListener;

	/**
	 * Cached copy of the "block" preference, such as "111_222_", where every entry is followed by
	 * "_".
	 */
	private String blockedNumbers = "";

	private Intent intent;

	/**
	 * Chooses the screen the back button returns to: 0 favorites, 1 recents, 2 contacts.
	 */
	private int contactIndex;

	private View rootView;

	private FavoritesStore favoriteStore;

	private SharedPreferences prefs;

	private SharedPreferences.Editor prefsEditor;

	public ContactDetailFragment() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_itemcontact, container,
				false);

		callHelper = new PhoneCaller(getActivity());

		// The edit screen reads its font from this same preference file, and the block list is
		// stored here too.
		prefs = getActivity().getSharedPreferences("launchMarket", Activity.MODE_PRIVATE);
		prefsEditor = prefs.edit();

		favoriteStore = new FavoritesStore(getActivity());
		Bundle args = getArguments();

		// The arguments must be set and hold a Contact under "contact", or this throws before any
		// view is filled.
		contact = (Contact) args.getSerializable("contact");

		contactIndex = args.getInt("KEY_INDEX");

		bindViews();
		
		// Default label; onViewCreated switches it to the unblock text when the contact's first
		// number is in the stored list.
		blockButton.setText(R.string.strBlockContact);

		return rootView;
	}

	private void bindViews() {
		mobileView = (TextView) rootView.findViewById(R.id.tv_mobile);
		allContactsView = (TextView) rootView.findViewById(R.id.tv_all_contact);
		nameInitial = (TextView) rootView.findViewById(R.id.img_name);
		nameView = (TextView) rootView.findViewById(R.id.tv_name);
		telView = (TextView) rootView.findViewById(R.id.tv_tel);
		sendMessageButton = (TextView) rootView.findViewById(R.id.tv_sendmes);
		shareButton = (TextView) rootView.findViewById(R.id.tv_sharec);
		addFavoriteButton = (TextView) rootView.findViewById(R.id.tv_addfavo);
		editButton = (TextView) rootView.findViewById(R.id.tv_edit);
		backButton = (LinearLayout) rootView.findViewById(R.id.ln_back);
		photoView = (CircleImageView) rootView.findViewById(R.id.img_use);

		blockButton = (TextView) rootView.findViewById(R.id.tv_block);
		smsButton = (ImageView) rootView.findViewById(R.id.img_sms);
		callButton = (ImageView) rootView.findViewById(R.id.img_call);
		mailButton = (ImageView) rootView.findViewById(R.id.img_mail);
		videoButton = (ImageView) rootView.findViewById(R.id.img_video);
		// The video button is disabled and, unlike the other icons, gets no click listener, so
		// onClick never sees it.
		videoButton.setEnabled(false);

		editButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		telView.setOnClickListener(this);
		sendMessageButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		addFavoriteButton.setOnClickListener(this);
		blockButton.setOnClickListener(this);
		callButton.setOnClickListener(this);
		smsButton.setOnClickListener(this);
		mailButton.setOnClickListener(this);

		barLayout = (RelativeLayout) rootView.findViewById(R.id.rl_bar);
		mainContainer = (LinearLayout) rootView.findViewById(R.id.ln_main);
		mainLayout = (RelativeLayout) rootView.findViewById(R.id.rl_main);

		

	}

	/**
	 * Set by the startup check and recomputed by each block tap, which resets it first.
	 */
	boolean blocked = false;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		blockedNumbers = prefs.getString("block", "");
		// String.split drops trailing empty strings, so "111_222_" gives ["111", "222"], while an
		// empty preference gives one empty entry.
		String[] listData = blockedNumbers.split("_");

		for (int i = 0; i < listData.length; i++) {

			String number = "";

			// With no numbers, the contact is compared as the empty string.
			if (contact.getNumbers() != null && contact.getNumbers().size() > 0) {
				number = contact.getNumbers().get(0);
			}
			
			// PhoneNumberUtils.compare treats two numbers as equal when their digits match, even
			// if separators differ, rather than comparing exact text.
			if (PhoneNumberUtils.compare(listData[i], number)) {
				blockButton.setText(R.string.strUnBlock);
				blocked = true;
				break;
			}

		}
		

		nameView.setText(contact.getDisplayName());
		// An empty display name keeps the "#" badge, as on the edit screen.
		String letter = contact.getDisplayName().isEmpty() ? "#" : contact.getDisplayName().substring(0, 1).toUpperCase();
		
	

		// A photo uri, when present, is loaded into the round photo view and the initial badge is
		// hidden.
		if (contact.getPhotoUri() != null) {
			photoView.setVisibility(View.VISIBLE);
			com.bumptech.glide.Glide.with(getActivity()).load(contact.getPhotoUri()).centerCrop().into(photoView);
			nameInitial.setVisibility(View.GONE);
		} else {

			nameInitial.setVisibility(View.VISIBLE);
			photoView.setVisibility(View.GONE);
		}

		// Fallback badge text, replaced only when the initial is found in SideBar.letters; an
		// initial missing from that list keeps "#".
		nameInitial.setText("#");

		for (String s : SideBar.letters) {
			if (s.equals(letter)) {

				nameInitial.setText(letter);

				break;
			}

		}
		// The call, SMS, share and block taps test the text set here to decide whether the contact
		// has a number.
		if (contact.getNumbers() == null || contact.getNumbers().isEmpty()) {
			telView.setText("");
		} else {

			telView.setText(contact.getNumbers().get(0));
		}

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The hosting activity must implement ContactActionListener; any other activity makes this
		// cast throw when the fragment attaches.
		activityListener = (ContactActionListener) activity;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.ln_back:
			// An index other than 0, 1 or 2 leaves this plain Fragment as the screen that is
			// shown.
			Fragment currentFragment = new Fragment();

			if (contactIndex == 2) {
				currentFragment = new ContactListFragment();
			}

			if (contactIndex == 0) {
				currentFragment = new FavoriteFragment();
			}

			if (contactIndex == 1) {
				currentFragment = new RecentFragment();
			}
			((MainActivity) getActivity()).showFragmentAnimated(
					currentFragment, R.anim.anim_left_to_center,
					R.anim.anim_center_to_right, null);
			break;

		case R.id.tv_edit:
			// Editing is handed to the activity, which receives the contact as it was read from
			// the arguments.
			activityListener.onEditContact(contact);
			break;
		case R.id.img_call:
			if (telView.getText().equals("")) {
				Toast.makeText(getActivity(), "No Number!", Toast.LENGTH_SHORT)
						.show();
			} else {

				// Only the first number is dialled; the tap on the number text below does the
				// same.
				callHelper.placeCall(contact.getNumbers().get(0));
			}
			break;
		case R.id.img_sms:
			// SMS, share and block need a number; like a call, an empty number field only shows a toast.
			if (telView.getText().equals("")) {
				Toast.makeText(getActivity(), "No Number!", Toast.LENGTH_SHORT).show();
				break;
			}
			intent = new Intent(android.content.Intent.ACTION_VIEW, Uri
					.parse("sms:" + contact.getNumbers().get(0)));
			startActivity(intent);
			break;
		case R.id.img_mail:
			// A null or empty email shows a toast instead of opening a mail app.
			if (contact.getEmail() != null && !contact.getEmail().equals("")) {
				final Intent emailIntent = new Intent(
						android.content.Intent.ACTION_SEND);

				emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
						new String[] { contact.getEmail() });

				emailIntent
						.putExtra(android.content.Intent.EXTRA_SUBJECT, "Email");

				emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "");

				// The message/rfc822 type limits the chooser to apps that handle email.
				emailIntent.setType("message/rfc822");
				startActivity(Intent.createChooser(emailIntent, "Send Email!"));
			} else {

				Toast.makeText(getActivity(), "No Email Address",
						Toast.LENGTH_SHORT).show();

			}
			break;
		case R.id.tv_tel:
			if (telView.getText().equals("")) {
				Toast.makeText(getActivity(), "No Number!", Toast.LENGTH_SHORT)
						.show();
			} else {

				callHelper.placeCall(contact.getNumbers().get(0));
			}
			break;
		case R.id.tv_sendmes:
			if (telView.getText().equals("")) {
				Toast.makeText(getActivity(), "No Number!", Toast.LENGTH_SHORT).show();
				break;
			}
			intent = new Intent(android.content.Intent.ACTION_VIEW, Uri
					.parse("sms:" + contact.getNumbers().get(0)));
			startActivity(intent);
			break;
		case R.id.tv_sharec:
			if (telView.getText().equals("")) {
				Toast.makeText(getActivity(), "No Number!", Toast.LENGTH_SHORT).show();
				break;
			}
			Intent i = new Intent(Intent.ACTION_SEND);
			i.setType("text/plain");
			i.putExtra(Intent.EXTRA_TEXT, contact.getNumbers().get(0));
			startActivity(Intent.createChooser(i, "Share Contact"));
			break;
		case R.id.tv_addfavo:

			Toast.makeText(getActivity(), "Successful!", Toast.LENGTH_SHORT)
					.show();
			// Stores the id under its own text as the key; FavoriteFragment lists a contact when
			// this stored value is nonzero. The success toast is shown without checking whether
			// the contact was already a favorite.
			favoriteStore.putFavorite("" + contact.getId(), contact.getId());

			break;

		case R.id.tv_block:
			if (telView.getText().equals("")) {
				Toast.makeText(getActivity(), "No Number!", Toast.LENGTH_SHORT).show();
				break;
			}
			// Toggles the first number: the stored list is rebuilt without it, and the number is
			// appended again only if it was absent. For "111_222_", a tap on 222 saves "111_" and
			// shows the block label, while a tap on 333 saves "111_222_333_" and shows the unblock
			// label.
			blocked = false;

			blockedNumbers = prefs.getString("block", "");
			String[] listData = blockedNumbers.split("_");

			blockedNumbers = "";

			// Placeholder label, replaced below once the direction of the toggle is known.
			blockButton
					.setText(R.string.strBlockContact);

			for (int s = 0; s < listData.length; s++) {
				if (PhoneNumberUtils.compare(listData[s], contact.getNumbers()
						.get(0))) {
					blocked = true;

				} else if (listData[s].length() > 0) {
					// Entries are rewritten with a trailing "_"; the empty string split leaves for
					// an empty list is dropped.
					blockedNumbers += listData[s] + "_";
				}
			}

			if (blocked) {
				blockButton.setText(R.string.strBlock);
			} else {
				blockButton
						.setText(R.string.strUnBlock);

				blockedNumbers += contact.getNumbers().get(0) + "_";

			}
			prefsEditor.putString("block", blockedNumbers);
			// commit writes synchronously, so the next read of "block" sees the new list.
			prefsEditor.commit();
			break;

		default:
			break;
		}
	}
}
