/*
 * Shows the current event's planner and lets the user share it or toggle reminder alerts. Entries
 * are stored in preferences as one JSON list; onCreate and the first two share buttons each
 * reparse it into the static AppConstants.plannerlist, copy the entries whose EVENT_ID equals
 * AppConstants.EVENT_GUID into temp, bind temp to a PlannerAdapter and, when online, run
 * SharePlanner with it. For the two image shares, the SharePlanner callback sets SOCIAL and starts
 * load, which fetches AppConstants.SHARE_IMAGE into image and sends it to the chosen app through a
 * MediaStore Uri. The email button builds a text body from the same filtered entries, and the
 * alert dialogs write the "issound" preference and swap which of img_on and img_off is visible.
 */
package com.solterio;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solterio.Adapter.ArtistAdapter;
import com.solterio.Adapter.PlannerAdapter;
import com.solterio.Asyntask.SharePlanner;
import com.solterio.Model.Times;
import com.solterio.common.AppConstants;
import com.solterio.common.BitmapUtils;
import com.solterio.common.DialogsManager;
import com.solterio.common.LoadingDialog;
import com.solterio.common.MyApplication;
import com.solterio.common.Preferences;
import com.solterio.common.ScalingUtilities;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class PlannerActivity extends AppCompatActivity {
    RecyclerView rv_list;
    ArtistAdapter artistAdapter;
    PlannerAdapter plannerAdapter;
    LinearLayoutManager mLayoutManager;
    TextView tv_title;
    private static final String TAG_iamge = "Image";
    RelativeLayout img_back;
    RelativeLayout rel_menu;
    ImageView img_background;
    ImageView img_fb, img_on, img_off;
    ImageView img_twitter;
    ImageView img_email;
    private int STORAGE_PERMISSION_CODE = 20;
    /**
     * Written by load.doInBackground on a worker thread and read in load.onPostExecute on the main
     * thread; it is null when the picture could not be loaded.
     */
    Bitmap image;
    /**
     * Holds the entries of the current event only. It is cleared and refilled in place on each
     * reload, and that same list object is the one given to each new PlannerAdapter.
     */
    List<Times> temp;
    /**
     * Chooses the target in load.onPostExecute: "facebook" takes the first branch, and any other
     * value, including the "twitter" set by the second button, takes the second. It is always set
     * in the SharePlanner callback just before load is started.
     */
    String SOCIAL = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_planner);
        initView();

        // Picasso is only asked to load when a background address is set; until the picture
        // arrives, the view shows black.
        if (!AppConstants.APPBACKGROUNDIMAGE.equals("")) {
            Picasso.with(PlannerActivity.this).load(AppConstants.APPBACKGROUNDIMAGE).placeholder(R.color.colorBlack).into(img_background);
        }

        temp = new ArrayList<>();
        // The "isplanner" flag gates all reading of the stored list; when it is false, only the
        // empty-planner dialog is shown.
        if (Preferences.getValue_Boolean(PlannerActivity.this, "isplanner", false)) {
            try {
                Gson gson = new Gson();
                String gsonList = Preferences.getList(PlannerActivity.this, "planner");
                // The anonymous TypeToken subclass keeps the generic type ArrayList<Times>, so
                // Gson builds Times objects rather than untyped maps.
                Type type = new TypeToken<ArrayList<Times>>() {
                }.getType();
                AppConstants.plannerlist.clear();

                // This replaces the shared static list with a freshly parsed object. The clear()
                // just before empties the old object, so any other holder of that old reference,
                // such as an adapter made by refreshhlist, now sees an empty list.
                AppConstants.plannerlist = gson.fromJson(gsonList, type);
                temp.clear();
                if (AppConstants.plannerlist.size() > 0 && AppConstants.plannerlist != null) {
                    // Entries saved for other events stay in plannerlist but are left out of temp.
                    // For example, with three stored entries of which two carry EVENT_GUID, temp
                    // ends up holding those two in their stored order.
                    for (int j = 0; j < AppConstants.plannerlist.size(); j++) {
                        if (AppConstants.EVENT_GUID.equals(AppConstants.plannerlist.get(j).getEVENT_ID())) {
                            Log.e("NAME", AppConstants.plannerlist.get(j).getNAME());
                            Log.e("IS SELECTION", "" + AppConstants.plannerlist.get(j).isSelection());
                            temp.add(AppConstants.plannerlist.get(j));
                        }
                    }

                    if (temp.size() > 0 && temp != null) {
                        // SharePlanner only runs when a network is available. Without one, the
                        // list below is still shown, but no loading dialog is opened.
                        if (AppConstants.isNetworkAvailable("", getResources().getString(R.string.nointernet), PlannerActivity.this)) {
                            showdialog();
                            new SharePlanner(PlannerActivity.this, temp, new SharePlanner.OnResultReceived() {
                                @Override
                                public void onResult(String result) {
                                    // Closes the dialog opened by showdialog just before the task
                                    // started.
                                    hidedialog();
                                    // Once the task reports back, write-storage permission is
                                    // asked for if it is not yet held. The first two share buttons
                                    // do nothing but ask for it until it is granted.
                                    if (!isWriteStorageAllowed()) {
                                        requestStoragePermission();
                                    }
                                }
                            }).execute();
                        }

                        // The list is bound whether or not the network check passed.
                        plannerAdapter = new PlannerAdapter(PlannerActivity.this, temp);
                        rv_list.setAdapter(plannerAdapter);
                        plannerAdapter.notifyDataSetChanged();
                    } else {
                        DialogsManager.validation(PlannerActivity.this, "Looks like there are no items in your Planner...\n\nWhen you add an item to your Planner it will show up here, and you'll receive a reminder alert 15 minutes before it starts.");

                    }


                } else {
                    DialogsManager.validation(PlannerActivity.this, "Looks like there are no items in your Planner...\n\nWhen you add an item to your Planner it will show up here, and you'll receive a reminder alert 15 minutes before it starts.");

                }
            } catch (NullPointerException e) {
                e.printStackTrace();
                Log.e("SIZE", "" + e.getMessage());
            }

        } else {
            DialogsManager.validation(PlannerActivity.this, "Looks like there are no items in your Planner...\n\nWhen you add an item to your Planner it will show up here, and you'll receive a reminder alert 15 minutes before it starts.");
        }


        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


        // Checks run in order: storage permission, then that the package is installed, then the
        // "isplanner" flag. Without permission the tap only asks for it, so the user must tap
        // again. When the flag is false, the tap does nothing visible.
        img_fb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("IMAGE", AppConstants.SHARE_IMAGE);
                if (isWriteStorageAllowed()) {
                    if (appInstalledOrNot(PlannerActivity.this, "com.facebook.katana")) {
                        if (Preferences.getValue_Boolean(PlannerActivity.this, "isplanner", false)) {
                            try {
                                Gson gson = new Gson();
                                String gsonList = Preferences.getList(PlannerActivity.this, "planner");
                                Type type = new TypeToken<ArrayList<Times>>() {
                                }.getType();
                                AppConstants.plannerlist.clear();

                                AppConstants.plannerlist = gson.fromJson(gsonList, type);
                                temp.clear();
                                // The same reload and filter as in onCreate, so a share always
                                // uses what is currently stored, not what was loaded at start.
                                if (AppConstants.plannerlist.size() > 0 && AppConstants.plannerlist != null) {
                                    for (int j = 0; j < AppConstants.plannerlist.size(); j++) {
                                        if (AppConstants.EVENT_GUID.equals(AppConstants.plannerlist.get(j).getEVENT_ID())) {
                                            temp.add(AppConstants.plannerlist.get(j));
                                        }
                                    }


                                } else {
                                    DialogsManager.validation(PlannerActivity.this, "Looks like there are no items in your Planner...\n\nWhen you add an item to your Planner it will show up here, and you'll receive a reminder alert 15 minutes before it starts.");

                                }

                                if (temp.size() > 0 && temp != null) {
                                    if (AppConstants.isNetworkAvailable("", getResources().getString(R.string.nointernet), PlannerActivity.this)) {
                                        showdialog();
                                        // The loading dialog opened just before stays up through
                                        // SharePlanner and the image download; load.onPostExecute
                                        // is what hides it.
                                        new SharePlanner(PlannerActivity.this, temp, new SharePlanner.OnResultReceived() {
                                            @Override
                                            public void onResult(String result) {
                                                SOCIAL = "facebook";

                                                // SOCIAL must be set before load starts, because
                                                // onPostExecute reads it to choose the target app.
                                                new load().execute();


                                            }
                                        }).execute();
                                    }

                                    // The list is rebound so the screen matches the freshly
                                    // reloaded entries.
                                    plannerAdapter = new PlannerAdapter(PlannerActivity.this, temp);
                                    rv_list.setAdapter(plannerAdapter);
                                    plannerAdapter.notifyDataSetChanged();
                                } else {
                                    DialogsManager.validation(PlannerActivity.this, "Looks like there are no items in your Planner...\n\nWhen you add an item to your Planner it will show up here, and you'll receive a reminder alert 15 minutes before it starts.");
                                }
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                                Log.e("SIZE", "" + e.getMessage());
                            }

                        }
                    } else {
                        // Reached when the app is not installed; the permission has already been
                        // granted at this point.
                        DialogsManager.download(PlannerActivity.this);
                    }
                } else {
                    requestStoragePermission();
                }


            }
        });


        img_twitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("IMAGE", AppConstants.SHARE_IMAGE);
                // As for Facebook, the image goes through MediaStore, so the permission comes first.
                if (!isWriteStorageAllowed()) {
                    requestStoragePermission();
                    return;
                }

                // When this package is missing, DialogsManager.downloadtwitter is shown instead of
                // any planner work.
                if (appInstalledOrNot(PlannerActivity.this, "com.twitter.android")) {
                    if (Preferences.getValue_Boolean(PlannerActivity.this, "isplanner", false)) {
                        try {
                            Gson gson = new Gson();
                            String gsonList = Preferences.getList(PlannerActivity.this, "planner");
                            Type type = new TypeToken<ArrayList<Times>>() {
                            }.getType();
                            AppConstants.plannerlist.clear();

                            AppConstants.plannerlist = gson.fromJson(gsonList, type);
                            temp.clear();
                            if (AppConstants.plannerlist.size() > 0 && AppConstants.plannerlist != null) {
                                for (int j = 0; j < AppConstants.plannerlist.size(); j++) {
                                    if (AppConstants.EVENT_GUID.equals(AppConstants.plannerlist.get(j).getEVENT_ID())) {
                                        temp.add(AppConstants.plannerlist.get(j));
                                    }
                                }


                            } else {
                                DialogsManager.validation(PlannerActivity.this, "Looks like there are no items in your Planner...\n\nWhen you add an item to your Planner it will show up here, and you'll receive a reminder alert 15 minutes before it starts.");

                            }

                            if (temp.size() > 0 && temp != null) {
                                if (AppConstants.isNetworkAvailable("", getResources().getString(R.string.nointernet), PlannerActivity.this)) {
                                    showdialog();
                                    new SharePlanner(PlannerActivity.this, temp, new SharePlanner.OnResultReceived() {
                                        @Override
                                        public void onResult(String result) {

                                            // Any value other than "facebook" sends the picture
                                            // through the second branch of load.onPostExecute.
                                            SOCIAL = "twitter";
                                            new load().execute();

                                        }
                                    }).execute();
                                }

                                plannerAdapter = new PlannerAdapter(PlannerActivity.this, temp);
                                rv_list.setAdapter(plannerAdapter);
                                plannerAdapter.notifyDataSetChanged();
                            } else {
                                DialogsManager.validation(PlannerActivity.this, "Looks like there are no items in your Planner...\n\nWhen you add an item to your Planner it will show up here, and you'll receive a reminder alert 15 minutes before it starts.");
                            }
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                            Log.e("SIZE", "" + e.getMessage());
                        }

                    }
                } else {
                    DialogsManager.downloadtwitter(PlannerActivity.this);
                }
            }
        });

        img_email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Email needs no storage permission, installed-app check, network or SharePlanner
                // run: the body is built from stored text alone.
                if (Preferences.getValue_Boolean(PlannerActivity.this, "isplanner", false)) {
                    try {
                        Gson gson = new Gson();
                        String gsonList = Preferences.getList(PlannerActivity.this, "planner");
                        Type type = new TypeToken<ArrayList<Times>>() {
                        }.getType();
                        AppConstants.plannerlist.clear();

                        AppConstants.plannerlist = gson.fromJson(gsonList, type);
                        temp.clear();
                        if (AppConstants.plannerlist.size() > 0 && AppConstants.plannerlist != null) {
                            for (int j = 0; j < AppConstants.plannerlist.size(); j++) {
                                if (AppConstants.EVENT_GUID.equals(AppConstants.plannerlist.get(j).getEVENT_ID())) {
                                    Log.e("NAME", AppConstants.plannerlist.get(j).getNAME());
                                    Log.e("IS SELECTION", "" + AppConstants.plannerlist.get(j).isSelection());
                                    temp.add(AppConstants.plannerlist.get(j));
                                }
                            }


                            if (temp.size() > 0 && temp != null) {


                                // The subject only ends up as the first line of the body, since
                                // EXTRA_TEXT is the only extra put on the intent.
                                String subject = "My Planner for " + AppConstants.EVENT_NAME;
                                String body = "";
                                Date date = null;
                                Calendar calendar = null;
                                for (int i = 0; i < temp.size(); i++) {

                                    // The stored times carry English month names, whatever the
                                    // device's language.
                                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMMM, dd yyyy HH:mm:ss", Locale.ENGLISH);
                                    // This format has no time zone set, so it prints in the device
                                    // zone on a 12-hour clock: a stored 14:30:00 prints as
                                    // "02:30 PM" on a UTC device and as "04:30 PM" on a UTC+2 device.
                                    SimpleDateFormat targetDateFormat = new SimpleDateFormat("MMMM, dd yyyy hh:mm aa");
                                    // The stored wall time is read as UTC before targetDateFormat
                                    // shows it in the device zone.
                                    simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                                    // Only the text before the first "+" is kept, so a stored time
                                    // ending in an offset such as "+00:00" is parsed without it,
                                    // because the pattern has no field for an offset. A time with
                                    // no "+" is kept whole.
                                    String time = temp.get(i).getSETTIME().split("\\+")[0];
                                    try {

                                        date = simpleDateFormat.parse(time);
                                        calendar = Calendar.getInstance();
                                        calendar.setTime(date);


                                        Log.e("DATE", "" + targetDateFormat.format(calendar.getTime()));
                                    } catch (ParseException e) {
                                        // Resetting to null matters: without it, an entry that
                                        // fails to parse would print the previous entry's time
                                        // instead of its own stored text.
                                        calendar = null;
                                        Log.e("EXCEPTION", e.getMessage());
                                        e.printStackTrace();
                                    }


                                    // Each entry adds one line of the form "NAME,TITLE,time", with
                                    // the time in targetDateFormat, or as stored when it can't be read.
                                    body = body + temp.get(i).getNAME() + "," + temp.get(i).getTITLE() + "," + (calendar != null ? targetDateFormat.format(calendar.getTime()) : time) + "\n";
                                }
                                // The finished text is the subject, a blank line, then one line
                                // per entry. Two entries give four lines of content, followed by
                                // the final newline.
                                body = subject + "\n\n" + body;



                                // define the Intent
                                Intent i = new Intent(android.content.Intent.ACTION_SEND);
                                // "message/rfc822" limits the chooser to apps that accept a mail
                                // message.
                                i.setType("message/rfc822");

                                i.putExtra(android.content.Intent.EXTRA_TEXT, body);
                                try {
                                    // the user can choose the email client
                                    startActivity(Intent.createChooser(i, "Send mail..."));
                                } catch (ActivityNotFoundException ex) {
                                    // Shown when no activity can take the chooser intent.
                                    Toast.makeText(PlannerActivity.this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                DialogsManager.validation(PlannerActivity.this, "Looks like there are no items in your Planner...\n\nWhen you add an item to your Planner it will show up here, and you'll receive a reminder alert 15 minutes before it starts.");

                            }


                        } else {
                            // Reached when the parsed list is empty. A stored list for other
                            // events only lands in the branch above instead, since temp is then
                            // empty.
                            DialogsManager.validation(PlannerActivity.this, "Looks like there are no items in your Planner...\n\nWhen you add an item to your Planner it will show up here, and you'll receive a reminder alert 15 minutes before it starts.");

                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                        Log.e("SIZE", "" + e.getMessage());
                    }
                }


            }
        });


        img_on.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // img_on is visible while alerts are on, so tapping it offers to turn them off.
                Switchoff(PlannerActivity.this, "Turn alerts off \n\nif you turn on alerts you will not receive \nreminder before the acs you've \n placeed in your planner");
            }
        });

        img_off.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // img_off is visible while alerts are off, so tapping it offers to turn them on.
                SwitchOn(PlannerActivity.this, "Turn alerts on \n\nif you turn on alerts you will  receive \nreminder before the acs you've \n placeed in your planner");

            }
        });

    }

    /**
     * The write-storage request uses STORAGE_PERMISSION_CODE (20) as its request code, and
     * onRequestPermissionsResult recognises only that value.
     */
    private void requestStoragePermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(PlannerActivity.this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
        }
        // The answer arrives in onRequestPermissionsResult. Nothing is retried there, so the share
        // the user asked for must be tapped again.
        ActivityCompat.requestPermissions(PlannerActivity.this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORAGE_PERMISSION_CODE);
    }

    /**
     * Used by onCreate's SharePlanner callback and by the first two share buttons before any image
     * work.
     */
    private boolean isWriteStorageAllowed() {
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (result == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results for any other request code are ignored, including the code 1 used by
        // isStoragePermissionGranted.
        if (requestCode == STORAGE_PERMISSION_CODE) {
            // An empty grantResults, as when the request is interrupted, counts as denied.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(PlannerActivity.this, "Permission granted", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(PlannerActivity.this, "Oops you just denied the permission", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Below API 23 the permission is granted at install, so true is returned without a check. From
     * M on, a missing grant triggers a request with code 1 and returns false at once, before the
     * user answers.
     */
    public boolean isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                Log.v("TAG", "Permission is granted");
                return true;
            } else {

                Log.v("TAG", "Permission is revoked");
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            Log.v("TAG", "Permission is granted");
            return true;
        }
    }

    /**
     * uri is a package name. Its lookup throwing NameNotFoundException is taken to mean the app is
     * not installed.
     */
    public static boolean appInstalledOrNot(Context context, String uri) {
        PackageManager pm = context.getPackageManager();
        boolean app_installed;
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


    }

    /**
     * Every activity accepting "image/jpeg" is listed, and only those whose lowercased package or
     * activity name contains packagename are kept, so packagename must be given in lower case. The
     * first match becomes the chooser's main intent and the rest are added as initial intents.
     * When nothing matches, remove(0) throws and the general catch only logs it.
     */
    void share(String packagename, Uri imageUri) {
        try {
            @SuppressLint("WrongConstant") Intent shareIntent = new Intent(Intent.ACTION_SEND);
            List<Intent> targetedShareIntents = new ArrayList<Intent>();
            shareIntent.setType("image/jpeg");
            // With no activity for "image/jpeg" at all, the method returns without any feedback.
            @SuppressLint("WrongConstant") List<ResolveInfo> resInfo = getPackageManager().queryIntentActivities(shareIntent, 0);
            if (!resInfo.isEmpty()) {
                for (ResolveInfo info : resInfo) {
                    @SuppressLint("WrongConstant") Intent targetedShare = new Intent(android.content.Intent.ACTION_SEND);
                    targetedShare.setType("image/jpeg");
                    if (info.activityInfo.packageName.toLowerCase().contains(packagename) || info.activityInfo.name.toLowerCase().contains(packagename)) {
                        targetedShare.putExtra(Intent.EXTRA_SUBJECT, "Sample Photo");
                        targetedShare.putExtra(Intent.EXTRA_TEXT, "This photo is created by App Name");
                        targetedShare.putExtra(Intent.EXTRA_STREAM, imageUri);
                        targetedShare.setPackage(info.activityInfo.packageName);
                        targetedShareIntents.add(targetedShare);
                    } else {
                        Log.v("VM", "No APp");
                    }
                }
                Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), "Select app to share");
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[]{}));
                startActivity(chooserIntent);
            }
        } catch (Exception e) {
            Log.v("VM", "Exception while sending image on" + packagename + " " + e.getMessage());
        }
    }

    /**
     * Each call scales the bitmap to 400x400 and adds a new entry titled "Title" to the shared
     * MediaStore images collection. The returned Uri points at that entry, or is null when the
     * insert fails.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        Bitmap thumbImage = ScalingUtilities.createScaledBitmap(inImage, 400, 400);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), thumbImage, "Title", null);

        return path == null ? null : Uri.parse(path);
    }
    /**
     * The call blocks on network I/O, so it must not run on the main thread. It returns null when
     * the connection fails, and BitmapFactory returns null when the bytes are not a decodable
     * image.
     */
    public static Bitmap getBitmapFromURL(String src) {
        try {
            URL url = new URL(src);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            // no body to send: the picture is fetched with GET
            connection.setDoOutput(false);
            InputStream input = connection.getInputStream();
            Bitmap myBitmap = BitmapFactory.decodeStream(input);
            input.close();
            connection.disconnect();
            return myBitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Must run after setContentView, since every lookup here searches the inflated
     * activity_planner layout.
     */
    private void initView() {
        rv_list = findViewById(R.id.rv_list);
        mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setSmoothScrollbarEnabled(true);
        rv_list.setLayoutManager(mLayoutManager);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("PLANNER");

        img_back = findViewById(R.id.rel_back);
        rel_menu = findViewById(R.id.rel_menu);
        img_background = findViewById(R.id.img_background);
        img_fb = findViewById(R.id.img_fb);
        img_twitter = findViewById(R.id.img_twitter);
        img_email = findViewById(R.id.img_email);
        img_on = findViewById(R.id.img_on);
        img_off = findViewById(R.id.img_off);

        // "issound" defaults to true, so alerts show as on until the user turns them off.
        if (Preferences.getValue_Boolean(PlannerActivity.this, "issound", true)) {
            img_on.setVisibility(View.VISIBLE);
            img_off.setVisibility(View.GONE);
        } else {
            img_on.setVisibility(View.GONE);
            img_off.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Unlike the other bind paths, this binds the whole plannerlist, entries of every event,
     * rather than the temp list. When the list is empty, the current adapter is left in place.
     */
    public void refreshhlist() {
        if (AppConstants.plannerlist.size() > 0) {

            plannerAdapter = new PlannerAdapter(PlannerActivity.this, AppConstants.plannerlist);
            rv_list.setAdapter(plannerAdapter);
            plannerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * showdialog creates a new instance on each call, and hidedialog acts on the most recent one.
     */
    LoadingDialog loadingDialog;

    private void showdialog() {
        loadingDialog = new LoadingDialog(PlannerActivity.this, "", false);
    }

    private void hidedialog() {
        loadingDialog.hide();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * A plain AlertDialog form of SwitchOn; the alert buttons in onCreate use SwitchOn and
     * Switchoff instead.
     */
    public void switchDialog(Context context, String title, String message) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);

        alertDialog.setPositiveButton("Turn alert on", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                Log.e("TAG", "On ");
                img_on.setVisibility(View.VISIBLE);
                img_off.setVisibility(View.GONE);
                Preferences.setValue(PlannerActivity.this, "issound", true);
                dialog.dismiss();

            }
        });
        alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        alertDialog.show();
    }


    /**
     * The plain AlertDialog counterpart of Switchoff, with the same preference write and view
     * swap.
     */
    public void switchDialogoff(Context context, String title, String message) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);

        alertDialog.setPositiveButton("Turn alert off", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                img_on.setVisibility(View.GONE);
                img_off.setVisibility(View.VISIBLE);
                Preferences.setValue(PlannerActivity.this, "issound", false);
                dialog.dismiss();

            }
        });
        alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        alertDialog.show();
    }

    /**
     * context must be an Activity, since it is cast for the layout inflater.
     * Clicks are taken on rel_ok and rel_cancel, not on the text views inside them. Confirming
     * sets "issound" to true and shows img_on.
     */
    public void SwitchOn(final Context context, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View layout = ((Activity) context).getLayoutInflater().inflate(R.layout.logoutdialog, null);
        builder.setView(layout);
        final AlertDialog b = builder.create();
        b.show();

        TextView tv_msg;
        TextView tv_ok, tv_cancel;

        tv_msg = (TextView) layout.findViewById(R.id.tv_msg);
        tv_ok = (TextView) layout.findViewById(R.id.tv_ok);
        tv_cancel = (TextView) layout.findViewById(R.id.tv_cancel);
        tv_ok.setText("Turn alert on");
        tv_cancel.setText("Cancel");
        tv_msg.setText(message);

        final RelativeLayout rel_ok = (RelativeLayout) layout.findViewById(R.id.rel_ok);
        final RelativeLayout rel_cancel = (RelativeLayout) layout.findViewById(R.id.rel_cancel);

        rel_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                img_on.setVisibility(View.VISIBLE);
                img_off.setVisibility(View.GONE);
                Preferences.setValue(context, "issound", true);
                b.dismiss();
            }
        });

        rel_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                b.dismiss();
            }
        });
    }

    /**
     * Mirrors SwitchOn on the same logoutdialog layout. Confirming writes "issound" false and
     * shows img_off, so the next tap opens SwitchOn. context must again be an Activity for the
     * cast.
     */
    public void Switchoff(final Context context, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View layout = ((Activity) context).getLayoutInflater().inflate(R.layout.logoutdialog, null);
        builder.setView(layout);
        final AlertDialog b = builder.create();
        b.show();

        TextView tv_msg;
        TextView tv_ok, tv_cancel;

        tv_msg = (TextView) layout.findViewById(R.id.tv_msg);
        tv_ok = (TextView) layout.findViewById(R.id.tv_ok);
        tv_cancel = (TextView) layout.findViewById(R.id.tv_cancel);
        tv_ok.setText("Turn alert off");
        tv_cancel.setText("Cancel");
        tv_msg.setText(message);

        final RelativeLayout rel_ok = (RelativeLayout) layout.findViewById(R.id.rel_ok);
        final RelativeLayout rel_cancel = (RelativeLayout) layout.findViewById(R.id.rel_cancel);

        rel_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                img_on.setVisibility(View.GONE);
                img_off.setVisibility(View.VISIBLE);
                // The preference is written through this activity, not through the context
                // argument that SwitchOn uses.
                Preferences.setValue(PlannerActivity.this, "issound", false);

                b.dismiss();
            }
        });

        rel_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                b.dismiss();
            }
        });
    }


    /**
     * 4 * 1024 = 4096 bytes.
     */
    private static final int IO_BUFFER_SIZE = 4 * 1024;


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from a share chooser or the mail app records another
        // view of this screen.
        MyApplication.getInstance().trackScreenView("Planner-" + AppConstants.EVENT_NAME);

    }

    // Loads the share image in the background, then sends it to the selected social app
    public class load extends AsyncTask<Void, Void, String> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }


        @Override
        protected String doInBackground(Void... voids) {
            // Runs off the main thread, so the network fetch does not block the UI; the result is
            // passed through the image field and the returned string is always null.
            image = BitmapUtils.loadBitmap(AppConstants.SHARE_IMAGE);
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Closes the loading dialog the share button opened before SharePlanner, whether or
            // not the picture arrived.
            hidedialog();
            // the planner's picture could not be fetched
            if (image == null) {
                DialogsManager.responseUnwonted(PlannerActivity.this);
                return;
            }

            if (SOCIAL.equals("facebook")) {
                Intent facebookintent = new Intent();
                facebookintent.setAction(Intent.ACTION_SEND);

                facebookintent.setPackage("com.facebook.katana");
                // Each share adds a new 400x400 entry to MediaStore through getImageUri; if that
                // insert fails, the extra is a null Uri.
                facebookintent.putExtra(android.content.Intent.EXTRA_STREAM, getImageUri(PlannerActivity.this, image));
                facebookintent.setType("image/jpeg");
                // setPackage limits the chooser to the one app named, so it shows that app's share
                // targets only.
                startActivity(Intent.createChooser(facebookintent, "Select"));
            } else {
                Intent twitterintent = new Intent();
                twitterintent.setAction(Intent.ACTION_SEND);

                twitterintent.setPackage("com.twitter.android");
                // Same steps as the first branch, aimed at the other package.
                twitterintent.putExtra(android.content.Intent.EXTRA_STREAM, getImageUri(PlannerActivity.this, image));
                twitterintent.setType("image/jpeg");
                startActivity(Intent.createChooser(twitterintent, "Select"));
            }
        }
    }


}
