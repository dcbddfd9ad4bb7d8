/*
 * Binds a list of Times entries to time_item rows, each showing a name, a title, a converted time
 * and an add/remove planner toggle. The planner is the static AppConstants.plannerlist, persisted
 * as JSON under the "planner" preference, and the "isplanner" flag tells whether a stored copy
 * exists. Once the flag is set, the constructor and each toggle click reload the list from storage
 * before changing it and then save it back. Toggling also schedules or cancels a notification
 * keyed by the entry's NAME and integer ARTIST_ID.
 */
package com.solterio.Adapter;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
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

public class TimesAdapter extends RecyclerView.Adapter<TimesAdapter.CustomViewHolder> {

    List<Times> infos = null;
    private Context mContext;
    boolean flag = true;
    /**
     * Holds the same Times references as infos at construction time; later changes to infos do not
     * reach it.
     */
    private ArrayList<Times> arrayList;
    List<Integer> unswipe;

    public TimesAdapter(Context mContext, List<Times> infos) {
        this.infos = infos;
        this.arrayList = new ArrayList<>();
        this.arrayList.addAll(this.infos);
        this.mContext = mContext;
        unswipe = new ArrayList<>();

        // clear() empties the old list object before the reference is replaced, so other code
        // still holding that object sees it empty. If the JSON parses to null, the size() loop
        // throws NullPointerException, which is caught and logged, and plannerlist stays null.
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
        // This object is shared with infos, so the setSelection calls in the click listeners
        // decide which icon shows when the row is rebound after scrolling.
        final Times app = infos.get(position);

        if (app.isSelection()) {
            holder.img_check.setVisibility(View.VISIBLE);
            holder.img_add.setVisibility(View.INVISIBLE);
            holder.tv_add.setText("REMOVE TO \n PLANNER");
        } else {
            holder.img_check.setVisibility(View.INVISIBLE);
            holder.img_add.setVisibility(View.VISIBLE);
            holder.tv_add.setText("ADD TO \n PLANNER");
        }
        holder.tv_name.setText(app.getNAME());
        holder.tv_location.setText(app.getTITLE());

        // df reads the time as UTC and df1 writes it in the device's default zone and locale: a
        // value ending in 18:00:00+05:30 is read as 18:00 UTC and shown as 07:00 PM on a device
        // one hour ahead of UTC.
        SimpleDateFormat df = new SimpleDateFormat("MMMM, dd yyyy HH:mm:ss", Locale.ENGLISH);
        SimpleDateFormat df1 = new SimpleDateFormat("MMMM, dd yyyy hh:mm aa");
        df.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            // Everything from the first '+' onward is dropped, so a suffix such as "+05:30" never
            // reaches the parser and the remaining time is taken as UTC. On a ParseException,
            // tv_date is emptied.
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

        holder.rel_times.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Icons swap before any storage work, so the row shows as added even if the block below
        // throws. A non-numeric ARTIST_ID makes Integer.parseInt throw NumberFormatException,
        // which is not caught here.
        holder.img_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                holder.img_add.setVisibility(View.INVISIBLE);
                holder.img_check.setVisibility(View.VISIBLE);
                AppConstants.setNotification(mContext, app.getSETTIME(), app.getNAME(), Integer.parseInt(app.getARTIST_ID()));
                // The stored copy replaces plannerlist and the entry goes to index 0. No check is
                // made for an existing entry, so adding the same entry twice stores two copies.
                if (Preferences.getValue_Boolean(mContext, "isplanner", false)) {
                    try {
                        Gson gson = new Gson();
                        String json = Preferences.getList(mContext, "planner");
                        Type type = new TypeToken<ArrayList<Times>>() {
                        }.getType();
                        AppConstants.plannerlist.clear();
                        AppConstants.plannerlist = gson.fromJson(json, type);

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
                    // On a first add, the entry goes into the in-memory plannerlist as it stands,
                    // that list is saved, and isplanner is set so later clicks take the reload
                    // path above. A NullPointerException here is caught with no log or toast.
                    try {
                        app.setSelection(true);
                        AppConstants.plannerlist.add(0, app);
                        Preferences.saveplanner(mContext, "planner", AppConstants.plannerlist);
                        Preferences.setValue(mContext, "isplanner", true);
                        holder.tv_add.setText("REMOVE TO \n PLANNER");
                    } catch (NullPointerException e) {
                    }
                }
            }
        });
        // The notification is always cancelled. The stored list and the entry's selection change
        // only when isplanner is true; otherwise only the icons swap.
        holder.img_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

                                // With names [X, X, Y] and X removed: index 0 goes, i drops to -1,
                                // the loop raises it to 0, the second X now at 0 goes too, and Y
                                // is kept.
                                AppConstants.plannerlist.remove(i--);
                            }
                        }
                        // The list is written back even when nothing matched.
                        Preferences.saveplanner(mContext, "planner", AppConstants.plannerlist);
                        Log.e("TAG", "REMOVE");
                        Toast.makeText(mContext, "was remove to the planner", Toast.LENGTH_SHORT).show();
                        holder.tv_add.setText("ADD To \n PLANNER");
                    } catch (NullPointerException ex) {
                        ex.printStackTrace();
                        Log.e("SIZE", "" + ex.getMessage());
                    }
                }
            }
        });

    }

    /**
     * Chooses the AlarmManager call by API level: set below KitKat, setExact from KitKat until M,
     * and setExactAndAllowWhileIdle from M on, so the alarm can also fire while the device is
     * idle.
     */
    private void registerExactAlarm(final AlarmManager am, final PendingIntent pendingIntent, final long delayInMilliseconds) {
        final int apiLevel = Build.VERSION.SDK_INT;
        // Trigger time truncated to whole seconds
        final long alarmTime = System.currentTimeMillis() + delayInMilliseconds;
        // If now plus the delay is 12,345 ms, this gives 12 and fireTime is 12,000, so the alarm
        // can fire up to 999 ms early.
        final long alarmTimeInSeconds = alarmTime / 1000;
        final long fireTime = alarmTimeInSeconds * 1000;

        if (apiLevel < Build.VERSION_CODES.KITKAT) {
            am.set(AlarmManager.RTC_WAKEUP, fireTime, pendingIntent);
        } else if (Build.VERSION_CODES.KITKAT <= apiLevel && apiLevel < Build.VERSION_CODES.M) {
            am.setExact(AlarmManager.RTC_WAKEUP, fireTime, pendingIntent);
        } else if (apiLevel >= Build.VERSION_CODES.M) {
            am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, fireTime, pendingIntent);
        }
    }

    @Override
    public int getItemCount() {
        // A null infos counts as zero rows.
        return (null != infos ? infos.size() : 0);
    }

    /**
     * Looks up the row's views once when the row is inflated so that each bind can reuse them.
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
