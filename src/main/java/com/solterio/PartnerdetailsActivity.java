/*
 * Shows one artist's detail page and steps up or down through the shared artist list. Each load
 * runs GetPartnerdetails behind a loading dialog, then setView repaints from static AppConstants
 * fields such as NAME, SUMMARY, IMAGE and the social-link values. The current index lives in
 * AppConstants.ARTIST_POS. getNext and getPrevious move it before a fetch starts, and the click
 * handlers move it back when offline. Some link buttons hand a URL and title to WebviewActivity
 * through AppConstants.URL and WEBVIEW_TITLE, while Spotify and YouTube open through ACTION_VIEW.
 */
package com.solterio;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solterio.Asyntask.GetArtistdetails;
import com.solterio.Asyntask.GetPartnerdetails;
import com.solterio.common.AppConstants;
import com.solterio.common.LoadingDialog;
import com.solterio.common.MyApplication;
import com.squareup.picasso.Picasso;

public class PartnerdetailsActivity extends AppCompatActivity {
    RelativeLayout rel_about, rel_times, rel_links, rel_facebook, rel_twitter, rel_website, rel_back;
    RelativeLayout rel_down, rel_up, rel_youtube, rel_spotify;
    ImageView img_check, img_add, img_profile, img_background;
    TextView tv_artistname, tv_about, tv_times, tv_links, about_details, tv_name, tv_time, tv_title,
            tv_maxsize, tv_minsize;
    /**
     * These are the bounds in sp for the about text. Steps of 2 from 14 give seven sizes, 14
     * through 26. size_count starts at the minimum, so the first click can only enlarge the text.
     */
    int max = 26, min = 14, size_count = 14;
    LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_partnerdetails);
        initView();
        // When offline nothing is fetched, setView never runs, and the views keep their layout
        // contents.
        if (AppConstants.isNetworkAvailable("", getResources().getString(R.string.nointernet), PartnerdetailsActivity.this)) {
            showdialog();
            // The first load uses PARTNER_ID through GetPartnerdetails. Later up/down steps use
            // it with ids taken from artistlist.
            GetPartnerdetails getPartnerdetails = new GetPartnerdetails(PartnerdetailsActivity.this, AppConstants.PARTNER_ID, new GetPartnerdetails.OnResultReceived() {
                @Override
                public void onResult(String result) {
                    hidedialog();
                    setView();
                }
            });
            getPartnerdetails.execute();

        }
        rel_facebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openfacebook();
            }
        });
        rel_website.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openwebsite();
            }
        });
        rel_twitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                opentwittre();
            }
        });
        rel_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        rel_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-empty id means getNext has already advanced ARTIST_POS. An empty id means
                // the last entry is showing, so nothing is fetched and the position is unchanged.
                String nextID = getNext();
                if (!nextID.equals("")) {
                    if (AppConstants.isNetworkAvailable("", getResources().getString(R.string.nointernet), PartnerdetailsActivity.this)) {
                        showdialog();
                        GetPartnerdetails getPartnerdetails = new GetPartnerdetails(PartnerdetailsActivity.this, nextID, new GetPartnerdetails.OnResultReceived() {
                            @Override
                            public void onResult(String result) {
                                hidedialog();
                                setView();
                            }
                        });
                        getPartnerdetails.execute();

                    } else {
                        // offline: the position goes back to the entry still shown
                        AppConstants.ARTIST_POS = AppConstants.ARTIST_POS - 1;
                    }
                }
                Log.e("ID", "" + nextID);

            }
        });
        rel_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("TAG", "UP");
                // Mirrors the down button. getPrevious steps ARTIST_POS back by one, and a
                // position already at 0 yields an empty id with no fetch.
                String previousID = getPrevious();
                if (!previousID.equals("")) {
                    if (AppConstants.isNetworkAvailable("", getResources().getString(R.string.nointernet), PartnerdetailsActivity.this)) {
                        showdialog();
                        GetPartnerdetails getPartnerdetails = new GetPartnerdetails(PartnerdetailsActivity.this, previousID, new GetPartnerdetails.OnResultReceived() {
                            @Override
                            public void onResult(String result) {
                                hidedialog();
                                setView();
                            }
                        });
                        getPartnerdetails.execute();

                    } else {
                        // offline: the position goes back to the entry still shown
                        AppConstants.ARTIST_POS = AppConstants.ARTIST_POS + 1;
                    }
                }
                Log.e("PREVIOUIS ID", "" + previousID);
            }
        });
        tv_maxsize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The guard keeps size_count within 14 to 26. At 26 a further click does nothing.
                if (size_count < max) {
                    size_count += 2;
                    about_details.setTextSize(size_count);
                }
            }
        });
        tv_minsize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At 14 a further click does nothing, so the text never shrinks below its starting
                // size.
                if (size_count > min) {
                    size_count -= 2;
                    about_details.setTextSize(size_count);
                }

            }
        });
        rel_youtube.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openYoutube();
            }
        });
        rel_spotify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSpotify();
            }
        });


    }

    /**
     * Returns the id of the artist after ARTIST_POS and advances ARTIST_POS by one, or returns an
     * empty string when already on the last entry. For example, with five artists and ARTIST_POS
     * 2, it returns the id at index 3 and leaves ARTIST_POS at 3. At ARTIST_POS 4 it returns an
     * empty string and the position stays 4.
     */
    public String getNext() {
        String id = "";
        if (AppConstants.ARTIST_POS < AppConstants.artistlist.size() - 1) {
            // indexOf finds the first entry equal to the current one. That is ARTIST_POS itself
            // unless an equal entry sits earlier, and the next id is read relative to the index
            // found.
            int pos = AppConstants.artistlist.indexOf(AppConstants.artistlist.get(AppConstants.ARTIST_POS));
            if (pos > -1) {
                try {
                    Log.e("POS", "" + AppConstants.ARTIST_POS);
                    // The position moves before the id is used, so a caller that does not load the
                    // returned id must step it back, as the offline branch of the down button
                    // does.
                    AppConstants.ARTIST_POS = AppConstants.ARTIST_POS + 1;
                    id = AppConstants.artistlist.get(pos + 1).getArtist_id();

                } catch (IndexOutOfBoundsException swr) {
                    id = "";
                }
            } else id = "";
        }

        return id;
    }

    /**
     * Counterpart of getNext. When ARTIST_POS is above 0 it steps back by one and returns the id
     * of the entry before. At 0 it returns an empty string and leaves the position as it is. With
     * ARTIST_POS 3 it returns the id at index 2 and sets ARTIST_POS to 2.
     */
    public String getPrevious() {
        String id = "";
        if (AppConstants.ARTIST_POS > 0) {

            Log.e("POS", "" + AppConstants.ARTIST_POS);
            int pos = AppConstants.artistlist.indexOf(AppConstants.artistlist.get(AppConstants.ARTIST_POS));
            if (pos > -1) {
                try {
                    AppConstants.ARTIST_POS = AppConstants.ARTIST_POS - 1;
                    id = AppConstants.artistlist.get(pos - 1).getArtist_id();

                } catch (IndexOutOfBoundsException swr) {
                    id = "";
                }
            } else id = "";
        }

        return id;
    }

    private void initView() {
        img_profile = (ImageView) findViewById(R.id.img_profile);
        img_background = (ImageView) findViewById(R.id.img_background);
        img_check = (ImageView) findViewById(R.id.img_check);
        img_add = (ImageView) findViewById(R.id.img_add);
        tv_artistname = (TextView) findViewById(R.id.tv_artistname);
        tv_about = (TextView) findViewById(R.id.tv_about);
        tv_times = (TextView) findViewById(R.id.tv_times);
        tv_links = (TextView) findViewById(R.id.tv_links);
        about_details = (TextView) findViewById(R.id.about_details);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_maxsize = (TextView) findViewById(R.id.tv_maxsize);
        tv_minsize = (TextView) findViewById(R.id.tv_minsize);
        rel_about = (RelativeLayout) findViewById(R.id.rel_about);
        rel_times = (RelativeLayout) findViewById(R.id.rel_times);
        rel_links = (RelativeLayout) findViewById(R.id.rel_links);
        rel_facebook = (RelativeLayout) findViewById(R.id.rel_facebook);
        rel_twitter = (RelativeLayout) findViewById(R.id.rel_twitter);
        rel_website = (RelativeLayout) findViewById(R.id.rel_website);
        rel_back = (RelativeLayout) findViewById(R.id.rel_back);
        rel_youtube = (RelativeLayout) findViewById(R.id.rel_youtube);
        rel_spotify = (RelativeLayout) findViewById(R.id.rel_spotify);
        rel_up = (RelativeLayout) findViewById(R.id.rel_up);
        rel_down = (RelativeLayout) findViewById(R.id.rel_down);
        // Both step buttons are forced visible, whatever the layout sets.
        rel_down.setVisibility(View.VISIBLE);
        rel_up.setVisibility(View.VISIBLE);
        // Without a background setting, Picasso loads plain black into the view.
        if (!AppConstants.APPBACKGROUNDIMAGE.equals(""))
            Picasso.with(PartnerdetailsActivity.this).load(AppConstants.APPBACKGROUNDIMAGE).placeholder(R.color.colorBlack).into(img_background);
        else
            Picasso.with(PartnerdetailsActivity.this).load(R.color.colorBlack).placeholder(R.color.colorBlack).into(img_background);
    }


    /**
     * Paints all three tab labels white on black. setView then turns the About tab white with
     * black text to mark it as selected.
     */
    private void setcolor() {
        tv_about.setBackgroundColor(Color.BLACK);
        tv_about.setTextColor(Color.WHITE);
        tv_times.setBackgroundColor(Color.BLACK);
        tv_times.setTextColor(Color.WHITE);
        tv_links.setBackgroundColor(Color.BLACK);
        tv_links.setTextColor(Color.WHITE);
    }

    /**
     * Hides the about and times panels so each load starts from a blank state. setView then shows
     * the about panel only if a summary exists.
     */
    private void resetBack() {
        rel_about.setVisibility(View.GONE);
        rel_times.setVisibility(View.GONE);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    private void showdialog() {
        // Each call replaces loadingDialog, so hidedialog only reaches the dialog from the most
        // recent call.
        loadingDialog = new LoadingDialog(PartnerdetailsActivity.this, "", false);
    }

    private void hidedialog() {
        loadingDialog.hide();
    }

    /**
     * Repaints the page from the shared AppConstants fields and logs a screen view under the
     * artist's name. Each link button gets an explicit visible or gone state from its own field,
     * so a button left over from the previous artist is hidden when the new value is empty.
     */
    private void setView() {
        setcolor();
        rel_links.setVisibility(View.VISIBLE);
        MyApplication.getInstance().trackScreenView("ARTIST DETAILS-" + AppConstants.NAME);
        tv_about.setBackgroundColor(Color.WHITE);
        tv_about.setTextColor(Color.BLACK);
        resetBack();
        if (!AppConstants.SUMMARY.equals(""))
            rel_about.setVisibility(View.VISIBLE);
        else
            rel_about.setVisibility(View.GONE);
        // toUpperCase without a locale uses the device's default locale.
        tv_artistname.setText(AppConstants.NAME.toUpperCase());
        tv_title.setText(AppConstants.NAME.toUpperCase());
        if (!AppConstants.IMAGE.equals(""))
            Picasso.with(PartnerdetailsActivity.this).load(AppConstants.IMAGE).placeholder(R.drawable.bg).into(img_profile);
        if (!AppConstants.SUMMARY.equals("")) {
            // The summary is parsed as HTML, so its markup shows as styled text rather than raw
            // tags.
            about_details.setText(Html.fromHtml(AppConstants.SUMMARY));
        } else rel_about.setVisibility(View.GONE);
        // The times panel is already hidden by resetBack. This check hides it again only when both
        // stage title and set time are empty.
        if (AppConstants.STAGETITLE.equals("") && AppConstants.SETTIME.equals(""))
            rel_times.setVisibility(View.GONE);
        if (!AppConstants.TWITTER.equals("")) {
            rel_twitter.setVisibility(View.VISIBLE);
        } else rel_twitter.setVisibility(View.GONE);
        if (!AppConstants.FACEBOOK.equals("")) {
            rel_facebook.setVisibility(View.VISIBLE);

        } else rel_facebook.setVisibility(View.GONE);
        if (!AppConstants.WEBSITE.equals("")) {
            rel_website.setVisibility(View.VISIBLE);

        } else rel_website.setVisibility(View.GONE);
        if (!AppConstants.YOUTUBE.equals("")) {
            rel_youtube.setVisibility(View.VISIBLE);

        } else rel_youtube.setVisibility(View.GONE);
        if (!AppConstants.SPOTIFY.equals("")) {
            rel_spotify.setVisibility(View.VISIBLE);

        } else rel_spotify.setVisibility(View.GONE);

    }

    /**
     * A value matching the web-URL pattern is used as it is. Anything else is taken as a handle
     * and appended to the Twitter base address. The Intent carries no extras, so the URL and title
     * reach WebviewActivity only through AppConstants and must be set before startActivity.
     */
    private void opentwittre() {
        if (Patterns.WEB_URL.matcher(AppConstants.TWITTER).matches()) {

            AppConstants.URL = AppConstants.TWITTER;
            AppConstants.WEBVIEW_TITLE = "TWITTER";
            startActivity(new Intent(PartnerdetailsActivity.this, WebviewActivity.class));

        } else {
            AppConstants.URL = "http://www.twitter.com/" + AppConstants.TWITTER;
            AppConstants.WEBVIEW_TITLE = "TWITTER";
            startActivity(new Intent(PartnerdetailsActivity.this, WebviewActivity.class));
        }
    }

    /**
     * The stored value is treated as a path under the Spotify web root. ACTION_VIEW lets the
     * system pick an app or a browser to open it.
     */
    private void openSpotify() {
        startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://open.spotify.com/" + AppConstants.SPOTIFY)));
    }

    /**
     * The stored value is appended as a path under the YouTube root and opened through
     * ACTION_VIEW, outside this app.
     */
    private void openYoutube() {
        startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://www.youtube.com/" + AppConstants.YOUTUBE)));
    }

    /**
     * Uses the same rule as the Twitter link: a full URL passes through, and a bare name is
     * appended to the Facebook base address.
     */
    private void openfacebook() {
        if (Patterns.WEB_URL.matcher(AppConstants.FACEBOOK).matches()) {
            AppConstants.URL = AppConstants.FACEBOOK;
            AppConstants.WEBVIEW_TITLE = "FACEBOOK";
            startActivity(new Intent(PartnerdetailsActivity.this, WebviewActivity.class));
        } else {
            AppConstants.URL = "http://www.facebook.com/" + AppConstants.FACEBOOK;
            AppConstants.WEBVIEW_TITLE = "FACEBOOK";
            startActivity(new Intent(PartnerdetailsActivity.this, WebviewActivity.class));
        }
    }

    private void openwebsite() {
        // The website value goes through unchanged. Unlike the social links, it gets no base
        // address or pattern check.
        AppConstants.URL = AppConstants.WEBSITE;
        AppConstants.WEBVIEW_TITLE = "WEBSITE";
        startActivity(new Intent(PartnerdetailsActivity.this, WebviewActivity.class));
    }

}
