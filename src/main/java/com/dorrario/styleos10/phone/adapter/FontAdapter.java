/*
 * Builds list rows for a list of font strings. Each row is inflated from the given layout only
 * when the list has no view to reuse, and its text view is cached in a holder kept in the view's
 * tag. Every later call reads that holder back instead of searching the view again.
 */
package com.dorrario.styleos10.phone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dorrario.styleos10.phone.R;

import java.util.List;

public class FontAdapter  extends ArrayAdapter {


    private Context context;
    private int layoutRes;

    List<String> items;



    public FontAdapter(Context context, int resource, List<String> fonts) {
        super(context, resource, fonts);
        this.context = context;
        this.layoutRes = resource;
        this.items = fonts;

    }

    private class FontViewHolder {
        public TextView text;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);


        // A null convertView means the list has no row to reuse, so a row is inflated and given
        // its holder. A recycled row already carries its holder in its tag.
        if (convertView == null) {

            // With attachToRoot false, the parent supplies only the layout parameters, and the
            // list adds the row itself.
            convertView = inflater.inflate(layoutRes, parent, false);
            FontViewHolder holder = new FontViewHolder();

            holder.text =  convertView.findViewById(R.id.tv_textfont);
            // The tag keeps the holder with the view, so findViewById runs once per inflated row
            // and not on each redraw.
            convertView.setTag(holder);
        }


        FontViewHolder holder = (FontViewHolder)convertView.getTag();

        holder.text.setText("iContact");



        return convertView;
    }

}
