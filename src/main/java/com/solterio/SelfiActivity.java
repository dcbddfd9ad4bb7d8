/*
 * Builds a selfie in three steps that must happen in order. First the camera writes a photo to a
 * file. Then onActivityResult loads it into photo. Finally done copies it and paints the overlay
 * image on top. The finished bitmap reaches the share screen through a static field rather than
 * the intent.
 */
package com.solterio;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solterio.Adapter.ImageAdapter;
import com.solterio.common.AppConstants;
import com.solterio.common.DialogsManager;
import com.squareup.picasso.Picasso;

import java.io.File;

/**
 * Selfie screen: takes a photo with the camera, shows the chosen overlay (AppConstants.SELFIEIMAGE,
 * the event's own at first) over it, and on Done hands the combined picture to ShareActivity in
 * AppConstants.bitmap.
 */
public class SelfiActivity extends AppCompatActivity {
    /**
     * Tags the camera request so onActivityResult handles only the result it started.
     */
    private static final int REQUEST_CAMERA = 100;
    ImageView img_background, img_photo, img_overlay;
    RecyclerView rv_list;
    Bitmap photo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selfi);
        ((TextView) findViewById(R.id.tv_title)).setText("SELFIE");
        img_background = (ImageView) findViewById(R.id.img_background);
        img_photo = (ImageView) findViewById(R.id.img_photo);
        img_overlay = (ImageView) findViewById(R.id.img_overlay);
        rv_list = (RecyclerView) findViewById(R.id.rv_list);
        rv_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The overlay choices come from the shared AppConstants.selfiimages list, shown in one
        // horizontal row.
        rv_list.setAdapter(new ImageAdapter(this, AppConstants.selfiimages));
        if (!AppConstants.APPBACKGROUNDIMAGE.equals("")) {
            Picasso.with(this).load(AppConstants.APPBACKGROUNDIMAGE).placeholder(R.color.colorBlack).into(img_background);
        }
        // Shows the current overlay before any photo is taken, so the user sees the frame the
        // picture will get.
        setOverlay();

        findViewById(R.id.tv_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto();
            }
        });
        findViewById(R.id.tv_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                done();
            }
        });
        findViewById(R.id.rel_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Shows AppConstants.SELFIEIMAGE over the photo; ImageAdapter calls it when one is picked.
     */
    public void setOverlay() {
        if (!AppConstants.SELFIEIMAGE.equals("")) {
            Picasso.with(this).load(AppConstants.SELFIEIMAGE).into(img_overlay);
        }
    }

    private void takePhoto() {
        // A fixed name in the app's own external files folder, so each new photo replaces the last
        // one.
        File file = new File(getExternalFilesDir(null), "selfie.jpg");
        AppConstants.FILE_PATH = file.getAbsolutePath();
        // The camera app is handed a FileProvider URI rather than a plain path; the authority is
        // the package name plus ".fileprovider" and must match the provider declared for the app.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Without this grant the camera app could not write into the shared URI.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK) {
            // With EXTRA_OUTPUT the camera writes to the file instead of returning the image, so
            // the photo is read back from FILE_PATH through getRescaledBitmap with 500 and 500 as
            // its size arguments.
            photo = AppConstants.getRescaledBitmap(AppConstants.FILE_PATH, 500, 500);
            img_photo.setImageBitmap(photo);
            // Records in shared state that a camera photo is now loaded.
            AppConstants.cameraPic = true;
        }
    }

    private void done() {
        // photo stays null until a camera result arrives, so tapping Done before taking a photo
        // only shows the message.
        if (photo == null) {
            DialogsManager.validation(this, "Please take a photo first");
            return;
        }
        // A Canvas needs a mutable bitmap, so the photo is copied as mutable ARGB_8888 and the
        // displayed photo is left untouched.
        Bitmap selfie = photo.copy(Bitmap.Config.ARGB_8888, true);
        Drawable overlay = img_overlay.getDrawable();
        if (overlay != null) {
            // The overlay is stretched over the whole photo; for example, a 500 by 375 photo gets
            // the overlay drawn from 0,0 to 500,375.
            overlay.setBounds(0, 0, selfie.getWidth(), selfie.getHeight());
            overlay.draw(new Canvas(selfie));
        }
        // ShareActivity reads the combined picture from this static field.
        AppConstants.bitmap = selfie;
        startActivity(new Intent(this, ShareActivity.class));
    }
}
