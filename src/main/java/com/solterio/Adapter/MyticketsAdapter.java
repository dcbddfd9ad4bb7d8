/*
 * Lists the user's tickets, one row per MyTickets entry, and opens an info dialog for a tapped
 * ticket. Each bind fills in the event name in upper case, the verification name, and the item ID
 * in the ticket-type field, then loads the app logo URL through Picasso. A tap on the row stores
 * the ticket in the static AppConstants.myTickets and then creates a Dialog_Info for the context.
 */
package com.solterio.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solterio.Model.MyTickets;
import com.solterio.R;
import com.solterio.common.AppConstants;
import com.solterio.fragement.Dialog_Info;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class MyticketsAdapter extends RecyclerView.Adapter<MyticketsAdapter.CustomViewHolder> {

    List<MyTickets> infos = null;

    /**
     * The array list.
     */
    private ArrayList<MyTickets> arrayList;

    /**
     * The m context.
     */
    private Context mContext;

    List<Integer> unswipe;

    boolean flag = true;


    /**
     * Keeps infos by reference for binding and copies its elements into arrayList; a null list
     * throws here.
     */
    public MyticketsAdapter(Context context, List<MyTickets> infos) {
        this.infos = infos;

        arrayList = new ArrayList<MyTickets>();
        this.arrayList.addAll(infos);
        this.mContext = context;

        unswipe = new ArrayList<>();
    }


    public class CustomViewHolder extends RecyclerView.ViewHolder {

        TextView tv_eventname, tv_tickettype, tv_holdername;

        RelativeLayout rel_main;

        ImageView img_profile;

        public CustomViewHolder(View view) {
            super(view);

            tv_eventname = (TextView) view.findViewById(R.id.tv_eventname);
            tv_tickettype = (TextView) view.findViewById(R.id.tv_tickettype);
            tv_holdername = (TextView) view.findViewById(R.id.tv_holdername);
            rel_main = (RelativeLayout) view.findViewById(R.id.rel_list_item);
            img_profile = (ImageView) view.findViewById(R.id.img_profile);
        }
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.mytickets_item, viewGroup, false);
        return new CustomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CustomViewHolder holder, final int i) {
        // getEVENTNAME and getAPPLOGO must be non-null, since toUpperCase and equals are called on
        // them; toUpperCase follows the default locale.
        final MyTickets app = infos.get(i);


        holder.tv_eventname.setText(app.getEVENTNAME().toUpperCase());
        holder.tv_holdername.setText(app.getVERIFICATIONNAME());
        holder.tv_tickettype.setText(app.getITEMID());

        Log.e("TAG", "Image Url: " + app.getAPPLOGO());

        // An empty logo URL loads the local noimage drawable, resized to 100 by 100 pixels,
        // instead of a remote image. Both branches load into img_profile, so a recycled row's
        // previous image is replaced either way.
        if (!app.getAPPLOGO().equals("")) {
            Picasso.with(mContext)
                    .load(app.getAPPLOGO())
                    .placeholder(R.drawable.noimage)
                    .into(holder.img_profile);
        } else {
            Picasso.with(mContext)
                    .load(R.drawable.noimage)
                    .placeholder(R.drawable.noimage)
                    .resize(100, 100)
                    .into(holder.img_profile);
        }


        // The static field is set before the dialog is constructed, so it already holds the tapped
        // ticket when the Dialog_Info constructor runs; the dialog object itself is not kept.
        holder.rel_main.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AppConstants.myTickets = app;
                new Dialog_Info(mContext, false);

            }
        });

    }



    @Override
    public int getItemCount() {
        return (null != infos ? infos.size() : 0);
    }

}
