/*
 * Shows the event menu as text-only rows and routes each tap by the entry's key. onBindViewHolder
 * labels a row with its key and hands taps to open, which sets any AppConstants fields the target
 * screen reads and then starts that screen. ARTISTS and PARTNERS open the same list screen, told
 * apart by FROM_ACTION. INSTAGRAM and any unknown key open the web view with a URL and a title.
 */
package com.solterio.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solterio.ArtistActivity;
import com.solterio.EventInfoActivity;
import com.solterio.MapActivity;
import com.solterio.Model.EventDetails;
import com.solterio.PlannerActivity;
import com.solterio.R;
import com.solterio.SelfiActivity;
import com.solterio.SettimeActivity;
import com.solterio.WebviewActivity;
import com.solterio.common.AppConstants;

import java.util.List;

/**
 * The event menu: a cell per section, labelled with its key. Tapping a cell opens that section.
 */
public class EventDetailsAdapter extends RecyclerView.Adapter<EventDetailsAdapter.CustomViewHolder> {

    List<EventDetails> infos = null;
    private Context mContext;

    public EventDetailsAdapter(Context context, List<EventDetails> infos) {
        this.infos = infos;
        this.mContext = context;
    }

    public class CustomViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        RelativeLayout rel_main;

        public CustomViewHolder(View view) {
            super(view);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            rel_main = (RelativeLayout) view.findViewById(R.id.rel_list_item);
            // a menu cell has no picture
            view.findViewById(R.id.img_logo).setVisibility(View.GONE);
        }
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item, viewGroup, false);
        return new CustomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CustomViewHolder holder, int i) {
        final EventDetails app = infos.get(i);
        // The key itself is the label, so the text the user sees is exactly what open switches on.
        holder.tv_name.setText(app.getEvent());
        holder.rel_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(app);
            }
        });
    }

    private void open(EventDetails app) {
        Class<?> screen;
        // Matching is on the exact key string, case included; a key such as "Map" falls to the
        // default branch and opens the web view instead of MapActivity.
        switch (app.getEvent()) {
            case "ARTISTS":
                // ArtistAdapter reads FROM_ACTION when a row is tapped to choose between artist
                // and partner details, so it is set here before ArtistActivity starts.
                AppConstants.FROM_ACTION = AppConstants.ARTIST;
                screen = ArtistActivity.class;
                break;
            case "PARTNERS":
                AppConstants.FROM_ACTION = AppConstants.PARTNER;
                screen = ArtistActivity.class;
                break;
            case "SCHEDULE":
                screen = SettimeActivity.class;
                break;
            case "MAP":
                screen = MapActivity.class;
                break;
            case "EVENT INFO":
                screen = EventInfoActivity.class;
                break;
            case "MY PLANNER":
                screen = PlannerActivity.class;
                break;
            case "SELFIE":
                screen = SelfiActivity.class;
                break;
            case "INSTAGRAM":
                // For this key eventName carries the page address, so the web view loads the
                // event's own page under a fixed title.
                AppConstants.URL = app.getEventName();
                AppConstants.WEBVIEW_TITLE = "INSTAGRAM";
                screen = WebviewActivity.class;
                break;
            default:
                // The event's custom button, keyed by its own text.
                AppConstants.URL = AppConstants.CUSTOMBUTTONURL;
                AppConstants.WEBVIEW_TITLE = app.getEvent();
                screen = WebviewActivity.class;
                break;
        }
        // One start call serves every branch; each branch only assigns screen and its shared
        // fields, and every path through the switch assigns screen.
        mContext.startActivity(new Intent(mContext, screen));
    }

    @Override
    public int getItemCount() {
        return (null != infos ? infos.size() : 0);
    }
}
