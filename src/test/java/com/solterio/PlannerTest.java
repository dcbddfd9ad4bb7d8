/*
 * Exercises the schedule, the personal planner, reminder alarms and push notifications through
 * Robolectric, using the AppTestBase helpers. The planner is stored in Preferences under the key
 * planner and read back as one string by planner(), and an act added through the schedule or
 * artist page is expected to come with one alarm in the shadow AlarmManager read by alarms(). Some
 * tests seed the planner and the isplanner flag before opening a screen; others build it through
 * clicks. The schedule has a by-time list, a by-stage list and a separate stage search list, and
 * the shared AppConstants.timeslist and timeslist1 are checked to see which copy a click changed.
 */
package com.solterio;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SearchView;
import android.widget.TextView;

import com.solterio.Model.Times;
import com.solterio.common.AppConstants;
import com.solterio.common.Preferences;
import com.solterio.fcm.MyFcmListenerService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PlannerTest extends AppTestBase {

    /**
     * The screens and AppConstants.setNotification use this same application service, so the
     * scheduled-alarm count here follows planner adds and removes.
     */
    private static ShadowAlarmManager alarms() {
        return shadowOf(RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class));
    }

    /**
     * Tests match entries with contains on act names, so a name is found anywhere in the
     * serialized list.
     */
    private static String planner() {
        return Preferences.getList(RuntimeEnvironment.getApplication(), "planner");
    }

    @Test
    public void scheduleByTimeAddsAndRemovesActsWithTheirAlarms() throws Exception {
        SettimeActivity schedule = openSection(0, "SCHEDULE");
        // the screen loads the times as it opens, and the tab loads them again
        RecyclerView list = listOf(schedule, R.id.rv_list, 4);
        // The first adapter is kept so the wait below can tell when the time tab has put a freshly
        // loaded one in its place.
        RecyclerView.Adapter<?> opened = list.getAdapter();
        schedule.findViewById(R.id.tv_time).performClick();
        waitFor(() -> list.getAdapter() != opened);
        // Row 3 of the by-time list is Dune Echo.
        row(list, 3).findViewById(R.id.img_add).performClick();
        assertTrue(planner().contains("Dune Echo"));
        // the first act planned still shows as planned when its row is bound again
        list.getAdapter().notifyDataSetChanged();
        // notifyDataSetChanged rebinds the row, so the label must come from the stored planner
        // state rather than from a one-off change made at click time.
        assertEquals("REMOVE TO \n PLANNER", ((TextView) row(list, 3).findViewById(R.id.tv_add)).getText().toString());

        // a search's first row is Cobalt Choir, not the whole list's first act
        ((SearchView) schedule.findViewById(R.id.edt_search)).setQuery("cobalt", false);
        // With cobalt as the query one row remains, so index 0 of the filtered list must map to
        // Cobalt Choir and not to entry 0 of the whole list.
        View cobalt = row(listOf(schedule, R.id.rv_list, 1), 0);
        cobalt.findViewById(R.id.img_add).performClick();
        assertTrue(planner().contains("Cobalt Choir"));
        assertEquals("REMOVE TO \n PLANNER", ((TextView) cobalt.findViewById(R.id.tv_add)).getText().toString());
        // Entry 0 of the full timeslist stays unselected, and two alarms now exist, one for Dune
        // Echo and one for Cobalt Choir.
        assertFalse(AppConstants.timeslist.get(0).isSelection());
        assertEquals(2, alarms().getScheduledAlarms().size());

        // Unplanning removes the entry and its alarm, leaving only Dune Echo's.
        cobalt.findViewById(R.id.img_check).performClick();
        assertFalse(planner().contains("Cobalt Choir"));
        assertEquals(1, alarms().getScheduledAlarms().size());
        list.getAdapter().notifyDataSetChanged();
        // The list is still filtered, so row 0 is Cobalt Choir, whose add button must be back
        // after rebinding.
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.img_add).getVisibility());

        // rel_down on this screen starts the planner.
        schedule.findViewById(R.id.rel_down).performClick();
        assertEquals(PlannerActivity.class.getName(), shadowOf(schedule).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void scheduleByStageOpensHeadersSearchesAndPlans() throws Exception {
        SettimeActivity schedule = openSection(0, "SCHEDULE");
        listOf(schedule, R.id.rv_list, 4);
        // The stage tab replaces the acts with two collapsed stage headers.
        schedule.findViewById(R.id.tv_stage).performClick();
        RecyclerView list = listOf(schedule, R.id.rv_list, 2);
        // Opening the first header inserts its two acts below it: 2 headers + 2 acts = 4 rows.
        row(list, 0).performClick();
        assertEquals(4, list.getAdapter().getItemCount());
        // one stage open at a time
        row(list, 3).performClick();
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("Forest Stage", ((TextView) row(list, 1).findViewById(R.id.item_header_name)).getText().toString());
        // Clicking the open header closes it again, back to the two headers.
        row(list, 1).performClick();
        assertEquals(2, list.getAdapter().getItemCount());

        // Reopens the first stage, so row 1 is its first act, Aurora Lane.
        row(list, 0).performClick();
        row(list, 1).findViewById(R.id.img_add).performClick();
        assertTrue(planner().contains("Aurora Lane"));
        assertEquals(1, alarms().getScheduledAlarms().size());

        SearchView search = schedule.findViewById(R.id.search_stage);
        search.setQuery("basalt", false);
        // Stage search results go to their own list, rv_list1, while rv_list keeps the headers.
        RecyclerView found = listOf(schedule, R.id.rv_list1, 1);
        row(found, 0).findViewById(R.id.img_add).performClick();
        assertTrue(planner().contains("Basalt"));
        // Planning Basalt from the search list is expected to mark entry 1 of
        // AppConstants.timeslist1.
        assertTrue(AppConstants.timeslist1.get(1).isSelection());

        // Row 1 of the stage list is still Aurora Lane, and its check button removes it.
        row(list, 1).findViewById(R.id.img_check).performClick();
        assertFalse(planner().contains("Aurora Lane"));
    }

    @Test
    public void stageSearchPlansAndUnplansAnActAsItsRowShowsWhenBoundAgain() throws Exception {
        SettimeActivity schedule = openSection(0, "SCHEDULE");
        listOf(schedule, R.id.rv_list, 4);
        schedule.findViewById(R.id.tv_stage).performClick();
        listOf(schedule, R.id.rv_list, 2);
        ((SearchView) schedule.findViewById(R.id.search_stage)).setQuery("dune", false);
        // The query dune leaves one act in the stage search list.
        RecyclerView found = listOf(schedule, R.id.rv_list1, 1);
        row(found, 0).findViewById(R.id.img_add).performClick();
        assertTrue(planner().contains("Dune Echo"));
        // After rebinding, the row must show the check button, since it now reflects the stored
        // planner.
        found.getAdapter().notifyDataSetChanged();
        assertEquals(View.VISIBLE, row(found, 0).findViewById(R.id.img_check).getVisibility());

        row(found, 0).findViewById(R.id.img_check).performClick();
        assertFalse(planner().contains("Dune Echo"));
        found.getAdapter().notifyDataSetChanged();
        // After unplanning and rebinding, the add button is back.
        assertEquals(View.VISIBLE, row(found, 0).findViewById(R.id.img_add).getVisibility());
    }

    @Test
    public void aPlannedActWhoseSetTimeMovedIsRemindedAtTheNewTime() throws Exception {
        // Seeds the planner with Basalt at its stored time, 19:00, before the schedule opens.
        Times basalt = new Times("Basalt", "Main Stage", "July, 18 2035 19:00:00", "summer-2035");
        basalt.setARTIST_ID("102");
        Preferences.saveplanner(RuntimeEnvironment.getApplication(), "planner", Arrays.asList(basalt));
        // The flag is set beside the seeded list, as the planner screen test does too.
        Preferences.setValue(RuntimeEnvironment.getApplication(), "isplanner", true);
        // the server now has Basalt at 20:00 UTC: the reminder goes 15 minutes before that
        long reminder = java.time.Instant.parse("2035-07-18T19:45:00Z").toEpochMilli();

        SettimeActivity schedule = openSection(0, "SCHEDULE");
        listOf(schedule, R.id.rv_list, 4);
        // The alarm follows the server's 20:00, giving 19:45; one still keyed to the stored 19:00
        // would read 18:45 and, being earlier, would be the alarm getNextScheduledAlarm returns.
        assertEquals(reminder, alarms().getNextScheduledAlarm().triggerAtTime);
        schedule.findViewById(R.id.tv_stage).performClick();
        listOf(schedule, R.id.rv_list, 2);
        // The stage tab loads the times again and must leave no earlier alarm behind.
        assertEquals(reminder, alarms().getNextScheduledAlarm().triggerAtTime);
    }

    @Test
    public void scheduleAnswersThatAreNotJsonGetTheFailureMessage() throws Exception {
        EventDetailsActivity menu = openEvent(0);
        // Nine cells confirm the menu loaded from the normal API before BASE_URL is swapped.
        RecyclerView grid = listOf(menu, R.id.recyclerview, 9);
        // A local HTTP server on a free port answers every path with status 200 and an HTML body,
        // so the failure comes from parsing the answer rather than from the HTTP status.
        com.sun.net.httpserver.HttpServer down = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", 0), 0);
        down.createContext("/", exchange -> {
            byte[] page = "<html>Service unavailable</html>".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        down.start();
        // BASE_URL is a shared static, so it is restored in finally even when an assertion fails,
        // keeping later tests on the normal server.
        String api = AppConstants.BASE_URL;
        AppConstants.BASE_URL = "http://127.0.0.1:" + down.getAddress().getPort();
        try {
            // Cell 2 is SCHEDULE.
            row(grid, 2).performClick();
            SettimeActivity schedule = next(menu);
            assertEquals("Something went wrong. Please try again.", dialogMessage());
            tapInDialog(R.id.rel_ok);
            // The stage tab requests the times again and must show the same message.
            schedule.findViewById(R.id.tv_stage).performClick();
            assertEquals("Something went wrong. Please try again.", dialogMessage());
        } finally {
            AppConstants.BASE_URL = api;
            down.stop(0);
        }
    }

    @Test
    public void plannerShowsThisEventRemovesMailsSharesAndSwitchesAlerts() throws Exception {
        // Four stored acts: one from the other event, one with a +10:00 offset, one plain time,
        // and one whose time is TBA.
        List<Times> stored = Arrays.asList(
                new Times("Frost Theory", "Hall", "December, 05 2035 20:00:00", "winter-2035"),
                new Times("Aurora Lane", "Main Stage", "July, 18 2035 18:30:00+10:00", "summer-2035"),
                new Times("Basalt", "Main Stage", "July, 18 2035 20:00:00", "summer-2035"),
                new Times("Late Guest", "Main Stage", "TBA", "summer-2035"));
        // Ids are set in the same order as the stored acts.
        String[] ids = {"201", "101", "102", "105"};
        for (int i = 0; i < ids.length; i++) {
            stored.get(i).setARTIST_ID(ids[i]);
        }
        Preferences.saveplanner(RuntimeEnvironment.getApplication(), "planner", stored);
        Preferences.setValue(RuntimeEnvironment.getApplication(), "isplanner", true);
        // Storage permission is granted up front, before the planner screen saves its picture.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        PlannerActivity planner = openSection(0, "MY PLANNER");
        // Three rows, because Frost Theory belongs to the other event and is left out.
        RecyclerView list = listOf(planner, R.id.rv_list, 3);
        // The planner picture is expected under a planners folder, and its path lands in
        // SHARE_IMAGE.
        waitFor(() -> AppConstants.SHARE_IMAGE.contains("/planners/"));

        // Row 1 is Basalt; removing it leaves two rows, and storage drops only Basalt, keeping the
        // other event's Frost Theory.
        row(list, 1).findViewById(R.id.img_check).performClick();
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(planner().contains("Frost Theory") && planner().contains("Aurora Lane"));
        assertFalse(planner().contains("Basalt"));

        planner.findViewById(R.id.img_email).performClick();
        // The mail goes through a chooser, so the intent the app built is its EXTRA_INTENT.
        Intent mail = shadowOf(planner).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(body.startsWith("My Planner for Summer Sound Festival"));
        // Each act is one line of name, stage and time joined by commas, for this event's acts
        // only.
        assertTrue(body.contains("Aurora Lane,Main Stage,") && !body.contains("Frost Theory"));
        // a time that isn't set yet is mailed as it stands
        assertTrue(body.contains("Late Guest,Main Stage,TBA\n"));

        planner.findViewById(R.id.img_twitter).performClick();
        // The Twitter app is not installed yet, so the app offers the store, and OK opens the
        // market link.
        assertEquals("Twitter is not installed.\n\nDo you want to install it?", dialogMessage());
        tapInDialog(R.id.rel_ok);
        assertEquals("market://details?id=com.twitter.android", shadowOf(planner).getNextStartedActivity().getDataString());
        // the picture goes through the device's gallery, which needs the storage permission first
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With the package installed but storage denied, the share asks for the permission first,
        // which Robolectric records as a permission-request activity.
        PackageInfo twitter = new PackageInfo();
        twitter.packageName = "com.twitter.android";
        shadowOf(planner.getPackageManager()).installPackage(twitter);
        planner.findViewById(R.id.img_twitter).performClick();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(planner).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(android.content.pm.PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(planner).getNextStartedActivity().getAction());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        shadowOf(planner.getPackageManager()).installPackage(facebook);
        planner.findViewById(R.id.img_fb).performClick();
        // The share may start after the click returns, so the test waits for the started activity
        // before reading it.
        waitFor(() -> shadowOf(planner).peekNextStartedActivity() != null);
        Intent share = shadowOf(planner).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.facebook.katana", share.getPackage());
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));

        // Each switch confirms through a dialog before flipping issound; the default passed to
        // getValue_Boolean is the opposite of the expected value, so a missing key fails the
        // check.
        planner.findViewById(R.id.img_on).performClick();
        tapInDialog(R.id.rel_ok);
        assertFalse(Preferences.getValue_Boolean(planner, "issound", true));
        assertEquals(View.VISIBLE, planner.findViewById(R.id.img_off).getVisibility());
        planner.findViewById(R.id.img_off).performClick();
        tapInDialog(R.id.rel_ok);
        assertTrue(Preferences.getValue_Boolean(planner, "issound", false));
    }

    @Test
    public void reminderAlarmPostsANotificationWithSoundAsTheSwitchSays() throws Exception {
        // The act id 102 is passed in and used as the notification id.
        AppConstants.setNotification(RuntimeEnvironment.getApplication(), "July, 18 2035 20:00:00", "Basalt", 102);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
        NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);

        // Sending the alarm's PendingIntent delivers the reminder, which posts notification 102
        // with the act name as its text.
        alarm.operation.send();
        waitFor(() -> shadowOf(notifications).getNotification(102) != null);
        Notification withSound = shadowOf(notifications).getNotification(102);
        assertEquals("Basalt", shadowOf(withSound).getContentText().toString());
        assertNotNull(withSound.sound);

        // With issound false the same alarm posts without a sound; cancelAll clears the first
        // notification so the wait only ends on the new post.
        Preferences.setValue(RuntimeEnvironment.getApplication(), "issound", false);
        notifications.cancelAll();
        alarm.operation.send();
        waitFor(() -> shadowOf(notifications).getNotification(102) != null);
        assertNull(shadowOf(notifications).getNotification(102).sound);
    }

    @Test
    public void pushMessageBecomesANotificationThatOpensHome() throws Exception {
        NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // a message with no alert text shows nothing
        Intent silent = new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("from", "festival").putExtra("badge", "1");
        // The service is started with the intent as the system would deliver it; with no alert
        // extra, notification 0 is never posted.
        Robolectric.buildService(MyFcmListenerService.class, silent).create().startCommand(0, 1);
        assertNull(shadowOf(notifications).getNotification(0));

        // queryIntentServices reads the manifest, confirming that MESSAGING_EVENT for this package
        // reaches this service.
        Intent message = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage("com.solterio");
        assertEquals(MyFcmListenerService.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().queryIntentServices(message, 0).get(0).serviceInfo.name);
        message.putExtra("from", "festival").putExtra("alert", "Gates open in 10 minutes");
        Robolectric.buildService(MyFcmListenerService.class, message).create().startCommand(0, 1);

        // Push notifications use id 0, and tapping one opens MainActivity.
        Notification push = shadowOf(notifications).getNotification(0);
        assertEquals("Gates open in 10 minutes", shadowOf(push).getContentText().toString());
        Intent opens = shadowOf(push.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
    }
}
