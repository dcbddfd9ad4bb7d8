/*
 * Shows one event's detail screen: a two-column grid filled from
 * AppConstants.eventDetailsArrayList, with an optional app logo and background image. onCreate
 * binds views through initView and sets up the logo. Only when the network check passes does it
 * show a loading dialog and run GeteventsbyGuid. The onResult callback hides the dialog, runs the
 * two colour helpers and attaches a fresh EventDetailsAdapter, so the grid reads the shared static
 * list only after the fetch has reported. onResume reports the screen, with the current event
 * name, to the application tracker.
 */
package com.solterio;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solterio.Adapter.EventDetailsAdapter;
import com.solterio.Asyntask.GeteventsbyGuid;
import com.solterio.common.AppConstants;
import com.solterio.common.GridSpacingItemDecoration;
import com.solterio.common.LoadingDialog;
import com.solterio.common.MyApplication;
import com.squareup.picasso.Picasso;

public class EventDetailsActivity extends AppCompatActivity {
    TextView tv_artist, tv_event_info, tv_partner, tv_custom, tv_planner, tv_selfi;
    RelativeLayout rel_artist, rel_event_info, rel_partners, rel_custombutton, rel_planner, rel_selfi;
    ImageView img_background, img_logo;
    /**
     * Built inside the fetch callback, so it stays null until GeteventsbyGuid reports a result.
     */
    EventDetailsAdapter eventDetailsAdapter;
    RecyclerView recyclerView;
    /**
     * Assigned by showdialog and hidden by hidedialog, which uses this same instance.
     */
    LoadingDialog loadingDialog;
    TextView tv_map, tv_set_time, tv_instagram;
    RelativeLayout rel_map, rel_set_time, rel_instagram;
    ImageView img_back;
    RelativeLayout rel_logo;
    TextView tv_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_details);

        AppConstants.printHashKey(EventDetailsActivity.this);

        // initView has to run before the logo branch below, because rel_logo and img_logo are null
        // until findViewById assigns them.
        initView();

        // An empty APPLOGO hides the whole logo container. Otherwise the image is stretched to its
        // bounds, and R.drawable.logo shows while Picasso loads the URL.
        if (AppConstants.APPLOGO.equals("")) {
            rel_logo.setVisibility(View.GONE);
        } else {
            img_logo.setScaleType(ImageView.ScaleType.FIT_XY);
            Picasso.with(EventDetailsActivity.this).load(AppConstants.APPLOGO).placeholder(R.drawable.logo).into(img_logo);
        }
        // The fetch starts only when the network check passes. Without a network no adapter is set
        // and the grid stays empty, but the back button below is still wired.
        if (AppConstants.isNetworkAvailable("", getResources().getString(R.string.nointernet), EventDetailsActivity.this)) {
            showdialog();
            new GeteventsbyGuid(EventDetailsActivity.this, new GeteventsbyGuid.OnResultReceived() {
                @Override
                public void onResult(String result) {
                    // Runs once GeteventsbyGuid has filled the shared static fields; the result
                    // string itself is not read.
                    hidedialog();
                    setTextColor();
                    buttonBack();
                    // A new adapter is built over the shared static list on each result, so the
                    // grid shows whatever the fetch left there.
                    eventDetailsAdapter = new EventDetailsAdapter(EventDetailsActivity.this, AppConstants.eventDetailsArrayList);
                    recyclerView.setAdapter(eventDetailsAdapter);
                    eventDetailsAdapter.notifyDataSetChanged();
                    // The background is loaded here, after the fetch, so it uses the
                    // APPBACKGROUNDIMAGE value present when the details arrive. Black shows until
                    // Picasso finishes.
                    if (!AppConstants.APPBACKGROUNDIMAGE.equals("")) {
                        Picasso.with(EventDetailsActivity.this).load(AppConstants.APPBACKGROUNDIMAGE).placeholder(R.color.colorBlack).into(img_background);
                    }
                }
            }).execute();
        }

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Binds the views that the rest of the class uses and lays the RecyclerView out as a grid of
     * two columns.
     */
    public void initView() {
        img_logo = (ImageView) findViewById(R.id.img_logo);
        img_background = (ImageView) findViewById(R.id.img_background);
        img_back = (ImageView) findViewById(R.id.img_back);
        rel_logo = (RelativeLayout) findViewById(R.id.rel_logo);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, 2, false));
        recyclerView.setLayoutManager(new GridLayoutManager(EventDetailsActivity.this, 2));
    }

    /**
     * Stores a new LoadingDialog with an empty message so hidedialog can later hide that same
     * instance.
     */
    private void showdialog() {
        loadingDialog = new LoadingDialog(EventDetailsActivity.this, "", false);
    }

    /**
     * Only reached from the fetch callback, and that callback exists only after showdialog has
     * run.
     */
    private void hidedialog() {
        loadingDialog.hide();
    }

    /**
     * Calls finish after the default back handling so the activity closes; img_back routes its
     * clicks here too.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Splits BUTTONTEXT on commas into red, green and blue integers; for example, "255,128,0"
     * gives 255, 128 and 0. An empty string skips parsing. A non-integer part makes
     * Integer.parseInt throw NumberFormatException, and fewer than three parts throws
     * ArrayIndexOutOfBoundsException.
     */
    private void setTextColor() {
        int blue;
        if (AppConstants.BUTTONTEXT.equals("")) {

        } else {
            String[] parts = AppConstants.BUTTONTEXT.split(","); // String array, each element is text between commas
            int red = Integer.parseInt(parts[0]);
            int green = Integer.parseInt(parts[1]);
            blue = Integer.parseInt(parts[2]);

        }
    }

    /**
     * Parses BUTTONBACKGROUND the same way into one RGB colour and logs it. It then builds a
     * ColorStateList and a rectangle GradientDrawable with corner radius 40.
     */
    private void buttonBack() {
        if (AppConstants.BUTTONBACKGROUND.equals("")) {

        } else {
            String[] parts = AppConstants.BUTTONBACKGROUND.split(","); // String array, each element is text between commas
            int red = Integer.parseInt(parts[0]);
            int green = Integer.parseInt(parts[1]);
            int blue = Integer.parseInt(parts[2]);
            Log.e("COLOR", "" + Color.rgb(red, green, blue));
            // A ColorStateList picks the first state set that matches, but every entry below holds
            // the same colour, so the result is identical in every state.
            int[][] states = new int[][]{new int[]{android.R.attr.state_enabled}, // enabled
                    new int[]{-android.R.attr.state_enabled}, // disabled
                    new int[]{-android.R.attr.state_checked}, // unchecked
                    new int[]{android.R.attr.state_pressed}  // pressed
            };
            int[] colors = new int[]{
                    Color.rgb(red, green, blue),
                    Color.rgb(red, green, blue),
                    Color.rgb(red, green, blue),
                    Color.rgb(red, green, blue)};
            ColorStateList myColorList = new ColorStateList(states, colors);

            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.RECTANGLE);
            shape.setCornerRadius(40);
            // GradientDrawable.setColor(ColorStateList) exists only from API 21, so on older
            // devices the shape gets no colour.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                shape.setColor(myColorList);
            }
        }

    }


    /**
     * Paints the view with a vertical gradient that runs from startColor at the bottom to endColor
     * at the top, with corner radius 40. setBackgroundDrawable is the older name of setBackground.
     */
    public void setGradientColors(int startColor, int endColor, View view) {
        GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
                new int[]{startColor, endColor});
        gradient.setShape(GradientDrawable.RECTANGLE);
        gradient.setCornerRadius(40);
        view.setBackgroundDrawable(gradient);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from another screen is reported again; the label is
        // "EVENT DETAILS-" followed by EVENT_NAME.
        MyApplication.getInstance().trackScreenView("EVENT DETAILS-" + AppConstants.EVENT_NAME);
    }
}
