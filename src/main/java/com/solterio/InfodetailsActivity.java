/*
 * Shows one info entry: a title from AppConstants.INFO_NAME, an optional image and an HTML
 * summary, with buttons that enlarge or shrink the summary text. onCreate binds views and loads
 * the background. When the network check passes it runs Getinfodetails with AppConstants.FAQ_ID.
 * The callback reads INFO_IMAGE and INFO_SUMMARY, hides whichever part is empty, and then hides
 * the loading dialog. Both size buttons share size_count and step it by 2 within min and max.
 */
package com.solterio;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solterio.Asyntask.Getinfodetails;
import com.solterio.common.AppConstants;
import com.solterio.common.LoadingDialog;
import com.squareup.picasso.Picasso;

public class InfodetailsActivity extends AppCompatActivity {
    RelativeLayout img_back;
    ImageView img_background, img_profile;
    TextView tv_title, tv_details;
    LoadingDialog loadingDialog;
    TextView tv_maxsize, tv_minsize;
    /**
     * Bounds and current value of the summary text size, in sp, since setTextSize(float) uses sp.
     * size_count starts equal to min, so the first shrink click does nothing.
     */
    int max = 26, min = 14, size_count = 14;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_infodetails);

        initView();
        if (!AppConstants.APPBACKGROUNDIMAGE.equals("")) {
            Picasso.with(InfodetailsActivity.this).load(AppConstants.APPBACKGROUNDIMAGE).placeholder(R.color.colorBlack).into(img_background);
        }
        if (AppConstants.isNetworkAvailable("", getResources().getString(R.string.nointernet), InfodetailsActivity.this)) {
            showdialog();
            new Getinfodetails(InfodetailsActivity.this, AppConstants.FAQ_ID, new Getinfodetails.OnResultReceived() {
                @Override
                public void onResult(String result) {
                    // An empty INFO_IMAGE removes the image from the layout. Otherwise the image
                    // is loaded resized to 500x500, with R.drawable.bg shown while loading.
                    if (AppConstants.INFO_IMAGE.equals("")) {
                        img_profile.setVisibility(View.GONE);

                    } else {
                        img_profile.setVisibility(View.VISIBLE);
                        Picasso.with(InfodetailsActivity.this).load(AppConstants.INFO_IMAGE).placeholder(R.drawable.bg).resize(500, 500).into(img_profile);
                    }
                    if (AppConstants.INFO_SUMMARY.equals("")) {
                        tv_details.setVisibility(View.GONE);
                    } else {
                        // Html.fromHtml turns the summary's HTML markup into styled text for the
                        // TextView.
                        tv_details.setText(Html.fromHtml(AppConstants.INFO_SUMMARY));
                    }
                    // The dialog is hidden last, after both the image and the summary views have
                    // been updated.
                    hidedialog();
                }
            }).execute();
        }

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        tv_maxsize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Steps up by 2 while below max: for example 14 becomes 16, 18 and so on up to 26,
                // after which further clicks do nothing because 26 is not below 26.
                if (size_count < max) {
                    size_count = size_count + 2;
                    tv_details.setTextSize(size_count);
                }
            }
        });

        tv_minsize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mirrors the enlarge button: from 16 it goes to 14, then stops because 14 is not
                // above min.
                if (size_count > min) {
                    size_count = size_count - 2;
                    tv_details.setTextSize(size_count);
                }
            }
        });

    }

    private void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_details = (TextView) findViewById(R.id.tv_details);
        // The title is set from INFO_NAME before the fetch runs, so it shows the value held when
        // the screen opens.
        tv_title.setText(AppConstants.INFO_NAME);
        img_back = (RelativeLayout) findViewById(R.id.rel_back);
        img_background = (ImageView) findViewById(R.id.img_background);
        img_profile = (ImageView) findViewById(R.id.img_profile);

        tv_maxsize = (TextView) findViewById(R.id.tv_maxsize);
        tv_minsize = (TextView) findViewById(R.id.tv_minsize);

    }

    private void showdialog() {
        loadingDialog = new LoadingDialog(InfodetailsActivity.this, "", false);
    }

    private void hidedialog() {
        loadingDialog.hide();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
