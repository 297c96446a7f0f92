/*
 * Robolectric tests of the tabbed video screen: its tabs, the trending, playlist and favourites
 * grids, the country dialog, paging on scroll, and the player a tap opens. The servers are started
 * before each test, and answer the grids' requests. open() builds the activity and drains the main
 * looper. grid() moves the pager to a page and waits until that page's RecyclerView is visible
 * with rows, so that title() and tap() can reach rows by adapter position. Favourites are also
 * written straight through the content resolver, and the screen's lifecycle is rerun so that it
 * reads them back.
 */
package com.norvatec.flashlight_project.Videos.Tabbed_Activity;

import static com.norvatec.flashlight_project.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.norvatec.flashlight_project.Content_provider.Provider;
import com.norvatec.flashlight_project.R;
import com.norvatec.flashlight_project.URL.CountryIsoEntityDataModel;
import com.norvatec.flashlight_project.Videos.Play_Video.FunnyVideos;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServers;

@RunWith(RobolectricTestRunner.class)
public class VideosTest {

    /**
     * Runs before every test. The failing-scroll test also calls it directly to bring the servers
     * back after stopping them.
     */
    @Before
    public void servers() throws Exception {
        StandInServers.start();
    }

    /**
     * setup() takes the activity through create, start and resume, and idle() then runs whatever
     * those steps posted before the caller reads any views.
     */
    private static Videos_tabbed_Activity open() {
        Videos_tabbed_Activity activity = Robolectric.buildActivity(Videos_tabbed_Activity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The grid of the pager's page at the given position, once it shows videos. */
    private static RecyclerView grid(Videos_tabbed_Activity activity, int position) {
        ViewPager pager = activity.findViewById(R.id.container);
        // Moving the pager and idling let it create the page before its fragment is looked up
        // through the adapter.
        pager.setCurrentItem(position);
        shadowOf(Looper.getMainLooper()).idle();
        View page = ((android.support.v4.app.Fragment) pager.getAdapter().instantiateItem(pager, position)).getView();
        RecyclerView grid = page.findViewById(R.id.recyclerview);
        // The grid counts as ready only when it is shown, has an adapter and has laid out at least
        // one row, so view holders can be found afterwards.
        waitFor(() -> grid.getVisibility() == View.VISIBLE && grid.getAdapter() != null && grid.getChildCount() > 0);
        return grid;
    }

    private static String title(RecyclerView grid, int position) {
        // findViewHolderForAdapterPosition returns only rows that are laid out, so the position
        // has to be on screen.
        return ((TextView) grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.video_title)).getText().toString();
    }

    private static void tap(RecyclerView grid, int position) {
        View cell = grid.findViewHolderForAdapterPosition(position).itemView;
        // getLeft and getTop are relative to the grid, so x and y are the cell's centre in the
        // grid's own coordinates. A DOWN followed by an UP 50 ms later makes a tap.
        float x = cell.getLeft() + cell.getWidth() / 2f, y = cell.getTop() + cell.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Scrolls to the end and lets the next page arrive while the main thread is held: only the main thread may change the grid's list. */
    private static void scrollToTheEndWithTheMainThreadHeld(RecyclerView grid) throws InterruptedException {
        int shown = grid.getAdapter().getItemCount();
        // Scrolling far past the last row reaches the end, which asks for the next page.
        grid.scrollBy(0, 100000);
        // The test thread is the main looper's thread, so this sleep lets the background request
        // finish while nothing posted to the looper can run.
        Thread.sleep(1500);
        // The count must not change yet. A later waitFor lets the posted update through.
        assertEquals(shown, grid.getAdapter().getItemCount());
    }

    private static void chooseCountry(TextView label, String country) {
        label.performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ListView countries = dialog.findViewById(R.id.ringListView);
        int position = 0;
        // Entries read as the name, a comma and the ISO code, for example India,IN, and the loop
        // walks the list until one matches.
        while (!((CountryIsoEntityDataModel) countries.getAdapter().getItem(position)).CountrynameWithISo.equals(country)) {
            position++;
        }
        // The label is clicked on the row view the adapter builds for that position, and Ok then
        // confirms the choice.
        countries.getAdapter().getView(position, null, countries).findViewById(R.id.tvCustomListView).performClick();
        dialog.findViewById(R.id.Ok).performClick();
    }

    @Test
    public void fourTabsStayInSyncWithThePager() {
        Videos_tabbed_Activity activity = open();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        ViewPager pager = activity.findViewById(R.id.container);
        assertEquals(4, tabs.getTabCount());
        assertEquals("Cartoon", tabs.getTabAt(3).getText().toString());
        tabs.getTabAt(2).select();
        assertEquals(2, pager.getCurrentItem());
        pager.setCurrentItem(1);
        assertEquals(1, tabs.getSelectedTabPosition());
    }

    @Test
    public void trendingListsTheSavedCountryAndPagesOnScroll() throws Exception {
        RecyclerView grid = grid(open(), 0);
        // The first page holds 10 videos for the United States.
        assertEquals(10, grid.getAdapter().getItemCount());
        assertEquals("Trending in the United States 1", title(grid, 0));
        scrollToTheEndWithTheMainThreadHeld(grid);
        // After the held-thread check, the second page brings the list to 20. Scrolling to row 19
        // then brings a third page of only 5, for 25.
        waitFor(() -> grid.getAdapter().getItemCount() == 20);
        grid.scrollToPosition(19);
        waitFor(() -> grid.getAdapter().getItemCount() == 25);
        grid.scrollToPosition(24);
        // A further second of looper time at row 24 must bring no fourth page, so the list stops
        // at 25.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(25, grid.getAdapter().getItemCount());
    }

    @Test
    public void countryDialogStoresTheChoiceAndReloadsTrending() {
        Videos_tabbed_Activity activity = open();
        RecyclerView grid = grid(activity, 0);
        View page = (View) grid.getParent();
        TextView label = page.findViewById(R.id.tv_country);
        assertEquals("Trending Videos: United States", label.getText().toString());
        // India has 4 trending videos. After the choice, the grid, the label and the stored
        // trending_country_code all follow it.
        chooseCountry(label, "India,IN");
        waitFor(() -> grid.getAdapter().getItemCount() == 4);
        assertEquals("Trending in India 1", title(grid, 0));
        assertEquals("Trending Videos: India", label.getText().toString());
        assertEquals("IN", activity.getSharedPreferences("flashlight_preference", Context.MODE_PRIVATE).getString("trending_country_code", ""));

        // a country chosen while a further page is still loading gets its own first page only
        chooseCountry(label, "United States,US");
        waitFor(() -> grid.getAdapter().getItemCount() == 10 && grid.getChildCount() > 0);
        // Reaching the end here starts loading the United States' second page, and India is chosen
        // before that page arrives.
        grid.scrollBy(0, 100000);
        chooseCountry(label, "India,IN");
        // A count of 4 with India's first title means the late United States page was not mixed
        // into India's list.
        waitFor(() -> grid.getAdapter().getItemCount() == 4 && title(grid, 0).equals("Trending in India 1"));
    }

    @Test
    public void playlistTabListsItsPlaylistAndPagesOnScroll() throws Exception {
        Videos_tabbed_Activity activity = open();
        RecyclerView grid = grid(activity, 1);
        // The playlist tab's first page has 14 videos.
        assertEquals(14, grid.getAdapter().getItemCount());
        assertEquals("Entertainment 1", title(grid, 0));
        // the pages beside it have loaded, so the next request is this grid's own
        ViewPager pager = activity.findViewById(R.id.container);
        // Positions 0 and 2 are the pages on either side of tab 1. A visible grid on each means
        // their loads have finished.
        for (int beside : new int[]{0, 2}) {
            View page = ((android.support.v4.app.Fragment) pager.getAdapter().instantiateItem(pager, beside)).getView();
            waitFor(() -> page.findViewById(R.id.recyclerview).getVisibility() == View.VISIBLE);
        }

        // a page that fails to load is asked for again on the next scroll
        StandInServers.stop();
        // The finally block restarts the servers even if the toast never comes, so the rest of the
        // test has them.
        try {
            grid.scrollBy(0, 100000);
            waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Error while loading data"));
        } finally {
            servers();
        }
        // Scrolling back up lets the next scroll count as a new arrival at the end, which asks for
        // the failed page again. Reaching 20 shows that the page after the first 14 came back.
        grid.scrollBy(0, -100000);
        scrollToTheEndWithTheMainThreadHeld(grid);
        waitFor(() -> grid.getAdapter().getItemCount() == 20);
    }

    @Test
    public void thumbnailFallsBackToTheQualityThatExists() {
        RecyclerView grid = grid(open(), 0);
        // the second US video has no maxres or sd thumbnail, only hq and lower
        ImageView thumbnail = grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.thumbnail);
        waitFor(() -> thumbnail.getVisibility() == View.VISIBLE);
        // The test tells which thumbnail was loaded by the decoded bitmap's width of 160.
        assertEquals(160, ((android.graphics.drawable.BitmapDrawable) thumbnail.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void tapOpensThePlayerWhoseStarStoresAndRemovesTheVideo() {
        Videos_tabbed_Activity activity = open();
        RecyclerView grid = grid(activity, 1);
        // Row 3 of the playlist tab is its fourth video, which is why the intent carries en04 and
        // Entertainment 4.
        tap(grid, 3);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(FunnyVideos.class.getName(), intent.getComponent().getClassName());
        assertEquals("en04", intent.getStringExtra("video_id"));
        assertEquals("Entertainment 4", intent.getStringExtra("video_title"));

        // The player is built from the intent the tap started, so it reads the same video_id and
        // video_title extras.
        FunnyVideos player = Robolectric.buildActivity(FunnyVideos.class, intent).setup().get();
        // The web view loads the embed address made from the id.
        assertEquals("https://www.youtube.com/embed/en04", shadowOf((android.webkit.WebView) player.findViewById(R.id.player)).getLastLoadedUrl());
        assertEquals("Entertainment 4", ((TextView) player.findViewById(R.id.video_title)).getText().toString());
        player.findViewById(R.id.fav_star).performClick();
        // Each open() builds a fresh tabbed activity whose badge counts the stored favourites: 1
        // after the first star click, and 0 after the second click removes the video.
        assertEquals("1", ((TextView) open().findViewById(R.id.count)).getText().toString());
        player.findViewById(R.id.fav_star).performClick();
        assertEquals("0", ((TextView) open().findViewById(R.id.count)).getText().toString());
    }

    @Test
    public void favouritesBadgeGridEmptyMessageAndBothWaysBack() {
        // The controller is kept so that pause().resume() can rerun the resume path, which
        // refreshes the badge and the favourites grid after the store changes.
        org.robolectric.android.controller.ActivityController<Videos_tabbed_Activity> controller =
                Robolectric.buildActivity(Videos_tabbed_Activity.class).setup();
        Videos_tabbed_Activity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        TextView counter = activity.findViewById(R.id.count);
        // The badge's parent is the clickable favourites control.
        View favourites = (View) counter.getParent();
        View tabs = activity.findViewById(R.id.ll_tabbed), fav = activity.findViewById(R.id.ll_fav);
        favourites.performClick();
        // With no favourites stored, the click only shows a toast and the tabs stay shown.
        assertEquals("Favourite is empty", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, tabs.getVisibility());

        android.content.ContentResolver resolver = activity.getContentResolver();
        // Two favourites go straight into the content provider without passing through the player.
        for (String id : new String[]{"en01", "tt02"}) {
            android.content.ContentValues values = new android.content.ContentValues();
            values.put(Provider.fav_vid_id, id);
            values.put(Provider.fav_vid_title, "title " + id);
            resolver.insert(Provider.fav_vid_URI, values);
        }
        controller.pause().resume();
        assertEquals("2", counter.getText().toString());
        favourites.performClick();
        assertEquals(View.VISIBLE, fav.getVisibility());
        assertEquals(View.GONE, tabs.getVisibility());
        assertEquals("Favourites Videos", activity.getSupportActionBar().getTitle().toString());
        RecyclerView grid = fav.findViewById(R.id.recyclerview);
        assertEquals(2, grid.getAdapter().getItemCount());

        // Deleting en01 leaves only tt02, so after the resume the grid shrinks to 1.
        resolver.delete(Provider.fav_vid_URI, Provider.fav_vid_id + "=?", new String[]{"en01"});
        controller.pause().resume();
        assertEquals(1, grid.getAdapter().getItemCount());
        // Back while the favourites show returns to the tabs instead of closing the screen.
        activity.onBackPressed();
        assertEquals(View.VISIBLE, tabs.getVisibility());
        assertEquals("All Videos", activity.getSupportActionBar().getTitle().toString());
        assertEquals("1", counter.getText().toString());

        favourites.performClick();
        android.support.v7.widget.Toolbar toolbar = activity.findViewById(R.id.toolbar);
        java.util.ArrayList<View> back = new java.util.ArrayList<>();
        // The toolbar's navigation button is found by its Back content description. Clicking it
        // also returns to the tabs and leaves the activity running.
        toolbar.findViewsWithText(back, "Back", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        back.get(0).performClick();
        assertEquals(View.VISIBLE, tabs.getVisibility());
        assertEquals(View.GONE, fav.getVisibility());
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void serverErrorAndOfflineEachSaySo() {
        // With the servers stopped, the first load fails with a toast. The @Before method starts
        // them again for the next test.
        StandInServers.stop();
        open();
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Error while loading data"));

        android.net.ConnectivityManager connectivity = (android.net.ConnectivityManager)
                org.robolectric.RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = connectivity.getActiveNetworkInfo();
        // With a null active network, the screen opens a dialog containing the text Internet
        // Required.!
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Videos_tabbed_Activity activity = open();
        java.util.ArrayList<View> title = new java.util.ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(title, "Internet Required.!", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, title.size());

        // back online, a favourite opens in the player
        shadowOf(connectivity).setActiveNetworkInfo(online);
        android.content.ContentValues values = new android.content.ContentValues();
        values.put(Provider.fav_vid_id, "en01");
        values.put(Provider.fav_vid_title, "Entertainment 1");
        // The favourite is added after the screen has opened. Clicking the badge then shows it,
        // and idle() lets the grid lay out before row 0 is tapped.
        activity.getContentResolver().insert(Provider.fav_vid_URI, values);
        ((View) activity.findViewById(R.id.count).getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tap(activity.findViewById(R.id.ll_fav).findViewById(R.id.recyclerview), 0);
        assertEquals("en01", shadowOf(activity).getNextStartedActivity().getStringExtra("video_id"));
    }
}
