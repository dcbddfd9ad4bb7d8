/*
 * Home screen that shows a vertical list of events and a background image, with buttons that open
 * the settings and account screens. onCreate binds views, starts an AppUpdater check and colours
 * the status bar on API 21 and up. Then, for each of two independent tasks, it checks the network:
 * Getevents fills AppConstants.eventlist for the list, and GetBackground sets
 * AppConstants.BACK_IMAGE for the background. Only the events fetch shows a loading dialog. The
 * static logoutdialog asks for confirmation, clears stored login preferences and restarts at
 * UsernameActivity.
 */
package com.solterio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.crittercism.app.Crittercism;
import com.solterio.Adapter.EventAdapter;
import com.solterio.Asyntask.GetBackground;
import com.solterio.Asyntask.Getevents;
import com.solterio.common.AppConstants;
import com.solterio.common.LoadingDialog;
import com.solterio.common.MyApplication;
import com.solterio.common.Preferences;
import com.github.javiersantos.appupdater.AppUpdater;
import com.github.javiersantos.appupdater.enums.Display;
import com.github.javiersantos.appupdater.enums.UpdateFrom;
import com.squareup.picasso.Picasso;

public class MainActivity extends AppCompatActivity {
    ImageView img_logout, img_background, img_account;
    RecyclerView rv_list;
    LinearLayoutManager mLayoutManager;
    EventAdapter eventAdapter;
    LoadingDialog loadingDialog;
    RelativeLayout rel_list_item, rel_bottom_logo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Crittercism.initialize(getApplicationContext(), "YOUR_CRITTERCISM_APP_ID");

        initview();
        // Builds and starts an update check that reports through a dialog; showAppUpdated(true)
        // also shows that dialog when no newer version is found.
        AppUpdater appUpdater = new AppUpdater(this)
                .setUpdateFrom(UpdateFrom.GOOGLE_PLAY)
                .setDisplay(Display.DIALOG)
                .showAppUpdated(true);
        appUpdater.start();


        // Window.setStatusBarColor exists only from API 21. The colour takes effect only with
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and FLAG_TRANSLUCENT_STATUS cleared, hence the two
        // flag calls first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.status_bar));
        }


        // img_logout opens SettingActivity; it does not show the logout dialog directly.
        img_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, SettingActivity.class));
            }
        });

        img_account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, AccountActivity.class));
            }
        });

        if (AppConstants.isNetworkAvailable("", getResources().getString(R.string.nointernet), MainActivity.this)) {
            showdialog();
            new Getevents(MainActivity.this, new Getevents.OnResultReceived() {

                @Override
                public void onResult(String result) {
                    hidedialog();
                    // With no events the list is hidden entirely instead of being given an empty
                    // adapter.
                    if (AppConstants.eventlist.size() > 0) {

                        eventAdapter = new EventAdapter(MainActivity.this, AppConstants.eventlist);
                        rv_list.setAdapter(eventAdapter);
                        eventAdapter.notifyDataSetChanged();
                    } else {
                        rv_list.setVisibility(View.GONE);
                    }
                }


            }).execute();
        }
        // A separate check and task, independent of the events fetch and with no loading dialog,
        // so the background appears whenever this callback runs.
        if (AppConstants.isNetworkAvailable("", getResources().getString(R.string.nointernet), MainActivity.this)) {
            new GetBackground(MainActivity.this, new GetBackground.OnResultReceived() {
                @Override
                public void onResult(String result) {
                    // An empty BACK_IMAGE leaves img_background as it is. Otherwise black shows
                    // until Picasso has loaded the URL.
                    if (AppConstants.BACK_IMAGE.equals("")) {

                    } else {
                        Picasso.with(MainActivity.this).load(AppConstants.BACK_IMAGE).placeholder(R.color.colorBlack).into(img_background);

                    }
                }


            }).execute();
        }
    }

    private void initview() {
        img_logout = (ImageView) findViewById(R.id.img_logout);
        img_background = (ImageView) findViewById(R.id.img_background);
        img_account = (ImageView) findViewById(R.id.img_account);
        rv_list = (RecyclerView) findViewById(R.id.rv_list);
        mLayoutManager = new LinearLayoutManager(MainActivity.this);
        mLayoutManager.setSmoothScrollbarEnabled(true);
        rv_list.setLayoutManager(mLayoutManager);
        rel_bottom_logo = (RelativeLayout) findViewById(R.id.rel_bottom_logo);
    }

    private void showdialog() {
        loadingDialog = new LoadingDialog(MainActivity.this, "", false);
    }

    private void hidedialog() {
        loadingDialog.hide();

    }

    /**
     * Shows a confirmation dialog with a custom layout. The context is cast to Activity to get its
     * inflater, so a non-Activity context throws ClassCastException. msg fills tv_msg, which is
     * looked up in the inflated dialogView.
     */
    public static void logoutdialog(final Context context, String msg) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.logoutdialog, null);

        builder.setView(dialogView);

        final AlertDialog dialog = builder.create();
        dialog.show();
        TextView tv_msg = (TextView) dialogView.findViewById(R.id.tv_msg);
        tv_msg.setText(msg);
        RelativeLayout rel_ok = (RelativeLayout) dialogView.findViewById(R.id.rel_ok);
        RelativeLayout rel_cancel = (RelativeLayout) dialogView.findViewById(R.id.rel_cancel);

        // Confirming clears the stored email, the planner value and both boolean flags. It then
        // starts UsernameActivity with NEW_TASK and CLEAR_TASK, so every activity already in the
        // task is removed and Back cannot return to them.
        rel_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Preferences.setValue(context, "email", "");
                Preferences.setValue(context, "planner", "");
                Preferences.setValue(context, "isplanner", false);
                Preferences.setValue(context, "issound", false);
                Intent intent = new Intent(context, UsernameActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(intent);
                dialog.dismiss();
            }
        });

        rel_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancelling only closes the dialog; no preferences are changed.
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports the home screen on every resume, including each return from the settings or
        // account screens.
        MyApplication.getInstance().trackScreenView("Home Screen");
    }
}
