/*
 * Shows the user's stored email and name, plus a list of the user's tickets. Each time the screen
 * resumes, GetmyTickets runs. Its callback reads the shared static AppConstants.myticketslist: a
 * non-empty list is shown through a new MyticketsAdapter, and an empty list hides the
 * RecyclerView. The first non-empty result also opens the system write-settings screen once, on
 * Android 6.0 (API 23) and later, if this app cannot already write settings.
 */
package com.solterio;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solterio.Adapter.MyticketsAdapter;
import com.solterio.Asyntask.GetmyTickets;
import com.solterio.common.AppConstants;
import com.solterio.common.Preferences;

public class AccountActivity extends AppCompatActivity {
    TextView tv_email, tv_name, tv_mytickets;
    ImageView img_background;
    MyticketsAdapter adapter;
    RecyclerView rv_list;
    RelativeLayout rel_back;
    LinearLayoutManager mLayoutManager;
    private static final int REQUEST_WRITE_SETTING = 1;
    /**
     * Stays false until the first non-empty ticket result. It is an instance field, so it starts
     * over if the activity is recreated.
     */
    boolean settingAsked = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        initView();
        // The text comes from Preferences under the keys "email" and "user_name". What shows when
        // a key was never stored depends on Preferences.
        tv_email.setText(Preferences.getValue_String(AccountActivity.this, "email"));
        tv_name.setText(Preferences.getValue_String(AccountActivity.this, "user_name"));
        rel_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_mytickets.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }

    private void initView() {
        img_background = (ImageView) findViewById(R.id.img_background);
        tv_email = (TextView) findViewById(R.id.tv_email);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_mytickets = (TextView) findViewById(R.id.tv_mytickets);
        rel_back = (RelativeLayout) findViewById(R.id.rel_back);
        rv_list = (RecyclerView) findViewById(R.id.rv_list);
        // The layout manager is attached once here, so each ticket result only needs to swap in an
        // adapter.
        mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setSmoothScrollbarEnabled(true);
        rv_list.setLayoutManager(mLayoutManager);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // The fetch runs in onResume rather than onCreate so the list reloads every time the user
        // comes back, including on return from the settings screen. Each resume starts a new task.
        new GetmyTickets(this, new GetmyTickets.OnResultReceived() {
            @Override
            public void onResult(String response) {
                // The response string is ignored; the decision rests on the shared list size. A
                // size of 0 hides the list, and a size of 3 shows three rows.
                if (AppConstants.myticketslist.size() > 0) {
                    rv_list.setVisibility(View.VISIBLE);
                    // Asked once while this screen lives, so coming back from the settings screen
                    // without the permission does not open it again.
                    if (!settingAsked) {
                        settingAsked = true;
                        settingPermission();
                    }
                    // A fresh adapter is built for every result and replaces the previous one.
                    adapter = new MyticketsAdapter(AccountActivity.this, AppConstants.myticketslist);
                    rv_list.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                } else {
                    rv_list.setVisibility(View.GONE);
                }
            }
        }).execute();


    }

    /**
     * Returns the package name of the given context. settingPermission uses it to build a
     * "package:" URI so the settings screen opens on this app's own entry.
     */
    public String getPackageName(Context context) {
        return context.getPackageName();
    }

    // Asks the user for permission to modify system settings when it is not granted yet
    public void settingPermission(){
        // Settings.System.canWrite exists only from API 23, so on older versions nothing is asked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.System.canWrite(getApplicationContext())) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
                        Uri.parse("package:" + AccountActivity.this.getPackageName(this)));
                // The result arrives with request code 200. onActivityResult only passes it to
                // super, and the following onResume fetches tickets again anyway.
                startActivityForResult(intent, 200);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
