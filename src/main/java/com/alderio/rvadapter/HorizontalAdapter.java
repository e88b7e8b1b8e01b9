/*
 * Binds a list of Data to the image views of a RecyclerView strip, each row's picture loaded from
 * its URL by Picasso into the view that onCreateViewHolder inflated, and starts ImageShow on a
 * tap; the list and context are held as given and read on each bind and count.
 */
package com.alderio.rvadapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alderio.R;
import com.alderio.app.ImageShow;
import com.alderio.models.Data;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * The picture strip of a gurudwara. A tap on a picture opens ImageShow, which pages through the
 * pictures that TakhtSinglePage stored in the "guru" preferences.
 */
public class HorizontalAdapter extends RecyclerView.Adapter<HorizontalAdapter.MyViewHolder> {

    List<Data> horizontalList;
    Context context;

    /**
     * The list is not copied, so changes made to it by the caller show after the next notify or
     * rebind.
     */
    public HorizontalAdapter(List<Data> horizontalList, Context context) {
        this.horizontalList = horizontalList;
        this.context = context;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView image;

        public MyViewHolder(View view) {
            super(view);
            // Looked up once per holder, so a rebind only reloads the picture and resets the
            // listener.
            image = (ImageView) view.findViewById(R.id.image);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cust_horizontal, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Picasso replaces any load still pending for a recycled image view, so a row never ends
        // up with an earlier row's picture.
        Picasso.with(context).load(horizontalList.get(position).getImage()).into(holder.image);
        // Set on every bind, replacing the listener left by the row this view showed before.
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No extras go with the intent, so the tapped position is not passed on and every
                // picture opens the same ImageShow.
                context.startActivity(new Intent(context, ImageShow.class));
            }
        });
    }

    @Override
    public int getItemCount() {
        return horizontalList.size();
    }
}
