/*
 * Lets the user change or delete the contact passed in the "contact" argument. onViewCreated binds
 * the views, applies the font saved in the "launchMarket" preferences, creates the ContactWriter,
 * and fills in the name, first number, email and initial badge. Done copies the three fields back
 * into the contact, saves it with updateContact and opens the contact list. Delete removes the
 * contact by id and opens the list only on success, while cancel returns to the detail screen.
 * Delete relies on the writer created in onViewCreated.
 */
package com.dorrario.styleos10.phone.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrario.styleos10.phone.MainActivity;
import com.dorrario.styleos10.phone.R;
import com.dorrario.styleos10.phone.contacts.ContactWriter;
import com.dorrario.styleos10.phone.model.Contact;
import com.dorrario.styleos10.phone.others.SideBar;

import java.util.ArrayList;

public class EditContactFragment extends Fragment implements View.OnClickListener {

	private Fragment nextFragment;

	TextView cancelButton, deleteButton, doneButton, nameInitial, emailText;

	EditText fullNameEdit, telEdit, emailEdit;

	RelativeLayout titleBar, barLayout;

	private Contact contact;

	private ContactWriter repository;
	
	private LinearLayout mainLayout, emailLayout;

	private boolean edited = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_edit_contact, container,
				false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {

		super.onViewCreated(view, savedInstanceState);

		// Views must be bound before setFonts, which sets typefaces on them.
		bindViews(view);
		setFonts();

		repository = new ContactWriter(getActivity());

		Bundle args = getArguments();

		contact = (Contact) args.getSerializable("contact");

		nameInitial.setText("#");

		// An empty name leaves the name field blank and the "#" badge in place.
		if (!contact.getDisplayName().isEmpty()) {
			fullNameEdit.setText(contact.getDisplayName());

			String letter = contact.getDisplayName().substring(0, 1).toUpperCase();

			for (String s : SideBar.letters) {

				if (s.equals(letter)) {

					nameInitial.setText(letter);

					break;
				}

			}

		}

		// getEmail must not return null here; an empty email leaves the field blank.
		if (!contact.getEmail().isEmpty()) {
			emailEdit.setText(contact.getEmail());

		}

		// Only the first of the numbers is shown as the number; an empty list leaves the
		// field blank.
		if (contact.getNumbers() != null && !contact.getNumbers().isEmpty()) {

			telEdit.setText(contact.getNumbers().get(0));
		}

	

	}

	private void bindViews(View view) {

		emailText = (TextView) view.findViewById(R.id.email);

		cancelButton = (TextView) view.findViewById(R.id.tv_cancle);
		deleteButton = (TextView) view.findViewById(R.id.tv_delete);
		doneButton = (TextView) view.findViewById(R.id.tv_done);
		nameInitial = (TextView) view.findViewById(R.id.img_name);
		fullNameEdit = (EditText) view.findViewById(R.id.ed_full_name);
		telEdit = (EditText) view.findViewById(R.id.ed_tel);
		emailEdit = (EditText) view.findViewById(R.id.ed_email);

		cancelButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		doneButton.setOnClickListener(this);

		titleBar = (RelativeLayout) view.findViewById(R.id.rl_title);
		mainLayout = (LinearLayout) view.findViewById(R.id.bgr_main);
		emailLayout = (LinearLayout) view.findViewById(R.id.ln_email);

		barLayout = (RelativeLayout) view.findViewById(R.id.rl_bar);

		
	}

	private void setFonts() {

		SharedPreferences prefs = getActivity().getSharedPreferences(
				"launchMarket", Context.MODE_PRIVATE);

		// The stored value is a full asset path; when none is saved, the default is "fonts/" plus
		// the first entry of TextFontFragment.fontFiles.
		String fontName = prefs.getString("textfont", "fonts/"
				+ TextFontFragment.fontFiles[0]);
		// The typeface is loaded once and shared by every text view below.
		Typeface font = Typeface.createFromAsset(getActivity().getAssets(),
				fontName);

		cancelButton.setTypeface(font);
		doneButton.setTypeface(font);
		nameInitial.setTypeface(font);
		fullNameEdit.setTypeface(font);
		telEdit.setTypeface(font);

		emailText.setTypeface(font);
		emailEdit.setTypeface(font);
		deleteButton.setTypeface(font);

		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_cancle:
			// Cancel goes back to the detail screen with the unchanged contact and the Contacts
			// index 2, sliding out to the right.
			nextFragment = new ContactDetailFragment();
			Bundle args = new Bundle();
			args.putSerializable("contact", contact);
			args.putInt("KEY_INDEX", 2);

			MainActivity act = (MainActivity) getActivity();
			act.showFragmentAnimated(nextFragment, R.anim.anim_left_to_center,
					R.anim.anim_center_to_right, args);
			break;
		case R.id.tv_done:
			// The contact's numbers are replaced by a one-item list holding the typed number, so
			// any further numbers are dropped and a blank field saves one empty string.
			ArrayList<String> listNumber = new ArrayList<>();
			listNumber.add(telEdit.getText().toString());

			contact.setNumbers(listNumber);
			contact.setEmail(emailEdit.getText().toString());
			contact.setDisplayName(fullNameEdit.getText().toString());

			repository = new ContactWriter(getActivity());

			// The result only chooses the toast; the list screen opens whether or not the update
			// succeeded.
			if (repository.updateContact(contact)) {
				Toast.makeText(getActivity(), "Update Success",
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(getActivity(), "Update Error",
						Toast.LENGTH_SHORT).show();
			}

			nextFragment = new ContactListFragment();
			act = (MainActivity) getActivity();
			act.showFragmentAnimated(nextFragment, R.anim.anim_left_to_center,
					R.anim.anim_center_to_right, null);
			break;

		case R.id.tv_delete:

			// On failure, only the toast is shown and this screen stays open.
			if (repository.deleteContact(contact.getId())) {
				Toast.makeText(getActivity(), "Delete Success",
						Toast.LENGTH_SHORT).show();

				nextFragment = new ContactListFragment();
				act = (MainActivity) getActivity();
				act.showFragmentAnimated(nextFragment,
						R.anim.anim_left_to_center,
						R.anim.anim_center_to_right, null);

			} else {
				Toast.makeText(getActivity(), "Delete Error", Toast.LENGTH_SHORT)
						.show();
			}

			break;
		default:
			break;
		}
	}
}
