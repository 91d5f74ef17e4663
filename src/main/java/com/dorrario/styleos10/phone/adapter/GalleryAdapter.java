/*
 * Shows images from ContactRecord paths in a RecyclerView of square cells a third of the screen
 * wide. The list starts empty, and getImages hands out the list itself, so callers fill it and
 * then notify the adapter. Each bind loads the file through Glide with a centre crop and a
 * cross-fade.
 */
package com.dorrario.styleos10.phone.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorrario.styleos10.phone.R;
import com.dorrario.styleos10.phone.model.ContactRecord;

import java.io.File;
import java.util.ArrayList;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.GalleryViewHolder> {
    Context context;
    LayoutInflater inflater;
    ArrayList<ContactRecord> images;

    /**
     * Read once in the constructor, so a later change of screen width keeps the old value.
     */
    int screenWidth;

    public GalleryAdapter(Context context) {
        this.images = new ArrayList<>();

        this.context = context;
        this.inflater = LayoutInflater.from(context);

        DisplayMetrics display = context.getResources().getDisplayMetrics();
        this.screenWidth = display.widthPixels;
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    @Override
    public GalleryViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createImageHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(GalleryViewHolder holder, int position) {
        bindImage(holder,position);
    }

    public GalleryViewHolder createImageHolder(ViewGroup parent, int viewType) {
        // The cell is then sized with integer division: 1080 pixels gives 360 by 360, and leftover
        // pixels, such as 1 of 1081, stay unused.
        View view = inflater.inflate(R.layout.item_gallery, parent, false);

        // square cells, three per row
        view.setLayoutParams(new RecyclerView.LayoutParams(screenWidth / 3, screenWidth / 3));

        GalleryViewHolder imageHolder = new GalleryViewHolder(view);

        return imageHolder;
    }

    public void bindImage(GalleryViewHolder holder, int position) {
        // Views are reused, so Glide replaces whatever image the recycled cell showed before.
        com.bumptech.glide.Glide.with(context).load(new File(images.get(position).getPath())).centerCrop().crossFade().into(holder.thumbnail);
    }
    class GalleryViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;

        public GalleryViewHolder(View itemView) {
            super(itemView);
            thumbnail = (ImageView) itemView.findViewById(R.id.imageView);
        }
    }

    /**
     * Returns the backing list itself; changes to it need a notify call before they show.
     */
    public ArrayList<ContactRecord> getImages() {
        return images;
    }
}
