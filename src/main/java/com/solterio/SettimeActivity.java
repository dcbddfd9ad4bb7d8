/*
 * Shows one screen that lists either stages or set times, loaded by background tasks into shared
 * lists in AppConstants, with the start date and its weekday at the top. Tapping tv_stage runs
 * GetStages and shows StageAdapter over AppConstants.stageslist. Tapping tv_time, or resuming
 * while RELOAD_TIMES is true, runs GetTimes and shows TimesAdapter over AppConstants.timeslist.
 * Two search views filter by name: edt_search over timeslist into rv_list, and search_stage over
 * timeslist1 into rv_list1, which replaces rv_list while its query is non-empty. RELOAD_TIMES is
 * shared through AppConstants, and every load is wrapped in showdialog then hidedialog.
 */
package com.solterio;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import com.solterio.Adapter.ArtistAdapter;
import com.solterio.Adapter.StageAdapter;
import com.solterio.Adapter.TimesAdapter;
import com.solterio.Adapter.TimesAdapter1;
import com.solterio.Asyntask.GetStages;
import com.solterio.Asyntask.GetTimes;
import com.solterio.common.AppConstants;
import com.solterio.common.ExpandableRecyclerAdapter;
import com.solterio.common.LoadingDialog;
import com.solterio.common.MyApplication;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SettimeActivity extends AppCompatActivity {

    //Variables
    TextView tv_stage,tv_time,tv_date,tv_day,tv_title;
    /**
     * rv_list shows stages, times or filtered times; rv_list1 is only used for search_stage
     * results and is hidden the rest of the time.
     */
    RecyclerView rv_list,rv_list1;
    /**
     * Kept as fields so the search listeners can reattach the same managers after the stage tab
     * has given rv_list a new one.
     */
    LinearLayoutManager mLayoutManager,mLayoutManager1;
    StageAdapter stageAdapter;
    TimesAdapter timesAdapter;
    TimesAdapter1 timesAdapter1;
    ArtistAdapter artistAdapter;
    RelativeLayout img_back,rel_down;
    /**
     * Replaced on every showdialog call; hidedialog works only on the most recent instance.
     */
    LoadingDialog loadingDialog;
    ImageView img_background;
    /**
     * After a tab tap only one of the two search views is visible: edt_search for times,
     * search_stage for stages.
     */
    SearchView edt_search;
    SearchView search_stage;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settime);
        //Initialize the View
        initView();
        //Hide The Keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        if(!AppConstants.APPBACKGROUNDIMAGE.equals(""))
        {
            Picasso.with(SettimeActivity.this).load(AppConstants.APPBACKGROUNDIMAGE).placeholder(R.color.colorBlack).into(img_background);
        }
        // For a value shaped "<month>, <day> <year>", date is the month, times[0] the day and
        // times[1] the year. tv_date then shows "<month> <day>" and formatteddate becomes
        // "<month>-<day>-<year>", which matches the parse pattern. A value with no comma, or with
        // fewer than two space-separated parts after it, throws before anything is shown.
        String datetime = AppConstants.STARTDATETIME;
        String[] dateTime = datetime.split(",");
        String date = dateTime[0];
        String time = dateTime[1];
        String[] times = time.trim().split(" ");
        String dateTim = date+" "+times[0];
        Log.e("DATE",dateTim);
        String formatteddate = date + "-" + times[0] + "-" + times[1];
        // The month name is English, as the server writes it, whatever the device's language. The
        // day name below is always written in English with "EEE", which gives a three-letter name.
        SimpleDateFormat inFormat = new SimpleDateFormat("MMMM-dd-yyyy", Locale.ENGLISH);
        // Stays null when parsing fails, so tv_day is then set with null.
        String dayName = null;
        try {
            Date date1 = inFormat.parse(formatteddate);
            SimpleDateFormat outFormat = new SimpleDateFormat("EEE", Locale.ENGLISH);
             dayName = outFormat.format(date1.getTime());

        }catch (ParseException e)
        {
            e.printStackTrace();
            Log.e("Exception",e.getMessage());
        }

        tv_date.setText(dateTim);
        tv_day.setText(dayName);
        tv_stage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Switching to the stage tab shows the stage search and clears both tabs'
                // highlight before highlighting this one.
                edt_search.setVisibility(View.GONE);
                search_stage.setVisibility(View.VISIBLE);
                reset();
                tv_stage.setBackgroundColor(Color.WHITE);
                tv_stage.setTextColor(Color.BLACK);
                // Check Internet Connection Then Show The Detail.
                if (AppConstants.isNetworkAvailable("", getResources().getString(R.string.nointernet), SettimeActivity.this)) {
                    // show dialog
                    showdialog();
                    // The callback ignores result and reads the shared AppConstants.stageslist
                    // instead.
                    new GetStages(SettimeActivity.this, new GetStages.OnResultReceived() {
                        @Override
                        public void onResult(String result) {
                            //hide dialog
                            hidedialog();
                            // When stageslist is empty, the dialog is still hidden but rv_list
                            // keeps whatever adapter it had.
                            if (AppConstants.stageslist.size() > 0) {
                                stageAdapter = new StageAdapter(SettimeActivity.this, AppConstants.stageslist);
                                stageAdapter.setMode(ExpandableRecyclerAdapter.MODE_ACCORDION);
                                // A fresh LinearLayoutManager replaces mLayoutManager here; the
                                // edt_search listener puts mLayoutManager back.
                                rv_list.setLayoutManager(new LinearLayoutManager(SettimeActivity.this));
                                rv_list.setAdapter(stageAdapter);
                                MyApplication.getInstance().trackScreenView("STAGE"+AppConstants.EVENT_NAME);
                            }
                        }
                    }).execute();
                }
            }
        });

        tv_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edt_search.setVisibility(View.VISIBLE);
                search_stage.setVisibility(View.GONE);
                reset();
                tv_time.setBackgroundColor(Color.WHITE);
                tv_time.setTextColor(Color.BLACK);
                // Check Internet Connection Then Show The Detail.
                if (AppConstants.isNetworkAvailable("", getResources().getString(R.string.nointernet), SettimeActivity.this)) {
                    // show dialog
                    showdialog();
                    new GetTimes(SettimeActivity.this, new GetTimes.OnResultReceived() {
                        @Override
                        public void onResult(String result) {
                            //hide dialog
                            hidedialog();
                            // An empty timeslist keeps the old adapter and leaves RELOAD_TIMES as
                            // it was.
                            if (AppConstants.timeslist.size() > 0) {
                                timesAdapter = new TimesAdapter(SettimeActivity.this, AppConstants.timeslist);
                                // The layout manager is not touched here, so rv_list keeps
                                // whichever manager was attached last.
                                rv_list.setAdapter(timesAdapter);
                                timesAdapter.notifyDataSetChanged();
                                AppConstants.RELOAD_TIMES = false;
                                MyApplication.getInstance().trackScreenView("SET TIME-"+AppConstants.EVENT_NAME);
                            }
                        }
                    }).execute();
                }
            }
        });

        //Search Functionality
        edt_search.setIconified(false);
        // The plate and text view are looked up by the platform SearchView ids "search_plate" and
        // "search_src_text" through getIdentifier, so this styling depends on the framework
        // SearchView having views with those ids.
        edt_search.onActionViewExpanded();
        int id1 = edt_search.getContext().getResources().getIdentifier("android:id/search_plate", null, null);
        View searcheditplate = edt_search.findViewById(id1);
        searcheditplate.setBackgroundResource(R.drawable.drawable_round_corner_white);
        int id = edt_search.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        TextView textView = (TextView) edt_search.findViewById(id);
        textView.setTextColor(Color.BLACK);
        // The hint is wrapped in a font tag so it renders black on the white plate.
        edt_search.setQueryHint(Html.fromHtml("<font color = #000000>"
                + getResources().getString(R.string.searchhint1) + "</font>"));
        edt_search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false lets SearchView run its default submit action.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newFilter) {
                // Keeps items whose name contains the query, ignoring case. "dj" matches "The DJ
                // Set", and an empty query matches every item, so clearing the box shows the full
                // time list again.
                List filteredValues = new ArrayList<>();
                for (int j = 0; j < AppConstants.timeslist.size(); j++) {
                    if (AppConstants.timeslist.get(j).getNAME().toLowerCase().contains(newFilter.toLowerCase())) {
                        filteredValues.add(AppConstants.timeslist.get(j));
                    }
                }
                // Hides any stage-search results so the filtered times in rv_list are what is
                // seen.
                rv_list1.setVisibility(View.GONE);
                rv_list.setVisibility(View.VISIBLE);
                mLayoutManager.setSmoothScrollbarEnabled(true);
                //Set LinearLayoutManager
                rv_list.setLayoutManager(mLayoutManager);
                timesAdapter = new TimesAdapter(SettimeActivity.this, filteredValues);
                rv_list.setAdapter(timesAdapter);
                timesAdapter.notifyDataSetChanged();
                return false;
            }
        });

        //Search Stage Functionality
        search_stage.setIconified(false);
        search_stage.onActionViewExpanded();
        int id2 = search_stage.getContext().getResources().getIdentifier("android:id/search_plate", null, null);
        View searcheditplate2 = search_stage.findViewById(id2);
        searcheditplate2.setBackgroundResource(R.drawable.drawable_round_corner_white);
        int id3 = search_stage.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        TextView textView1 = (TextView) search_stage.findViewById(id3);
        textView1.setTextColor(Color.BLACK);
        search_stage.setQueryHint(Html.fromHtml("<font color = #000000>"
                + getResources().getString(R.string.searchhint1) + "</font>"));
        search_stage.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newFilter1) {
                // Same case-insensitive substring match as the time search, but over
                // AppConstants.timeslist1.
                List filteredValues = new ArrayList<>();
                Log.e("TIME LIST SIZE",""+AppConstants.timeslist1.size());
                for (int i = 0;i<AppConstants.timeslist1.size();i++){
                    Log.e("NAME",""+AppConstants.timeslist1.get(i).getNAME());
                }
                for (int j = 0; j < AppConstants.timeslist1.size(); j++) {
                    if (AppConstants.timeslist1.get(j).getNAME().toLowerCase().contains(newFilter1.toLowerCase())) {
                        filteredValues.add(AppConstants.timeslist1.get(j));

                    }
                }
                // Only a non-empty query shows the filtered rv_list1. Clearing the box just swaps
                // visibility back, so rv_list shows its current adapter again, and the filtered
                // list built above goes unused.
                if (newFilter1.length() > 0) {
                    Log.e("TAG", "IF CONDTION");
                    rv_list1.setVisibility(View.VISIBLE);
                    rv_list.setVisibility(View.GONE);
                    mLayoutManager1.setSmoothScrollbarEnabled(true);
                    rv_list1.setLayoutManager(mLayoutManager1);
                    timesAdapter1 = new TimesAdapter1(SettimeActivity.this, filteredValues);
                    rv_list1.setAdapter(timesAdapter1);
                    timesAdapter1.notifyDataSetChanged();
                } else {
                    Log.e("TAG", "ELSE CONDTION");
                    rv_list1.setVisibility(View.GONE);
                    rv_list.setVisibility(View.VISIBLE);
                }
                return false;
            }

        });
        // The back arrow goes through onBackPressed, so it also sets RELOAD_TIMES.
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        //Move to next screen
        rel_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before leaving so that onResume reloads the times when the user returns from
                // PlannerActivity.
                AppConstants.RELOAD_TIMES = true;
                Intent intent = new Intent(SettimeActivity.this,PlannerActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * onResume also runs right after onCreate, so the first opening loads times only if
     * RELOAD_TIMES is already true.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // RELOAD_TIMES is set true when leaving for PlannerActivity or going back, and set false
        // once times have loaded. So coming back to this screen reloads the time list once, not on
        // every resume.
        if(AppConstants.RELOAD_TIMES) {
            // Only edt_search is made visible here; search_stage and the tab colours are left as
            // they were.
            edt_search.setVisibility(View.VISIBLE);
            if (AppConstants.isNetworkAvailable("", getResources().getString(R.string.nointernet), this)) {
                // show dialog
                showdialog();
                new GetTimes(this, new GetTimes.OnResultReceived() {
                    @Override
                    public void onResult(String result) {
                        //hide dialog
                        hidedialog();
                        if (AppConstants.timeslist.size() > 0) {
                            timesAdapter = new TimesAdapter(SettimeActivity.this, AppConstants.timeslist);
                            rv_list.setAdapter(timesAdapter);
                            timesAdapter.notifyDataSetChanged();
                            AppConstants.RELOAD_TIMES = false;
                            MyApplication.getInstance().trackScreenView("SET TIME-"+AppConstants.EVENT_NAME);
                        }
                    }
                }).execute();
            }
        }
    }

    /**
     * Binds every view field. It must run before any listener or search setup touches them, which
     * is why onCreate calls it right after setContentView.
     */
    private void initView()
    {
        tv_stage = (TextView) findViewById(R.id.tv_stage);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_date = (TextView) findViewById(R.id.tv_date);
        tv_day = (TextView) findViewById(R.id.tv_day);
        rv_list = (RecyclerView) findViewById(R.id.rv_list);
        rv_list1 = (RecyclerView) findViewById(R.id.rv_list1);
        mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager1 = new LinearLayoutManager(this);
        mLayoutManager.setSmoothScrollbarEnabled(true);
        mLayoutManager1.setSmoothScrollbarEnabled(true);
        rv_list.setLayoutManager(mLayoutManager);
        rv_list1.setLayoutManager(mLayoutManager1);
        img_back = (RelativeLayout) findViewById(R.id.rel_back);
        rel_down = (RelativeLayout) findViewById(R.id.rel_down);
        img_background = (ImageView) findViewById(R.id.img_background);
        edt_search = (SearchView) findViewById(R.id.edt_search);
        search_stage = (SearchView) findViewById(R.id.search_stage);
    }
    /**
     * Puts both tabs in their unselected look, transparent with white text; each tab's listener
     * then highlights itself.
     */
    private void reset()
    {
        tv_stage.setBackgroundColor(Color.TRANSPARENT);
        tv_time.setBackgroundColor(Color.TRANSPARENT);
        tv_time.setTextColor(Color.WHITE);
        tv_stage.setTextColor(Color.WHITE);
    }

    /**
     * This method will show dialog
     */
    private void showdialog() {
        // Creates a new LoadingDialog on every call. hidedialog dereferences this field, so it
        // must only follow a showdialog call.
        loadingDialog = new LoadingDialog(SettimeActivity.this, "", false);
    }

    /**
     * This method will hide dialog
     */
    private void hidedialog() {
        loadingDialog.hide();
    }
    @Override
    public void onBackPressed() {
        this.finish();
        // RELOAD_TIMES is left true so the next instance of this screen loads the times in
        // onResume.
        AppConstants.RELOAD_TIMES = true;

    }
}
