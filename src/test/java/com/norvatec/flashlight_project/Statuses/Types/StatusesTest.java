/*
 * Drives the Status_types screen end to end with StandInServers running. It covers badges from
 * stored totals, loading a category into the list, and the empty, failing and offline cases. It
 * also covers the list and grid toggle, favourites through the star and the counter, saving a
 * picture behind the storage permission, and the favourites provider's operations and URI checks.
 * Category loads finish after the click, so the steps that follow wait with waitFor.
 */
package com.norvatec.flashlight_project.Statuses.Types;

import static com.norvatec.flashlight_project.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.norvatec.flashlight_project.Content_provider.Provider;
import com.norvatec.flashlight_project.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import standin.StandInServers;

@RunWith(RobolectricTestRunner.class)
public class StatusesTest {

    @Before
    public void servers() throws Exception {
        // Started before every test; the offline test stops them and restarts them through this
        // same method.
        StandInServers.start();
    }

    private static Status_types open(String... prefs) {
        Context app = RuntimeEnvironment.getApplication();
        // Arguments are key and value pairs written into the flashlight_preference file; an odd
        // count throws at the last key.
        for (int i = 0; i < prefs.length; i += 2) {
            app.getSharedPreferences("flashlight_preference", Context.MODE_PRIVATE).edit().putString(prefs[i], prefs[i + 1]).commit();
        }
        Status_types activity = Robolectric.buildActivity(Status_types.class).setup().get();
        // Runs work posted during setup before the caller inspects the screen.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static ListView openCategory(Status_types activity, int button) {
        activity.findViewById(button).performClick();
        ListView list = activity.findViewById(R.id.listview);
        // A click only starts the load, so the list is ready once it is shown and has laid out
        // rows.
        waitFor(() -> list.getVisibility() == View.VISIBLE && list.getChildCount() > 0);
        return list;
    }

    private static String text(Status_types activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Favourites and back: after a category that showed nothing, back returns to the picker. */
    private static void favouritesThenBackToThePicker(Status_types activity) {
        ((View) activity.findViewById(R.id.count).getParent()).performClick();
        // The counter's parent opens the favourites and retitles the screen; because no category
        // list was showing, back must return to the picker.
        assertEquals("Favourite Statuses", activity.getTitle().toString());
        activity.onBackPressed();
        assertEquals("Select Status", activity.getTitle().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_types).getVisibility());
    }

    @Test
    public void badgesShowStoredTotalsLessViewed() {
        // Each badge is the total less the viewed count: funny gives 7 - 4 = 3, sad stays at 2
        // with no viewed key, and cool stays hidden with no total.
        Status_types activity = open("funny_status", "7", "funny_status_viewed_internal", "4", "sad_status", "2");
        assertEquals("3", text(activity, R.id.count_funny));
        assertEquals("2", text(activity, R.id.count_sad));
        assertEquals(View.GONE, activity.findViewById(R.id.count_cool).getVisibility());
    }

    @Test
    public void openingACategoryListsItsStatusesAndHidesItsBadge() {
        Status_types activity = open("funny_status", "5");
        ListView list = openCategory(activity, R.id.btn_funny);
        // The server returns three funny statuses, and opening the category hides its badge.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Funny Statuses", activity.getTitle().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_types).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.count_funny).getVisibility());
    }

    @Test
    public void emptyCategoryServerErrorAndOfflineEachSaySo() throws Exception {
        Status_types activity = open();
        activity.findViewById(R.id.btn_night).performClick();
        // The night category has no items, so a toast is shown and the picker stays.
        waitFor(() -> "No Items in this category".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_types).getVisibility());
        assertEquals("Select Status", activity.getTitle().toString());
        ContentValues favourite = new ContentValues();
        // Inserted straight into the provider so the favourites view has a row while no category
        // list exists.
        favourite.put(Provider.fav_status_id, "1602");
        favourite.put(Provider.fav_status_image, "http://api.example/pictures/smile.png");
        favourite.put(Provider.fav_status_cat, "Attitude");
        activity.getContentResolver().insert(Provider.fav_status_URI, favourite);
        favouritesThenBackToThePicker(activity);

        // With the servers down the load fails and shows the error toast. The finally block
        // restarts them even if the wait times out, so the rest of this test and later tests can
        // still reach them.
        StandInServers.stop();
        try {
            activity.findViewById(R.id.btn_sad).performClick();
            waitFor(() -> "Error while loading data".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            servers();
        }
        favouritesThenBackToThePicker(activity);

        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the connection check fails before any load starts, so the toast
        // is already there without waitFor.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        activity.findViewById(R.id.btn_cool).performClick();
        assertEquals("Check your Internet Connection & Try again", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void listAndGridToggle() {
        Status_types activity = open();
        openCategory(activity, R.id.btn_love);
        // Switching to grid hides the list and shows the list button for the way back; the love
        // category has four statuses.
        activity.findViewById(R.id.grid).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.gridview).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.listview).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.list).getVisibility());
        assertEquals(4, ((android.widget.GridView) activity.findViewById(R.id.gridview)).getAdapter().getCount());
        activity.findViewById(R.id.list).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.listview).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.gridview).getVisibility());
    }

    @Test
    public void favouriteAStatusThenBrowseFavouritesAndBack() {
        Status_types activity = open();
        ListView list = openCategory(activity, R.id.btn_attitude);
        // Stars the second row; the counter updates at once through the adapter's item click with
        // id 1.
        list.getChildAt(1).findViewById(R.id.fav_star).performClick();
        TextView counter = activity.findViewById(R.id.count);
        assertEquals("1", counter.getText().toString());

        ((View) counter.getParent()).performClick();
        assertEquals("Favourite Statuses", activity.getTitle().toString());
        // The favourites reuse the same ListView, which now holds only status 1602.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("1602", ((java.util.Map<?, ?>) list.getAdapter().getItem(0)).get("status_id"));

        activity.onBackPressed();
        // The first back restores the category with its three statuses; the second returns to the
        // picker.
        assertEquals("Attitude Statuses", activity.getTitle().toString());
        assertEquals(3, list.getAdapter().getCount());
        activity.onBackPressed();
        assertEquals("Select Status", activity.getTitle().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_types).getVisibility());

        // the star again removes it
        openCategory(activity, R.id.btn_attitude);
        // When the category is reopened, the row carries fav "1" because the favourites table is
        // checked during the load.
        assertEquals("1", ((java.util.Map<?, ?>) list.getAdapter().getItem(1)).get("fav"));
        // Lets the list lay out its new rows before getChildAt reads them.
        shadowOf(Looper.getMainLooper()).idle();
        list.getChildAt(1).findViewById(R.id.fav_star).performClick();
        // Unstarring deletes the row, and the counter drops to 0.
        assertEquals("0", counter.getText().toString());
    }

    @Test
    public void emptyFavouritesSaySo() {
        Status_types activity = open();
        ((View) activity.findViewById(R.id.count).getParent()).performClick();
        // With no favourites, the screen shows a toast, stays open and keeps the picker.
        assertEquals("No Statuses Exists", ShadowToast.getTextOfLatestToast());
        assertTrue(!activity.isFinishing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_types).getVisibility());
    }

    @Test
    public void savingAPictureAsksForThePermissionFirst() {
        Status_types activity = open();
        ListView list = openCategory(activity, R.id.btn_friendship);
        list.getChildAt(0).findViewById(R.id.save).performClick();
        // Robolectric does not grant the permission by default, so the save tap requests it
        // instead of downloading.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        // Request code 1 is the adapter's request_storage; Status_types passes the result on to
        // the adapter.
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Permission denied, picture not saved", ShadowToast.getTextOfLatestToast());

        // The grant is recorded before the result arrives; the saved file takes the picture
        // address's last segment, smile.png.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "smile.png");
        waitFor(() -> ("Saved to " + saved.getPath()).equals(ShadowToast.getTextOfLatestToast()));
        // A non-empty file shows the bytes were actually copied.
        assertTrue(saved.length() > 0);
    }

    @Test
    public void providerInsertsQueriesUpdatesAndDeletesOnBothTables() {
        android.content.ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        for (Uri table : new Uri[]{Provider.fav_status_URI, Provider.fav_vid_URI}) {
            // Comparing by reference works because both values are the same Provider constants.
            String column = table == Provider.fav_status_URI ? Provider.fav_status_id : Provider.fav_vid_id;
            ContentValues values = new ContentValues();
            values.put(column, "a");
            resolver.insert(table, values);
            values.put(column, "b");
            // Changing the single row from a to b reports one updated row.
            assertEquals(1, resolver.update(table, values, column + "=?", new String[]{"a"}));
            Cursor cursor = resolver.query(table, null, column + "=?", new String[]{"b"}, null);
            assertEquals(1, cursor.getCount());
            cursor.close();
            assertEquals(1, resolver.delete(table, column + "=?", new String[]{"b"}));
            // The table is empty by now, so deleting everything reports 0.
            assertEquals(0, resolver.delete(table, null, null));
        }
        // A path with a row id after the table name is not a URI the provider matches.
        Uri unknown = Uri.parse("content://" + Provider.PROVIDER_NAME + "/fav_status_table/3");
        for (Runnable call : new Runnable[]{
                () -> resolver.query(unknown, null, null, null, null),
                () -> resolver.update(unknown, new ContentValues(), null, null),
                () -> resolver.delete(unknown, null, null)}) {
            try {
                call.run();
                // AssertionError is not an IllegalArgumentException, so a call that is accepted
                // escapes the catch and fails the test.
                throw new AssertionError("accepted " + unknown);
            } catch (IllegalArgumentException expected) {
                // Query, update and delete must each reject the URI with an "Unknown URI" message.
                assertTrue(expected.getMessage().startsWith("Unknown URI"));
            }
        }
    }
}
