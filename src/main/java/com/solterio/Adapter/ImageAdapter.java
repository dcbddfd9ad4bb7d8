/*
 * Shows a list of image URL strings, one ImageView per row, and lets a tap pick one. Each bind
 * loads the row's URL through Picasso with the logo drawable as placeholder, or hides the image
 * for an empty string. A tap copies that URL into AppConstants.SELFIEIMAGE and calls setOverlay on
 * the hosting SelfiActivity.
 */
package com.solterio.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solterio.R;
import com.solterio.SelfiActivity;
import com.solterio.common.AppConstants;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.CustomViewHolder> {

    List<String> infos = null;

    /**
     * The array list.
     */
    private ArrayList<String> arrayList;

    /**
     * The m context.
     */
    private Context mContext;

    List<Integer> unswipe;

    boolean flag = true;


    /**
     * infos is kept by reference and read on every bind. It must be non-null here, since addAll
     * dereferences it, although getItemCount tolerates null. arrayList is a separate copy of its
     * elements as they were at this point.
     */
    public ImageAdapter(Context context, List<String> infos) {
        this.infos = infos;

        arrayList = new ArrayList<String>();
        this.arrayList.addAll(infos);
        this.mContext = context;

        unswipe = new ArrayList<>();
    }


    public class CustomViewHolder extends RecyclerView.ViewHolder {

        ImageView img_logo;

        public CustomViewHolder(View view) {
            super(view);
            img_logo = (ImageView) view.findViewById(R.id.img_selfi);
        }
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_selfi_images, viewGroup, false);
        return new CustomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CustomViewHolder holder, final int pos) {

        // Entries must be non-null, because equals is called on them.
        if (!infos.get(pos).equals("")) {
            // a recycled holder may have been hidden for an empty entry
            holder.img_logo.setVisibility(View.VISIBLE);
            Picasso.with(mContext)
                    .load(infos.get(pos))
                    .placeholder(R.drawable.logo)
                    .into(holder.img_logo);
        } else {
            holder.img_logo.setVisibility(View.GONE);
        }

        // The listener is replaced on each bind and reads infos at the bound position when tapped.
        // The cast needs mContext to be a SelfiActivity, or a ClassCastException is thrown.
        holder.img_logo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AppConstants.SELFIEIMAGE = infos.get(pos);
                ((SelfiActivity) mContext).setOverlay();
            }
        });

    }



    @Override
    public int getItemCount() {
        return (null != infos ? infos.size() : 0);
    }

}
