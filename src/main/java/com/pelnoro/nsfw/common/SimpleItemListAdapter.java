/*
 * Binds SimpleItem values to rows of the organization list item layout. That layout is reused with
 * its arrow hidden and a smaller title, and each item's value is shown as the title.
 */
package com.pelnoro.nsfw.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnoro.nsfw.model.SimpleItem;
import com.pelnoro.nsfw.bj.R;
import wyp.library.ui.listview.BaseListAdapter;

/**
 * Lists SimpleItem values as single-line rows with the arrow hidden.
 */
public final class SimpleItemListAdapter extends BaseListAdapter {

    public SimpleItemListAdapter(Context context) {
        super(context);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        TitleHolder holder;
        // Rows are recycled. The arrow and the 15 sp text size are set only when a row is
        // inflated, and reused rows keep them.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.organization_list_item, null);
            
            ImageView arrowView = (ImageView) convertView.findViewById(R.id.arrow);
            // INVISIBLE keeps the arrow's space in the row layout, unlike GONE.
            arrowView.setVisibility(View.INVISIBLE);
            
            holder = new TitleHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.title_tv);
            // setTextSize with one argument takes scaled pixels, so the value 15 follows the
            // user's font size setting.
            holder.titleView.setTextSize(15);
            
            convertView.setTag(holder);
        } else {
            holder = (TitleHolder) convertView.getTag();
        }

        // Every item must be a SimpleItem, or the cast throws.
        SimpleItem item = (SimpleItem) getItem(position);
        // Only value is set per position, and it is set on every call, so a recycled row always
        // shows its current item.
        holder.titleView.setText(item.value);

        return convertView;
    }
}
