/*
 * Shows stages as expandable header rows with their sets beneath, and lets each set be added to or
 * removed from the saved planner. Header rows are routed to HeaderViewHolder and every other type
 * to PersonViewHolder, and both read visibleItems from the base adapter. A set's times object
 * carries a selection flag that picks the add or check icon on bind. Adding schedules a
 * notification for SETTIME and appends the Times object to AppConstants.plannerlist. Removing
 * cancels the notification and deletes saved entries with the same NAME. Both save through
 * Preferences under the planner key, and isplanner is set after the first save.
 */
package com.solterio.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solterio.Model.Stages;
import com.solterio.Model.Times;
import com.solterio.R;
import com.solterio.common.AppConstants;
import com.solterio.common.ExpandableRecyclerAdapter;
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

public class StageAdapter extends ExpandableRecyclerAdapter<Stages> {

    /**
     * View type for set rows. TYPE_HEADER is the header type used in both switches.
     */
    public static final int TYPE_PERSON = 1001;

    /**
     * Hands the context to the base adapter and gives it the stage list to show.
     */
    public StageAdapter(Context context, List<Stages> persons) {
        super(context);
        setItems(persons);
    }

    @Override
    public ExpandableRecyclerAdapter<Stages>.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        // Every type other than TYPE_HEADER, including unknown ones, gets a set row from
        // time_item, which matches the default cast in onBindViewHolder.
        switch (viewType) {

            // header view type
            case TYPE_HEADER:
                return new HeaderViewHolder(inflate(R.layout.item_header, viewGroup));
            case TYPE_PERSON:
                return new PersonViewHolder(inflate(R.layout.time_item, viewGroup));
            default:
                return new PersonViewHolder(inflate(R.layout.time_item, viewGroup));
        }

    }

    @Override
    public void onBindViewHolder(ExpandableRecyclerAdapter.ViewHolder viewHolder, int position) {

        // The cast in each branch relies on onCreateViewHolder having built the matching holder
        // for the same view type.
        switch (getItemViewType(position)) {

            // header view type
            case TYPE_HEADER:
                ((HeaderViewHolder) viewHolder).bind(position);
                break;

            default:
                ((PersonViewHolder) viewHolder).bind(position);
                break;

        }
    }


    public class PersonViewHolder extends ExpandableRecyclerAdapter.ViewHolder {
        TextView tv_name, tv_date, tv_location, tv_add;

        RelativeLayout rel_times;

        ImageView img_add, img_check;

        public PersonViewHolder(View view) {
            super(view);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_date = (TextView) view.findViewById(R.id.tv_date);
            tv_location = (TextView) view.findViewById(R.id.tv_location);
            tv_add = (TextView) view.findViewById(R.id.tv_add);
            rel_times = (RelativeLayout) view.findViewById(R.id.rel_times);
            img_add = (ImageView) view.findViewById(R.id.img_add);
            img_check = (ImageView) view.findViewById(R.id.img_check);

        }

        /**
         * position indexes visibleItems, the rows currently shown. The listeners below capture it
         * and read the item again when tapped, so they rely on a rebind after the visible rows
         * change.
         */
        public void bind(final int position) {


            Log.e("SELECTion", "" + visibleItems.get(position).times.isSelection());
            // Both branches set the icons and the label, since a recycled holder may still show
            // the state of another set.
            if (visibleItems.get(position).times.isSelection()) {
                img_check.setVisibility(View.VISIBLE);
                img_add.setVisibility(View.INVISIBLE);
                tv_add.setText("REMOVE To \n PLANNER");
            } else {
                img_check.setVisibility(View.INVISIBLE);
                img_add.setVisibility(View.VISIBLE);
                tv_add.setText("ADD To \n PLANNER");
            }


            // NAME, TITLE and SETTIME must be non-null, as equals is called on each; an empty
            // value blanks its text view.
            if (!visibleItems.get(position).times.getNAME().equals("")) {
                tv_name.setText(visibleItems.get(position).times.getNAME());
            } else {
                tv_name.setText("");
            }

            Log.e("ID", visibleItems.get(position).times.getARTIST_ID());


            if (!visibleItems.get(position).times.getTITLE().equals("")) {
                tv_location.setText(visibleItems.get(position).times.getTITLE());
            } else {
                tv_location.setText("");
            }

            // Same conversion as PlannerAdapter: 20:30:00 UTC shows as 10:30 PM on a UTC+2 device.
            // A parse failure empties the date text.
            if (!visibleItems.get(position).times.getSETTIME().equals("")) {
                SimpleDateFormat format = new SimpleDateFormat("MMMM, dd yyyy HH:mm:ss", Locale.ENGLISH);
                SimpleDateFormat sdf = new SimpleDateFormat("MMMM, dd yyyy hh:mm aa");
                format.setTimeZone(TimeZone.getTimeZone("UTC"));
                try {
                    Date date = format.parse(visibleItems.get(position).times.getSETTIME().split("\\+")[0]);
                    Calendar now = Calendar.getInstance();
                    now.setTime(date);

                    Log.e("DATE", sdf.format(now.getTime()));

                    tv_date.setText(sdf.format(now.getTime()));

                } catch (ParseException e) {
                    tv_date.setText("");
                    Log.e("EXCEPTION", e.getMessage());
                    e.printStackTrace();
                }
            } else {
                tv_date.setText("");
            }

            img_add.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The icons are swapped at once, before any saving, so the row shows the check
                    // even if the save below fails.
                    img_add.setVisibility(View.INVISIBLE);
                    img_check.setVisibility(View.VISIBLE);

                    // The notification is scheduled before the planner check, so it is set in both
                    // branches. ARTIST_ID must parse as an int, and a NumberFormatException is not
                    // caught.
                    AppConstants.setNotification(mContext, visibleItems.get(position).times.getSETTIME(), visibleItems.get(position).times.getNAME(), Integer.parseInt(visibleItems.get(position).times.getARTIST_ID()));
                    if (Preferences.getValue_Boolean(mContext, "isplanner", false)) {

                        try {
                            Gson gson = new Gson();

                            String jsonCartList = Preferences.getList(mContext, "planner");

                            Type type = new TypeToken<ArrayList<Times>>() {
                            }.getType();

                            // The in-memory list is replaced by the one parsed from Preferences. A
                            // null parse result makes the add below throw a NullPointerException,
                            // which is logged with nothing saved.
                            AppConstants.plannerlist.clear();
                            AppConstants.plannerlist = gson.fromJson(jsonCartList, type);

                            // setSelection runs before add, so the saved entry carries selection
                            // true; notifyDataSetChanged then rebinds every row from the updated
                            // flags.
                            visibleItems.get(position).times.setSelection(true);
                            AppConstants.plannerlist.add(visibleItems.get(position).times);

                            Toast.makeText(mContext, "was added to the planner", Toast.LENGTH_SHORT).show();
                            tv_add.setText("REMOVE To \n PLANNER");
                            Preferences.saveplanner(mContext, "planner", AppConstants.plannerlist);
                            notifyDataSetChanged();

                        } catch (NullPointerException e) {
                            e.printStackTrace();
                            Log.e("SIZE", "" + e.getMessage());
                        }

                    } else {
                        // First add, when isplanner is unset: the entry goes onto whatever
                        // AppConstants.plannerlist already holds, without reading Preferences, and
                        // the flag is then set so later taps take the reload branch above.
                        // Selection is set after add but on the same object, so it is true by the
                        // time the list is saved. A NullPointerException here is swallowed without
                        // a log.
                        try {

                            AppConstants.plannerlist.add(visibleItems.get(position).times);

                            visibleItems.get(position).times.setSelection(true);

                            Preferences.saveplanner(mContext, "planner", AppConstants.plannerlist);
                            Preferences.setValue(mContext, "isplanner", true);

                            Toast.makeText(mContext, "was added to the planner", Toast.LENGTH_SHORT).show();
                            tv_add.setText("REMOVE To \n PLANNER");
                            notifyDataSetChanged();
                        } catch (NullPointerException e) {
                        }


                    }
                }
            });

            img_check.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Removal swaps the icons directly and, unlike adding, does not call
                    // notifyDataSetChanged; the label is updated on this holder only.
                    img_add.setVisibility(View.VISIBLE);
                    img_check.setVisibility(View.INVISIBLE);

                    AppConstants.CancelNotification(mContext, visibleItems.get(position).times.getNAME(), Integer.parseInt(visibleItems.get(position).times.getARTIST_ID()));

                    // When isplanner is unset, only the icons and the notification change, and the
                    // set's selection flag is left as it was.
                    if (Preferences.getValue_Boolean(mContext, "isplanner", false)) {

                        try {
                            Gson gson = new Gson();

                            String jsonCartList = Preferences.getList(mContext, "planner");

                            Type type = new TypeToken<ArrayList<Times>>() {
                            }.getType();

                            AppConstants.plannerlist.clear();
                            AppConstants.plannerlist = gson.fromJson(jsonCartList, type);

                            // Saved entries are matched by NAME, not by ARTIST_ID or position. i
                            // steps back so the entry that moves into its place is checked too.
                            for (int i = 0; i < AppConstants.plannerlist.size(); i++) {
                                if (AppConstants.plannerlist.get(i).getNAME().equals(visibleItems.get(position).times.getNAME())) {
                                    AppConstants.plannerlist.remove(i--);
                                }
                            }


                            Preferences.saveplanner(mContext, "planner", AppConstants.plannerlist);
                            // The selection flag is cleared only after the save, on the in-memory
                            // Times object, so later binds show the add icon.
                            visibleItems.get(position).times.setSelection(false);

                            Toast.makeText(mContext, "was remove to the planner", Toast.LENGTH_SHORT).show();
                            tv_add.setText("ADD To \n PLANNER");
                            Log.e("TAG", "REMOVE");

                        } catch (NullPointerException e) {
                            e.printStackTrace();
                            Log.e("SIZE", "" + e.getMessage());
                        }

                    }


                }
            });
        }
    }


    /**
     * Header row holder: the arrow ImageView is passed to the base holder along with the view.
     */
    public class HeaderViewHolder extends ExpandableRecyclerAdapter.HeaderViewHolder {

        TextView name;

        public HeaderViewHolder(View itemView) {
            super(itemView, (ImageView) itemView.findViewById(R.id.item_arrow));

            name = (TextView) itemView.findViewById(R.id.item_header_name);
        }

        @Override
        public void bind(int position) {
            // The base bind runs first, then the header text is taken from the visible item's Text
            // field.
            super.bind(position);
            name.setText(visibleItems.get(position).Text);
        }
    }
}
