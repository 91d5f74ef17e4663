/*
 * Shows every loaded contact in a sectioned, searchable list and stores the tapped one as a
 * favorite unless it already is one. onViewCreated loads and sorts the contacts, builds
 * contactNames in the same order for the ContactListAdapter, and records which contacts already
 * have a stored favorite. Typing in the search field narrows the adapter's names and
 * filteredContacts together, so a tapped position picks the matching contact, and the side bar
 * jumps to a letter's first row. A new favorite is written to FavoritesStore and the screen
 * switches to FavoriteFragment.
 */
package com.dorrario.styleos10.phone.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrario.styleos10.phone.MainActivity;
import com.dorrario.styleos10.phone.R;
import com.dorrario.styleos10.phone.adapter.ContactListAdapter;
import com.dorrario.styleos10.phone.contacts.ContactLoader;
import com.dorrario.styleos10.phone.listener.ContactActionListener;
import com.dorrario.styleos10.phone.media.SectionUtils;
import com.dorrario.styleos10.phone.model.Contact;
import com.dorrario.styleos10.phone.others.FavoritesStore;
import com.dorrario.styleos10.phone.others.SideBar;

import java.util.ArrayList;
import java.util.Collections;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class AddFavoriteFragment extends Fragment implements TextWatcher, AdapterView.OnItemClickListener, SideBar.SideBarListener{

    private ContactActionListener contactPicker;
    private Fragment parentFragment;

    private StickyListHeadersListView listView;
    private ContactListAdapter adapter;
    /**
     * Sorted once in onViewCreated; contactNames and, while no search is active, filteredContacts
     * follow its order.
     */
    ArrayList<Contact> allContacts = new ArrayList<Contact>();
    private ArrayList<String> contactNames = new ArrayList<String>();

    private Button cancelButton;
    private FavoritesStore favoritesStore;
    private ArrayList<Contact> existingFavorites;

    TextView titleView;
    TextView subtitleView;
    LinearLayout barLayout;

    EditText searchField;
    private RelativeLayout searchLayout;
    private RelativeLayout scrollLayout;

    private TextView headerView;
	private TextView headerText;
    private SideBar sideBar;
    /**
     * Kept index for index with the names the adapter currently shows, so onItemClick can turn a
     * row position into a contact. While the search is empty it is allContacts itself.
     */
    private ArrayList<Contact> filteredContacts = new ArrayList<Contact>();
    private SideBar.SideBarListener sideBarListener;
    ImageView clearButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_favorite, container, false);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        favoritesStore = new FavoritesStore(getActivity());

		final ContactLoader loader = new ContactLoader(getActivity());
		allContacts = loader.loadContacts();
		// Sorting must come before building contactNames so that names and contacts share indices.
		Collections.sort(allContacts, new AddFavoriteComparator(this));
		filteredContacts = allContacts;
		collectExistingFavorites();
		// The adapter and list setup only happen with at least one contact, so adapter stays null
		// otherwise; onTextChanged and the side bar are guarded by the same size check.
		if (allContacts.size() > 0) {
			bindViews(view);

			contactNames.clear();
			for (Contact c: allContacts) {
				String name = c.getDisplayName();
				contactNames.add(name);
			}

			adapter = new ContactListAdapter(getActivity(), contactNames);
            View emptyView = view.findViewById(R.id.empty);
            listView.setEmptyView(emptyView);
			listView.setAreHeadersSticky(true);
			listView.setAdapter(adapter);
			listView.setStickyHeaderTopOffset(-20);
			listView.setFastScrollEnabled(false);
			listView.setFastScrollAlwaysVisible(false);
		} else {
			bindViews(view);
		}
	}

    // collects the contacts that already have a stored favorite entry
    private void collectExistingFavorites(){
        existingFavorites = new ArrayList<Contact>();
        for (Contact contact : allContacts){
            // A non-zero value from the store marks the contact as already a favorite. The key is
            // the contact id as a string, matching putFavorite in onItemClick.
            int id = favoritesStore.getFavorite("" + contact.getId());
            if (id != 0){
                existingFavorites.add(contact);
            }
        }
    }

    private void bindViews(View v){

        cancelButton = (Button) v.findViewById(R.id.btn_fragment_add_favorite__cancel);
        cancelButton.setOnClickListener(new CancelClickListener(this));

        listView = (StickyListHeadersListView) v.findViewById(R.id.ltv_fragment_add_favorites__name);

        clearButton = (ImageView) v.findViewById(R.id.img_cancle);
        searchField = (EditText) v.findViewById(R.id.ed_search);
        searchField.addTextChangedListener(this);
        clearButton.setOnClickListener(new ClearSearchClickListener(this));

        // Side bar and row clicks are only hooked up when contacts exist, since both use the
        // adapter, which is only created in that case.
        if (allContacts.size() > 0) {
            sideBar = (SideBar) v.findViewById(R.id.sideBar);
            sideBar.setOnTouchingLetterChangedListener(this);
            listView.setOnItemClickListener(this);
        }
        barLayout = (LinearLayout)v.findViewById(R.id.rl_bar);
        searchLayout = (RelativeLayout) v.findViewById(R.id.rl_search);
        scrollLayout = (RelativeLayout) v.findViewById(R.id.scroll);
        titleView = (TextView)v.findViewById(R.id.tv_title);

        // Starts with the keyboard hidden. KeyboardListener clears the field's focus whenever the
        // keyboard closes, and EnterKeyListener consumes the Enter key before it reaches the
        // field.
        SectionUtils.hideKeyboard(getActivity(),searchField);
        net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
                            .setEventListener(getActivity(),
                                new KeyboardListener(this));
        searchField
                            .setOnKeyListener(new EnterKeyListener(this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The hosting activity must implement ContactActionListener, or this cast throws
        // ClassCastException.
        this.contactPicker = (ContactActionListener)activity;
    }

	@Override
	public void onTouchingLetterChanged(String letter) {

        // Only the first character of the touched letter is looked up; -1 means no row starts with
        // it, and the list is left where it is.
        int position = adapter.findPositionForLetter("" + letter.charAt(0));
        if(position != -1){
            listView.setSelection(position);
        }
	}


    /*SearchView*/

    private void filterContacts(String query){
		// An empty query restores the full name list and points filteredContacts back at
		// allContacts.
		if(query.isEmpty()){
			adapter.setData(this.contactNames);
            this.filteredContacts = this.allContacts;
		} else {
            this.filteredContacts = new ArrayList<Contact>();
			ArrayList<String> filteredNames = new ArrayList<String>();

			for (int i = 0; i < this.contactNames.size(); i++) {
				String cn = this.contactNames.get(i);
				// Case-insensitive substring match: the query 'an' keeps both 'Anna' and 'Joan'.
				if ((cn.toUpperCase().indexOf(query.toString().toUpperCase()) != -1)
						|| (cn.toUpperCase().startsWith(query.toString().toUpperCase()))) {
					// Only the first contact whose display name equals the name is added. Duplicate
					// names therefore map to that first contact each time they appear.
					for (Contact c : this.allContacts) {
						if (c.getDisplayName().equals(cn)) {
							filteredNames.add(cn);
                            this.filteredContacts.add(c);
							break;
						}
					}
				}
			}
			adapter.setData(filteredNames);
		}
	}

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

    }

    @Override
    public void onTextChanged(CharSequence input, int i, int i1, int i2) {
        // The clear button shows only while the field has text.
        if (input.length() > 0)
            clearButton.setVisibility(View.VISIBLE);
        else
            clearButton.setVisibility(View.INVISIBLE);

        String v = "" + input;
        // Filtering needs the adapter, which exists only when contacts were loaded.
        if (allContacts.size() > 0)
            filterContacts(v);
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        boolean isNew = true;
        // Compares by contact id against existingFavorites, which is built once in onViewCreated.
        for(int i = 0; i<existingFavorites.size(); i++){
            if(filteredContacts.get(position).getId() == existingFavorites.get(i).getId())
                isNew = false;
        }
        if(isNew){
            Toast.makeText(getActivity(), "Successful!", Toast.LENGTH_SHORT).show();
            // The contact id is stored under its own id string as key, the same key
            // collectExistingFavorites reads back.
            favoritesStore.putFavorite("" + filteredContacts.get(position).getId(), filteredContacts.get(position).getId());
            Fragment f = new FavoriteFragment();
            ((MainActivity) getActivity()).showFragmentAnimated(f, R.anim.anim_left_to_center, R.anim.anim_center_to_right, null);
        } else {
            Toast.makeText(getActivity(), "Contact exist!", Toast.LENGTH_SHORT).show();
        }
    }
}
