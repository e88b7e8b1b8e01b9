/*
 * Turns a list of Model_gurus items into rows showing each guru's name and an image in a circular
 * view, loaded by Picasso from the item's image string. It keeps the caller's list, so rows follow
 * its current contents.
 */
package com.alderio.lvadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alderio.R;
import com.alderio.models.Model_gurus;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class Adapter_Gurus extends BaseAdapter {

    Context context;
    List<Model_gurus> rowItems;
    public Adapter_Gurus(Context context, List<Model_gurus> items) {
        this.context = context;
        this.rowItems = items;
    }
    private class ViewHolder {
        CircleImageView takhtImage;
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
            convertView = mInflater.inflate(R.layout.cust_gurus, null);
            holder = new ViewHolder();
            holder.takhtImage = (CircleImageView) convertView.findViewById(R.id.takhtImage);
            holder.takhtName = (TextView) convertView.findViewById(R.id.takhtName);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();
        holder.takhtName.setTag(holder);
        Model_gurus rowItem = (Model_gurus) getItem(position);
        holder.takhtName.setText(rowItem.getGuruname());
        String img = rowItem.getGuruimage();
        // fit() resizes the image to the view's size, so Picasso waits until the view has been
        // measured before loading.
        Picasso.with(convertView.getContext()).load(img).fit().into(holder.takhtImage);
        return convertView;
    }
}
