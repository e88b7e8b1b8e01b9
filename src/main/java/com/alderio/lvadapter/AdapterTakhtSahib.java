/*
 * Turns a list of ModelTakhtSahib items into rows showing each item's name and a bundled image.
 * Images come from drawable resource ids, so no network loading is involved.
 */
package com.alderio.lvadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alderio.R;
import com.alderio.models.ModelTakhtSahib;

import java.util.List;

public class AdapterTakhtSahib extends BaseAdapter {

    Context context;
    List<ModelTakhtSahib> rowItems;

    public AdapterTakhtSahib(Context context, List<ModelTakhtSahib> items) {
        this.context = context;
        this.rowItems = items;
    }
    /*private view holder class*/
    private class ViewHolder {
        ImageView takhtImage;
        TextView takhtName;
    }

    @Override
    public int getCount() {
        return rowItems.size();
    }

    @Override
    public Object getItem(int position) {
        return rowItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // First index of an equal item, so it matches position unless an earlier item is equal to
        // this one.
        return rowItems.indexOf(getItem(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated only without a recycled view; otherwise the holder comes from the view's tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.cust_takht_sahib, null);
            holder = new ViewHolder();
            holder.takhtImage = (ImageView) convertView.findViewById(R.id.takhtImage);
            holder.takhtName = (TextView) convertView.findViewById(R.id.takhtName);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        holder.takhtName.setTag(holder);
        ModelTakhtSahib rowItem = (ModelTakhtSahib) getItem(position);

        holder.takhtName.setText(rowItem.getTakhtName());
        // getTakhtImage must return a resource id; setImageResource decodes it on the main thread
        // as the row is bound.
        holder.takhtImage.setImageResource(rowItem.getTakhtImage());

        return convertView;
    }
}
