/*
 * Drives the event menu and its section screens through Robolectric, using helpers inherited from
 * AppTestBase to open an event by index, fetch a list with the row count a test expects, take a
 * row, and follow the activity a click starts. Most tests open the first event's menu, pick a
 * section by the label passed to openSection, and check what that screen shows and what its clicks
 * start or store. Several checks read static fields of AppConstants that the screens write, so
 * their values depend on the clicks made earlier in the same test.
 */
package com.solterio;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SearchView;
import android.widget.TextView;

import com.solterio.common.AppConstants;
import com.solterio.common.Preferences;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Every helper called without a receiver, from openEvent to tapInDialog, is inherited from
 * AppTestBase.
 */
public class EventScreensTest extends AppTestBase {

    /**
     * The cast throws ClassCastException if the id names a view that is not a TextView, and a
     * missing id gives a NullPointerException on getText.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void eventMenuHoldsTheSectionsItsSettingsTurnOnAndOpensEach() throws Exception {
        // Expected target of each menu cell in cell order, matched by index to the labels below;
        // WebviewActivity serves both TICKETS and INSTAGRAM, and ArtistActivity serves both
        // ARTISTS and PARTNERS.
        List<Class<?>> screens = Arrays.<Class<?>>asList(WebviewActivity.class, ArtistActivity.class, SettimeActivity.class,
                MapActivity.class, EventInfoActivity.class, PlannerActivity.class, WebviewActivity.class, ArtistActivity.class,
                SelfiActivity.class);
        EventDetailsActivity summer = openEvent(0);
        // The first event's menu is expected to hold one cell per entry in screens, nine in all.
        RecyclerView grid = listOf(summer, R.id.recyclerview, screens.size());
        List<String> keys = new ArrayList<>();
        for (int i = 0; i < screens.size(); i++) {
            View cell = row(grid, i);
            keys.add(text(cell, R.id.tv_name));
            // getNextStartedActivity removes the intent it returns, so each assertion sees only
            // the activity started by this click.
            cell.performClick();
            assertEquals(screens.get(i).getName(), shadowOf(summer).getNextStartedActivity().getComponent().getClassName());
        }
        assertEquals(Arrays.asList("TICKETS", "ARTISTS", "SCHEDULE", "MAP", "EVENT INFO", "MY PLANNER", "INSTAGRAM", "PARTNERS", "SELFIE"), keys);
        // the last cell opened was SELFIE; PARTNERS before it set the partner list
        assertEquals(AppConstants.PARTNER, AppConstants.FROM_ACTION);

        // The second event switches on only two sections, and the same grid shrinks to them, still
        // in the first event's order.
        EventDetailsActivity winter = openEvent(1);
        RecyclerView winterGrid = listOf(winter, R.id.recyclerview, 2);
        assertEquals("ARTISTS", text(row(winterGrid, 0), R.id.tv_name));
        assertEquals("EVENT INFO", text(row(winterGrid, 1), R.id.tv_name));
    }

    // a German device: the set times from the server keep their English month names
    @Test
    @Config(qualifiers = "de")
    public void artistsSearchOpenPageTabsTextSizeStepsAndPlanner() throws Exception {
        ArtistActivity artists = openSection(0, "ARTISTS");
        // Before any search the artist list holds four acts.
        listOf(artists, R.id.rv_list, 4);
        ((SearchView) artists.findViewById(R.id.edt_search)).setQuery("CO", false);
        // setQuery with submit false fires only the text-change listener, yet the list must
        // already be down to the one act matching CO.
        RecyclerView found = listOf(artists, R.id.rv_list, 1);
        row(found, 0).performClick();
        ArtistdetailsActivity page = next(artists);
        // The name is checked through waitFor, as the page may fill it in after opening, and it is
        // shown in upper case.
        waitFor(() -> text(page.getWindow().getDecorView(), R.id.tv_artistname).equals("COBALT CHOIR"));
        TextView about = page.findViewById(R.id.about_details);
        assertTrue(about.getText().toString().contains("Forty voices"));

        // The size is read just before the click, so the check needs no fixed pixel value.
        float size = about.getTextSize();
        page.findViewById(R.id.tv_maxsize).performClick();
        assertTrue(about.getTextSize() > size);

        page.findViewById(R.id.tv_times).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.rel_times).getVisibility());
        assertEquals("Forest Stage", text(page.getWindow().getDecorView(), R.id.tv_name));
        // The year check only holds if the set time's English month names were read even with the
        // de qualifier set on this test.
        assertTrue(text(page.getWindow().getDecorView(), R.id.tv_time).contains("2035"));

        page.findViewById(R.id.tv_links).performClick();
        // This act has no Twitter link, so its row is hidden.
        assertEquals(View.GONE, page.findViewById(R.id.rel_twitter).getVisibility());
        page.findViewById(R.id.rel_website).performClick();
        // The website row puts its link into the shared AppConstants.URL before starting
        // WebviewActivity.
        assertEquals("http://www.cobaltchoir.example", AppConstants.URL);
        assertEquals(WebviewActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        // rel_down and rel_up step to a neighbouring act, and AppConstants.NAME follows the act on
        // screen: down, up, up runs Dune Echo, Cobalt Choir, then Basalt.
        page.findViewById(R.id.rel_down).performClick();
        waitFor(() -> AppConstants.NAME.equals("Dune Echo"));
        page.findViewById(R.id.rel_up).performClick();
        waitFor(() -> AppConstants.NAME.equals("Cobalt Choir"));
        page.findViewById(R.id.rel_up).performClick();
        waitFor(() -> AppConstants.NAME.equals("Basalt"));

        // the planner entry and its alarm belong to the artist shown, not the one first opened
        page.findViewById(R.id.img_add).performClick();
        // ARTIST_ID 102 belongs to Basalt, the act reached by the last step, not to Cobalt Choir,
        // the act the page opened with.
        assertTrue(Preferences.getList(page, "planner").contains("\"ARTIST_ID\":\"102\""));
        assertEquals(1, shadowOf(page.getSystemService(android.app.AlarmManager.class)).getScheduledAlarms().size());
        // img_check undoes img_add, so the stored list goes back to an empty JSON array and the
        // alarm is cancelled.
        page.findViewById(R.id.img_check).performClick();
        assertEquals("[]", Preferences.getList(page, "planner"));
        assertNull(shadowOf(page.getSystemService(android.app.AlarmManager.class)).getNextScheduledAlarm());
    }

    @Test
    public void partnersSearchOpenPageAndStep() throws Exception {
        ArtistActivity partners = openSection(0, "PARTNERS");
        // PARTNERS also opens ArtistActivity, so the title is what tells the two lists apart.
        assertEquals("PARTNERS", text(partners.getWindow().getDecorView(), R.id.tv_title));
        listOf(partners, R.id.rv_list, 2);
        ((SearchView) partners.findViewById(R.id.edt_search)).setQuery("radio", false);
        // The query radio leaves one partner, whose row opens its page.
        row(listOf(partners, R.id.rv_list, 1), 0).performClick();
        PartnerdetailsActivity page = next(partners);
        waitFor(() -> text(page.getWindow().getDecorView(), R.id.tv_artistname).equals("NORTHLINE RADIO"));
        // rel_up moves to another partner, expected to be HARBOUR BREWING.
        page.findViewById(R.id.rel_up).performClick();
        waitFor(() -> text(page.getWindow().getDecorView(), R.id.tv_artistname).equals("HARBOUR BREWING"));
    }

    @Test
    public void eventInfoListOpensAPageWithTextSize() throws Exception {
        EventInfoActivity info = openSection(0, "EVENT INFO");
        row(listOf(info, R.id.rv_list, 2), 0).performClick();
        InfodetailsActivity page = next(info);
        TextView details = page.findViewById(R.id.tv_details);
        // The size is only read once the details text has arrived, so the comparison after
        // tv_maxsize measures the filled text.
        waitFor(() -> details.getText().toString().contains("Shuttle buses"));
        assertEquals("Getting there", text(page.getWindow().getDecorView(), R.id.tv_title));
        float size = details.getTextSize();
        page.findViewById(R.id.tv_maxsize).performClick();
        assertTrue(details.getTextSize() > size);
    }

    @Test
    public void mapShowsAndZooms() throws Exception {
        MapActivity map = openSection(0, "MAP");
        // mAttacher may still be null right after the screen opens, so the test waits for it
        // before zooming.
        waitFor(() -> map.mAttacher != null);
        map.mAttacher.setScale(2f);
        assertEquals(2f, map.mAttacher.getScale(), 0.01f);

        // an event without a map leaves no loading dialog over the screen
        AppConstants.APPMAP = "";
        org.robolectric.Robolectric.buildActivity(MapActivity.class).setup();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void unknownEventGetsTheFailureMessage() throws Exception {
        // An event id the server does not know, together with an empty logo, makes the menu's load
        // fail with the same message the schedule shows on a bad answer, and hides the logo area.
        AppConstants.EVENT_GUID = "no-such-event";
        AppConstants.APPLOGO = "";
        EventDetailsActivity menu = org.robolectric.Robolectric.buildActivity(EventDetailsActivity.class).setup().get();
        assertEquals("Something went wrong. Please try again.", dialogMessage());
        assertEquals(View.GONE, menu.findViewById(R.id.rel_logo).getVisibility());
    }
}
