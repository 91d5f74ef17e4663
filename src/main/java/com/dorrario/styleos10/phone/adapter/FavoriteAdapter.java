/*
 * Binds favourite contacts into the rows of a SwipeListView. Each bind shows the contact's photo
 * through Glide, or an initial from the name when there is no photo. It also sets the name and a
 * fixed "mobile" label and attaches new delete, call and detail listeners carrying the row
 * position. A one-shot layout listener passes widths measured from the row to the list view once
 * the row is laid out. FavoriteViewHolder looks up the row's children once and lives in the row's
 * tag.
 */
package com.dorrario.styleos10.phone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrario.styleos10.phone.R;
import com.dorrario.styleos10.phone.model.Contact;
import com.dorrario.styleos10.phone.others.SideBar;
import com.dorrario.styleos10.phone.others.SwipeListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class FavoriteAdapter extends BaseAdapter {
    /**
     * The listener classes read context, contacts and listView directly, so these stay
     * package-private.
     */
    Context            context;
    List<Contact> contacts;
    SwipeListView listView;
    private LayoutInflater inflater;

    public Object getItem(int i) {
        // Delegates to getContact, so an out-of-range index throws.
        return getContact(i);
    }
    /**
     * May be null: the delete and detail listeners check it before acting.
     */
    FavoriteItemListener itemClickListener;
    public FavoriteAdapter(Context context, List<Contact> contacts, SwipeListView listView, FavoriteItemListener clickListener) {
        this.context = context;
        this.contacts = contacts;
        this.listView = listView;
        this.inflater = LayoutInflater.from(context);
        this.itemClickListener = clickListener;

    }

    @Override
    public int getCount() {
        return contacts.size();
    }

    public Contact getContact(int position) {
        return contacts.get(position);
    }

    /**
     * Every row reports id 0.
     */
    public long getItemId(int position) {
        return 0L;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        final View view;
        final FavoriteViewHolder viewHolder;
        if (convertView == null) {
            view = inflater.inflate(R.layout.item_ltv_favorite, parent, false);
            // The cast holds only while item_ltv_favorite's root is a FrameLayout.
            viewHolder = FavoriteViewHolder.fromRootView((FrameLayout)view);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (FavoriteViewHolder) view.getTag();
        }
        // The display name's first character picks the initial. It
        // throws on a null or empty value.
        String letter = contacts.get(position).getDisplayName().substring(0, 1).toUpperCase();
        // "#" is set first so a reused row never keeps an earlier initial. It stays when the
        // uppercased first character matches no entry in SideBar.letters.
        viewHolder.initialsView.setText("#");
        for (String section : SideBar.letters) {
            if (section.equals(letter)) {
                viewHolder.initialsView.setText(letter);
                break;
            }
        }

        // phương thức hiển thị ảnh của contact
        if (contacts.get(position).getPhotoUri() == null) {
            // ko dung duong dẫn ảnh đã lưu trong phone
            viewHolder.photoView.setVisibility(View.GONE);
            // Photo and initial are mutually exclusive, and both visibilities are set on each
            // branch because rows are reused.
            viewHolder.initialsView.setVisibility(View.VISIBLE);
        } else {
            // dung duong dẫn ảnh đã lưu trong phone
            viewHolder.photoView.setVisibility(View.VISIBLE);
            // Glide crops the image to fill the circular view.
            com.bumptech.glide.Glide.with(context).load(contacts.get(position).getPhotoUri()).centerCrop().into(viewHolder.photoView);
            viewHolder.initialsView.setVisibility(View.GONE);
        }

        viewHolder.nameView.setText(contacts.get(position).getDisplayName());
        // Every row gets this label whatever its numbers are.
        viewHolder.phoneTypeView.setText("mobile");

        // New listeners on every bind, so each carries the position this row shows now.
        viewHolder.deleteButton.setOnClickListener(new FavoriteDeleteClickListener(this, position));

        viewHolder.sectionLayout.setOnClickListener(new FavoriteCallClickListener(this, position));
        viewHolder.infoLayout.setOnClickListener(new FavoriteDetailClickListener(this, position));

        // A layout listener is added on every bind; it removes itself after the next layout, so
        // reused rows do not collect listeners.
        viewHolder.leftLayout.getViewTreeObserver().addOnGlobalLayoutListener(new FavoriteLayoutListener(this, viewHolder));
        // rootView is the same view as view, since the holder was built from it.
        return viewHolder.rootView;
    }



    /**
     * Only delete is forwarded through here; call and detail taps are handled by their own
     * listener classes.
     */
    public static interface FavoriteItemListener {

    void onDeleteClick(View v, int pos);

    }

    /**
     * Holds the row's child views, found once in fromRootView and reused on every bind.
     */
    static class FavoriteViewHolder {
        public final FrameLayout rootView;
        public final RelativeLayout rightLayout;
        public final Button deleteButton;
        public final RelativeLayout leftLayout;
        public final RelativeLayout sectionLayout;
        public final TextView nameView;
        public final TextView phoneTypeView;
        public final ImageView infoIcon;
        /**
         * These are private, yet FavoriteAdapter can still use them because the holder is nested
         * in it.
         */
        private RelativeLayout infoLayout;
        // biến hiển thị chữ cái đầu của tên Liên Hệ
        private TextView initialsView;
        // biến hiển thị ảnh của Liên Hệ
        private CircleImageView photoView;

        private FavoriteViewHolder(    FrameLayout rootView, RelativeLayout rightLayout, Button deleteButton,
                                      RelativeLayout leftLayout, RelativeLayout sectionLayout, TextView nameView,
                                      TextView phoneTypeView, ImageView infoIcon,RelativeLayout infoLayout, TextView initialsView ,CircleImageView photoView) {
            this.rootView = rootView;
            this.rightLayout = rightLayout;
            this.deleteButton = deleteButton;
            this.leftLayout = leftLayout;
            this.sectionLayout = sectionLayout;
            this.nameView = nameView;
            this.phoneTypeView = phoneTypeView;
            this.infoIcon = infoIcon;
            this.infoLayout = infoLayout;
            this.initialsView = initialsView;
            this.photoView = photoView;
        }

        /**
         * findViewById returns null for any id missing from the layout, and the holder would then
         * keep that null.
         */
        public static FavoriteViewHolder fromRootView(FrameLayout rootView) {
            RelativeLayout rightLayout = rootView.findViewById(R.id.rll_item_ltv_favorite__item_right);
            Button deleteButton = rootView.findViewById(R.id.btn_item_ltv_favorite__delete);
            RelativeLayout leftLayout = rootView.findViewById(R.id.rll_item_ltv_favorite__item_left);
            RelativeLayout sectionLayout = rootView.findViewById(R.id.rll_item_ltv_favorite__section);
            TextView nameView = rootView.findViewById(R.id.txv_item_ltv_favorite__name);
            TextView phoneTypeView = rootView.findViewById(R.id.txv_item_ltv_favorite__typephone);
            ImageView infoIcon = rootView.findViewById(R.id.imv_item_ltv_favorite__info);
            RelativeLayout infoLayout = rootView.findViewById(R.id.rl_infor);
            TextView initialsView = rootView.findViewById(R.id.img_name);
            CircleImageView photoView = rootView.findViewById(R.id.img);

            return new FavoriteViewHolder(rootView, rightLayout, deleteButton,
                    leftLayout, sectionLayout, nameView, phoneTypeView, infoIcon, infoLayout, initialsView, photoView);
        }
    }

}
