/*
 * Shows the app's version name and opens the terms or privacy page. Clicking either link writes a
 * page title and address into the static AppConstants.WEBVIEW_TITLE and AppConstants.URL fields,
 * then starts WebviewActivity, so the fields must be set before the activity starts. The back row
 * closes this screen.
 */
package com.solterio;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solterio.common.AppConstants;

public class AboutActivity extends AppCompatActivity {
    TextView tv_showterms,tv_privacy,tv_versionname;
    RelativeLayout rel_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        // initView must run first, because the version lookup and the listener setup below use the
        // view fields it assigns and would otherwise hit null.
        initView();
        try {
            // Flags 0 asks for basic package info only. If the name is not found, the exception is
            // just logged and the version text keeps whatever the layout holds.
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            tv_versionname.setText(versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        tv_showterms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both shared fields are written before startActivity so WebviewActivity finds
                // this title and address. The privacy link overwrites the same two fields with its
                // own values.
                AppConstants.WEBVIEW_TITLE="TERMS & CONDITIONS";
                AppConstants.URL="http://www.events.example/terms-conditions/";
                startActivity(new Intent(AboutActivity.this, WebviewActivity.class));

            }
        });

        tv_privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppConstants.WEBVIEW_TITLE="PRIVACY POLICY";
                AppConstants.URL="http://www.events.example/privacy-policy/";
                startActivity(new Intent(AboutActivity.this, WebviewActivity.class));

            }
        });
        rel_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish closes this screen and returns to the activity underneath it.
                finish();
            }
        });

    }

    /**
     * Binds the view fields from activity_about. Each cast throws ClassCastException if the layout
     * gives that id a different widget type.
     */
    public void initView() {
        tv_showterms = (TextView)findViewById(R.id.tv_showterms);
        tv_privacy =(TextView)findViewById(R.id.tv_privacy);
        tv_versionname =(TextView)findViewById(R.id.tv_versionname);
        rel_back=(RelativeLayout)findViewById(R.id.rel_back);
    }
}
