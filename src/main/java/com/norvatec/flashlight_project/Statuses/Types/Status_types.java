/*
 * Activity that lets the user pick one of eight status categories, each with a badge of unseen
 * items, then downloads that category's items on a background task and shows them in a list or a
 * grid. An action-bar favourites icon shows the statuses stored in a content provider instead. The
 * field check_active_fav_or_normal holds the screen state: "statuses" for the picker, "normal" for
 * category results and "fav" for favourites. set_listview fills whichever widget
 * check_active_list_or_grid names, and onBackPressed steps back through the states. A banner ad
 * network is chosen from shared preferences when the views are set up.
 */
package com.norvatec.flashlight_project.Statuses.Types;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.norvatec.flashlight_project.Ads.Custom_Admob_banner;
import com.norvatec.flashlight_project.Content_provider.Provider;
import com.norvatec.flashlight_project.JsonParsing.Check_internet_connection;
import com.norvatec.flashlight_project.JsonParsing.JsonStreem;
import com.norvatec.flashlight_project.R;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class Status_types extends AppCompatActivity {

    AppCompatImageView img_list, img_grid;
    LinearLayout ll_type,ll_fb,ll_admob;
    Button btn_count_funny, btn_count_sad, btn_count_cool, btn_count_attitude, btn_count_love, btn_count_friendship, btn_count_night, btn_count_morning;
    /**
     * check_active_fav_or_normal starts as "statuses" (the picker), which makes onBackPressed fall
     * through to the system back; cat_id and cat_name hold the last matched category, or cat_name
     * "fav" after the favourites icon is tapped.
     */
    String cat_id, cat_name, check_active_fav_or_normal = "statuses";
    ArrayList<HashMap<String, String>> statuses, favourite_statuses;
    /**
     * Shared by the category download and the favourites read, so whichever ran last owns
     * status_id and status_image; status_cat and status_cat_fav are the per-item category names
     * passed to the adapter for each source.
     */
    String[] status_id, status_image, status_cat, status_cat_fav;
    GridView gridView;
    ListView listView;
    Status_types_Adapter adapter;

    Activity activity;
    /**
     * Either "list" or "grid"; it decides which widget set_listview fills and which one
     * onPostExecute and fetch_from_db make visible.
     */
    String check_active_list_or_grid = "list";
    private TextView mCounter;
    String last_cat_name;
    private AdView mAdView;

    boolean check_banner_failed=true;

    FrameLayout frame_admob;

    String log_tag="AmbulanceActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_status_types);


        // Must run before the listeners below, because it assigns the image views they are
        // attached to.
        init();

        last_cat_name = "";

        // Tapping the list icon hides it and shows the grid icon, so only the icon for the other
        // layout is offered; the adapter is rebuilt for the new mode.
        img_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                img_list.setVisibility(View.GONE);
                img_grid.setVisibility(View.VISIBLE);
                listView.setVisibility(View.VISIBLE);
                gridView.setVisibility(View.GONE);
                check_active_list_or_grid = "list";
                set_listview();
            }
        });

        img_grid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                img_list.setVisibility(View.VISIBLE);
                img_grid.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
                gridView.setVisibility(View.VISIBLE);
                check_active_list_or_grid = "grid";
                set_listview();
            }
        });
        setTitle("Select Status");
    }

    /**
     * Looks up every view into its field; set_notification_count is called after the badge buttons
     * are found because it writes to them directly.
     */
    private void init() {
        ll_fb =  findViewById(R.id.fb_banner_container);
        frame_admob =  findViewById(R.id.frame_adView);
        ll_admob = findViewById(R.id.admob_banner_container);

        ll_type = findViewById(R.id.ll_types);
        listView = findViewById(R.id.listview);

        btn_count_funny = findViewById(R.id.count_funny);
        btn_count_sad = findViewById(R.id.count_sad);
        btn_count_cool = findViewById(R.id.count_cool);
        btn_count_attitude = findViewById(R.id.count_attitude);
        btn_count_love = findViewById(R.id.count_love);
        btn_count_friendship = findViewById(R.id.count_friendship);
        btn_count_night = findViewById(R.id.count_night);
        btn_count_morning = findViewById(R.id.count_morning);

        activity = this;
        gridView = findViewById(R.id.gridview);
        img_list = findViewById(R.id.list);
        img_grid = findViewById(R.id.grid);

        set_notification_count();

        //ads
        ads();

    }

    /**
     * Reads "status_ad" and compares it with the admob and facebook string resources; any other
     * value, including a missing key read as the empty string, falls to the AdMob banner.
     */
    private void ads() {
        SharedPreferences preferences = getSharedPreferences("flashlight_preference", MODE_PRIVATE);
        if(preferences.getString("status_ad","").equals(getString(R.string.admob)))
        {
            load_admob_ad();
            Log.e(log_tag,"1 admob");
        }
        else if(preferences.getString("status_ad","").equals(getString(R.string.facebook)))
        {
            load_fb_ad();
            Log.e(log_tag,"2 fb");
        }
        else{
            load_admob_ad();//as default load
            Log.e(log_tag,"4 admob");
        }
    }

    /**
     * Shows the Facebook container and hides the AdMob one. The id read from preferences is only
     * logged; the value actually passed to the ad view is the fb_banner_id string resource.
     */
    private void load_fb_ad() {
        ll_fb.setVisibility(View.VISIBLE);
        ll_admob.setVisibility(View.GONE);
        SharedPreferences preferences = getSharedPreferences("flashlight_preference", MODE_PRIVATE);
        String fb_id=preferences.getString("fb_banner_ad", "");
        Log.e(log_tag,"b4 fb_banner"+fb_id);
        fb_id= this.getString(R.string.fb_banner_id);
        // Selects the Audience Network integration error mode that crashes in debug builds, so
        // setup errors surface during development.
        AdSettings.setIntegrationErrorMode(AdSettings.IntegrationErrorMode.INTEGRATION_ERROR_CRASH_DEBUG_MODE);
        Log.e(log_tag,"after fb_banner"+fb_id);
        // Instantiate an AdView view
        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this, fb_id, AdSize.BANNER_HEIGHT_50);
        // Each call adds a new ad view to the container rather than replacing an earlier one.
        ll_fb.addView(adView);// add the ad view to its container
        // Initiate a request to load an ad.
        adView.loadAd();
    }

    /**
     * Hides the Facebook container and delegates the banner to Custom_Admob_banner, placed in
     * frame_admob.
     */
    private void load_admob_ad() {
        ll_fb.setVisibility(View.GONE);
        ll_admob.setVisibility(View.VISIBLE);
        Custom_Admob_banner custom_admob_banner = new Custom_Admob_banner(activity);
        custom_admob_banner.Run_banner_ad(frame_admob);
    }
    /**
     * The clicked view's id picks the category id and display name. Offline, only a toast is shown
     * and nothing changes. Online, the category's current total is copied into its viewed key,
     * clearing that badge: for example, funny_status "7" with viewed "4" shows 3, and after the
     * click both are 7, so the badge hides. An id matching no case leaves cat_id and cat_name from
     * the previous pick.
     */
    public void specific_status_click(View view) {

        if (new Check_internet_connection(getApplicationContext()).isNetworkAvailable()) {

            // State is set before the download so that back from the results returns to the
            // picker.
            check_active_fav_or_normal = "normal";
            SharedPreferences my_preference = getSharedPreferences("flashlight_preference", MODE_PRIVATE);

            switch (view.getId()) {
                case R.id.btn_funny: {
                    cat_id = "13";
                    cat_name = "Funny";
                    change_pref_noti_status("funny_status_viewed_internal", my_preference.getString("funny_status", "0"));
                    break;
                }
                case R.id.btn_sad: {
                    cat_id = "14";
                    cat_name = "Sad";
                    change_pref_noti_status("sad_status_viewed_internal", my_preference.getString("sad_status", "0"));

                    break;
                }
                case R.id.btn_cool: {
                    cat_id = "15";
                    cat_name = "Cool";
                    change_pref_noti_status("cool_status_viewed_internal", my_preference.getString("cool_status", "0"));

                    break;
                }
                case R.id.btn_attitude: {
                    cat_id = "16";
                    cat_name = "Attitude";
                    change_pref_noti_status("attitude_status_viewed_internal", my_preference.getString("attitude_status", "0"));
                    break;
                }
                case R.id.btn_love: {
                    cat_id = "17";
                    cat_name = "Love";
                    change_pref_noti_status("love_status_viewed_internal", my_preference.getString("love_status", "0"));
                    break;
                }
                case R.id.btn_friendship: {
                    cat_id = "18";
                    cat_name = "Friendship";
                    change_pref_noti_status("friendship_status_viewed_internal", my_preference.getString("friendship_status", "0"));

                    break;
                }
                case R.id.btn_night: {
                    cat_id = "19";
                    cat_name = "Night";
                    change_pref_noti_status("night_status_viewed_internal", my_preference.getString("night_status", "0"));
                    break;
                }
                case R.id.btn_morning: {
                    cat_id = "20";
                    cat_name = "Morning";
                    change_pref_noti_status("morning_status_viewed_internal", my_preference.getString("morning_status", "0"));
                    break;
                }
            }
            // Redraws the badges after the viewed value is written; apply updates the in-memory
            // preferences immediately, so the read here sees the new value.
            set_notification_count();
            setTitle(cat_name + " Statuses");
            // Remembered so that leaving favourites can show this category's list again; cleared
            // in onPostExecute when the category shows nothing.
            last_cat_name = cat_name;
            new GetStatuses().execute();
        } else {
            Toast.makeText(getApplicationContext(), "Check your Internet Connection & Try again", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Builds a new adapter on each call, from the favourites data when the state is "fav" and from
     * the downloaded data otherwise, and attaches it only to the widget of the current mode.
     */
    private void set_listview() {
        if (check_active_fav_or_normal.equals("fav")) {
            adapter = new Status_types_Adapter(activity, favourite_statuses, status_cat_fav, check_active_list_or_grid);
        } else {
            adapter = new Status_types_Adapter(activity, statuses, status_cat, check_active_list_or_grid);
        }
        if (check_active_list_or_grid.equals("list")) {
            // Clearing the adapter first detaches the old one before the new one is set.
            listView.setAdapter(null);
            listView.setAdapter(adapter);

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // When the adapter reports item id 1, the favourites badge is recounted from
                    // the provider; mCounter exists only after onCreateOptionsMenu has run.
                    if (id == 1)
                        mCounter.setText("" + count_fav_db());
                }
            });
        } else {

            gridView.setAdapter(null);
            gridView.setAdapter(adapter);

            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (id == 1)
                        mCounter.setText("" + count_fav_db());
                }
            });
        }
    }

    @SuppressLint("StaticFieldLeak")
    public class GetStatuses extends AsyncTask<String, Void, String> {
        ProgressDialog progressDialog;
        boolean server_check;
        String server_response;

        @Override
        protected void onPreExecute() {
            // A non-cancelable dialog blocks input until onPostExecute dismisses it.
            progressDialog = new ProgressDialog(activity);
            progressDialog.setTitle("Loading Statuses...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // Reset first, so a failed or flagless response leaves an empty list, which
                // onPostExecute treats as "no items".
                statuses = new ArrayList<>();
                String url_string = "http://api.example/loaddata1.php?operation=items&cat_id=" + cat_id + "&item_version=1";
                // Only spaces are escaped; cat_id is one of the fixed numeric strings from
                // specific_status_click.
                String encodedURL = url_string.replace(" ", "%20");
                URL url = new URL(encodedURL);
                Log.e("testing", "url " + url);
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                // A status other than 200 skips parsing and leaves server_check false, which leads
                // to the error toast.
                if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    InputStream inputStream = urlConnection.getInputStream();
                    String response = JsonStreem.readStream(inputStream);
                    Log.e("response", response);
                    JSONObject jobj = new JSONObject(response);
                    JSONArray jarrItems = jobj.getJSONArray("Items");
                    // the first entry carries the response flag, the rest are the items
                    JSONObject jObjItems = jarrItems.getJSONObject(0);
                    // An empty first object yields no items but still counts as a server success.
                    if (jObjItems.length() > 0) {
                        server_response = jObjItems.getString("response");
                        Log.e("server_response", server_response);
                        // Items are read only when the flag is "1"; any other flag ends with an
                        // empty list.
                        if (server_response.equals("1")) {

                            // Arrays are one shorter than the JSON array because entry 0 is the
                            // flag: an array of 4 entries gives 3 slots, filled from entries 1 to
                            // 3 into slots 0 to 2.
                            status_id = new String[jarrItems.length() - 1];
                            status_image = new String[jarrItems.length() - 1];
                            status_cat = new String[jarrItems.length() - 1];
                            int main_counter = 0;

                            for (int i = 1; i < jarrItems.length(); i++) {
                                jObjItems = jarrItems.getJSONObject(i);
                                // An empty JSON object adds no map and leaves its array slot null,
                                // but main_counter still advances so later items keep their slot.
                                if (jObjItems.length() > 0) {

                                    status_id[main_counter] = jObjItems.getString("item_id");
                                    status_image[main_counter] = jObjItems.getString("item_image");
                                    status_cat[main_counter] = cat_name;

                                    HashMap<String, String> map = new HashMap<>();
                                    map.put("status_id", status_id[main_counter]);
                                    map.put("status_image", status_image[main_counter]);
                                    // "fav" is "1" or "0" depending on whether the provider
                                    // already holds this item id.
                                    map.put("fav", check_favourite(status_id[main_counter]));

                                    statuses.add(map);
                                }
                                main_counter++;
                            }
                        }
                    }
                    // Set whenever the HTTP status was 200, whatever the flag said.
                    server_check = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                server_check = false;
            }
            return null;
        }

        @Override
        protected void onPostExecute(String status) {
            progressDialog.dismiss();
            if (server_check) {
                // Non-empty results hide the picker and show the widget of the current mode before
                // the adapter is attached.
                if (statuses != null && statuses.size() > 0) {
                    ll_type.setVisibility(View.GONE);
                    if (check_active_list_or_grid.equals("list")) {
                        listView.setVisibility(View.VISIBLE);
                        gridView.setVisibility(View.GONE);
                    } else {
                        listView.setVisibility(View.GONE);
                        gridView.setVisibility(View.VISIBLE);
                    }
                    set_listview();
                } else {
                    // With the state already "normal", onBackPressed here returns to the picker;
                    // clearing last_cat_name means a later back from favourites also goes to the
                    // picker.
                    Toast.makeText(getApplicationContext(), "No Items in this category", Toast.LENGTH_SHORT).show();
                    last_cat_name = "";
                    onBackPressed();
                }
            } else {
                // On failure the screen is left as it is and only the remembered category is
                // cleared.
                Toast.makeText(getApplicationContext(), "Error while loading data", Toast.LENGTH_SHORT).show();
                last_cat_name = "";
            }
        }
    }

    /**
     * Returns "1" when the favourites provider has at least one row with this fav_status_id, and
     * "0" for a null id, a null cursor or no match. The cursor is closed before the count is
     * compared.
     */
    private String check_favourite(String id) {

        if (id == null) {
            return "0";
        }
        Uri mediaContent = Provider.fav_status_URI;
        Cursor cursor = getContentResolver().query(mediaContent, null, "fav_status_id=?", new String[]{id}, null);
        if (cursor == null) {
            return "0";
        }
        int count = cursor.getCount();
        cursor.close();
        if (count == 0) {
            return "0";
        } else {
            return "1";
        }
    }

    /**
     * Reads every favourite row into favourite_statuses and the shared arrays, then switches the
     * screen to the favourites state.
     */
    private void fetch_from_db() {
        Cursor cursor = getContentResolver().query(Provider.fav_status_URI, null, null, null, null);

        // An empty or missing favourites table shows a message and goes back from a category or
        // the favourites; on the picker there is nothing to go back from, so it stays.
        if (cursor == null || !cursor.moveToFirst()) {
            Toast.makeText(this, "No Statuses Exists", Toast.LENGTH_SHORT).show();
            if (!check_active_fav_or_normal.equals("statuses"))
                onBackPressed();
            if (cursor != null) {
                cursor.close();
            }
            return;
        }

        favourite_statuses = new ArrayList<>();
        // Sized by the cursor's row count; this replaces any arrays filled by a category download.
        status_id = new String[cursor.getCount()];
        status_image = new String[cursor.getCount()];
        status_cat_fav = new String[cursor.getCount()];

        cursor.moveToFirst();

        for (int i = 0; i < status_id.length; i++) {

            // Columns are looked up by name; fav_status_cat supplies the category shown for each
            // favourite.
            status_id[i] = cursor.getString(cursor.getColumnIndex("fav_status_id"));
            status_image[i] = cursor.getString(cursor.getColumnIndex("fav_status_image"));
            status_cat_fav[i] = cursor.getString(cursor.getColumnIndex("fav_status_cat"));

            HashMap<String, String> map = new HashMap<>();
            map.put("status_id", status_id[i]);
            map.put("status_image", status_image[i]);
            // Each row's id is checked again through the provider to fill the same "fav" key that
            // downloaded items carry.
            map.put("fav", check_favourite(status_id[i]));

            favourite_statuses.add(map);

            cursor.moveToNext();
        }
        ll_type.setVisibility(View.GONE);
        if (check_active_list_or_grid.equals("list")) {
            listView.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.GONE);
            gridView.setVisibility(View.VISIBLE);
        }
        // Must be set before set_listview, which chooses the favourites data by this state.
        check_active_fav_or_normal = "fav";
        set_listview();
        cursor.close();


    }

    /**
     * In "normal" it returns to the picker. In "fav" it either shows the remembered category again
     * from the statuses still in memory, without downloading, or returns to the picker. In
     * "statuses" the system back runs, which by default finishes the activity.
     */
    @Override
    public void onBackPressed() {
        switch (check_active_fav_or_normal) {
            case "normal":
                ll_type.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                gridView.setVisibility(View.GONE);
                check_active_fav_or_normal = "statuses";
                setTitle("Select Status");

                break;
            case "fav":
                // An empty name means no category list is there to show again; "fav" can remain in
                // cat_name from the favourites click when no category case matched.
                if (last_cat_name.equals("") || last_cat_name.equals("fav")) {
                    ll_type.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                    gridView.setVisibility(View.GONE);
                    check_active_fav_or_normal = "statuses";
                    setTitle("Select Status");
                } else {
                    // The list and grid visibility set while showing favourites is kept, so the
                    // same widget now shows the category data.
                    ll_type.setVisibility(View.GONE);
                    check_active_fav_or_normal = "normal";
                    set_listview();
                    setTitle(last_cat_name + " Statuses");
                }
                break;
            default:
                super.onBackPressed();
                break;
        }

    }

    /**
     * Inflates the menu and takes the badge text view from the favourites item's action view; the
     * click is set on the action view itself, so it opens favourites rather than going through
     * onOptionsItemSelected.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.status_type, menu);
        final MenuItem menuItem = menu.findItem(R.id.fav);
        View actionView = menuItem.getActionView();
        mCounter = actionView.findViewById(R.id.count);

        Log.e("testing", "click 1");
        // Shows the current number of favourites as the badge text when the menu is created.
        mCounter.setText("" + count_fav_db());
        Log.e("testing", "click 2");

        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks the pick as favourites so cat_name is no longer a real category name.
                cat_name = "fav";
                fetch_from_db();
                setTitle("Favourite Statuses");
            }
        });
        return true;
    }

    /**
     * Returns the number of rows in the favourites provider, or 0 when the cursor is null or has
     * no first row; the cursor is closed in both paths.
     */
    private int count_fav_db() {
        Cursor cursor = getContentResolver().query(Provider.fav_status_URI, null, null, null, null);
        if (cursor == null || !cursor.moveToFirst()) {
            if (cursor != null) {
                cursor.close();
            }
            return 0;
        }
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * For each of the eight categories, the badge is the stored total minus the stored viewed
     * value: sad_status "5" with sad_status_viewed_internal "2" shows "3". A result of zero or
     * below hides the badge. Missing keys default to "0"; a stored value that is not an integer
     * makes Integer.parseInt throw.
     */
    private void set_notification_count() {
        Log.e("test notification_count", "set_notification_count ");
        SharedPreferences my_preference = getSharedPreferences("flashlight_preference", MODE_PRIVATE);

        int sad_status = Integer.parseInt(my_preference.getString("sad_status", "0"));
        int funny_status = Integer.parseInt(my_preference.getString("funny_status", "0"));
        int cool_status = Integer.parseInt(my_preference.getString("cool_status", "0"));
        int attitude_status = Integer.parseInt(my_preference.getString("attitude_status", "0"));
        int love_status = Integer.parseInt(my_preference.getString("love_status", "0"));
        int friendship_status = Integer.parseInt(my_preference.getString("friendship_status", "0"));
        int night_status = Integer.parseInt(my_preference.getString("night_status", "0"));
        int morning_status = Integer.parseInt(my_preference.getString("morning_status", "0"));

        int sad_status_viewed_internal = Integer.parseInt(my_preference.getString("sad_status_viewed_internal", "0"));
        int funny_status_viewed_internal = Integer.parseInt(my_preference.getString("funny_status_viewed_internal", "0"));
        int cool_status_viewed_internal = Integer.parseInt(my_preference.getString("cool_status_viewed_internal", "0"));
        int attitude_status_viewed_internal = Integer.parseInt(my_preference.getString("attitude_status_viewed_internal", "0"));
        int love_status_viewed_internal = Integer.parseInt(my_preference.getString("love_status_viewed_internal", "0"));
        int friendship_status_viewed_internal = Integer.parseInt(my_preference.getString("friendship_status_viewed_internal", "0"));
        int night_status_viewed_internal = Integer.parseInt(my_preference.getString("night_status_viewed_internal", "0"));
        int morning_status_viewed_internal = Integer.parseInt(my_preference.getString("morning_status_viewed_internal", "0"));

        sad_status = sad_status - sad_status_viewed_internal;
        funny_status = funny_status - funny_status_viewed_internal;
        cool_status = cool_status - cool_status_viewed_internal;
        attitude_status = attitude_status - attitude_status_viewed_internal;
        love_status = love_status - love_status_viewed_internal;
        friendship_status = friendship_status - friendship_status_viewed_internal;
        night_status = night_status - night_status_viewed_internal;
        morning_status = morning_status - morning_status_viewed_internal;

        if (sad_status > 0) {
            btn_count_sad.setVisibility(View.VISIBLE);
            btn_count_sad.setText("" + sad_status);
        } else {
            btn_count_sad.setVisibility(View.GONE);
        }
        if (funny_status > 0) {
            btn_count_funny.setVisibility(View.VISIBLE);
            btn_count_funny.setText("" + funny_status);
        } else {
            btn_count_funny.setVisibility(View.GONE);
        }
        if (cool_status > 0) {
            btn_count_cool.setVisibility(View.VISIBLE);
            btn_count_cool.setText("" + cool_status);
        } else {
            btn_count_cool.setVisibility(View.GONE);
        }
        if (attitude_status > 0) {
            btn_count_attitude.setVisibility(View.VISIBLE);
            btn_count_attitude.setText("" + attitude_status);
        } else {
            btn_count_attitude.setVisibility(View.GONE);
        }

        if (love_status > 0) {
            btn_count_love.setVisibility(View.VISIBLE);
            btn_count_love.setText("" + love_status);
        } else {
            btn_count_love.setVisibility(View.GONE);
        }
        if (friendship_status > 0) {
            btn_count_friendship.setVisibility(View.VISIBLE);
            btn_count_friendship.setText("" + friendship_status);
        } else {
            btn_count_friendship.setVisibility(View.GONE);
        }

        if (night_status > 0) {
            btn_count_night.setVisibility(View.VISIBLE);
            btn_count_night.setText("" + night_status);
        } else {
            btn_count_night.setVisibility(View.GONE);
        }
        if (morning_status > 0) {
            btn_count_morning.setVisibility(View.VISIBLE);
            btn_count_morning.setText("" + morning_status);
        } else {
            btn_count_morning.setVisibility(View.GONE);
        }

    }

    /**
     * Stores the given total under the category's viewed key; apply changes memory at once and
     * writes to disk in the background.
     */
    private void change_pref_noti_status(String status_type_viewed_internal, String status_type_val) {
        SharedPreferences my_preference = getSharedPreferences("flashlight_preference", MODE_PRIVATE);
        SharedPreferences.Editor editor = my_preference.edit();
        editor.putString(status_type_viewed_internal, status_type_val);
        editor.apply();
    }

    /**
     * Passes the permission result to the adapter last built by set_listview.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Log.e("testing", "onRequezZstPermissionsResult");
        adapter.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
