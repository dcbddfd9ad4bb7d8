/*
 * Lists the information entries for the current event in a vertical list. onCreate binds views and
 * loads the shared background image if one is set. Then, when the network check passes, it shows a
 * loading dialog and runs GeteventsInfo with AppConstants.EVENT_GUID. The callback hides the
 * dialog and attaches an EventInfoAdapter over AppConstants.eventInfo, but only if that list is
 * non-empty. onResume reports the screen together with the event name.
 */
package com.solterio;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solterio.Adapter.EventInfoAdapter;
import com.solterio.Asyntask.GeteventsInfo;
import com.solterio.common.AppConstants;
import com.solterio.common.LoadingDialog;
import com.solterio.common.MyApplication;
import com.squareup.picasso.Picasso;

public class EventInfoActivity extends AppCompatActivity {
    RecyclerView rv_list;
    LinearLayoutManager mLayoutManager;
    /**
     * Holds the rel_back layout, so the whole back area, not just an image, takes the click.
     */
    RelativeLayout img_back;
    ImageView img_background;
    TextView tv_title;
    LoadingDialog loadingDialog;
    EventInfoAdapter eventInfoAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_info);

        AppConstants.printHashKey(EventInfoActivity.this);

        initView();

        // The background loads before the fetch here, using whatever value APPBACKGROUNDIMAGE
        // already holds.
        if (!AppConstants.APPBACKGROUNDIMAGE.equals("")) {
           Picasso.with(EventInfoActivity.this).load(AppConstants.APPBACKGROUNDIMAGE).placeholder(R.color.colorBlack).into(img_background);
        }


        if (AppConstants.isNetworkAvailable("", getResources().getString(R.string.nointernet), EventInfoActivity.this)) {
            showdialog();
            // The event to query is read from the static EVENT_GUID when this screen is created.
            new GeteventsInfo(EventInfoActivity.this, AppConstants.EVENT_GUID, new GeteventsInfo.OnResultReceived() {

                @Override
                public void onResult(String result) {
                    hidedialog();
                    // An empty result leaves the list without any adapter, so nothing is drawn.
                    if (AppConstants.eventInfo.size() > 0) {
                        eventInfoAdapter = new EventInfoAdapter(EventInfoActivity.this, AppConstants.eventInfo);
                        rv_list.setAdapter(eventInfoAdapter);
                        eventInfoAdapter.notifyDataSetChanged();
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

    private void initView() {
        rv_list = (RecyclerView) findViewById(R.id.rv_list);
        mLayoutManager = new LinearLayoutManager(EventInfoActivity.this);
        mLayoutManager.setSmoothScrollbarEnabled(true);
        rv_list.setLayoutManager(mLayoutManager);
        tv_title = (TextView) findViewById(R.id.tv_title);
        // The title is fixed here rather than taken from the fetched data.
        tv_title.setText("EVENT INFO");
        img_back = (RelativeLayout) findViewById(R.id.rel_back);
        img_background = (ImageView) findViewById(R.id.img_background);


    }

    private void showdialog() {
        loadingDialog = new LoadingDialog(EventInfoActivity.this, "", false);
    }

    /**
     * Only reached from the fetch callback, which exists only after showdialog has stored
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
        // The screen label is "EVENT INFO-" followed by the current EVENT_NAME.
        MyApplication.getInstance().trackScreenView("EVENT INFO-" + AppConstants.EVENT_NAME);
    }
}
