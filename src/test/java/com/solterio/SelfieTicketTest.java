/*
 * Covers the selfie flow, from choosing an overlay and taking a camera picture to sharing the
 * composed image, and the account screen's tickets with their QR code, screen brightness and
 * forwarding by email. Installing an app is done by adding its package to the shadow package
 * manager, and sharedTo unwraps a chooser to the intent the app built. The selfie test runs with
 * native graphics so its bitmaps hold real pixels, and the ticket test keeps an ActivityController
 * to pause and resume the screen.
 */
package com.solterio;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solterio.common.AppConstants;
import com.solterio.common.Preferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SelfieTicketTest extends AppTestBase {

    /**
     * After this, checks for the package name find it installed.
     */
    private static void install(String packageName) {
        PackageInfo app = new PackageInfo();
        app.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);
    }

    /**
     * getNextStartedActivity removes the intent it returns; a chooser carries the real share in
     * EXTRA_INTENT, while a direct share is returned as it is.
     */
    private static Intent sharedTo(Activity activity) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        return chooser.hasExtra(Intent.EXTRA_INTENT) ? (Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT) : chooser;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void selfieWithAnOverlayIsSharedToFacebookTwitterAndInstagram() throws Exception {
        SelfiActivity selfie = openSection(0, "SELFIE");
        RecyclerView overlays = listOf(selfie, R.id.rv_list, 2);
        // Row 1 is the second overlay, whose image path ends in summer-stars.png.
        row(overlays, 1).performClick();
        assertTrue(AppConstants.SELFIEIMAGE.endsWith("/images/frame/summer-stars.png"));

        // the camera: a picture in the file that the app named
        selfie.findViewById(R.id.tv_camera).performClick();
        Intent capture = shadowOf(selfie).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // the camera came back without a picture
        new java.io.File(AppConstants.FILE_PATH).delete();
        // Result data is null because the picture is expected in the file at FILE_PATH, which was
        // just deleted, so the app gets a camera that saved nothing.
        shadowOf(selfie).receiveResult(capture, Activity.RESULT_OK, null);
        selfie.findViewById(R.id.tv_done).performClick();
        assertEquals("Please take a photo first", dialogMessage());
        tapInDialog(R.id.rel_ok);

        // Writes an 800 by 1200 JPEG at quality 90 into the file the app named, then delivers the
        // same capture result again.
        try (FileOutputStream out = new FileOutputStream(AppConstants.FILE_PATH)) {
            Bitmap.createBitmap(800, 1200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(selfie).receiveResult(capture, Activity.RESULT_OK, null);
        ImageView overlay = selfie.findViewById(R.id.img_overlay);
        // The overlay drawable appears once the picture has been loaded.
        waitFor(() -> overlay.getDrawable() != null);
        selfie.findViewById(R.id.tv_done).performClick();

        ShareActivity share = next(selfie);
        // assertSame checks identity: the share screen must show the very bitmap held in
        // AppConstants.bitmap.
        assertSame(AppConstants.bitmap, ((BitmapDrawable) ((ImageView) share.findViewById(R.id.img_main)).getDrawable()).getBitmap());

        // Before any install, the Facebook button offers the store.
        share.findViewById(R.id.img_fb).performClick();
        assertEquals("Facebook is not installed.\n\nDo you want to install it?", dialogMessage());
        install("com.facebook.katana");
        install("com.twitter.android");
        share.findViewById(R.id.img_fb).performClick();
        Intent facebook = sharedTo(share);
        assertEquals("com.facebook.katana", facebook.getPackage());
        // The shared text is the event's hashtag.
        assertEquals("#SummerSound", facebook.getStringExtra(Intent.EXTRA_TEXT));
        share.findViewById(R.id.img_twitter).performClick();
        assertEquals("com.twitter.android", sharedTo(share).getPackage());
        // a gallery that takes no picture: the hashtag still goes
        MediaStoreProvider.full = true;
        // With MediaStoreProvider.full set, this share has no stored image to attach.
        share.findViewById(R.id.img_twitter).performClick();
        assertEquals("#SummerSound", sharedTo(share).getStringExtra(Intent.EXTRA_TEXT));
        share.findViewById(R.id.img_instagram).performClick();
        // Instagram was never installed, so it gets the install prompt.
        assertEquals("Instagram is not installed.\n\nDo you want to install it?", dialogMessage());

        share.findViewById(R.id.rel_done).performClick();
        assertTrue(share.isFinishing());
    }

    @Test
    public void ticketShowsItsQrCodeAndIsForwarded() throws Exception {
        // The stored email is the account whose tickets the screen loads.
        Preferences.setValue(RuntimeEnvironment.getApplication(), "email", "alice@example.com");
        // the user hasn't let the app change system settings
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                android.os.Process.myUid(), "com.solterio", AppOpsManager.MODE_ERRORED);
        // The controller is kept so the activity can be paused and resumed below.
        org.robolectric.android.controller.ActivityController<AccountActivity> screen = Robolectric.buildActivity(AccountActivity.class).setup();
        AccountActivity account = screen.get();
        RecyclerView list = listOf(account, R.id.rv_list, 2);
        // Without write-settings access the screen sends the user to the system settings page as
        // it starts.
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(account).getNextStartedActivity().getAction());
        // back from the settings screen without the permission: the list reloads, the settings screen stays shut
        RecyclerView.Adapter<?> first = list.getAdapter();
        // pause then resume is the return from that page.
        screen.pause().resume();
        waitFor(() -> list.getAdapter() != first);
        assertNull(shadowOf(account).getNextStartedActivity());

        // 100 is the device's own brightness, which the ticket raises to 255 and must put back.
        Settings.System.putInt(account.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 100);
        Dialog ticket = openTicket(account);
        assertEquals("Weekend Pass", ((TextView) ticket.findViewById(R.id.tv_tickettype)).getText().toString());
        // the ticket is shown at full brightness
        waitFor(() -> Settings.System.getInt(account.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS) == 255);
        Bitmap qr = ((BitmapDrawable) ((ImageView) ticket.findViewById(R.id.img_barcode)).getDrawable()).getBitmap();
        // The QR bitmap is 512 pixels wide.
        assertEquals(512, qr.getWidth());

        EditText email = ticket.findViewById(R.id.edt_email);
        email.setText("not an email");
        // An invalid address sends nothing: the ticket dialog stays the latest dialog, with no
        // message dialog on top.
        ticket.findViewById(R.id.rel_submit).performClick();
        assertSame(ticket, ShadowDialog.getLatestDialog());

        email.setText("nobody@example.com");
        ticket.findViewById(R.id.rel_submit).performClick();
        // This address is answered with an error, and closing the message also closes the ticket.
        assertEquals("Error Sending Ticket", dialogMessage());
        tapInDialog(R.id.rel_ok);
        // closing the ticket gives the device its own brightness back
        waitFor(() -> Settings.System.getInt(account.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS) == 100);

        Dialog again = openTicket(account);
        ((EditText) again.findViewById(R.id.edt_email)).setText("bob@example.com");
        again.findViewById(R.id.rel_submit).performClick();
        assertEquals("Ticket Forwarded Successfully", dialogMessage());
        tapInDialog(R.id.rel_ok);
        // After a successful forward the ticket dialog is closed and brightness goes back to 100.
        assertTrue(!again.isShowing());
        waitFor(() -> Settings.System.getInt(account.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS) == 100);

        AccountActivity reloaded = Robolectric.buildActivity(AccountActivity.class).setup().get();
        // A freshly opened screen lists one ticket, whose type text reads 5002.
        RecyclerView tickets = listOf(reloaded, R.id.rv_list, 1);
        assertEquals("5002", ((TextView) row(tickets, 0).findViewById(R.id.tv_tickettype)).getText().toString());
    }

    /**
     * Clicks the first ticket row and returns the dialog it opened; listOf expects two rows, so
     * this only works while both tickets remain.
     */
    private static Dialog openTicket(AccountActivity account) throws Exception {
        row(listOf(account, R.id.rv_list, 2), 0).performClick();
        return ShadowDialog.getLatestDialog();
    }
}
