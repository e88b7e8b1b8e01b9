package com.alderio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alderio.app.ContactUs;
import com.alderio.app.GurdwaraList;
import com.alderio.app.Guru_Single_page;
import com.alderio.app.ImageShow;
import com.alderio.app.NearbyGurudwars;
import com.alderio.app.TakhtSinglePage;
import com.alderio.app.Takht_Sahib;
import com.alderio.app2.FragmentA;
import com.alderio.app2.GuruSahibs;
import com.alderio.app2.MainActivity;
import com.alderio.app2.SearchGurudwaras;
import com.alderio.otherclasses.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;

/** The app's jobs, each from the app's start, against the backend stand-in in stubs/. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    Device device;

    @Before
    public void startApp() throws Exception {
        device = new Device();
    }

    @Test
    public void startsOnTheHomeScreenWithRowOneHighlighted() {
        assertTrue(device.activity() instanceof MainActivity);
        assertEquals("HISTORICAL GURUDWARAS", text(R.id.tv_tool_title));
        assertTrue(shown() instanceof FragmentA);
        // The highlighted tab row has alpha 1.0 and the others 0.7.
        assertRows(1.0f, 0.7f, 0.7f);
    }

    @Test
    public void eachTabsRowIconOrLabelShowsItsScreenAndHighlightsItsRow() {
        // A step names either a view's id ("imgGuru", "line1") or its text ("Gurudwaras"); both
        // pick a tab.
        device.step("imgGuru");
        assertTrue(shown() instanceof GuruSahibs);
        assertEquals("GURU SAHIBS", text(R.id.tv_tool_title));
        assertRows(0.7f, 1.0f, 0.7f);
        device.step("Gurudwaras");
        assertTrue(shown() instanceof SearchGurudwaras);
        assertEquals("SEARCH GURUDWARAS", text(R.id.tv_tool_title));
        assertRows(0.7f, 0.7f, 1.0f);
        device.step("line1");
        assertTrue(shown() instanceof FragmentA);
        assertEquals("HISTORICAL GURUDWARAS", text(R.id.tv_tool_title));
        assertRows(1.0f, 0.7f, 0.7f);
        // The tabs that were replaced finish the activity when they detach: they must stay attached.
        assertFalse(device.activity().isFinishing());
    }

    @Test
    public void theMenuIconOpensTheDrawerWhoseTakhtItemShowsTheTakhtSahibs() {
        device.step("img_home_menu");
        // The drawer's open state is reached only because Device.settle draws each frame, which
        // moves the drawer's scroll animation on.
        assertTrue(((DrawerLayout) device.activity().findViewById(R.id.drawable)).isDrawerOpen(Gravity.LEFT));
        device.step("Takht Sahibs");
        assertTrue(shown() instanceof Takht_Sahib);
        assertEquals("TAKHT SAHIBS", text(R.id.tv_tool_title));
    }

    @Test
    public void theTakhtSahibsListFiveWithPicturesAndEachOpensItsOwnRecord() {
        String[] names = {"Shri Akal Takhat Sahib", "Shri keshgarh Sahib", "Shri Patna Sahib", "Shri Damdama Sahib",
                "Shri Hazoor Sahib"};
        String[] addresses = {"Golden Temple Complex, Amritsar", "Anandpur Sahib, Rupnagar", "Harmandir Gali, Patna",
                "Talwandi Sabo, Bathinda", "Abchalnagar, Nanded"};
        // Each pass opens one Takht Sahib and goes back, so the list is looked up again on each
        // pass rather than kept from the first.
        steps("img_home_menu", "Takht Sahibs");
        for (int i = 0; i < 5; i++) {
            ListView list = (ListView) device.activity().findViewById(R.id.list_gurus);
            assertEquals(5, list.getCount());
            // getChildAt(i) takes the i-th laid-out row, so all five rows must be on screen for
            // this check.
            assertNotNull(((ImageView) list.getChildAt(i).findViewById(R.id.takhtImage)).getDrawable());
            device.step(names[i]);
            assertTrue(shown() instanceof TakhtSinglePage);
            assertEquals(addresses[i], text(R.id.address));
            device.step("back");
        }
    }

    @Test
    public void aGurudwarasDetailShowsItsRecordPicturesDirectionsAndNearbyList() {
        openAkalTakht();
        assertEquals("GURUDWARA SAHIB", text(R.id.tv_tool_title));
        assertTrue(text(R.id.takht_text).startsWith("Founded by Guru Hargobind Ji in 1606"));
        assertEquals("+91 183 000 0001", text(R.id.contact));
        RecyclerView strip = (RecyclerView) device.activity().findViewById(R.id.horizontal_recycler_view);
        assertEquals(3, strip.getAdapter().getItemCount());
        assertNotNull(((ImageView) strip.getChildAt(0)).getDrawable());
        device.step("Get Directions");
        // The maps intent names no component, so Device keeps it in outside instead of starting
        // it; it holds only the last step's intents, hence index 0.
        assertEquals(Intent.ACTION_VIEW, device.outside.get(0).getAction());
        assertEquals("http://maps.google.com/maps?daddr=31.6205,74.8757", device.outside.get(0).getDataString());
        device.step("Nearby Gurudwaras");
        assertTrue(shown() instanceof NearbyGurudwars);
        // Back at the record, which is fetched again, each picture shows once.
        device.step("back");
        strip = (RecyclerView) device.activity().findViewById(R.id.horizontal_recycler_view);
        assertEquals(3, strip.getAdapter().getItemCount());
    }

    @Test
    public void aPictureOfTheStripPagesThroughThatGurudwarasPictures() {
        openAkalTakht();
        // "image" is the id of each strip picture; the first one found in screen order is tapped.
        device.step("image");
        assertTrue(device.activity() instanceof ImageShow);
        ViewPager pager = (ViewPager) device.activity().findViewById(R.id.viewPageAndroid);
        assertEquals(3, pager.getAdapter().getCount());
        // A scroll turns the pager to its last page: with 3 pages that is index 2.
        device.step("scroll");
        assertEquals(2, pager.getCurrentItem());
        // Only the pages the pager keeps as children are checked, each of which must have its
        // picture loaded.
        for (int i = 0; i < pager.getChildCount(); i++) {
            assertNotNull(((ImageView) pager.getChildAt(i)).getDrawable());
        }
    }

    @Test
    public void theNearbyListShowsDistancesNearestFirstAndOpensATappedGurudwara() {
        openAkalTakht();
        device.step("Nearby Gurudwaras");
        assertEquals("NEARBY GURUDWARAS", text(R.id.tv_tool_title));
        // Device.screen writes each shown text on its own line after two spaces, in screen order,
        // so 0.1 km before 4.9 km shows the nearest first.
        assertTrue(device.screen().contains("Sri Harmandir Sahib, Amritsar\n  0.1 km\n  Gurdwara Guru Ki Wadali, Amritsar\n  4.9 km"));
        device.step("Gurdwara Guru Ki Wadali, Amritsar");
        assertTrue(shown() instanceof TakhtSinglePage);
        assertEquals("Guru Ki Wadali, Amritsar", text(R.id.address));
    }

    @Test
    public void theGuruSahibsListShowsNamesWithRoundPicturesAndOpensAGuru() {
        device.step("Guru Sahibs");
        ListView list = (ListView) device.activity().findViewById(R.id.list_gurus);
        assertEquals(10, list.getCount());
        // "[picture]" is written only for an image view holding a bitmap, so each name's picture
        // has loaded.
        assertTrue(device.screen().contains("[picture]\n  Guru Nanak Dev Ji\n  [picture]\n  Guru Angad Dev Ji"));
        device.step("Guru Angad Dev Ji");
        assertTrue(shown() instanceof Guru_Single_page);
        assertEquals("Guru Angad Dev Ji", text(R.id.txt_name_guru));
        device.step("back");
        assertEquals(10, ((ListView) device.activity().findViewById(R.id.list_gurus)).getCount());
    }

    @Test
    public void aGurusDetailShowsItsSixteenFieldsAndListsThatGurusGurudwaras() {
        steps("Guru Sahibs", "Guru Nanak Dev Ji");
        assertEquals("GURU SAHIB", text(R.id.tv_tool_title));
        // fields and values are parallel: entry i of values is the text expected in field i, with
        // "-" where there is nothing to show.
        int[] fields = {R.id.txt_name_guru, R.id.txt_birthdate, R.id.txt_birthplace, R.id.txt_father, R.id.txt_mother,
                R.id.txt_bro, R.id.txt_sis, R.id.txt_vivah, R.id.txt_wife, R.id.txt_son, R.id.txt_daughter,
                R.id.txt_gaddi, R.id.txt_predec, R.id.txt_successor, R.id.txt_jyotijot, R.id.txt_jyotijotplace};
        String[] values = {"Guru Nanak Dev Ji", "15 April 1469", "Rai Bhoi Di Talwandi", "Mehta Kalu", "Mata Tripta",
                "-", "Bebe Nanaki", "1487", "Mata Sulakhni", "Sri Chand, Lakhmi Das", "-", "1469", "-",
                "Guru Angad Dev Ji", "22 September 1539", "Kartarpur"};
        for (int i = 0; i < fields.length; i++) {
            assertEquals(values[i], text(fields[i]));
        }
        device.step("View Gurdwaras");
        assertTrue(shown() instanceof GurdwaraList);
        assertTrue(device.screen().contains("Gurdwara Janam Asthan\n  [picture]\n  Gurdwara Darbar Sahib Kartarpur\n"));
        assertEquals(2, ((ListView) device.activity().findViewById(R.id.list_gurus)).getCount());
    }

    @Test
    public void thePickersAskForEachLevelInOrder() {
        device.step("Gurudwaras");
        device.step("Search");
        // Device clears the toast at each step, so each check sees only that step's message.
        assertEquals("Please select country", device.toast);
        device.step("Select state");
        assertEquals("Please select country first.", device.toast);
        device.step("Select district");
        assertEquals("Please select state first.", device.toast);
        assertTrue(shown() instanceof SearchGurudwaras);
    }

    @Test
    public void thePickersFillLevelByLevelAndSearchListsTheChoice() {
        device.step("Gurudwaras");
        device.step("Select country");
        // Device.screen writes an open dialog after the activity, and with no toast or outside
        // activity its rows end the text: here the country picker's items.
        assertTrue(device.screen().endsWith("  India\n  Pakistan\n"));
        device.step("India");
        device.step("Select state");
        assertTrue(device.screen().endsWith("  Punjab\n  Bihar\n  Maharashtra\n  Delhi\n"));
        device.step("Punjab");
        device.step("Select district");
        device.step("Tarn Taran");
        assertEquals("Tarn Taran", text(R.id.tv_district));
        device.step("Search");
        assertTrue(shown() instanceof GurdwaraList);
        assertTrue(device.screen().contains("Gurdwara Baoli Sahib\n  [picture]\n  Gurdwara Khadoor Sahib\n"));
        assertEquals(2, ((ListView) device.activity().findViewById(R.id.list_gurus)).getCount());
        // Another country drops the state and district that were chosen under the first.
        steps("back", "Select country", "Pakistan", "Search");
        assertTrue(device.screen().contains("Gurdwara Janam Asthan\n  [picture]\n  Gurdwara Darbar Sahib Kartarpur\n"));
        assertEquals(3, ((ListView) device.activity().findViewById(R.id.list_gurus)).getCount());
    }

    @Test
    public void theGurudwaraListLoadsPageOneThenMorePagesOnScrollingUntilNoneRemain() throws Exception {
        steps("Gurudwaras", "Select country", "India", "Select state", "Punjab", "Search");
        // The progress dialog was shown for the search and is closed once its page has loaded.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        ListView list = (ListView) device.activity().findViewById(R.id.list_gurus);
        assertEquals(5, list.getCount());
        // act without settle: the loading row is added as soon as the list reaches its end, before
        // the next page arrives.
        device.act("scroll");
        assertEquals(1, list.getFooterViewsCount());
        device.settle();
        assertEquals(0, list.getFooterViewsCount());
        // 9 rows are the 5 of page one and the 4 of page two, with the loading row removed.
        assertEquals(9, list.getCount());
        // Two pages in all: at the end of the second no further page is asked for.
        device.act("scroll");
        assertEquals(0, list.getFooterViewsCount());
        device.settle();
        device.step("Gurdwara Khadoor Sahib");
        assertTrue(shown() instanceof TakhtSinglePage);
        assertEquals("Khadoor Sahib, Tarn Taran", text(R.id.address));
        // Back at the list, it loads from page one again.
        device.step("back");
        assertEquals(5, ((ListView) device.activity().findViewById(R.id.list_gurus)).getCount());
        // While a page is on its way, a tap on its loading row opens nothing.
        try (ServerSocket silent = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(silent.getLocalPort()));
            // The first scroll asks for page two and adds the loading row, the second brings that
            // row into reach; Device.tap skips a row the adapter disables, so the list stays
            // shown.
            steps("scroll", "scroll", "Loading more gurudwaras");
            assertTrue(shown() instanceof GurdwaraList);
        }
    }

    @Test
    public void aboutUsOpensFromTheDrawerShowsTheWebsiteAndClosesOnTheBackArrow() {
        steps("img_home_menu", "About Us");
        assertTrue(device.activity() instanceof ContactUs);
        assertEquals("About Us", text(R.id.tv_tool_title));
        device.step("txt_website");
        assertTrue(device.activity() instanceof WebViewActivity);
        WebView page = (WebView) ((android.view.ViewGroup) device.activity().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("http://www.heritage-portal.example/", shadowOf(page).getLastLoadedUrl());
        // Back finishes WebViewActivity, which Device then pops; iv_back then closes ContactUs,
        // leaving MainActivity.
        steps("back", "iv_back");
        assertTrue(device.activity() instanceof MainActivity);
    }

    @Test
    public void aRequestWithNoConnectionToastsSo() throws Exception {
        // The port is bound and closed again at once, so connections through the proxy are
        // refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        device.step("Guru Sahibs");
        assertEquals("No internet Access, Check your internet connection.", device.toast);
    }

    @Test
    public void theSearchInfoDialogOpens() {
        device.step("Gurudwaras");
        ((SearchGurudwaras) shown()).dialogInfo();
        device.settle();
        assertTrue(device.dialog().isShowing());
        // Device.screen writes "dialog:" before the texts of an open dialog.
        assertTrue(device.screen().contains("dialog:\n  Choose a country, then a state, then a district"));
    }

    private void openAkalTakht() {
        steps("img_home_menu", "Takht Sahibs", "Shri Akal Takhat Sahib");
    }

    private void steps(String... steps) {
        for (String step : steps) {
            device.step(step);
        }
    }

    /**
     * The fragment in frame_container, the area that CommonUtils.replaceFragment fills.
     */
    private Fragment shown() {
        return ((AppCompatActivity) device.activity()).getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    /**
     * The view is looked up in the current activity; a missing view or one that is not a TextView
     * throws.
     */
    private String text(int id) {
        return ((TextView) device.activity().findViewById(id)).getText().toString();
    }

    /**
     * Each alpha is compared within 0.001.
     */
    private void assertRows(float line1, float line2, float line3) {
        assertEquals(line1, device.activity().findViewById(R.id.line1).getAlpha(), 0.001);
        assertEquals(line2, device.activity().findViewById(R.id.line2).getAlpha(), 0.001);
        assertEquals(line3, device.activity().findViewById(R.id.line3).getAlpha(), 0.001);
    }
}
