/*
 * Turns a list of ModelGururdwarasList items into list rows showing each item's title and an image
 * that Picasso loads from the item's image string. The adapter keeps the caller's list, not a
 * copy, so count and rows follow that list's current contents.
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
import com.alderio.models.ModelGururdwarasList;
import com.squareup.picasso.Picasso;

import java.util.List;

public class AdapterGurudwasList extends BaseAdapter {

    Context context;
    List<ModelGururdwarasList> rowItems;

    public AdapterGurudwasList(Context context, List<ModelGururdwarasList> items) {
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
        // Returns the first index holding an item equal to this one, which equals position unless
        // an earlier item is equal to it.
        return rowItems.indexOf(getItem(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Rows are inflated only when no recycled view is given; recycled rows reuse the holder
        // stored in their tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.cust_gurdwaras_list, null);
            holder = new ViewHolder();
            holder.takhtImage = (ImageView) convertView.findViewById(R.id.takhtImage);
            holder.takhtName = (TextView) convertView.findViewById(R.id.takhtName);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        holder.takhtName.setTag(holder);
        ModelGururdwarasList rowItem = (ModelGururdwarasList) getItem(position);

        holder.takhtName.setText(rowItem.getTitle());
        String img = rowItem.getTakhtImage();
        // Loads asynchronously; Picasso cancels an older load aimed at the same recycled image
        // view.
        Picasso.with(convertView.getContext()).load(img).into(holder.takhtImage);

        return convertView;
    }
}
