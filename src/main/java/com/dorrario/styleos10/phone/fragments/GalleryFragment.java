/*
 * Shows the device's images in a three-column vertical staggered grid. initRecycler sets up the
 * GalleryAdapter and starts an image query. The result comes back through PhotoCursorListener to
 * loadPhotos, which turns each row into a ContactRecord, sorts the records newest first with
 * DateComparator and appends them to the adapter's list. The static formatDate turns the seconds
 * stored in each record into its date text.
 */
package com.dorrario.styleos10.phone.fragments;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrario.styleos10.phone.R;
import com.dorrario.styleos10.phone.adapter.GalleryAdapter;
import com.dorrario.styleos10.phone.media.MediaQueryLoader;
import com.dorrario.styleos10.phone.model.ContactRecord;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.TimeZone;

public class GalleryFragment extends Fragment {

	RecyclerView recyclerView;

	GalleryAdapter adapter;

	ArrayList<ContactRecord> photos = new ArrayList<ContactRecord>();

	public GalleryFragment() {
	}

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_gallery, container, false);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		initRecycler(view);
	}

	void initRecycler(View view) {

		recyclerView = (RecyclerView) view.findViewById(R.id.recycle_photos);

		recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3,
				StaggeredGridLayoutManager.VERTICAL));
		adapter = new GalleryAdapter(getActivity());
		recyclerView.setAdapter(adapter);

		MediaQueryLoader loader = new MediaQueryLoader(getActivity());
		// The photos are loaded in loadPhotos once the loader reports completion, not on this
		// line.
		loader.queryImages(new PhotoCursorListener(this));
	}

	void loadPhotos(Cursor cursor) {

		// A recreated view loads into a new adapter, so the list starts empty each time.
		photos.clear();

		while (cursor.moveToNext()) {

			String data = cursor.getString(cursor
					.getColumnIndex(MediaStore.Files.FileColumns.DATA));

			long added = cursor.getLong(cursor
					.getColumnIndex(MediaStore.Files.FileColumns.DATE_ADDED));

			String album = cursor
					.getString(cursor
							.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME));

			String size = cursor.getString(cursor
					.getColumnIndex(MediaStore.Files.FileColumns.SIZE));

			ContactRecord record = new ContactRecord();

			// The id holds the date added in seconds, which DateComparator sorts on.
			record.setId(added);
			record.setPath(data);
			record.setDateText(formatDate(added));
			record.setAlbum(album);
			record.setStarred(false);
			record.setSelected(false);
			record.setSize(size);

			photos.add(record);
		}

		// The cursor is closed here, so the loader must not read it after the callback.
		cursor.close();

		// sort by date.
		Collections.sort(photos, new DateComparator(this));

		// push 'em in.
		adapter.getImages().addAll(photos);
		adapter.notifyDataSetChanged();
	}

	/**
	 * The input is in seconds, as DATE_ADDED is; for example, 1
	 * becomes 1000 ms.
	 */
	public static String formatDate(long timestampInSeconds) {

		Date date = new Date();

		TimeZone currentTimeZone = TimeZone.getDefault();

		String timeZoneId = currentTimeZone.getID();

		// Writes the current default zone's ID into user.timezone and sets the same default again;
		// the formatter then uses that zone and the default locale's month names.
		System.setProperty("user.timezone", timeZoneId);

		TimeZone.setDefault(currentTimeZone);

		SimpleDateFormat dateFormat = new SimpleDateFormat("MMMM dd, yyyy");

		// For 86400 seconds this is 86,400,000 ms, which formats as "January 02, 1970" when the
		// zone is UTC and the locale is English.
		date.setTime(timestampInSeconds * 1000);

		return dateFormat.format(date);
	}
}
