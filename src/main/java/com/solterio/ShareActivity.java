/*
 * Shows the shared AppConstants.bitmap and lets the user share it to Facebook through the SDK
 * ShareDialog, or to Twitter or Instagram through an ACTION_SEND intent. That intent carries a
 * MediaStore URI of a 400x400 scaled copy. Each share first checks the network and whether the
 * target package is installed; when the package is missing, it calls the matching DialogsManager
 * method instead. Facebook results come back through onActivityResult into callbackManager, which
 * onCreate creates and registers before any dialog can be shown. Icon and button colours come from
 * "r,g,b" strings in AppConstants, and only the Done button leaves the screen.
 */
package com.solterio;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareHashtag;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.solterio.common.AppConstants;
import com.solterio.common.DialogsManager;
import com.solterio.common.ScalingUtilities;
import com.squareup.picasso.Picasso;

public class ShareActivity extends AppCompatActivity {
    ShareDialog shareDialog;
    RelativeLayout rel_done,rel_back;
    ImageView img_main,img_background,img_fb,img_twitter,img_instagram;
    TextView tv_title,tv_done;
    /**
     * Holds the string form of the last MediaStore insert; it stays "" until a Twitter or
     * Instagram share runs.
     */
    String path = "";
    ScrollView scroll_view;
    CallbackManager callbackManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        // The SDK is initialised before the CallbackManager and ShareDialog are created from it.
        FacebookSdk.sdkInitialize(this);
        callbackManager = CallbackManager.Factory.create();
        shareDialog = new ShareDialog(this);
        // All three callbacks are empty, so success, cancel and error all leave the screen
        // unchanged.
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException error) {
            }
        });
        init();
        if(!AppConstants.APPBACKGROUNDIMAGE.equals("")) {
            Picasso.with(ShareActivity.this).load(AppConstants.APPBACKGROUNDIMAGE).placeholder(R.color.colorBlack).into(img_background);
        }
        // With no stored bitmap, the image view keeps its layout default and only a log line is
        // written.
        if (AppConstants.bitmap != null) {
            img_main.setImageBitmap(AppConstants.bitmap);
        } else {
            Log.e("file PAth", "Null Bitmap");
        }
        img_fb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppConstants.isNetworkAvailable("", getResources().getString(R.string.nointernet),ShareActivity.this)) {
                    if (appInstalledOrNot(ShareActivity.this,"com.facebook.katana")) {
                        // The same hashtag is used both as the post's share hashtag and as the
                        // photo caption.
                        ShareHashtag shareHashtag = new ShareHashtag.Builder()
                                .setHashtag(AppConstants.SELFIEHASHTAG)
                                .build();
                        SharePhoto photo = new SharePhoto.Builder()
                                .setBitmap(AppConstants.bitmap)
                                .setCaption(AppConstants.SELFIEHASHTAG)
                                .build();
                        SharePhotoContent  content = new SharePhotoContent.Builder()
                                .setShareHashtag(shareHashtag)
                                .addPhoto(photo)
                                .build();
                        // AUTOMATIC mode leaves the choice of how the dialog is presented to the
                        // Facebook SDK.
                        shareDialog.show(content, ShareDialog.Mode.AUTOMATIC);
                    } else {
                        DialogsManager.download(ShareActivity.this);
                    }
                }
            }
        });
        img_twitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppConstants.isNetworkAvailable("", getResources().getString(R.string.nointernet), ShareActivity.this)) {
                    if (appInstalledOrNot(ShareActivity.this,"com.twitter.android")) {
                        Intent shareIntent = new Intent();
                        shareIntent.setAction(Intent.ACTION_SEND);
                        // setPackage limits the intent to that one app, so the chooser is titled
                        // "Select" but lists only it.
                        shareIntent.setPackage("com.twitter.android");
                        shareIntent.putExtra(Intent.EXTRA_TEXT, AppConstants.SELFIEHASHTAG);
                        shareIntent.putExtra(Intent.EXTRA_STREAM, getImageUri(ShareActivity.this, AppConstants.bitmap));
                        shareIntent.setType("image/jpeg");
                        startActivity(Intent.createChooser(shareIntent, "Select"));
                    } else {
                        DialogsManager.downloadtwitter(ShareActivity.this);
                    }

                }
            }
        });
        img_instagram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppConstants.isNetworkAvailable("", getResources().getString(R.string.nointernet), ShareActivity.this)) {
                    if (appInstalledOrNot(ShareActivity.this,"com.instagram.android")) {
                        Intent shareIntent = new Intent();
                        shareIntent.setAction(Intent.ACTION_SEND);
                        shareIntent.setPackage("com.instagram.android");
                        shareIntent.putExtra(Intent.EXTRA_TEXT, AppConstants.SELFIEHASHTAG);
                        shareIntent.putExtra(Intent.EXTRA_STREAM, getImageUri(ShareActivity.this, AppConstants.bitmap));
                        shareIntent.setType("image/jpeg");
                        startActivity(Intent.createChooser(shareIntent, "Select"));
                    } else {
                        DialogsManager.downloadinstagram(ShareActivity.this);
                    }
                }
            }
        });
        rel_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    @Override
    public void onBackPressed() {

    }
    /**
     * Scales the bitmap to 400x400, inserts it into MediaStore with the title "Title" and returns
     * its URI, or null when the gallery takes no picture. Every call adds another gallery entry,
     * and the string form is kept in path.
     */
    public Uri getImageUri(Context inContext, Bitmap bitmap1) {
        Bitmap bitmap = ScalingUtilities.createScaledBitmap(bitmap1,400,400);
        path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), bitmap, "Title", null);
        return path == null ? null : Uri.parse(path);
    }
    /**
     * Binds the views, sets the title, applies the configured colours, then schedules the scroll
     * to the bottom.
     */
    private void init() {
        rel_done = (RelativeLayout)findViewById(R.id.rel_done);
        img_background = (ImageView) findViewById(R.id.img_background);
        img_main = (ImageView) findViewById(R.id.img_main);
        img_fb = (ImageView) findViewById(R.id.img_fb);
        img_twitter = (ImageView) findViewById(R.id.img_twitter);
        img_instagram = (ImageView) findViewById(R.id.img_instagram);
        scroll_view = (ScrollView) findViewById(R.id.scroll_view);
        rel_back = (RelativeLayout) findViewById(R.id.rel_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_done = (TextView) findViewById(R.id.tv_done);
        rel_back.setVisibility(View.INVISIBLE);
        tv_title.setText("Share");
        setTextColor();
        buttonBack();
        // Runs 200 ms later on the main thread, after the layout has had time to be measured, so
        // fullScroll can reach the real bottom.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                scroll_view.fullScroll(ScrollView.FOCUS_DOWN);
            }
        }, 200);
    }
    /**
     * Parses BUTTONBACKGROUND as "r,g,b". For example, "255,0,128" gives Color.rgb(255,0,128),
     * which tints the three share icons and fills the Done button. A value that is not three
     * comma-separated integers throws when parsed.
     */
    private void buttonBack()
    {
        if(!AppConstants.BUTTONBACKGROUND.equals(""))
        {
            String[] colors = AppConstants.BUTTONBACKGROUND.split(",");
            int red = Integer.parseInt(colors[0]);
            int green = Integer.parseInt(colors[1]);
            int blue = Integer.parseInt(colors[2]);
            Log.e("COLOR",""+Color.rgb(red,green,blue));
            // Every state maps to the same colour, so the Done button looks the same whether
            // enabled, pressed or otherwise.
            int[][] states = new int[][] {
                    new int[] { android.R.attr.state_enabled}, // enabled
                    new int[] {-android.R.attr.state_enabled}, // disabled
                    new int[] {-android.R.attr.state_checked}, // unchecked
                    new int[] { android.R.attr.state_pressed}  // pressed
            };

            int[] button_color = new int[]{
                    Color.rgb(red,green,blue),
                    Color.rgb(red,green,blue),
                    Color.rgb(red,green,blue),
                    Color.rgb(red,green,blue)
            };

            img_fb.setColorFilter(Color.rgb(red,green,blue));
            img_twitter.setColorFilter(Color.rgb(red,green,blue));
            img_instagram.setColorFilter(Color.rgb(red,green,blue));


            ColorStateList myList = new ColorStateList(states, button_color);
            GradientDrawable backgroundDrawable = new GradientDrawable();
            backgroundDrawable.setShape(GradientDrawable.RECTANGLE);
            backgroundDrawable.setCornerRadius(40);
            // GradientDrawable.setColor(ColorStateList) needs API 21. Older versions get a
            // two-stop gradient of the same colour, which draws as a flat fill.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                backgroundDrawable.setColor(myList);
                rel_done.setBackground(backgroundDrawable);
            }  else {
                setGradientColors(Color.rgb(red,green,blue), Color.rgb(red,green,blue), rel_done);
            }
        }
    }
    /**
     * Builds a bottom-to-top gradient rectangle with a 40 px corner radius. It uses
     * setBackgroundDrawable, which older API levels also provide.
     */
    public void setGradientColors(int startColor, int endColor, View view) {
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{startColor, endColor});
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setCornerRadius(40);
        view.setBackgroundDrawable(gradientDrawable);
    }
    /**
     * Uses the same "r,g,b" parsing as buttonBack, here for the Done label's text colour.
     */
    private void setTextColor()
    {
        if(!AppConstants.BUTTONTEXT.equals("")) {
            String[] colors = AppConstants.BUTTONTEXT.split(",");
            int red = Integer.parseInt(colors[0]);
            int green = Integer.parseInt(colors[1]);
            int blue = Integer.parseInt(colors[2]);
            tv_done.setTextColor(Color.rgb(red,green,blue));
        }
    }
    /**
     * The drawing cache is copied into a new bitmap before caching is turned off, which releases
     * the cache bitmap. On OutOfMemoryError the method returns null.
     */
    public static Bitmap loadBitmapFromView(View v) {
        try {
            v.setDrawingCacheEnabled(true);
            Bitmap b = Bitmap.createBitmap(v.getDrawingCache());
            v.setDrawingCacheEnabled(false);
            return b;
        }catch (OutOfMemoryError e){
            Log.d("OK","Out of Memory while loadBitmapFromView");
            return null;
        }
    }
    /**
     * Takes a package name. It returns true only when getPackageInfo finds that package, because a
     * missing package raises NameNotFoundException.
     */
    public static boolean appInstalledOrNot(Context mContext, String uri) {
        PackageManager packageManager = mContext.getPackageManager();
        boolean app_installed = false;
        try {
            packageManager.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }
    @Override
    protected void onActivityResult(int requestCode, int responseCode, Intent intent) {
        super.onActivityResult(requestCode, responseCode, intent);
        // Forwarding the result lets the Facebook share dialog deliver its outcome to the callback
        // registered in onCreate.
        callbackManager.onActivityResult(requestCode, responseCode, intent);
    }
}
