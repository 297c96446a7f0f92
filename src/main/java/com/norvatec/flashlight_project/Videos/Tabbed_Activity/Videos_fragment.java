/*
 * Shows one video playlist as a two-column grid that grows as the user scrolls. onCreateView picks
 * the playlist from the "position" argument. check_internet_and_loaddata then either starts a
 * GetVideos request or shows a retry dialog. Each GetVideos run fetches up to 14 items for the
 * current nextPageToken and appends them to the shared videos list on the main thread. The first
 * request builds the adapter; later ones, flagged by re_request, only refresh it. The adapter's
 * load-more callback asks for the next page while a token remains, and a tap opens the player and
 * shows an interstitial chosen by a stored preference.
 */
package com.norvatec.flashlight_project.Videos.Tabbed_Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norvatec.flashlight_project.Ads.Custom_Admob_banner;
import com.norvatec.flashlight_project.Ads.Custom_fb_ads;
import com.norvatec.flashlight_project.Content_provider.Provider;
import com.norvatec.flashlight_project.JsonParsing.Check_internet_connection;
import com.norvatec.flashlight_project.JsonParsing.JsonStreem;
import com.norvatec.flashlight_project.R;
import com.norvatec.flashlight_project.Videos.All_videos_Adapter_recycler_loadmore;
import com.norvatec.flashlight_project.Videos.OnLoadMoreListener;
import com.norvatec.flashlight_project.Videos.Play_Video.FunnyVideos;
import com.norvatec.flashlight_project.Videos.RecyclerItemClickListener;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class Videos_fragment extends Fragment {

    TextView tv_loading;
    RecyclerView recyclerView;
    ArrayList<HashMap<String,String>> videos;
    Activity activity;
    /**
     * Empty for the first request. After each response it holds that response's token, and it is
     * empty again once the last page has been read, which stops further requests.
     */
    String nextPageToken="";
    /**
     * The playlist's totalResults as a string, taken from the latest response and handed to the
     * adapter when set_recyclerview builds it.
     */
    String total_results = "";
    All_videos_Adapter_recycler_loadmore adapter;

    LinearLayout ll_area;
    Custom_Admob_banner obj_admob_ads;
    Custom_fb_ads obj_fb_ads;
    private TextView mCounter;


    String log_tag = "Videos_fragment";
    ArrayList<HashMap<String,String>> favourites;
    String [] fav_vid_id, fav_vid_title;
    int last_position = 0;
    String intent_position;
    String check_active_fav_or_normal = "normal";
    String playlist_id ="";
    /**
     * Stays false until the first load-more callback. GetVideos uses it to tell the first request,
     * which builds the grid and hides the loading text, from later ones, which only refresh the
     * adapter.
     */
    boolean re_request = false;

    public Videos_fragment (){

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_all_videos, container, false);
        activity = getActivity();
        recyclerView = rootView.findViewById(R.id.recyclerview);
        tv_loading = rootView.findViewById(R.id.tv_loading);
        ll_area = rootView.findViewById(R.id.ll_area);

        // The tabbed activity's pager creates this fragment only for positions 1 to 3 and passes
        // the position as a string.
        intent_position = getArguments().getString("position");

        // Maps "1", "2" and "3" to 0, 1 and 2. Any other value leaves k at -1, so no case below
        // matches and playlist_id stays empty.
        int k = -1;
        switch (intent_position){
            case "1" :
                k=0;
                break;
            case "2" :
                k=1;
                break;
            case "3" :
                k=2;
                break;
        }

        switch (k){
            case 0:
                playlist_id = getString(R.string.yt_playlist_entertainment);
                ll_area.setVisibility(View.GONE);
                break;
            case 1:
                playlist_id = getString(R.string.yt_playlist_tiktok);
                ll_area.setVisibility(View.GONE);
                break;
            case 2:
                playlist_id = getString(R.string.yt_playlist_cartoon);
                ll_area.setVisibility(View.GONE);
                break;

        }


        //========checking internet
        check_internet_and_loaddata();
        return rootView;
    }



    /**
     * Each online call starts a fresh videos list, so a retry does not append to rows from an
     * earlier attempt. The list must exist before GetVideos reaches onPostExecute, which appends
     * to it.
     */
    private void check_internet_and_loaddata() {
        if( new Check_internet_connection(activity).isNetworkAvailable())
        {
            videos = new ArrayList<>();
            init_ads();
            new Videos_fragment.GetVideos().execute();

        }else{

            internet_dialog();
        }
    }

    /**
     * Try again reruns the whole check, so a device that is still offline gets this dialog again.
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
     * Reads each favourite row into a map with the same keys as a fetched video, using fixed text
     * in place of a date, then shows the list and sets the mode flag to "fav". The loop runs
     * getCount times and moves the cursor one row per pass. A null or empty cursor only shows a
     * toast.
     */
    private void fetch_from_db(){
        Cursor cursor = activity.getContentResolver().query(Provider.fav_vid_URI,null,null,null,null);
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
            Toast.makeText(activity,"No Statuses Exists", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns the number of favourite rows, or 0 when the query gives null or no rows.
     */
    private int count_fav_db(){
        int count = 0;

        Cursor cursor = activity.getContentResolver().query(Provider.fav_vid_URI,null,null,null,null);
        if (cursor!=null && cursor.moveToFirst())
        {
            count = cursor.getCount();
        }
        return count;

    }

    /**
     * The fetched-videos path passes the videos field itself. Rows that GetVideos later appends to
     * it therefore reach this adapter, and the tap listener, which looks rows up by position in
     * the same list, can find them.
     */
    private void set_recyclerview(final ArrayList<HashMap<String,String>> videos){

        Log.e("testing", "videos.size() : "+ videos.size());
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));

        adapter = new All_videos_Adapter_recycler_loadmore(recyclerView, videos, activity, total_results);
        recyclerView.setAdapter(adapter);
        // Called by the adapter to ask for more rows. With an empty token there is no further page
        // and nothing is requested, though re_request is still set. Offline, it leaves the screen
        // through the activity's back handling.
        adapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                re_request = true ;
                if (!nextPageToken.equals(""))
                {
                    if( new Check_internet_connection(activity).isNetworkAvailable())
                    {
                        new GetVideos().execute();
                    }else{
                        Toast.makeText(activity, "No internet connection", Toast.LENGTH_SHORT).show();
                        activity.onBackPressed();
                    }
                }
            }
        });




        recyclerView.addOnItemTouchListener(
                new RecyclerItemClickListener(activity, recyclerView ,new RecyclerItemClickListener.OnItemClickListener() {
                    // Starts the player with the tapped row's video id and title, then shows an
                    // interstitial through show_ads.
                    @Override public void onItemClick(View view, int position) {
                        Intent intent = new Intent(activity, FunnyVideos.class);
                        intent.putExtra("video_id",videos.get(position).get("video_id"));
                        intent.putExtra("video_title",videos.get(position).get("video_title"));
                        startActivity(intent);
                        show_ads();
                    }

                    @Override public void onLongItemClick(View view, int position) {

                    }
                })
        );

    }


    /**
     * Runs after a later page: it tells the adapter that videos grew, and setLoaded lets the
     * adapter ask for the next page.
     */
    private void adapter_set_loadmoredata(){
        Log.e("testing", "videos.size() : "+ videos.size());
        adapter.notifyDataSetChanged();
        adapter.setLoaded();
    }

    /**
     * One request for the page named by nextPageToken. doInBackground fills page and the shared
     * token and total fields, and onPostExecute merges page into videos and updates the views.
     * server_check becomes true only when a 200 response is parsed to the end.
     */
    @SuppressLint("StaticFieldLeak")
    public class GetVideos extends AsyncTask<String, Void, String> {
        ProgressDialog progressDialog;
        String server_response;
        boolean server_check;
        /**
         * This request's rows. They are added to videos in onPostExecute, on the main thread that
         * the adapter reads videos on.
         */
        ArrayList<HashMap<String,String>> page = new ArrayList<>();

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(String... strings) {


            try {
                // Asks for at most 14 items of playlist_id after the given page token; an empty
                // token gives the first page. Spaces are replaced by %20 because URL does not
                // encode them.
                URL url = new URL(("https://www.googleapis.com/youtube/v3/playlistItems?part=snippet&playlistId="+playlist_id+"&maxResults=14&key=YOUR_YOUTUBE_API_KEY&pageToken="+nextPageToken).replace(" ", "%20"));
                Log.e("testing", "url " + url);
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                int responseCode = urlConnection.getResponseCode();

                if (responseCode == HttpURLConnection.HTTP_OK) {
                    String response = JsonStreem.readStream(urlConnection.getInputStream());
                    Log.e("response", response);
                    JSONObject root = new JSONObject(response);

                    try {
                        // The last page has no nextPageToken, so getString throws and the token is
                        // cleared. The load-more callback then requests nothing more.
                        nextPageToken = root.getString("nextPageToken");

                    } catch (Exception e) {
                        nextPageToken = "";
                    }

                    JSONObject pageInfo =  root.getJSONObject("pageInfo");
                    total_results =  pageInfo.getString("totalResults");

                    JSONArray items = root.getJSONArray("items");
                    JSONObject videos_obj;
                    for (int i = 0; i < items.length(); i++) {
                        videos_obj = items.getJSONObject(i);

                        // Empty item objects are skipped. An item missing a snippet field throws
                        // and ends the whole page with server_check false, but rows added before
                        // it still reach videos.
                        if (videos_obj.length() > 0) {
                            HashMap<String,String> hashMap = new HashMap<>();
                            hashMap.put("video_id",videos_obj.getJSONObject("snippet").getJSONObject("resourceId").getString("videoId"));
                            hashMap.put("video_title",videos_obj.getJSONObject("snippet").getString("title"));
                            hashMap.put("publishedAt",videos_obj.getJSONObject("snippet").getString("publishedAt"));
                            page.add(hashMap);
                        }
                    }
                    server_check = true;
                }
                else
                {
                    // A non-200 reply leaves server_check at its default false and page empty, so
                    // onPostExecute shows the error toast.
                    Log.e("testing ", "http not ok: responseCode " + responseCode);
                    Log.e("testing ", "urlConnection " + urlConnection);

                }


            } catch (Exception e) {
                e.printStackTrace();
                server_check = false;
            }

            return null;

        }

        @Override
        protected void onPostExecute(String s) {

            videos.addAll(page);

            // Only the first request switches from the loading text to the grid. Later requests
            // find that switch already made.
            if (!re_request)
            {
                tv_loading.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }

            if (server_check)
            {
                // Example: the first page brings 14 rows and re_request is false, so
                // set_recyclerview builds the grid over videos. After a scroll sets re_request,
                // the next page appends 14 more rows, making 28, and adapter_set_loadmoredata
                // refreshes the grid. A first page with no rows only shows the toast, and no
                // adapter is built.
                if (videos!=null && videos.size() > 0)
                {
                    if (re_request)
                    {
                        adapter_set_loadmoredata();
                    }else
                    {
                        set_recyclerview(videos);
                    }
                }else
                {
                        Toast.makeText(activity, "No Items in this category", Toast.LENGTH_SHORT).show();

                }
            }else
            {
                Toast.makeText(activity, "Error while loading data\nSome internet issue.\n try again some time later", Toast.LENGTH_SHORT).show();
                // A failed further page shows any rows it brought and lets the next scroll ask again.
                if (re_request)
                    adapter_set_loadmoredata();

            }
        }
    }

    /**
     * Builds one ad object chosen by the stored "videoactivity_ad" value. The facebook string
     * builds obj_fb_ads; the admob string or any other value, including a missing key, builds
     * obj_admob_ads.
     */
    private void init_ads(){
        SharedPreferences sharedPreferences = activity.getSharedPreferences("flashlight_preference", Context.MODE_PRIVATE);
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
     * interstitial. It therefore relies on init_ads having run while the same value was stored.
     */
    private void show_ads(){
        SharedPreferences sharedPreferences = activity.getSharedPreferences("flashlight_preference", Context.MODE_PRIVATE);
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
