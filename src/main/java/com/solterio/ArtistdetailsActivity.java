/*
 * Shows one artist's details (profile, about text, stage and set time, social links) and lets the
 * user step to the neighbouring artist in AppConstants.artistlist and add or remove the artist in
 * a planner. Nearly all state lives in static AppConstants fields. onCreate loads
 * AppConstants.ARTIST_ID through GetArtistdetails, and when its callback fires, setView redraws
 * the screen from fields such as NAME, SUMMARY, SETTIME and the link fields. The three tabs
 * (About, Times, Links) share one pattern: setcolor paints every tab in normal colors, the tapped
 * tab gets its colors swapped, and resetBack hides every panel before the tab's own panel is
 * shown. Planner entries are Times objects held in AppConstants.plannerlist and saved as JSON in
 * Preferences under "planner", with the "isplanner" flag marking that a list has been saved.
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
import android.widget.Toast;

import com.solterio.Asyntask.GetArtistdetails;
import com.solterio.Model.Times;
import com.solterio.common.AppConstants;
import com.solterio.common.LoadingDialog;
import com.solterio.common.MyApplication;
import com.solterio.common.Preferences;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class ArtistdetailsActivity extends AppCompatActivity {

    ImageView img_background,img_profile,img_check,img_add;
    TextView tv_artistname,about_details,tv_times,tv_about,tv_links,tv_name,tv_time,tv_title;
    RelativeLayout rel_about,rel_times,rel_links,rel_facebook,rel_website,rel_twitter,rel_back,rel_youtube,rel_spotify,rel_up,rel_down;
    LoadingDialog loadingDialog;
    TextView tv_maxsize,tv_minsize;
    /**
     * Font size bounds for about_details, moved in steps of 2. size_count goes between min 14 and
     * max 26, which gives seven sizes, and it is not reset when another artist is loaded.
     */
    int max=26;
    int min=14;
    int size_count=14;
    /**
     * Scratch color parts written by getTextColor and getButtonBackgroundColor. Each call
     * overwrites all three, so they only hold the last color computed.
     */
    int red,green,blue;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_artistdetails);
        // initView must run before the listeners below are attached, since they use the views it
        // looks up.
        initView();

        // The load starts only when a network is available. Otherwise no dialog is shown and
        // setView never runs.
        if (AppConstants.isNetworkAvailable("", getResources().getString(R.string.nointernet),ArtistdetailsActivity.this)) {
            showdialog();
            // The response string is not used. setView draws from the AppConstants artist fields
            // once the task reports back, and hidedialog relies on showdialog having run first.
            GetArtistdetails getArtistdetails=new GetArtistdetails(ArtistdetailsActivity.this, AppConstants.ARTIST_ID, new GetArtistdetails.OnResultReceived() {
                @Override
                public void onResult(String response) {
                    hidedialog();
                    setView();
                }
            });
            getArtistdetails.execute();
        }

        tv_about.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setcolor paints all three tabs in normal colors, then the tapped tab is drawn
                // inverted: its background takes the text color and its text the background color.
                // With no theme colors set, that is black text on white.
                setcolor();
                tv_about.setBackgroundColor(getTextColor());
                tv_about.setTextColor(getButtonBackgroundColor());
                // resetBack hides every panel so only the chosen tab's panel can show afterwards.
                // The About panel stays hidden when there is no summary.
                resetBack();

                if(!AppConstants.SUMMARY.equals("")) {
                    rel_about.setVisibility(View.VISIBLE);
                }
                else
                {
                    rel_about.setVisibility(View.GONE);
               }

            }
        });

        tv_maxsize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The size grows by 2 only while it is below max: 24 becomes 26, and at 26 the tap
                // does nothing.
                if(size_count<max)
                {
                    size_count+=2;
                    about_details.setTextSize(size_count);
                }
            }
        });

        tv_minsize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The size shrinks by 2 only while it is above min, so 16 goes to 14 and 14 stays.
                if(size_count>min)
                {
                    size_count-=2;
                    about_details.setTextSize(size_count);
                }
            }
        });

        tv_times.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setcolor();
                tv_times.setBackgroundColor(getTextColor());
                tv_times.setTextColor(getButtonBackgroundColor());
                resetBack();

                // The Times panel shows when either the stage title or the set time is non-empty,
                // and hides only when both are empty.
                if(!(AppConstants.STAGETITLE.equals("") && AppConstants.SETTIME.equals("")))
                {
                    rel_times.setVisibility(View.VISIBLE);
                }
                else {
                    rel_times.setVisibility(View.GONE);
                }

                // Planner entries match by artist NAME, and by EVENT_ID against EVENT_GUID, not by
                // artist id. The loop stops at the first match with the check icon shown; with no
                // match, the last entry leaves the add icon shown. A null or empty list leaves
                // both icons as they were.
                if(AppConstants.plannerlist!=null && AppConstants.plannerlist.size()>0)
                {
                   Log.e("IF","");
                    for (int i=0;i<AppConstants.plannerlist.size();i++)
                    {
                        if(AppConstants.NAME.equals(AppConstants.plannerlist.get(i).getNAME()) && AppConstants.plannerlist.get(i).getEVENT_ID().equals(AppConstants.EVENT_GUID))
                        {
                            img_check.setVisibility(View.VISIBLE);
                            img_add.setVisibility(View.INVISIBLE);
                            break;
                        }
                        else
                        {
                            img_check.setVisibility(View.INVISIBLE);
                            img_add.setVisibility(View.VISIBLE);
                        }
                    }
                }

            }
        });

        tv_links.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setcolor();
                tv_links.setBackgroundColor(getTextColor());
                tv_links.setTextColor(getButtonBackgroundColor());
                resetBack();
                // The Links panel is shown whatever link fields are set; setView has already shown
                // or hidden each row inside it.
                rel_links.setVisibility(View.VISIBLE);
            }
        });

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
                // getNext moves ARTIST_POS forward as a side effect and returns "" at the end of
                // the list, in which case nothing is loaded.
                String id=getNext();
                if(!id.equals(""))
                {
                    if (AppConstants.isNetworkAvailable("", getResources().getString(R.string.nointernet),ArtistdetailsActivity.this)) {
                        showdialog();
                        // This is the same load as in onCreate, but with the neighbour's id
                        // instead of AppConstants.ARTIST_ID.
                        GetArtistdetails getArtistdetails=new GetArtistdetails(ArtistdetailsActivity.this, id, new GetArtistdetails.OnResultReceived() {
                            @Override
                            public void onResult(String response) {
                                hidedialog();
                                setView();
                            }
                        });
                        getArtistdetails.execute();
                    } else {
                        // offline: the position goes back to the artist still shown
                        AppConstants.ARTIST_POS=AppConstants.ARTIST_POS-1;
                    }
                }
                Log.e("ID",""+id);
            }
        });


        rel_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("TAG","UP");
                // getPrevious moves ARTIST_POS back as a side effect and returns "" at the first
                // artist, where nothing is loaded.
                String id=getPrevious();

                if(!id.equals(""))
                {
                    if (AppConstants.isNetworkAvailable("", getResources().getString(R.string.nointernet),ArtistdetailsActivity.this)) {
                        showdialog();
                        GetArtistdetails getArtistdetails=new GetArtistdetails(ArtistdetailsActivity.this, id, new GetArtistdetails.OnResultReceived() {
                            @Override
                            public void onResult(String response) {
                                hidedialog();
                                setView();
                            }
                        });
                        getArtistdetails.execute();
                    } else {
                        // offline: the position goes back to the artist still shown
                        AppConstants.ARTIST_POS=AppConstants.ARTIST_POS+1;
                    }
                }
                Log.e("PREVIOUIS ID",""+id);
            }
        });

        img_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icons flip at once, before anything is saved, so they change even if the
                // saving below does not complete.
                img_add.setVisibility(View.INVISIBLE);
                img_check.setVisibility(View.VISIBLE);

                // The entry is built from the artist now shown, with the set time, name, stage
                // title, event and artist id as they stand in AppConstants.
                Times times=new Times();
                times.setSETTIME(AppConstants.SETTIME);
                times.setNAME(AppConstants.NAME);
                times.setTITLE(AppConstants.STAGETITLE);
                times.setEVENT_ID(AppConstants.EVENT_GUID);
                times.setARTIST_ID(AppConstants.ARTIST_ID);
                times.setSelection(true);

                // The notification id is ARTIST_ID as an int, the same id img_check passes to
                // CancelNotification, so the two must stay in step.
                AppConstants.setNotification(ArtistdetailsActivity.this,AppConstants.SETTIME,AppConstants.NAME,Integer.parseInt(AppConstants.ARTIST_ID));
                // When a list was saved before, the saved JSON is read back into plannerlist. The
                // new entry is then appended to the stored list rather than the in-memory one, and
                // the whole list is written back.
                if(Preferences.getValue_Boolean(ArtistdetailsActivity.this,"isplanner",false))
                {
                    try{
                        Gson gson = new Gson();
                        String json = Preferences.getList(ArtistdetailsActivity.this, "planner");
                        Type type = new TypeToken<ArrayList<Times>>() {
                        }.getType();
                        AppConstants.plannerlist.clear();
                        AppConstants.plannerlist = gson.fromJson(json, type);

                        AppConstants.plannerlist.add(times);
                        Preferences.saveplanner(ArtistdetailsActivity.this,"planner",AppConstants.plannerlist);
                        Toast.makeText(ArtistdetailsActivity.this,"was added to the planner",Toast.LENGTH_SHORT).show();
                    }
                    catch (NullPointerException e)
                    {
                        // A NullPointerException in this block, such as when Gson gives null
                        // because no JSON is stored, is only logged and nothing is saved.
                        e.printStackTrace();
                        Log.e("SIZE",""+e.getMessage());
                    }
                }
                else
                {
                    // On the first save, the entry goes onto the in-memory list and that list is
                    // written out. Only then is the isplanner flag set, so later adds and removes
                    // read from storage.
                    try{

                        AppConstants.plannerlist.add(times);
                        Preferences.saveplanner(ArtistdetailsActivity.this,"planner",AppConstants.plannerlist);
                        Preferences.setValue(ArtistdetailsActivity.this,"isplanner",true);
                    }catch (NullPointerException e)
                    {

                    }
                }
            }
        });

        img_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Removal undoes img_add: the notification with the same name and id is cancelled.
                img_add.setVisibility(View.VISIBLE);
                img_check.setVisibility(View.INVISIBLE);
                AppConstants.CancelNotification(ArtistdetailsActivity.this,AppConstants.NAME,Integer.parseInt(AppConstants.ARTIST_ID));
                // Storage is touched only if a list has been saved; without the flag, only the
                // icons and the notification change.
                if(Preferences.getValue_Boolean(ArtistdetailsActivity.this,"isplanner",false))
                {
                    try{
                        Gson gson = new Gson();
                        String json = Preferences.getList(ArtistdetailsActivity.this, "planner");
                        Type type = new TypeToken<ArrayList<Times>>() {
                        }.getType();
                        AppConstants.plannerlist.clear();
                        AppConstants.plannerlist = gson.fromJson(json, type);

                        // Every entry with the same name and event is removed, so duplicates added
                        // by repeated taps go too.
                        for(int i=0;i<AppConstants.plannerlist.size();i++)
                        {
                            if(AppConstants.plannerlist.get(i).getNAME().equals(AppConstants.NAME) && AppConstants.plannerlist.get(i).getEVENT_ID().equals(AppConstants.EVENT_GUID))
                            {
                                // i steps back so the entry that moves into its place is checked too
                                AppConstants.plannerlist.remove(i--);
                            }
                        }
                        // The list is saved even when no entry matched.
                        Preferences.saveplanner(ArtistdetailsActivity.this,"planner",AppConstants.plannerlist);
                        Toast.makeText(ArtistdetailsActivity.this,"was remove to the planner",Toast.LENGTH_SHORT).show();

                    }
                    catch (NullPointerException e)
                    {
                        e.printStackTrace();
                        Log.e("SIZE",""+e.getMessage());
                    }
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
     * Returns the id of the artist after ARTIST_POS and advances ARTIST_POS, or returns "" when
     * ARTIST_POS is the last index. ARTIST_POS must be a valid index into artistlist. pos is the
     * lowest index whose entry equals the current one, which is ARTIST_POS unless an equal entry
     * comes earlier. For example, with 5 artists and ARTIST_POS 3, it returns the id at index 4
     * and sets ARTIST_POS to 4; the next call returns "".
     */
    public String getNext()
    {
        String id="";
        if(AppConstants.ARTIST_POS<AppConstants.artistlist.size()-1) {
            int pos = AppConstants.artistlist.indexOf(AppConstants.artistlist.get(AppConstants.ARTIST_POS));

            if (pos > -1) {
                try {
                    Log.e("POS", "" + AppConstants.ARTIST_POS);
                    // ARTIST_POS is advanced before the id is read; the rel_down handler steps it
                    // back when offline.
                    AppConstants.ARTIST_POS=AppConstants.ARTIST_POS+1;
                    id = AppConstants.artistlist.get(pos + 1).getArtist_id();

                    return id;
                } catch (IndexOutOfBoundsException e) {
                    return id;
                }

            }
        }

        return id;

    }


    /**
     * Mirror of getNext. At ARTIST_POS 0 it returns "" and leaves the position alone; at
     * ARTIST_POS 2 it returns the id at index 1 and sets ARTIST_POS to 1.
     */
    public String getPrevious()
    {
        String id="";
        if(AppConstants.ARTIST_POS>0)
        {
            Log.e("POS",AppConstants.ARTIST_POS+"");

            int pos=AppConstants.artistlist.indexOf(AppConstants.artistlist.get(AppConstants.ARTIST_POS));
            if(pos>-1) {
                try {
                    AppConstants.ARTIST_POS=AppConstants.ARTIST_POS-1;
                    id = AppConstants.artistlist.get(pos - 1).getArtist_id();
                    return id;
                } catch (IndexOutOfBoundsException e) {
                    return id;
                }
            }
        }

        return id;
    }

    /**
     * Binds all views from activity_artistdetails. It must run before any listener or setView
     * touches them.
     */
    private void initView()
    {
        img_profile=(ImageView)findViewById(R.id.img_profile);
        img_background=(ImageView) findViewById(R.id.img_background);

        img_check=(ImageView)findViewById(R.id.img_check);
        img_add=(ImageView)findViewById(R.id.img_add);

        tv_artistname=(TextView)findViewById(R.id.tv_artistname);
        tv_about=(TextView)findViewById(R.id.tv_about);
        tv_times=(TextView)findViewById(R.id.tv_times);
        tv_links=(TextView)findViewById(R.id.tv_links);
        about_details=(TextView)findViewById(R.id.about_details);

        tv_name=(TextView)findViewById(R.id.tv_name);
        tv_time=(TextView)findViewById(R.id.tv_time);
        tv_title=(TextView)findViewById(R.id.tv_title);

        tv_maxsize=(TextView)findViewById(R.id.tv_maxsize);
        tv_minsize=(TextView)findViewById(R.id.tv_minsize);

        rel_about=(RelativeLayout)findViewById(R.id.rel_about);
        rel_times=(RelativeLayout)findViewById(R.id.rel_times);
        rel_links=(RelativeLayout)findViewById(R.id.rel_links);

        rel_facebook=(RelativeLayout)findViewById(R.id.rel_facebook);
        rel_twitter=(RelativeLayout)findViewById(R.id.rel_twitter);
        rel_website=(RelativeLayout)findViewById(R.id.rel_website);

        rel_back=(RelativeLayout)findViewById(R.id.rel_back);

        rel_youtube=(RelativeLayout)findViewById(R.id.rel_youtube);
        rel_spotify=(RelativeLayout)findViewById(R.id.rel_spotify);

        rel_up=(RelativeLayout)findViewById(R.id.rel_up);
        rel_down=(RelativeLayout)findViewById(R.id.rel_down);

        // Both step arrows always show; at either end of the list, a tap simply finds no id.
        rel_down.setVisibility(View.VISIBLE);
        rel_up.setVisibility(View.VISIBLE);


        // The background is the app background image when one is set, otherwise plain black. The
        // black placeholder shows while Picasso loads.
        if(!AppConstants.APPBACKGROUNDIMAGE.equals(""))
            Picasso.with(ArtistdetailsActivity.this).load(AppConstants.APPBACKGROUNDIMAGE).placeholder(R.color.colorBlack).into(img_background);
       else
            Picasso.with(ArtistdetailsActivity.this).load(R.color.colorBlack).placeholder(R.color.colorBlack).into(img_background);


  }

  /**
   * Puts all three tabs back to normal colors, with the button text color over the button
   * background; the tab handlers then invert one of them.
   */
  private void setcolor()
  {
      tv_about.setTextColor(getTextColor());
      tv_times.setTextColor(getTextColor());
      tv_links.setTextColor(getTextColor());

      tv_about.setBackgroundColor(getButtonBackgroundColor());
      tv_times.setBackgroundColor(getButtonBackgroundColor());
      tv_links.setBackgroundColor(getButtonBackgroundColor());
  }


    /**
     * Parses BUTTONTEXT as "r,g,b", so "255,200,0" gives Color.rgb(255,200,0), and an empty value
     * gives white. A non-empty value needs at least three comma-separated integers.
     */
    private int getTextColor()
    {
        if(!AppConstants.BUTTONTEXT.equals(""))
        {
            String []s=AppConstants.BUTTONTEXT.split(",");
            red=Integer.parseInt(s[0]);
            green=Integer.parseInt(s[1]);
            blue=Integer.parseInt(s[2]);
            Log.e("COLOR",""+Color.rgb(red,green,blue));
        }else
        {
            red=255;
            green=255;
            blue=255;
            Log.e("COLOR",""+Color.rgb(red,green,blue));
        }
        return Color.rgb(red, green, blue);
    }


    /**
     * Parses BUTTONBACKGROUND the same way, giving black when it is empty.
     */
    private int getButtonBackgroundColor()
    {
        if(!AppConstants.BUTTONBACKGROUND.equals(""))
        {
            String []s=AppConstants.BUTTONBACKGROUND.split(",");
            red=Integer.parseInt(s[0]);
            green=Integer.parseInt(s[1]);
            blue=Integer.parseInt(s[2]);
            Log.e("COLOR",""+Color.rgb(red,green,blue));
        }else
        {
            red=0;
            green=0;
            blue=0;
            Log.e("COLOR",""+Color.rgb(red,green,blue));
        }
        return Color.rgb(red, green, blue);
    }

    /**
     * Hides all three panels. Callers show one panel afterwards, so at most one is visible.
     */
    private void resetBack()
    {
      rel_about.setVisibility(View.GONE);
      rel_times.setVisibility(View.GONE);
      rel_links.setVisibility(View.GONE);
  }

    /**
     * Calls finish after the default back handling; rel_back routes here too.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Creates a new LoadingDialog on each load and keeps only the latest in loadingDialog, which
     * hidedialog then hides.
     */
    private void showdialog()
    {
        loadingDialog=new LoadingDialog(ArtistdetailsActivity.this,"",false);
    }

    private void  hidedialog()
    {
        loadingDialog.hide();

    }

     /**
      * Redraws the screen for the artist held in AppConstants and always lands on the About tab.
      * It runs after each load, so most views are set both ways, shown or hidden, to clear what
      * the previous artist left. The profile image is replaced only when IMAGE is non-empty.
      */
     private void setView()
     {
         setcolor();
         // The screen view is tracked with the artist name appended.
         MyApplication.getInstance().trackScreenView("ARTIST DETAILS-"+AppConstants.NAME);
         tv_about.setBackgroundColor(getTextColor());
         tv_about.setTextColor(getButtonBackgroundColor());

         resetBack();

         if(!AppConstants.SUMMARY.equals("")) {
             rel_about.setVisibility(View.VISIBLE);
         }
         else
         {
             rel_about.setVisibility(View.GONE);
         }

         // This uses the same planner match as the Times tab handler, by name and event.
         if(AppConstants.plannerlist!=null && AppConstants.plannerlist.size()>0)
         {
             for (int i=0;i<AppConstants.plannerlist.size();i++)
             {
                 if(AppConstants.NAME.equals(AppConstants.plannerlist.get(i).getNAME()) && AppConstants.plannerlist.get(i).getEVENT_ID().equals(AppConstants.EVENT_GUID))
                 {
                     img_check.setVisibility(View.VISIBLE);
                     img_add.setVisibility(View.INVISIBLE);
                     Log.e("TAG","VISIBLE");
                     Log.e("BRAKE",""+i);
                     break;
                 }
                 else
                 {
                     img_check.setVisibility(View.INVISIBLE);
                     img_add.setVisibility(View.VISIBLE);
                     Log.e("TAG","INVISIBLE");
                     Log.e("UNBRAKE",""+i);
                 }
             }
         }
         tv_artistname.setText(AppConstants.NAME.toUpperCase());
         tv_title.setText(AppConstants.NAME.toUpperCase());
         if(!AppConstants.IMAGE.equals(""))
         Picasso.with(ArtistdetailsActivity.this).load(AppConstants.IMAGE).placeholder(R.drawable.bg).into(img_profile);

         if(!AppConstants.SUMMARY.equals("")) {
             // SUMMARY is rendered as HTML, so its tags format the text instead of showing.
             about_details.setText(Html.fromHtml(AppConstants.SUMMARY));
         }
         else
             rel_about.setVisibility(View.GONE);
         if(AppConstants.STAGETITLE.equals("") && AppConstants.SETTIME.equals(""))
             rel_times.setVisibility(View.GONE);
         tv_name.setText(AppConstants.STAGETITLE);

         // sdf reads the set time as UTC, with its English month names, but sdf2 keeps the
         // device's default zone, so the shown time is local. For example, 18:30:00 UTC shows as
         // 08:30 PM on a device two hours ahead.
         SimpleDateFormat sdf = new SimpleDateFormat("MMMM, dd yyyy HH:mm:ss", Locale.ENGLISH);
         SimpleDateFormat sdf2 = new SimpleDateFormat("MMMM, dd yyyy hh:mm aa");

         sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
         try {
             // drop the timezone offset that follows the '+'
             String s=AppConstants.SETTIME.split("\\+")[0];
             // parse reads only the leading part that matches the pattern. If it throws, tv_time
             // is emptied, so it shows no time of the previous artist.
             Date date = sdf.parse(s);
             Calendar calendar = Calendar.getInstance();

             calendar.setTime(date);
             Log.e("DATE",sdf2.format(calendar.getTime()));
             tv_time.setText(sdf2.format(calendar.getTime()));
         } catch (ParseException e) {
             tv_time.setText("");
             Log.e("EXCEPTION",e.getMessage());
             e.printStackTrace();
         }

         // Each link row shows only when its field is non-empty, so the Links panel may open with
         // no rows.
         if(!AppConstants.TWITTER.equals(""))
             rel_twitter.setVisibility(View.VISIBLE);

         else
             rel_twitter.setVisibility(View.GONE);

         if(!AppConstants.FACEBOOK.equals(""))
             rel_facebook.setVisibility(View.VISIBLE);

         else
             rel_facebook.setVisibility(View.GONE);

         if(!AppConstants.WEBSITE.equals(""))
             rel_website.setVisibility(View.VISIBLE);

         else
             rel_website.setVisibility(View.GONE);

         if(!AppConstants.YOUTUBE.equals(""))
             rel_youtube.setVisibility(View.VISIBLE);

         else
             rel_youtube.setVisibility(View.GONE);

         if(!AppConstants.SPOTIFY.equals(""))
             rel_spotify.setVisibility(View.VISIBLE);

         else
             rel_spotify.setVisibility(View.GONE);

     }

    /**
     * A full web address in TWITTER is opened as it is; anything the WEB_URL pattern rejects, such
     * as a bare handle, is appended to the Twitter site root. The address and title reach
     * WebviewActivity through the static AppConstants.URL and WEBVIEW_TITLE fields, so both are
     * set before startActivity, and the Intent carries no extras.
     */
    private void opentwittre()
    {
        if (Patterns.WEB_URL.matcher(AppConstants.TWITTER).matches())
        {
            AppConstants.URL=AppConstants.TWITTER;
            AppConstants.WEBVIEW_TITLE="TWITTER";
            startActivity(new Intent(ArtistdetailsActivity.this,WebviewActivity.class));
        }else
        {
            AppConstants.URL="http://www.twitter.com/"+AppConstants.TWITTER;
            AppConstants.WEBVIEW_TITLE="TWITTER";
            startActivity(new Intent(ArtistdetailsActivity.this,WebviewActivity.class));
        }

    }

    /**
     * Same rule as opentwittre, with Spotify's open site as the base.
     */
    private void openSpotify()
    {
        if (Patterns.WEB_URL.matcher(AppConstants.SPOTIFY).matches())
        {
            AppConstants.URL=AppConstants.SPOTIFY;
            AppConstants.WEBVIEW_TITLE="SPOTIFY";
            startActivity(new Intent(ArtistdetailsActivity.this,WebviewActivity.class));
        }else
        {

            AppConstants.URL="https://open.spotify.com/"+AppConstants.SPOTIFY;
            AppConstants.WEBVIEW_TITLE="SPOTIFY";
            startActivity(new Intent(ArtistdetailsActivity.this,WebviewActivity.class));
        }

    }

    /**
     * YOUTUBE is always appended to the YouTube root with no URL check. The link goes to whatever
     * app handles ACTION_VIEW instead of the in-app web view.
     */
    private void openYoutube()
    {

        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://www.youtube.com/"+AppConstants.YOUTUBE));
        startActivity(intent);

    }

    /**
     * Same rule as opentwittre, with the Facebook site as the base.
     */
    private void openfacebook()
    {
        if (Patterns.WEB_URL.matcher(AppConstants.FACEBOOK).matches())
        {
            AppConstants.URL=AppConstants.FACEBOOK;
            AppConstants.WEBVIEW_TITLE="FACEBOOK";
            startActivity(new Intent(ArtistdetailsActivity.this,WebviewActivity.class));
        }else
        {

            AppConstants.URL="http://www.facebook.com/"+AppConstants.FACEBOOK;
            AppConstants.WEBVIEW_TITLE="FACEBOOK";
            startActivity(new Intent(ArtistdetailsActivity.this,WebviewActivity.class));
        }

    }

    /**
     * WEBSITE is used unchanged, with no base address and no pattern check.
     */
    private void openwebsite()
    {


        AppConstants.URL=AppConstants.WEBSITE;
        AppConstants.WEBVIEW_TITLE="WEBSITE";
        startActivity(new Intent(ArtistdetailsActivity.this,WebviewActivity.class));



    }



}
