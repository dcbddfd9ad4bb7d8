/*
 * Lists either artists or partners, chosen by the static AppConstants.FROM_ACTION, with a search
 * box that filters the list by name. After a network check, GetArtist or GetPartners runs while a
 * loading dialog shows. Both callbacks read their results from the same static
 * AppConstants.artistlist and show them through ArtistAdapter. Every change in the search text
 * rebuilds the adapter over a filtered copy of that list. onResume reports a screen view named
 * after the current event.
 */
package com.solterio;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import com.solterio.Adapter.ArtistAdapter;
import com.solterio.Asyntask.GetArtist;
import com.solterio.Asyntask.GetPartners;
import com.solterio.common.AppConstants;
import com.solterio.common.LoadingDialog;
import com.solterio.common.MyApplication;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ArtistActivity extends AppCompatActivity {
    RecyclerView rv_list;
    RelativeLayout img_back;
    TextView tv_title;
    ImageView img_background;

    ArtistAdapter artistAdapter;
    LinearLayoutManager mLayoutManager;
    SearchView edt_search;
    LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_artist);


        initView();
        // Keeps the soft keyboard hidden on open, even though the search view is expanded further
        // down.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // An empty background URL skips Picasso and leaves the layout's image. Otherwise a black
        // placeholder shows until the image loads.
        if (!AppConstants.APPBACKGROUNDIMAGE.equals("")) {
            Picasso.with(this).load(AppConstants.APPBACKGROUNDIMAGE)
                    .placeholder(R.color.colorBlack)
                    .into(img_background);
        }
        // If FROM_ACTION matches neither constant, the title and hint stay unset and nothing is
        // fetched. The search box then filters whatever artistlist already holds.
        if (AppConstants.FROM_ACTION.equals(AppConstants.ARTIST)) {
            tv_title.setText("ARTISTS");
            // The hint is wrapped in an HTML font tag so it renders black on the white search
            // plate.
            edt_search.setQueryHint(Html.fromHtml("<font color = #000000>" + getResources().getString(R.string.searchhint) + "</font>"));
            // isNetworkAvailable gets an empty title and the no-internet message. When it returns
            // false, no dialog is shown and no request is made.
            if (AppConstants.isNetworkAvailable("", getResources().getString(R.string.nointernet), ArtistActivity.this)) {
                // The dialog is shown before the task starts and hidden first in the callback, so
                // it clears on both the empty and the non-empty outcome.
                showdialog();
                new GetArtist(ArtistActivity.this, new GetArtist.OnResultReceived() {
                    @Override
                    public void onResult(String response) {
                        hidedialog();
                        if (AppConstants.artistlist.size() > 0) {
                            artistAdapter = new ArtistAdapter(ArtistActivity.this, AppConstants.artistlist);
                            rv_list.setAdapter(artistAdapter);
                            artistAdapter.notifyDataSetChanged();
                        } else {
                            rv_list.setVisibility(View.GONE);
                        }
                    }
                }).execute();
            }
        } else if (AppConstants.FROM_ACTION.equals(AppConstants.PARTNER)) {
            tv_title.setText("PARTNERS");
            edt_search.setQueryHint(Html.fromHtml("<font color = #000000>" + getResources().getString(R.string.searchhintpartners) + "</font>"));
            if (AppConstants.isNetworkAvailable("", getResources().getString(R.string.nointernet), ArtistActivity.this)) {
                showdialog();
                new GetPartners(ArtistActivity.this, new GetPartners.OnResultReceived() {
                    @Override
                    public void onResult(String response) {
                        hidedialog();
                        // Partner results are read from artistlist too, so both modes share one
                        // list and one adapter type.
                        if (AppConstants.artistlist.size() > 0) {
                            artistAdapter = new ArtistAdapter(ArtistActivity.this, AppConstants.artistlist);
                            rv_list.setAdapter(artistAdapter);
                            artistAdapter.notifyDataSetChanged();
                        } else {
                            rv_list.setVisibility(View.GONE);
                        }
                    }
                }).execute();
            }
        }

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // setIconified(false) together with onActionViewExpanded opens the text field at once
        // instead of showing only the search icon.
        edt_search.setIconified(false);
        edt_search.onActionViewExpanded();
        // These platform-internal view ids are looked up by name at run time, since the SDK offers
        // no constants for them. The search plate gets a rounded white background and the text is
        // set to black.
        int searchPlateId = edt_search.getContext().getResources().getIdentifier("android:id/search_plate", null, null);
        View searchPlate = edt_search.findViewById(searchPlateId);
        searchPlate.setBackgroundResource(R.drawable.drawable_round_corner_white);
        int searchEditTextId = edt_search.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        TextView searchTextView = (TextView) edt_search.findViewById(searchEditTextId);
        searchTextView.setTextColor(Color.BLACK);

        edt_search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false lets the SearchView run its default submit handling; filtering
                // already happens on every text change.
                return false;
            }

            // Filters the list by name, ignoring case
            @Override
            public boolean onQueryTextChange(String newText) {
                // Both sides are lowercased, so the query "Ba" matches "Bakar" and "abba". An
                // empty query matches every entry, because contains("") is true, which brings back
                // the full list.
                List newlists = new ArrayList<>();
                for (int i = 0; i < AppConstants.artistlist.size(); i++) {
                    if (AppConstants.artistlist.get(i).getArtist_name().toLowerCase().contains(newText.toLowerCase())) {
                        newlists.add(AppConstants.artistlist.get(i));
                    }
                }
                // The filtered copy gets a new adapter while artistlist itself stays untouched, so
                // deleting query text restores the earlier matches.
                mLayoutManager.setSmoothScrollbarEnabled(true);
                rv_list.setLayoutManager(mLayoutManager);
                artistAdapter = new ArtistAdapter(ArtistActivity.this, newlists);
                rv_list.setAdapter(artistAdapter);
                artistAdapter.notifyDataSetChanged();
                return false;
            }
        });
    }

    private void initView() {
        rv_list = (RecyclerView) findViewById(R.id.rv_list);
        mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setSmoothScrollbarEnabled(true);
        rv_list.setLayoutManager(mLayoutManager);
        tv_title = (TextView) findViewById(R.id.tv_title);
        img_back = (RelativeLayout) findViewById(R.id.rel_back);
        img_background = (ImageView) findViewById(R.id.img_background);
        edt_search = (SearchView) findViewById(R.id.edt_search);
    }

    private void showdialog() {
        // A new LoadingDialog is created on every call and kept in loadingDialog so that
        // hidedialog can reach it.
        loadingDialog = new LoadingDialog(ArtistActivity.this, "", false);
    }

    private void hidedialog() {
        // This depends on showdialog having run first. It is called only from callbacks of tasks
        // started right after showdialog.
        loadingDialog.hide();
    }

    @Override
    public void onBackPressed() {
        // Back only finishes this activity, with nothing to save.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both artist and partner mode report under the same prefix: an event name of "Expo" gives
        // "ARTIST-Expo".
        MyApplication.getInstance().trackScreenView("ARTIST-" + AppConstants.EVENT_NAME);
    }
}
