package com.solterio;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.solterio.common.AppConstants;
import com.solterio.common.Preferences;
import com.solterio.stubserver.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;


/**
 * The app's start here, with Robolectric as the host: the stub API server on this machine, the
 * launcher screen, and a PNG of what it shows in target/screens. With -Dstart.email=ADDRESS that
 * email is then stored and the launcher started again: it opens the home screen, which is shot
 * too.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        ApiServer server = new ApiServer(0, "stubs/server/data.json");
        AppConstants.BASE_URL = server.start();
        try {
            shoot(Robolectric.buildActivity(UsernameActivity.class).setup().get(), "email-screen");
            String email = System.getProperty("start.email", "");
            if (!email.equals("")) {
                Preferences.setValue(RuntimeEnvironment.getApplication(), "email", email);
                MainActivity home = AppTestBase.next(Robolectric.buildActivity(UsernameActivity.class).setup().get());
                RecyclerView events = home.findViewById(R.id.rv_list);
                AppTestBase.waitFor(() -> events.getAdapter() != null);
                // a moment more for the pictures
                for (int i = 0; i < 20; i++) {
                    AppTestBase.waitFor(() -> true);
                    Thread.sleep(50);
                }
                shoot(home, "home-screen");
            }
        } finally {
            server.stop();
        }
    }

    private static void shoot(Activity activity, String name) throws Exception {
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to " + file.getAbsolutePath());
    }
}
