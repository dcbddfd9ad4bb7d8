/*
 * Binds EventInfo entries into list_item rows showing the title and, when there is one, an image.
 * A tap stores the entry's FAQ ID and title in AppConstants and opens InfodetailsActivity, which
 * reads them from there.
 */
package com.solterio.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solterio.InfodetailsActivity;
import com.solterio.Model.EventInfo;
import com.solterio.R;
import com.solterio.common.AppConstants;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Lists the event's info entries by title. Tapping one opens its page.
 */
public class EventInfoAdapter extends RecyclerView.Adapter<EventInfoAdapter.CustomViewHolder> {

    List<EventInfo> infos = null;
    private Context mContext;

    public EventInfoAdapter(Context context, List<EventInfo> infos) {
        this.infos = infos;
        this.mContext = context;
    }

    public class CustomViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        ImageView img_logo;
        RelativeLayout rel_main;

        public CustomViewHolder(View view) {
            super(view);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            img_logo = (ImageView) view.findViewById(R.id.img_logo);
            rel_main = (RelativeLayout) view.findViewById(R.id.rel_list_item);
        }
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item, viewGroup, false);
        return new CustomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CustomViewHolder holder, int i) {
        final EventInfo app = infos.get(i);
        holder.tv_name.setText(app.getTITLE());
        // Unlike the other lists, the image view is hidden when there is no image, so the row
        // shows only the title. The VISIBLE call is needed because a recycled row may have been
        // hidden by an earlier entry without an image.
        if (!app.getIMAGE().equals("")) {
            holder.img_logo.setVisibility(View.VISIBLE);
            Picasso.with(mContext).load(app.getIMAGE()).placeholder(R.drawable.noimage).into(holder.img_logo);
        } else {
            holder.img_logo.setVisibility(View.GONE);
        }
        holder.rel_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields are set before startActivity, so the details screen finds them when
                // it is created.
                AppConstants.FAQ_ID = app.getFAQID();
                AppConstants.INFO_NAME = app.getTITLE();
                mContext.startActivity(new Intent(mContext, InfodetailsActivity.class));
            }
        });
    }

    @Override
    public int getItemCount() {
        return (null != infos ? infos.size() : 0);
    }
}
