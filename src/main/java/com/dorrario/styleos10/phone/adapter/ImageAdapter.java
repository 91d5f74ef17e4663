/*
 * Shows a list of drawable resource IDs as images, one per row. Rows are inflated from the given
 * layout only when none can be reused, and each row's image view is cached in a holder stored in
 * the view's tag. The Glide library loads the resource at the row's position into that view,
 * center-cropped.
 */
package com.dorrario.styleos10.phone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.dorrario.styleos10.phone.R;

import java.util.List;

public class ImageAdapter extends ArrayAdapter<Integer> {

    Context context;
    int layoutRes;
    /**
     * The list holds the same items as the adapter, and getView reads the resource ID for each
     * position from it.
     */
    List<Integer> items;

    public ImageAdapter(Context context, int layoutRes, List<Integer> objects) {

        super(context, layoutRes, objects);
        this.context = context;
        this.layoutRes = layoutRes;
        this.items = objects;

    }

    private class ImageViewHolder {
        public ImageView image;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);


        // Only a new row needs a holder. A recycled convertView already has one in its tag.
        if (convertView == null) {
            final  ImageViewHolder holder = new ImageViewHolder();
            convertView = inflater.inflate(layoutRes, parent, false);


            holder.image = convertView.findViewById(R.id.img);
            convertView.setTag(holder);
        }


        // The holder read here is the one stored when this row was inflated. Glide replaces any
        // earlier load into the same image view, so a reused row shows the image for its new
        // position.
        ImageViewHolder holder = (ImageViewHolder) convertView.getTag();
        // Image loading library call: loads the drawable resource into the view
        com.bumptech.glide.Glide.with(context).load(items.get(position)).centerCrop().into(holder.image);

        return convertView;
    }
}
