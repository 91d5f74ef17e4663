/*
 * Lists the contacts marked as favorites. onViewCreated loads all contacts with ContactLoader,
 * keeps those whose FavoritesStore value is nonzero, and shows them in a SwipeListView through
 * FavoriteAdapter. Removal is done by FavoriteRemoveListener, which works directly on the package
 * fields favoriteStore, favorites, adapter and listView. The add icon opens AddFavoriteFragment,
 * sliding in from the right.
 */
package com.dorrario.styleos10.phone.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorrario.styleos10.phone.MainActivity;
import com.dorrario.styleos10.phone.R;
import com.dorrario.styleos10.phone.adapter.FavoriteAdapter;
import com.dorrario.styleos10.phone.contacts.ContactLoader;
import com.dorrario.styleos10.phone.model.Contact;
import com.dorrario.styleos10.phone.others.FavoritesStore;
import com.dorrario.styleos10.phone.others.SwipeListView;

import java.util.ArrayList;

public class FavoriteFragment extends Fragment implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	SwipeListView listView;


	private ImageView addButton;


	View rootView;

	LinearLayout barLayout;

	FavoriteAdapter adapter;

	FavoritesStore favoriteStore;

	private ArrayList<Contact> contacts;
	/**
	 * filterFavorites replaces this list; the remove listener indexes into the same list that the
	 * adapter shows.
	 */
	ArrayList<Contact> favorites = new ArrayList<Contact>();

	private Fragment nextFragment;

	public interface Callback {

		public void onImageSelected(Uri uri);

		public void onRefresh();

		public void onContactSelected(Contact contact, int position);
	}

	Callback listener;


	public FavoriteFragment() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_favorite, container,
				false);
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		ContactLoader loader = new ContactLoader(getActivity());
		contacts = loader.loadContacts();
		bindViews();
		// With no contacts, the filtering, the listener setup and the adapter are all skipped.
		if (contacts.size() > 0) {
			filterFavorites();
			setupAdapter();
		}

	}

	private void setupAdapter() {

		// With no favorites, no adapter is set, so the list stays empty.
		if (favorites.size() > 0) {

			adapter = new FavoriteAdapter(getActivity(), favorites, listView,
					new FavoriteRemoveListener(this));
			listView.setAdapter(adapter);
		}
	}

	private void filterFavorites() {
		favorites = new ArrayList<Contact>();
		favoriteStore = new FavoritesStore(getActivity());
		for (Contact contact : contacts) {
			// The detail screen stores the contact id as the value, and removal stores 0.
			if (favoriteStore.getFavorite("" + contact.getId()) != 0) {
				favorites.add(contact);
			}
		}

		// Swipe rows open only by swiping, not on a long press.
		listView.setSwipeOpenOnLongPress(false);

		addButton.setOnClickListener(FavoriteFragment.this);

		
		listView.setOnItemClickListener(FavoriteFragment.this);
	}

	private void bindViews() {
		addButton = (ImageView) rootView.findViewById(R.id.img_add);

		

		listView = (SwipeListView) rootView
				.findViewById(R.id.ltv_fragment_favorites_call);

		barLayout = (LinearLayout) rootView.findViewById(R.id.rl_bar);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_add:
			nextFragment = new AddFavoriteFragment();
			MainActivity act = (MainActivity) getActivity();
			act.showFragmentAnimated(nextFragment, R.anim.anim_right_to_center,
					R.anim.anim_center_to_left, null);
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long id) {
	}


}
