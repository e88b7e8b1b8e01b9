/*
 * Turns a list of ModelNearBy items into rows showing a title and a distance text, without images.
 * It keeps the caller's list, so rows follow its current contents.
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
import com.alderio.models.ModelNearBy;

import java.util.List;

public class AdapterNearBy extends BaseAdapter {

    Context context;
    List<ModelNearBy> rowItems;

    public AdapterNearBy(Context context, List<ModelNearBy> items) {
        this.context = context;
        this.rowItems = items;
    }

    /*private view holder class*/
    private class ViewHolder {
        ImageView takhtImage;
        TextView takhtName, distance;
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
            convertView = mInflater.inflate(R.layout.cust_nearby, null);
            holder = new ViewHolder();
            holder.takhtName = (TextView) convertView.findViewById(R.id.takhtName);
            // The distance view is looked up under the id ditance, which the cust_nearby layout
            // must define.
            holder.distance = (TextView) convertView.findViewById(R.id.ditance);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        holder.takhtName.setTag(holder);
        ModelNearBy rowItem = (ModelNearBy) getItem(position);

        holder.takhtName.setText(rowItem.getTitle());
        // The distance text is taken from the model's getTakhtImage value.
        holder.distance.setText(rowItem.getTakhtImage());

        return convertView;
    }
}
