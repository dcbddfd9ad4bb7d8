/*
 * Shows Times entries as time_item rows with name, title, local time and a planner toggle, sharing
 * its planner storage scheme with the static AppConstants.plannerlist and the "planner" and
 * "isplanner" preferences. When the flag is set, the constructor reloads the shared list from the
 * stored JSON. An add click schedules a notification and puts the entry at the front of the list,
 * and a remove click cancels it and drops every entry with the same NAME, each time saving the
 * list afterwards. Clicks also flip the entry's selection flag, which is what bind reads to pick
 * the icon.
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

public class TimesAdapter1 extends RecyclerView.Adapter<TimesAdapter1.CustomViewHolder> {

    /**
     * Positions index straight into this list, so it has to match what the RecyclerView was last
     * told about.
     */
    List<Times> infos = null;
    private Context mContext;
    boolean flag = true;
    private ArrayList<Times> arrayList;
    List<Integer> unswipe;

    public TimesAdapter1(Context mContext, List<Times> infos) {
        this.infos = infos;
        this.arrayList = new ArrayList<>();
        this.arrayList.addAll(this.infos);
        this.mContext = mContext;
        unswipe = new ArrayList<>();

        // Skipped when nothing has been saved. If plannerlist is null on entry or the JSON parses
        // to null, a NullPointerException is caught and logged and the list may be left null.
        if (Preferences.getValue_Boolean(mContext, "isplanner", false)) {
            try {

                Gson gson = new Gson();
                String json = Preferences.getList(mContext, "planner");
                Type type = new TypeToken<ArrayList<Times>>() {
                }.getType();
                AppConstants.plannerlist.clear();
                AppConstants.plannerlist = gson.fromJson(json, type);

                for (int i = 0; i < AppConstants.plannerlist.size(); i++) {

                    Log.e("ID", AppConstants.plannerlist.get(i).getNAME());
                }


            } catch (NullPointerException ex) {
                ex.printStackTrace();
                Log.e("SIZE", "" + ex.getMessage());
            }
        }
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.time_item, parent, false);
        return new CustomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CustomViewHolder holder, final int position) {
        // The bound object is the one held in infos, so selection changes made by the listeners
        // survive the row being recycled.
        final Times app = infos.get(position);

        if (app.isSelection()) {
            holder.img_check.setVisibility(View.VISIBLE);
            holder.img_add.setVisibility(View.INVISIBLE);
            holder.tv_add.setText("REMOVE TO \n PLANNER");
        } else {
            holder.img_check.setVisibility(View.INVISIBLE);
            holder.img_add.setVisibility(View.VISIBLE);
            holder.tv_add.setText("ADD To \n PLANNER");
        }
        holder.tv_name.setText(app.getNAME());
        holder.tv_location.setText(app.getTITLE());

        // Parsing is done in UTC and display in the device zone with df1's default locale. Text
        // ending in 09:15:00 on a device three hours behind UTC is shown as 06:15 AM.
        SimpleDateFormat df = new SimpleDateFormat("MMMM, dd yyyy HH:mm:ss", Locale.ENGLISH);
        SimpleDateFormat df1 = new SimpleDateFormat("MMMM, dd yyyy hh:mm aa");
        df.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            // Text from the first '+' onward is dropped, so an offset like "+05:30" is ignored and
            // the rest is read as UTC. On a ParseException, tv_date is emptied.
            Date date_time = df.parse(app.getSETTIME().split("\\+")[0]);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date_time);

            Log.e("DATE", df1.format(cal.getTime()));

            holder.tv_date.setText(df1.format(cal.getTime()));
        } catch (ParseException e) {
            holder.tv_date.setText("");
            Log.e("EXCEPTION", e.getMessage());
            e.printStackTrace();
        }

        // The listener body is empty, so tapping the row outside the two icons has no effect.
        holder.rel_times.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        holder.img_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The visible state changes first. Integer.parseInt throws NumberFormatException
                // for an ARTIST_ID that is not a whole number, and nothing here catches it.
                holder.img_add.setVisibility(View.INVISIBLE);
                holder.img_check.setVisibility(View.VISIBLE);
                AppConstants.setNotification(mContext, app.getSETTIME(), app.getNAME(), Integer.parseInt(app.getARTIST_ID()));
                // Reloading before the insert means the saved list starts from what storage holds,
                // not from what memory holds. Existing entries are not checked, so repeated adds
                // store duplicates.
                if (Preferences.getValue_Boolean(mContext, "isplanner", false)) {
                    try {
                        Gson gson = new Gson();
                        String json = Preferences.getList(mContext, "planner");
                        Type type = new TypeToken<ArrayList<Times>>() {
                        }.getType();
                        AppConstants.plannerlist.clear();
                        AppConstants.plannerlist = gson.fromJson(json, type);

                        // Marked before insertion so the saved copy is stored as selected.
                        app.setSelection(true);
                        AppConstants.plannerlist.add(0, app);
                        Preferences.saveplanner(mContext, "planner", AppConstants.plannerlist);
                        Toast.makeText(mContext, "was added to the planner", Toast.LENGTH_SHORT).show();
                        holder.tv_add.setText("REMOVE TO \n PLANNER");
                    } catch (NullPointerException ex) {
                        ex.printStackTrace();
                        Log.e("SIZE", "" + ex.getMessage());
                    }
                } else {
                    // There is no stored list yet, so the in-memory plannerlist gets the entry and
                    // is saved. The flag is then set, so later clicks reload from storage first. A
                    // NullPointerException in this block is caught and dropped.
                    try {
                        app.setSelection(true);
                        AppConstants.plannerlist.add(0, app);
                        Preferences.saveplanner(mContext, "planner", AppConstants.plannerlist);
                        Preferences.setValue(mContext, "isplanner", true);
                        Toast.makeText(mContext, "was added to the planner", Toast.LENGTH_SHORT).show();
                        holder.tv_add.setText("REMOVE TO \n PLANNER");
                    } catch (NullPointerException e) {
                    }
                }
            }
        });
        holder.img_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The notification is cancelled unconditionally, but the entry is unmarked and the
                // stored list pruned only when isplanner is true.
                holder.img_add.setVisibility(View.VISIBLE);
                holder.img_check.setVisibility(View.INVISIBLE);
                AppConstants.CancelNotification(mContext, app.getNAME(), Integer.parseInt(app.getARTIST_ID()));
                if (Preferences.getValue_Boolean(mContext, "isplanner", false)) {
                    try {
                        Gson gson = new Gson();
                        String json = Preferences.getList(mContext, "planner");
                        Type type = new TypeToken<ArrayList<Times>>() {
                        }.getType();
                        AppConstants.plannerlist.clear();
                        AppConstants.plannerlist = gson.fromJson(json, type);
                        app.setSelection(false);
                        for (int i = 0; i < AppConstants.plannerlist.size(); i++) {

                            // Entries are matched by NAME, not by ARTIST_ID. i steps back so the
                            // entry that moves into its place is checked too.
                            if (AppConstants.plannerlist.get(i).getNAME().equals(app.getNAME())) {

                                // For names [A, B, A] and A removed, index 0 goes and i returns to
                                // 0 to test B, which stays, and then the A that is now at index 1
                                // goes, leaving [B].
                                AppConstants.plannerlist.remove(i--);
                            }
                        }
                        // Saved whether or not any entry matched.
                        Preferences.saveplanner(mContext, "planner", AppConstants.plannerlist);
                        Toast.makeText(mContext, "was remove to the planner", Toast.LENGTH_SHORT).show();
                        holder.tv_add.setText("ADD To \n PLANNER");
                        Log.e("TAG", "REMOVE");
                    } catch (NullPointerException ex) {
                        ex.printStackTrace();
                        Log.e("SIZE", "" + ex.getMessage());
                    }
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null infos gives zero rows.
        return (null != infos ? infos.size() : 0);
    }

    /**
     * Caches the row's views found in time_item, so binding does not search the layout each time.
     */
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

}
