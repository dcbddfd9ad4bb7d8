/*
 * Binds Event rows into the shared list_item layout with a logo and a name. A tap copies the
 * event's GUID, name and logo into AppConstants and then opens EventDetailsActivity. Those fields
 * are written before the start call, so the next screen can read them when it is created.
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

import com.solterio.EventDetailsActivity;
import com.solterio.Model.Event;
import com.solterio.R;
import com.solterio.common.AppConstants;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Lists the events with their logo and name. Tapping a row makes it the current event and opens
 * its menu.
 */
public class EventAdapter extends RecyclerView.Adapter<EventAdapter.CustomViewHolder> {

    List<Event> infos = null;
    private Context mContext;

    public EventAdapter(Context context, List<Event> infos) {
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
        final Event app = infos.get(i);
        holder.tv_name.setText(app.getEvent_name());
        // An event without a logo URL shows the app's own logo drawable, which is also the
        // placeholder while Picasso loads a given one; both branches overwrite a recycled row's
        // image.
        if (!app.getApplogo().equals("")) {
            Picasso.with(mContext).load(app.getApplogo()).placeholder(R.drawable.logo).into(holder.img_logo);
        } else {
            holder.img_logo.setImageResource(R.drawable.logo);
        }
        // Rebound on each bind, so the listener always acts on the event now at this position,
        // held in the final app.
        holder.rel_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event reaches the next screens through these static fields.
                AppConstants.EVENT_GUID = app.getEvent_guid();
                AppConstants.EVENT_NAME = app.getEvent_name();
                AppConstants.APPLOGO = app.getApplogo();
                mContext.startActivity(new Intent(mContext, EventDetailsActivity.class));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows nothing instead of failing.
        return (null != infos ? infos.size() : 0);
    }
}
