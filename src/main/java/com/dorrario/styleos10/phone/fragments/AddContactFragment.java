/*
 * Shows a form for a new contact and saves it when the user taps done. The form is reached from
 * the keypad with a number to prefill, or from elsewhere with no arguments. onViewCreated binds
 * the views and reads the arguments. onClick then either leaves the form or builds a Contact from
 * the three text fields and hands it to ContactWriter. Whether the arguments were present decides
 * where cancel goes. Done leads to the contact list on success and stays on the form on failure.
 */
package com.dorrario.styleos10.phone.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrario.styleos10.phone.MainActivity;
import com.dorrario.styleos10.phone.R;
import com.dorrario.styleos10.phone.contacts.ContactWriter;
import com.dorrario.styleos10.phone.model.Contact;

import java.util.ArrayList;

public class AddContactFragment extends Fragment implements OnClickListener {
    TextView cancelButton;
    TextView doneButton;
    EditText nameInput;
    EditText phoneInput;
    EditText emailInput;
    TextView titleText;
    TextView avatarText;
    RelativeLayout titleBar;
    RelativeLayout mainLayout;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;

    /**
     * Set true only when the fragment was opened with an argument bundle, as KeypadAddListener
     * does. Cancel reads it to return to the keypad instead of the contact list.
     */
    private boolean fromKeypad = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_add_contact, container,
                false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Bundle bundle;
        super.onViewCreated(view, savedInstanceState);
        this.prefs = this.getActivity().getSharedPreferences("launchMarket", Context.MODE_PRIVATE);
        this.prefsEditor = this.prefs.edit();
        this.bindViews(view);
        // Any argument bundle sets fromKeypad, even one with no "contact" key; then the phone
        // field is set to null text.
        if ((bundle = this.getArguments()) != null) {
            this.fromKeypad = true;
            this.phoneInput.setText(bundle.getString("contact"));
        }
    }

    private void bindViews(View view) {
        this.avatarText = (TextView) view.findViewById(R.id.img_name);
        this.emailInput = (EditText) view.findViewById(R.id.ed_email);
        this.nameInput = (EditText) view.findViewById(R.id.ed_full_name);
        this.phoneInput = (EditText) view.findViewById(R.id.ed_tel);
        this.cancelButton = (TextView) view.findViewById(R.id.tv_cancle);
        this.doneButton = (TextView) view.findViewById(R.id.tv_done);
        this.doneButton.setOnClickListener(this);
        this.cancelButton.setOnClickListener(this);
        this.mainLayout = (RelativeLayout) view.findViewById(R.id.rl_main);
        this.titleBar = (RelativeLayout) view.findViewById(R.id.rl_bar);
        this.titleText = (TextView) view.findViewById(R.id.tv_new_contact);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancle:
                // Cancel goes back to wherever the form was opened from: keypad when fromKeypad is
                // set, otherwise the contact list.
                if (!this.fromKeypad) {
                    this.showHome();
                    return;
                }
                this.showKeypad();
                break;
            case R.id.tv_done:
                // Only one phone number is sent, taken as typed. An empty field still adds an
                // empty string to the list, and an empty name is passed through as well.
                ContactWriter writer = new ContactWriter(this.getActivity());
                String name = this.nameInput.getText().toString();
                ArrayList<String> phones = new ArrayList<String>();
                phones.add(this.phoneInput.getText().toString());
                String email = this.emailInput.getText().toString();
                // Id, photo and the other unnamed fields are left at zero or null for the writer
                // to ignore.
                Contact contact = new Contact(0, null, name, phones, false, email, 0, null);
                // addContact reports failure by returning false. The form then stays open with its
                // input intact so the user can retry.
                if (!writer.addContact(contact)) {
                    Toast.makeText(this.getActivity(), "Add Contact Error", Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(this.getActivity(), "Add Contact Success", Toast.LENGTH_SHORT).show();
                // On success this always goes to the contact list, even when the form was opened
                // from the keypad.
                this.showHome();
                break;
            default: {
                return;
            }
        }
    }

    private void showKeypad() {
        // A new KeypadFragment is built each time, so its onResume starts it with an empty number.
        // Both back paths use the left-to-center and center-to-right slide.
        KeypadFragment fragment = new KeypadFragment();
        ((MainActivity) this.getActivity()).showFragmentAnimated(fragment, R.anim.anim_left_to_center, R.anim.anim_center_to_right, null);
    }

    private void showHome() {
        ContactListFragment fragment = new ContactListFragment();
        ((MainActivity) this.getActivity()).showFragmentAnimated(fragment, R.anim.anim_left_to_center, R.anim.anim_center_to_right, null);
    }
}
