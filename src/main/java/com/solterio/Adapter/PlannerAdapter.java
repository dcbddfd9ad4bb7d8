/*
 * Lists the planner entries of one event, each with a check icon that removes it from the saved
 * planner. Rows show the entry's NAME, its TITLE in the location field, and SETTIME converted for
 * display. A tap on the check cancels the entry's notification. When the isplanner preference is
 * set, it also reloads the planner JSON from Preferences into the static AppConstants.plannerlist,
 * drops the matching entry, saves the list back and removes the row from infos. The saved list and
 * infos are separate lists, so both are changed on each removal.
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
import android.widget.Toast;

import com.solterio.Model.Times;
import com.solterio.R;
import com.solterio.common.AppConstants;
import com.solterio.common.Preferences;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class PlannerAdapter extends RecyclerView.Adapter<PlannerAdapter.CustomViewHolder> {

    List<Times> infos = null;

    /**
     * The array list.
     */
    private ArrayList<Times> arrayList;

    /**
     * The m context.
     */
    private Context mContext;

    List<Integer> unswipe;

    boolean flag = true;


    /**
     * infos is the caller's list itself, not a copy, so rows removed in the check handler also
     * disappear from it; arrayList is a copy of the elements at construction.
     */
    public PlannerAdapter(Context context, List<Times> infos) {
        this.infos = infos;

        arrayList = new ArrayList<Times>();
        this.arrayList.addAll(infos);
        this.mContext = context;

        unswipe = new ArrayList<>();
    }


    public class CustomViewHolder extends RecyclerView.ViewHolder {

        TextView tv_name, tv_date, tv_location, tv_add;

        RelativeLayout rel_times;

        ImageView img_add, img_check;

        public CustomViewHolder(View view) {
            super(view);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_date = (TextView) view.findViewById(R.id.tv_date);
            tv_location = (TextView) view.findViewById(R.id.tv_location);
            tv_add = (TextView) view.findViewById(R.id.tv_add);
            rel_times = (RelativeLayout) view.findViewById(R.id.rel_times);
            img_add = (ImageView) view.findViewById(R.id.img_add);
            img_check = (ImageView) view.findViewById(R.id.img_check);
        }
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.time_item, viewGroup, false);
        return new CustomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CustomViewHolder holder, final int pos) {
        final Times app = infos.get(pos);

        // Every row here is already in the planner, so the check icon is always shown and the add
        // icon hidden.
        holder.img_check.setVisibility(View.VISIBLE);
        holder.img_add.setVisibility(View.INVISIBLE);

        holder.tv_name.setText(app.getNAME());
        holder.tv_location.setText(app.getTITLE());

        // SETTIME is parsed as UTC after cutting it at the first '+', then printed in the device
        // zone. For example, 20:30:00 UTC shows as 10:30 PM on a UTC+2 device. Stored month names
        // are English; shown ones follow the default locale.
        SimpleDateFormat format = new SimpleDateFormat("MMMM, dd yyyy HH:mm:ss", Locale.ENGLISH);
        SimpleDateFormat sdf = new SimpleDateFormat("MMMM, dd yyyy hh:mm aa");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            // A SETTIME without '+' is parsed whole; a ParseException leaves the date blank rather
            // than failing the bind.
            Date date = format.parse(app.getSETTIME().split("\\+")[0]);
            Calendar now = Calendar.getInstance();
            now.setTime(date);

            Log.e("DATE", sdf.format(now.getTime()));

            holder.tv_date.setText(sdf.format(now.getTime()));

        } catch (ParseException e) {
            holder.tv_date.setText("");
            Log.e("EXCEPTION", e.getMessage());
            e.printStackTrace();
        }

        holder.rel_times.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });

        holder.img_check.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // ARTIST_ID must be a decimal integer; the parse sits outside the try below, so a
                // NumberFormatException from it is not caught here. The notification is cancelled
                // even when the isplanner flag is unset, in which case nothing else changes.
                AppConstants.CancelNotification(mContext, app.getNAME(), Integer.parseInt(app.getARTIST_ID()));
                if (Preferences.getValue_Boolean(mContext, "isplanner", false)) {

                    try {
                        Gson gson = new Gson();

                        String jsonCartList = Preferences.getList(mContext, "planner");

                        Type type = new TypeToken<ArrayList<Times>>() {
                        }.getType();

                        // clear empties the old list object, and anyone still holding it sees that
                        // too; the field then points at the freshly parsed list. If parsing yields
                        // null, the size call throws a NullPointerException, which is caught
                        // below, and the row is left in place.
                        AppConstants.plannerlist.clear();
                        AppConstants.plannerlist = gson.fromJson(jsonCartList, type);

                        // infos holds this event's entries only, so the stored entry is found by
                        // name and event rather than by pos.
                        for (int i = 0; i < AppConstants.plannerlist.size(); i++) {
                            if (AppConstants.plannerlist.get(i).getNAME().equals(app.getNAME()) && app.getEVENT_ID().equals(AppConstants.plannerlist.get(i).getEVENT_ID())) {
                                AppConstants.plannerlist.remove(i);
                                break;
                            }
                        }

                        Preferences.saveplanner(mContext, "planner", AppConstants.plannerlist);


                        // Removing by pos shifts later rows down by one, and notifyDataSetChanged
                        // rebinds all rows so each click listener captures its new position. For
                        // example, removing pos 1 of three rows moves the old row 2 to pos 1.
                        infos.remove(pos);
                        notifyDataSetChanged();
                        Toast.makeText(mContext, "was remove to the planner", Toast.LENGTH_SHORT).show();

                    } catch (NullPointerException e) {
                        e.printStackTrace();
                        Log.e("SIZE", "" + e.getMessage());
                    }

                }
            }
        });

    }



    @Override
    public int getItemCount() {
        return (null != infos ? infos.size() : 0);
    }

    public void refreshh() {

    }
}
