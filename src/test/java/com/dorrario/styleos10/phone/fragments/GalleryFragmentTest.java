/*
 * Checks that the gallery fragment fills a three-column staggered grid from images inserted into a
 * test media provider, ordered by DATE_ADDED newest first. It also checks that detaching and
 * reattaching the fragment does not duplicate them. The adapter may be filled some time after the
 * fragment is shown, so the test polls with load() before reading it.
 */
package com.dorrario.styleos10.phone.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.StaggeredGridLayoutManager;

import com.dorrario.styleos10.phone.MainActivity;
import com.dorrario.styleos10.phone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import providers.MediaStandInProvider;

@RunWith(RobolectricTestRunner.class)
public class GalleryFragmentTest {

    @Test
    public void gridFillsWithTheDeviceImagesNewestFirst() throws InterruptedException {
        Robolectric.setupContentProvider(MediaStandInProvider.class, "media");
        MainActivity main = Screens.startOnTab(R.id.rdb_activity_main__settings);
        // Insert order differs from date order, so newest first can only come from sorting by
        // DATE_ADDED: 3000, 2000 and 1000 give the new, mid and old files.
        String[] files = {"/sdcard/DCIM/old.jpg", "/sdcard/DCIM/new.jpg", "/sdcard/DCIM/mid.jpg"};
        long[] added = {1000L, 3000L, 2000L};
        for (int i = 0; i < files.length; i++) {
            ContentValues image = new ContentValues();
            image.put(MediaStore.Images.Media.DATA, files[i]);
            image.put(MediaStore.Images.Media.DATE_ADDED, added[i]);
            image.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, "Camera");
            image.put(MediaStore.Images.Media.SIZE, 2048);
            main.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);
        }

        GalleryFragment gallery = new GalleryFragment();
        main.showFragmentAnimated(gallery, R.anim.anim_right_to_center, R.anim.anim_center_to_left, null);
        load(gallery);

        assertEquals(3, ((StaggeredGridLayoutManager) gallery.recyclerView.getLayoutManager()).getSpanCount());
        assertEquals(3, gallery.adapter.getItemCount());
        assertEquals("/sdcard/DCIM/new.jpg", gallery.adapter.getImages().get(0).getPath());
        assertEquals("/sdcard/DCIM/mid.jpg", gallery.adapter.getImages().get(1).getPath());
        assertEquals("/sdcard/DCIM/old.jpg", gallery.adapter.getImages().get(2).getPath());

        // A recreated view shows each image once.
        main.getSupportFragmentManager().beginTransaction().detach(gallery).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(gallery).commitNow();
        load(gallery);
        assertEquals(3, gallery.adapter.getItemCount());
    }

    private static void load(GalleryFragment gallery) throws InterruptedException {
        // Polls at most 100 times, 20 ms apart (about two seconds), idling the main looper each
        // round so posted results are delivered. It stops once the adapter exists with three
        // items; on timeout it returns silently and leaves the following asserts to fail.
        for (int wait = 0; wait < 100 && (gallery.adapter == null || gallery.adapter.getItemCount() < 3); wait++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
