package com.solterio;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.solterio.common.AppConstants;
import com.solterio.stubserver.ApiServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against a fresh stub API server on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new ApiServer(0, "stubs/server/data.json");
        AppConstants.BASE_URL = server.start();
    }

    /**
     * Each test runs as a new process on a device: the statics that the screens keep start
     * afresh, the installed package is signed, and the device has a media store.
     */
    @Before
    public void newProcess() {
        AppConstants.plannerlist = new java.util.ArrayList<>();
        AppConstants.RELOAD_TIMES = true;
        AppConstants.SHARE_IMAGE = "";
        MediaStoreProvider.full = false;
        android.content.pm.PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        shadowOf(pm).getInternalMutablePackageInfo("com.solterio").signatures =
                new android.content.pm.Signature[]{new android.content.pm.Signature("0a1b2c")};
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    /**
     * The device's media store, as far as MediaStore.Images.Media.insertImage uses it: each
     * inserted picture gets a file, unless the store is full.
     */
    public static class MediaStoreProvider extends android.content.ContentProvider {
        static boolean full;
        private final java.util.List<java.io.File> files = new java.util.ArrayList<>();

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            if (full) {
                return null;
            }
            try {
                files.add(java.io.File.createTempFile("media", ".jpg"));
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            return android.content.ContentUris.withAppendedId(uri, files.size() - 1);
        }

        @Override
        public android.os.ParcelFileDescriptor openFile(android.net.Uri uri, String mode) throws java.io.FileNotFoundException {
            java.io.File file = files.get((int) android.content.ContentUris.parseId(uri));
            return android.os.ParcelFileDescriptor.open(file, android.os.ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(android.net.Uri uri) {
            return "image/jpeg";
        }

        @Override
        public int delete(android.net.Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Runs the main looper and the clock until the condition holds: tasks and image loads answer from other
     * threads.
     */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            // the clock moves on too, for delayed messages such as Picasso's batches
            shadowOf(getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }

    /**
     * Starts the screen that activity opened last, as the system would.
     */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity activity) throws Exception {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("no screen opened", intent);
        Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Waits for a dialog with a tv_msg and returns that text.
     */
    static String dialogMessage() throws Exception {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg) != null);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg)).getText().toString();
    }

    /**
     * Taps a view of the latest dialog.
     */
    static void tapInDialog(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = dialog.findViewById(id);
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Lays the list out and returns the row at position.
     */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Waits until the list shows count rows.
     */
    static RecyclerView listOf(Activity activity, int id, int count) throws Exception {
        RecyclerView list = activity.findViewById(id);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        return list;
    }

    /**
     * From the home screen, opens the event at position and returns its menu screen.
     */
    static EventDetailsActivity openEvent(int position) throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        row(listOf(home, R.id.rv_list, 2), position).performClick();
        return next(home);
    }

    /**
     * Opens the event's menu entry with this key and returns the screen it opens.
     */
    static <T extends Activity> T openSection(int event, String key) throws Exception {
        EventDetailsActivity menu = openEvent(event);
        RecyclerView grid = menu.findViewById(R.id.recyclerview);
        waitFor(() -> grid.getAdapter() != null);
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            View cell = row(grid, i);
            if (((TextView) cell.findViewById(R.id.tv_name)).getText().toString().equals(key)) {
                cell.performClick();
                return next(menu);
            }
        }
        throw new AssertionError("no " + key);
    }
}
