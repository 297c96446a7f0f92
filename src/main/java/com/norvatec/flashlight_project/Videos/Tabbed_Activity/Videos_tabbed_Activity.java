/*
 * Hosts the video tabs and a favourites grid on one screen and switches between them by toggling
 * two layouts. onCreate wires a four-page ViewPager to the TabLayout. SectionsPagerAdapter gives
 * page 0 a trending fragment and pages 1 to 3 a Videos_fragment that is told its position. The
 * toolbar's favourites action shows a count and, when tapped, loads favourite rows from the
 * content provider into the local grid and sets the mode flag to "fav". Back handling, onResume
 * and the back image all read that flag to leave or reload favourites mode.
 */
package com.norvatec.flashlight_project.Videos.Tabbed_Activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norvatec.flashlight_project.Ads.Custom_Admob_banner;
import com.norvatec.flashlight_project.Ads.Custom_fb_ads;
import com.norvatec.flashlight_project.Content_provider.Provider;
import com.norvatec.flashlight_project.JsonParsing.Check_internet_connection;
import com.norvatec.flashlight_project.R;
import com.norvatec.flashlight_project.Videos.All_videos_Adapter_recycler_loadmore;
import com.norvatec.flashlight_project.Videos.Play_Video.FunnyVideos;
import com.norvatec.flashlight_project.Videos.RecyclerItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;

public class Videos_tabbed_Activity extends AppCompatActivity {


    private SectionsPagerAdapter mSectionsPagerAdapter;

    private ViewPager mViewPager;

    /**
     * The grid inside ll_fav, which shows favourites only.
     */
    RecyclerView recyclerView;
    ArrayList<HashMap<String,String>> videos_data;
    Activity activity;
    All_videos_Adapter_recycler_loadmore adapter;

    Custom_Admob_banner obj_admob_ads;
    Custom_fb_ads obj_fb_ads;
    private TextView mCounter;

    String log_tag = "Videos_tabbed_Activity";
    ArrayList<HashMap<String,String>> favourites;
    String [] fav_vid_id, fav_vid_title;
    int last_position = 0;
    /**
     * Either "normal", with the tabs shown, or "fav", with favourites shown. It is always changed
     * together with the visibility of ll_tabbed and ll_fav.
     */
    String check_active_fav_or_normal = "normal";
    LinearLayout ll_tabbed, ll_fav;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.videos_tabbed_activity);

        activity = this;
        recyclerView = findViewById(R.id.recyclerview);
        ll_tabbed = findViewById(R.id.ll_tabbed);
        ll_fav = findViewById(R.id.ll_fav);
        // The screen starts in tab mode.
        ll_tabbed.setVisibility(View.VISIBLE);
        ll_fav.setVisibility(View.GONE);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        mViewPager = findViewById(R.id.container);
        mViewPager.setAdapter(mSectionsPagerAdapter);

        TabLayout tabLayout = findViewById(R.id.tabs);
        // Two listeners keep the pager and the tabs in step both ways: swiping selects the tab,
        // and selecting a tab moves the pager.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewPager));

        check_internet_and_loaddata();

    }

    /**
     * Only builds ad objects. When offline nothing is built and no dialog is shown; the first
     * favourite tap builds them later.
     */
    private void check_internet_and_loaddata() {
        if( new Check_internet_connection(getApplicationContext()).isNetworkAvailable())
        {
            init_ads();

        }
    }

    /**
     * Counts favourite rows for the toolbar badge, giving 0 when the query is null or empty, and
     * closes the cursor either way.
     */
    private int count_fav_db(){
        int count = 0;

        Cursor cursor = getContentResolver().query(Provider.fav_vid_URI,null,null,null,null);
        if (cursor!=null && cursor.moveToFirst())
        {
            count = cursor.getCount();


        }
        if (cursor!=null)
            cursor.close();
        return count;

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.status_type, menu);

        // The favourites item uses a custom action view that holds the count text. Its click
        // listener, not onOptionsItemSelected, switches to favourites mode.
        final MenuItem menuItem = menu.findItem(R.id.fav);

        View actionView = menuItem.getActionView();
        mCounter = actionView.findViewById(R.id.count);
        mCounter.setText(""+count_fav_db());

        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getSupportActionBar().setTitle("Favourites Videos");
                ll_tabbed.setVisibility(View.GONE);
                ll_fav.setVisibility(View.VISIBLE);

                check_active_fav_or_normal = "fav";
                // If there are no favourites, fetch_from_db switches back to tab mode.
                fetch_from_db();
            }
        });


        return true;
    }





    /**
     * Loads each favourite row into a map keyed like a fetched video, with fixed text in place of
     * a date, and hands the list to set_recyclerview. The loop runs getCount times and moves the
     * cursor one row per pass. With no rows it shows a toast and returns to tab mode under the
     * "All Videos" title.
     */
    private void fetch_from_db(){
        Cursor cursor = getContentResolver().query(Provider.fav_vid_URI,null,null,null,null);
        if (cursor!=null && cursor.moveToFirst())
        {
            favourites = new ArrayList<>();
            HashMap<String,String> hashMap;
            fav_vid_id = new String[cursor.getCount()];
            fav_vid_title = new String[cursor.getCount()];
            cursor.moveToFirst();
            for (int i=0; i<fav_vid_id.length; i++)
            {
                fav_vid_id[i] = cursor.getString(cursor.getColumnIndex("fav_vid_id"));
                fav_vid_title[i] = cursor.getString(cursor.getColumnIndex("fav_vid_title"));
                Log.e("test fav_vid_id",""+fav_vid_id[i]);
                Log.e("test fav_vid_title",""+fav_vid_title[i]);
                hashMap = new HashMap<>();
                hashMap.put("video_id",fav_vid_id[i]);
                hashMap.put("video_title",fav_vid_title[i]);
                hashMap.put("publishedAt","no date exists");
                favourites.add(hashMap);
                cursor.moveToNext();
            }
            check_active_fav_or_normal = "fav";
            set_recyclerview(favourites);

        }
        else
        {
            Toast.makeText(activity, "Favourite is empty", Toast.LENGTH_SHORT).show();
            ll_tabbed.setVisibility(View.VISIBLE);
            ll_fav.setVisibility(View.GONE);
            check_active_fav_or_normal = "normal";
            getSupportActionBar().setTitle("All Videos");

        }
        if (cursor!=null)
            cursor.close();
    }

    /**============SECTION ADAPTER==========**/
    public class SectionsPagerAdapter extends FragmentStatePagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Page 0 gets a trending fragment with empty arguments. Pages 1 to 3 get a Videos_fragment
         * whose "position" string, "1" to "3", selects its playlist.
         */
        @Override
        public Fragment getItem(int position) {

            if (position == 0)
            {
                Trending_Videos_fragment fragment = new Trending_Videos_fragment();
                Bundle bundle = new Bundle();
                fragment.setArguments(bundle);
                return fragment;
            }else
            {
                Videos_fragment fragment = new Videos_fragment();

                Bundle bundle = new Bundle();
                bundle.putString("position"  , ""+position);
                fragment.setArguments(bundle);

                return fragment;
            }


        }

        @Override
        public int getCount() {
            // Four pages: the trending page plus three playlist pages.
            return 4;
        }
    }

    /**
     * An empty total_results is passed and no load-more listener is set, so favourites are shown
     * all at once. The tap listener reads videos_data, so it is added on the first call only.
     */
    private void set_recyclerview(final ArrayList<HashMap<String,String>> videos){
        this.videos_data = videos;
        // Checked before the adapter is replaced below; after that assignment the check would
        // never be true.
        boolean first_call = adapter == null;

    recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
    adapter = new All_videos_Adapter_recycler_loadmore(recyclerView, videos_data, this, "");
    recyclerView.setAdapter(adapter);

        if (first_call)
        recyclerView.addOnItemTouchListener(
            new RecyclerItemClickListener(this, recyclerView ,new RecyclerItemClickListener.OnItemClickListener() {
                    @Override public void onItemClick(View view, int position) {

                        // An offline tap opens nothing and shows the retry dialog instead.
                        if( new Check_internet_connection(getApplicationContext()).isNetworkAvailable())
                        {
                            Intent intent = new Intent(activity, FunnyVideos.class);
                            intent.putExtra("video_id",videos_data.get(position).get("video_id"));
                            intent.putExtra("video_title",videos_data.get(position).get("video_title"));
                            startActivity(intent);
                            // Shows the current interstitial, then builds a new ad object for the
                            // next click. Offline at creation, none was built, so one is built
                            // first.
                            if (obj_admob_ads == null && obj_fb_ads == null)
                                init_ads();
                            show_ads();
                            init_ads();
                        }else{

                            internet_dialog();
                        }


                    }

                    @Override public void onLongItemClick(View view, int position) {

                    }
            })
            );

}
    /**
     * Try again only reruns check_internet_and_loaddata, which builds ad objects when online. The
     * user must tap again to open the video.
     */
    private void internet_dialog() {
        new AlertDialog.Builder(activity)
                .setTitle("Internet Required.!")
                .setMessage("Connect to internet and try again.")
                .setNeutralButton("Try again", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        check_internet_and_loaddata();
                    }
                })
                .setIcon(R.drawable.ic_network_check_black_24dp)
                .show();
    }

    /**
     * Behaves like onBackPressed: in favourites mode it returns to the tabs and rereads the count,
     * otherwise it does the default back. Favourites mode is entered only after the menu action
     * view was set up, so mCounter is set whenever the first branch runs.
     */
    public void img_back_pressed(View view) {
        if (check_active_fav_or_normal.equals("fav"))
        {
            check_active_fav_or_normal = "normal";
            ll_tabbed.setVisibility(View.VISIBLE);
            ll_fav.setVisibility(View.GONE);
            getSupportActionBar().setTitle("All Videos");
            mCounter.setText(""+count_fav_db());
        }else
        {
            super.onBackPressed();
        }
    }

@Override
public void onBackPressed() {


    // In favourites mode, back returns to the tabs instead of closing the screen, and the badge is
    // read again from the provider.
    if (check_active_fav_or_normal.equals("fav"))
    {
        check_active_fav_or_normal = "normal";
        ll_tabbed.setVisibility(View.VISIBLE);
        ll_fav.setVisibility(View.GONE);
        getSupportActionBar().setTitle("All Videos");
        mCounter.setText(""+count_fav_db());
    }else
    {
        super.onBackPressed();
    }
}


    @Override
    protected void onResume() {
        super.onResume();
        // mCounter stays null until onCreateOptionsMenu has run, so there is nothing to refresh
        // before then.
        if (mCounter!=null)
        {
            mCounter.setText(""+count_fav_db());
        }
        // Reloads favourites on return so that rows added or removed meanwhile show up. An emptied
        // list sends the screen back to tab mode through fetch_from_db.
        if (check_active_fav_or_normal.equals("fav"))
        {
            fetch_from_db();
        }

    }

    /**
     * Builds one ad object chosen by the stored "videoactivity_ad" value: the facebook string
     * builds obj_fb_ads, and the admob string or any other value builds obj_admob_ads. Each call
     * replaces the previous object of that kind.
     */
    private void init_ads(){
        SharedPreferences sharedPreferences = getSharedPreferences("flashlight_preference", Context.MODE_PRIVATE);
        if (sharedPreferences.getString("videoactivity_ad","").equals(getString(R.string.admob)))
        {
            obj_admob_ads = new Custom_Admob_banner(activity);
            Log.e(log_tag,"1 admob");
        }else if (sharedPreferences.getString("videoactivity_ad","").equals(getString(R.string.facebook)))
        {
            obj_fb_ads = new Custom_fb_ads(activity);
            Log.e(log_tag,"2 fb");
        }
        else
        {
            obj_admob_ads = new Custom_Admob_banner(activity);
            Log.e(log_tag,"4 admob");
        }

    }

    /**
     * Chooses its branch from the same preference as init_ads and shows that object's
     * interstitial. It therefore needs init_ads to have run while the same value was stored.
     */
    private void show_ads(){
        SharedPreferences sharedPreferences = getSharedPreferences("flashlight_preference", Context.MODE_PRIVATE);
        if (sharedPreferences.getString("videoactivity_ad","").equals(getString(R.string.admob)))
        {
            obj_admob_ads.display_intestitial_ad();
            Log.e(log_tag,"11 admob");

        }else if (sharedPreferences.getString("videoactivity_ad","").equals(getString(R.string.facebook)))
        {
            obj_fb_ads.display_intestitial();
            Log.e(log_tag,"22 fb");
        }else
        {
            obj_admob_ads.display_intestitial_ad();
            Log.e(log_tag,"44 admob");
        }

    }
}
