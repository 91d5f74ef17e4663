/*
 * Shows a list of theme preview drawables, given as resource IDs, in rows inflated from the given
 * layout. A row is inflated only when the list passes no view to reuse. Its image view is then
 * cached in a holder kept in the view's tag. Each call loads the drawable at its position into
 * that cached view through Glide, center-cropped.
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

public class ThemeImageAdapter extends ArrayAdapter<Integer> {


    Context context;
    int layoutRes;
    /**
     * The list holds the same items as the adapter, and each position's resource ID is read from
     * it when the row is bound.
     */
    List<Integer> items;



    public ThemeImageAdapter(Context context, int layoutRes, List<Integer> objects) {

        super(context, layoutRes, objects);
        this.context = context;
        this.layoutRes = layoutRes;
        this.items = objects;

    }

    private class ThemeViewHolder {
        public ImageView image;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);


        // Only a new row is inflated and tagged. A recycled row keeps the holder it received when
        // first built.
        if (convertView == null) {

            convertView = inflater.inflate(layoutRes, parent, false);
            ThemeViewHolder holder = new ThemeViewHolder();

            // The view looked up here is the one Glide fills on every later bind of this row.
            holder.image =  convertView.findViewById(R.id.img_theme);
            convertView.setTag(holder);
        }


        // The holder from the tag is used for both new and recycled rows, and Glide replaces any
        // earlier load into this same view.
        ThemeViewHolder holder = (ThemeViewHolder) convertView.getTag();
        // Image loading library call: loads the drawable resource into the view
        com.bumptech.glide.Glide.with(context)
                .load(items.get(position))
                .centerCrop()
                .into(holder.image);

        return convertView;
    }
}
