/*
 * Shows a searchable list of artists. On creation it binds the views, loads the shared background
 * image and, when online, runs GetArtist behind a loading dialog. The GetArtist callback fills the
 * RecyclerView from the static AppConstants.artistlist, or hides the list if that list is empty.
 * The SearchView then filters that same shared list on each keystroke and builds a new
 * ArtistAdapter for the matches. A screen view is logged on every resume.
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
import com.solterio.Model.Artist;
import com.solterio.common.AppConstants;
import com.solterio.common.LoadingDialog;
import com.solterio.common.MyApplication;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class PartnerActivity extends AppCompatActivity {
    RecyclerView rv_list;
    ArtistAdapter artistAdapter;
    /**
     * Shared by initView and the search listener, which reattaches it to rv_list on every filter
     * pass.
     */
    LinearLayoutManager mLayoutManager;
    LoadingDialog loadingDialog;
    RelativeLayout img_back;
    ImageView img_background;
    TextView tv_title;
    SearchView edt_search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_partners);
        initView();
        // Keeps the keyboard down on entry, even though the SearchView below is expanded and
        // focused.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // An empty setting skips Picasso, so the layout's own background stays.
        if (!AppConstants.APPBACKGROUNDIMAGE.equals(""))
            Picasso.with(PartnerActivity.this).load(AppConstants.APPBACKGROUNDIMAGE).placeholder(R.color.colorBlack).into(img_background);

        if (AppConstants.isNetworkAvailable("", getResources().getString(R.string.nointernet), PartnerActivity.this)) {
            showdialog();
            GetArtist getArtist = new GetArtist(PartnerActivity.this, new GetArtist.OnResultReceived() {
                @Override
                public void onResult(String isSucess) {
                    hidedialog();
                    // The callback ignores its result string and decides only from the size of the
                    // shared list. When that list is empty the RecyclerView is set GONE, and
                    // nothing in this class makes it visible again.
                    if (AppConstants.artistlist.size() > 0) {

                        artistAdapter = new ArtistAdapter(PartnerActivity.this, AppConstants.artistlist);
                        rv_list.setAdapter(artistAdapter);
                        artistAdapter.notifyDataSetChanged();

                    } else {
                        rv_list.setVisibility(View.GONE);
                    }

                }
            });
            getArtist.execute();
        }
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Expanding the SearchView up front shows an open text field instead of a collapsed search
        // icon.
        edt_search.setIconified(false);
        edt_search.onActionViewExpanded();
        // The platform's internal view ids are looked up by name at run time because they are not
        // public constants. search_plate is the strip behind the text field, and it is restyled
        // here with a rounded white shape.
        int searchPlateId = edt_search.getContext().getResources().getIdentifier("android:id/search_plate", null, null);
        View searchPlate = edt_search.findViewById(searchPlateId);
        searchPlate.setBackgroundResource(R.drawable.drawable_round_corner_white);
        // use this method to change text color of search view
        int id = edt_search.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        TextView textView = (TextView) edt_search.findViewById(id);
        textView.setTextColor(Color.BLACK);


        // used this code for giving hint for Search bar
        edt_search.setQueryHint(Html.fromHtml("<font color = #000000>" + getResources().getString(R.string.searchhint) + "</font>"));
        edt_search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // filter the artists by name with the new text from search bar
                List<Artist> filterList = new ArrayList<>();
                // The match is a case-insensitive substring test, so "ab" selects "Abba". An empty
                // query matches every name and restores the full list.
                for (int i = 0; i < AppConstants.artistlist.size(); i++) {
                    if (AppConstants.artistlist.get(i).getArtist_name().toLowerCase().contains(newText.toLowerCase())) {
                        filterList.add(AppConstants.artistlist.get(i));
                    }
                }
                mLayoutManager.setSmoothScrollbarEnabled(true);
                rv_list.setLayoutManager(mLayoutManager);
                // A fresh adapter is built on each change instead of updating the old one, so the
                // list always shows the latest filter result.
                artistAdapter = new ArtistAdapter(PartnerActivity.this, filterList);
                rv_list.setAdapter(artistAdapter);
                artistAdapter.notifyDataSetChanged();
                // Returning false leaves the SearchView's default handling in place.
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
        tv_title.setText("ARTISTS");
        img_back = (RelativeLayout) findViewById(R.id.rel_back);
        img_background = (ImageView) findViewById(R.id.img_background);
        edt_search = (SearchView) findViewById(R.id.edt_search);
    }

    @Override
    public void onBackPressed() {
        // Finishes without calling the superclass, so back simply closes this screen.
        finish();
    }

    private void showdialog() {
        loadingDialog = new LoadingDialog(PartnerActivity.this, "", false);
    }

    private void hidedialog() {
        loadingDialog.hide();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so one visit can log several views, each tagged with
        // the current event name.
        MyApplication.getInstance().trackScreenView("ARTIST-" + AppConstants.EVENT_NAME);
    }

}
