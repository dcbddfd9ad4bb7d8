/*
 * Shows the event map image with pinch zoom over the shared background. onCreate binds views and
 * loads the background. Only when AppConstants.APPMAP is non-empty does it show a loading dialog
 * and have Picasso load the map at 500x500. Both Picasso callbacks hide the dialog, and only
 * success attaches a PhotoViewAttacher. No network check is made here, so a failed download ends
 * in onError.
 */
package com.solterio;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solterio.common.AppConstants;
import com.solterio.common.LoadingDialog;
import com.solterio.common.MyApplication;
import com.squareup.picasso.Picasso;

import uk.co.senab.photoview.PhotoViewAttacher;

public class MapActivity extends AppCompatActivity {
    ImageView img_background, img_map;
    PhotoViewAttacher mAttacher;
    RelativeLayout rel_back;
    TextView tv_title;
    LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        initView();

        if (!AppConstants.APPBACKGROUNDIMAGE.equals("")) {
            Picasso.with(MapActivity.this).load(AppConstants.APPBACKGROUNDIMAGE).placeholder(R.color.colorBlack).into(img_background);
        }
        if (!AppConstants.APPMAP.equals("")) {
            showdialog();
            // resize(500, 500) decodes the map into a 500x500 bitmap, which also caps the detail
            // visible when zoomed.
            Picasso.with(MapActivity.this).load(AppConstants.APPMAP).placeholder(R.drawable.bg).resize(500, 500).into(img_map, new com.squareup.picasso.Callback() {
                @Override
                public void onSuccess() {
                    // The attacher is created only after Picasso has placed the bitmap in img_map.
                    hidedialog();
                    // The map zooms once it has loaded.
                    mAttacher = new PhotoViewAttacher(img_map);
                }

                @Override
                public void onError() {
                    // A failed load still hides the dialog, but the placeholder stays and no zoom
                    // is attached.
                    hidedialog();

                }
            });
        }

        rel_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    private void initView() {
        img_background = (ImageView) findViewById(R.id.img_background);
        img_map = (ImageView) findViewById(R.id.img_map);
        tv_title = (TextView) findViewById(R.id.tv_title);
        rel_back = (RelativeLayout) findViewById(R.id.rel_back);
        // The title is fixed text, not taken from the event data.
        tv_title.setText("MAP");
    }

    private void showdialog() {
        loadingDialog = new LoadingDialog(MapActivity.this, "", false);
    }

    /**
     * Only reached from the Picasso callbacks, which exist only after showdialog has stored
     * loadingDialog.
     */
    private void hidedialog() {
        loadingDialog.hide();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The label is "MAP" followed directly by EVENT_NAME, and it is reported on every resume.
        MyApplication.getInstance().trackScreenView("MAP" + AppConstants.EVENT_NAME);
    }
}
