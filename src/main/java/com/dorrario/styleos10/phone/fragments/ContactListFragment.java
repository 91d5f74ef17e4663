/*
 * Shows the device contacts in a sectioned, searchable list and reports the tapped contact to the
 * hosting activity for its detail view. onViewCreated loads and sorts the contacts, builds
 * contactNames in the same order, derives a user name from the Google account and sets up the
 * sticky-header list. The search field's text narrows the adapter's names and filteredContacts in
 * step, so onItemClick can map a row to its contact, and the side bar scrolls to a letter's first
 * row.
 */
package com.dorrario.styleos10.phone.fragments;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrario.styleos10.phone.R;
import com.dorrario.styleos10.phone.adapter.ContactListAdapter;
import com.dorrario.styleos10.phone.contacts.ContactLoader;
import com.dorrario.styleos10.phone.contacts.PhoneCaller;
import com.dorrario.styleos10.phone.listener.ContactActionListener;
import com.dorrario.styleos10.phone.media.SectionUtils;
import com.dorrario.styleos10.phone.model.Contact;
import com.dorrario.styleos10.phone.others.SideBar;

import java.util.ArrayList;
import java.util.Collections;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class ContactListFragment extends Fragment implements TextWatcher, AdapterView.OnItemClickListener, SideBar.SideBarListener, StickyListHeadersListView.OnHeaderClickListener,StickyListHeadersListView.OnStickyHeaderChangedListener,StickyListHeadersListView.OnStickyHeaderOffsetChangedListener {

    private ContactActionListener selectionListener;

    private StickyListHeadersListView listView;
    private ContactListAdapter adapter;
    /**
     * Sorted in onViewCreated and the source for both contactNames and filteredContacts.
     */
    ArrayList<Contact> contacts = new ArrayList<Contact>();

    private Account account;
    private ArrayList<String> contactNames = new ArrayList<String>();
    private String userName = "";

    EditText searchField;
    RelativeLayout headerLayout;
    RelativeLayout barLayout;
    RelativeLayout searchLayout;
    private View headerView;
    View rootView;
    private TextView emptyView;
    private TextView headerName;
    private TextView headerImage;
    private ImageView addButton;
    RelativeLayout scrollLayout;

    Fragment nextFragment;
    private SideBar sideBar;
    /**
     * Parallel to the rows the adapter currently shows; while the search is empty it is the
     * contacts list itself.
     */
    private ArrayList<Contact> filteredContacts = new ArrayList<Contact>();
    private SideBar.SideBarListener sideBarListener;
    ImageView clearButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_contact, container, false);
        // The header view is inflated without a parent; headerName and headerImage are looked up
        // in it in bindViews.
        headerView = getActivity().getLayoutInflater().inflate(R.layout.list_header, null);
        headerLayout = (RelativeLayout)headerView.findViewById(R.id.rl_head);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final ContactLoader loader = new ContactLoader(getActivity());
        contacts = loader.loadContacts();
        // Sorting before building contactNames keeps names and contacts at the same index.
        Collections.sort(contacts, new ContactListComparator(this));
        filteredContacts = contacts;

        // The adapter and list listeners are set up only when at least one contact exists; with
        // none, adapter stays null and onTextChanged skips filtering.
        if (contacts.size() > 0) {
            bindViews();
            contactNames.clear();

            for (Contact c : contacts) {
                String name = c.getDisplayName();
                contactNames.add(name);
            }

            account = PhoneCaller.getGoogleAccount(AccountManager.get(getActivity()));
            // Without a Google account the placeholder 'My Name' is used. Otherwise the user name
            // is the account name up to its last '@', so 'a@b@c' gives 'a@b'. The name must
            // contain '@', since substring(0, -1) throws.
            if (account == null) {
                userName = "My Name";
            } else {
                String str = account.name;
                userName = str.substring(0, str.lastIndexOf("@"));
            }
            adapter = new ContactListAdapter(getActivity(), this.contactNames);

            listView.setOnHeaderClickListener(this);
            listView.setOnStickyHeaderChangedListener(this);
            listView.setOnStickyHeaderOffsetChangedListener(this);
            listView.setEmptyView(view.findViewById(R.id.empty));
            listView.setDrawingListUnderStickyHeader(true);
            listView.setAreHeadersSticky(true);
            listView.setAdapter(adapter);
            listView.setStickyHeaderTopOffset(-20);
            listView.setFastScrollEnabled(false);
            listView.setFastScrollAlwaysVisible(false);
        } else {
            bindViews();
        }
    }

    /**
     * Only stores the listener; the side bar on this screen reports to this fragment itself, as
     * set in bindViews.
     */
    public void setSideBarListener(SideBar.SideBarListener listener) {
        this.sideBarListener = listener;
    }

    /**
     * Does nothing; it exists because onViewCreated registers this fragment for header clicks.
     */
    @Override
    public void onHeaderClick(StickyListHeadersListView l, View header,
                                    int itemPosition, long headerId, boolean currentlySticky) {
    }

    /*SearchView*/

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

    }

    @Override
    public void onTextChanged(CharSequence input, int i, int i1, int i2) {
        // Shows the clear button only while there is text.
        if (input.length() > 0)
            clearButton.setVisibility(View.VISIBLE);
        else
            clearButton.setVisibility(View.INVISIBLE);

        String v = "" + input;
        // Filtering needs the adapter, which is only created when contacts were loaded.
        if (contacts.size() > 0)
            filterContacts(v);


    }

    private void filterContacts(String query) {
        filteredContacts = new ArrayList<Contact>();
        // An empty query gives back the full names and points filteredContacts at contacts again.
        if (query.isEmpty()) {
            adapter.setData(this.contactNames);
            this.filteredContacts = this.contacts;
        } else {
            this.filteredContacts = new ArrayList<Contact>();
            ArrayList<String> filteredNames = new ArrayList<String>();

            for (int i = 0; i < this.contactNames.size(); i++) {
                String cn = "" + this.contactNames.get(i);
                // Matches the query anywhere in the name, ignoring case: 'li' keeps both 'Alice'
                // and 'Lisa'.
                if ((cn.toUpperCase().indexOf(query.toString().toUpperCase()) != -1)
                        || (cn.toUpperCase().startsWith(query.toString().toUpperCase()))) {
                    // Only the first contact whose display name equals the name is added, so duplicate
                    // names map to the same contact.
                    for (Contact c : this.contacts) {
                        if (c.getDisplayName().equals(cn)) {
                            filteredNames.add(cn);
                            this.filteredContacts.add(c);
                            break;
                        }
                    }
                }
            }
            // Names and contacts were added in the same iteration, so row i of the adapter is
            // entry i of filteredContacts.
            adapter.setData(filteredNames);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    private void bindViews() {
        emptyView = (TextView) rootView.findViewById(R.id.empty);
        listView = (StickyListHeadersListView) rootView.findViewById(R.id.list);
        listView.setEmptyView(emptyView);
        clearButton = (ImageView) rootView.findViewById(R.id.img_cancle);
        searchField = (EditText) rootView.findViewById(R.id.ed_search);
        searchField.addTextChangedListener(this);
        clearButton.setOnClickListener(new ContactClearSearchListener(this));

        addButton = (ImageView) rootView.findViewById(R.id.img_add);
        addButton.setOnClickListener(new OpenFragmentListener(this));

        // Side bar and row clicks depend on the adapter, so they are only wired when contacts
        // exist.
        if (contacts.size() > 0) {
            headerName = (TextView) headerView.findViewById(R.id.tv_name_user);
            headerImage = (TextView) headerView.findViewById(R.id.tv_image);

            sideBar = (SideBar) rootView.findViewById(R.id.sideBar);
            sideBar.setOnTouchingLetterChangedListener(this);
            listView.setOnItemClickListener(this);
        }

        barLayout = (RelativeLayout)rootView.findViewById(R.id.rl_bar);
        searchLayout = (RelativeLayout)rootView.findViewById(R.id.rl_search);
        scrollLayout = (RelativeLayout) rootView.findViewById(R.id.scroll);

        // Starts with the keyboard hidden, then installs the keyboard visibility listener and the
        // key listener for the search field.
        SectionUtils.hideKeyboard(getActivity(),searchField);
        net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
                .setEventListener(getActivity(),
                        new FocusResetListener(this));
        searchField
                .setOnKeyListener(new EnterKeyListener2(this));
    }

    @Override
    public void onTouchingLetterChanged(String letter) {
        // Only the first character is looked up; -1 means no row for that letter, and the list
        // does not move.
        int pos = adapter.findPositionForLetter("" + letter.charAt(0));
        if (pos != -1)
            listView.setSelection(pos);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The row index is valid for filteredContacts because filterContacts keeps it aligned with
        // the shown names.
        selectionListener.onShowContactDetail(filteredContacts.get(i));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The activity must implement ContactActionListener, or the cast throws
        // ClassCastException; onItemClick relies on it.
        selectionListener = (ContactActionListener) activity;
    }

    /**
     * Empty; it is registered in onViewCreated along with the offset callback below.
     */
    @Override
    public void onStickyHeaderChanged(StickyListHeadersListView stickyListHeadersListView, View view, int i, long l) {

    }

    @Override
    public void onStickyHeaderOffsetChanged(StickyListHeadersListView stickyListHeadersListView, View view, int i) {

    }
}
