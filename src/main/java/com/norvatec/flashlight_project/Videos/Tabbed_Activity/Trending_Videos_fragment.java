/*
 * Shows a two-column grid of YouTube's most popular videos for a country kept in shared
 * preferences, loading ten videos per request. onCreateView reads the saved country, then
 * check_internet_and_loaddata resets the list and page token, prepares an ad object and starts
 * GetVideos. A first load builds the adapter, and each later load only refreshes it. The load-more
 * listener sets re_request and starts another GetVideos with the stored nextPageToken while one
 * exists. The country dialog records the tapped row in storepositions, and OK saves that country
 * and fetches again from the first page.
 */
package com.norvatec.flashlight_project.Videos.Tabbed_Activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.norvatec.flashlight_project.Ads.Custom_Admob_banner;
import com.norvatec.flashlight_project.Ads.Custom_fb_ads;
import com.norvatec.flashlight_project.JsonParsing.Check_internet_connection;
import com.norvatec.flashlight_project.JsonParsing.JsonStreem;
import com.norvatec.flashlight_project.R;
import com.norvatec.flashlight_project.URL.CountryAlfaISO;
import com.norvatec.flashlight_project.URL.CountryIsoEntityDataModel;
import com.norvatec.flashlight_project.Videos.All_videos_Adapter_recycler_loadmore;
import com.norvatec.flashlight_project.Videos.OnLoadMoreListener;
import com.norvatec.flashlight_project.Videos.Play_Video.FunnyVideos;
import com.norvatec.flashlight_project.Videos.RecyclerItemClickListener;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Trending_Videos_fragment extends Fragment {
	/**
	 * nextPageToken is set from each response and is empty before the first page and after the
	 * last. total_results holds pageInfo.totalResults and is passed to the adapter.
	 */
	String nextPageToken="",total_results="";
	int last_position=0;
	String check_active_fav_or_normal="normal";
	RecyclerView recyclerView;
	String playlist_id="";
	String log_tag= Trending_Videos_fragment.class.getSimpleName();
	All_videos_Adapter_recycler_loadmore adapter;
	TextView tv_loading,tv_country;
	LinearLayout ll_area;
	ArrayList<HashMap<String, String>> favourites;
	String[] fav_vid_id,fav_vid_title;
	/**
	 * False for a first load. The load-more listener sets it to true, and the country dialog's OK
	 * sets it back to false. Each GetVideos copies it when the task is made.
	 */
	boolean re_request=false;
	private TextView mCounter;
	/**
	 * A new list is made on each fresh load. The adapter and the tap listener both read it by
	 * position.
	 */
	ArrayList<HashMap<String, String>> videos;
	Activity activity;
	String intent_position;
	//------------custom ads file-----------
	Custom_Admob_banner obj_admob_ads;
	Custom_fb_ads obj_fb_ads;
	//-----------country---
	ArrayList array;
	Dialog dialog;
	String saved_country_code,saved_country_name;
	/**
	 * Index into CountryAlfaIso of the selected country. It is loaded from preferences, changed by
	 * taps in the country dialog and saved only on OK.
	 */
	int storepositions;


	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
		View v=inflater.inflate(R.layout.activity_all_videos,container,false);
		activity=getActivity();
		recyclerView=v.findViewById(R.id.recyclerview);
		tv_loading=v.findViewById(R.id.tv_loading);
		ll_area=v.findViewById(R.id.ll_area);
		tv_country=v.findViewById(R.id.tv_country);
		// The fragment must be created with an arguments bundle, or getString on a null bundle
		// throws.
		Bundle args = getArguments() ;
		intent_position=args.getString("position");
		tv_country.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ShowCountryNames();
			}
		});
		// Must run before check_internet_and_loaddata, because the request URL is built from
		// saved_country_code.
		get_pref_country();
		check_internet_and_loaddata();
		return v;
	}

	/**
	 * Starts a first-page load, but only when a network is available. Otherwise it shows the retry
	 * dialog, whose button calls this method again, so the dialog keeps reappearing while offline.
	 */
	private void check_internet_and_loaddata() {
		Log.e("test trend", "11");
		if(new Check_internet_connection(activity).isNetworkAvailable()){
			videos=new ArrayList<>();
			nextPageToken="";
			// Makes a new ad object on each fresh load, including after every country change.
			init_ads();
			new GetVideos().execute();
		}else {
			internet_dialog();
		}
	}

	private void internet_dialog(){
		new AlertDialog.Builder(activity)
				.setTitle("Internet Required.!")
				.setMessage("Connect to internet and try again.")
				.setNeutralButton("Try again", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						check_internet_and_loaddata();
					}
				})
				.setIcon(R.drawable.ic_network_check_black_24dp)
				.show();
	}
	/**
	 * Fetches one page on a background thread and applies it on the main thread. server_check
	 * defaults to false, so any path that skips setting it reports an error.
	 */
	public class GetVideos extends AsyncTask<String,Void,String>{
		String server_response;
		boolean server_check;
		ProgressDialog progressDialog;
		// Read when the task is made, so that a country chosen while this page loads changes
		// neither this task's kind, its page token nor the list its rows go to.
		boolean load_more=re_request;
		String page_token=nextPageToken;
		ArrayList<HashMap<String, String>> list=videos;
		// This page's rows, added to list on the main thread, where the adapter reads it.
		ArrayList<HashMap<String, String>> page=new ArrayList<>();
		@Override
		protected void onPreExecute() {

			// Only a first load shows a blocking, non-cancelable dialog, so the grid stays usable
			// while further pages load.
			if(!load_more){
				progressDialog=new ProgressDialog(activity);
				progressDialog.setTitle("Loading Videos...");
				progressDialog.setCancelable(false);
				progressDialog.show();

			}
			super.onPreExecute();

		}

		@Override
		protected String doInBackground(String... strings) {
			try
			{
				String api_key = "YOUR_YOUTUBE_API_KEY";
				// page_token is empty on the first request and after a country change. The
				// token is appended as the pageToken query value, so an empty token asks for the
				// first page.
				String url_select = "https://www.googleapis.com/youtube/v3/videos?part=snippet&chart=mostPopular&maxResults=10&regionCode="+saved_country_code+"&key="+api_key+"&pageToken=" + page_token;
				// Only spaces are encoded, and other characters in the country code or token pass
				// through unchanged.
				url_select=url_select.replace(" ", "%20");
				URL url = new URL(url_select);
				// the API key is masked in the log output
				Log.e("testing","url " +url_select.replace(api_key, "***"));

				HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
				// getResponseCode sends the request. A non-200 code leaves server_check false, so
				// onPostExecute shows the error toast.
				int responseCode = urlConnection.getResponseCode();
				if(responseCode == HttpURLConnection.HTTP_OK){
					String response=JsonStreem.readStream(urlConnection.getInputStream());
					Log.e("response",response);
					JSONObject rootObject=new JSONObject(response);

					// the last page has no nextPageToken
					try{
						nextPageToken=rootObject.getString("nextPageToken");
					}catch(Exception e){
						nextPageToken="";
					}
					// If pageInfo is missing, this throws before any item is read, so the page
					// stays empty and the outer catch marks the load as failed.
					total_results=rootObject.getJSONObject("pageInfo").getString("totalResults");

					JSONArray ja = rootObject.getJSONArray("items");
					for(int i=0; i<ja.length(); i++)
					{
						JSONObject jo =(JSONObject) ja.get(i);
						// Empty item objects are skipped. An item without id, snippet, title or
						// publishedAt throws and ends the loop, but rows added before it stay in
						// page and are still appended in onPostExecute.
						if(jo.length()>0)
						{
							HashMap<String, String> video = new HashMap<>();
							video.put("video_id", jo.getString("id"));
							JSONObject snippet=jo.getJSONObject("snippet");
							video.put("video_title", snippet.getString("title"));
							video.put("publishedAt", snippet.getString("publishedAt"));
							Log.e("testing title",snippet.getString("title"));
							// onPostExecute appends each page to the same list, so after a load-more
							// the list holds every page fetched so far. A new first load starts from
							// the fresh list made in check_internet_and_loaddata.
							page.add(video);
						}

					}
					server_check=true;


				}else{
					Log.e("testing ", "http not ok: responseCode " + responseCode);
					Log.e("testing ", "urlConnection " + urlConnection);
				}
			} catch(Exception e) {
				e.printStackTrace();
				server_check=false;
			}
			// The return value is unused, because onPostExecute reads server_check and page
			// instead.
			return null;
		}

		@Override
		protected void onPostExecute(String s) {
			list.addAll(page);
			// The progress dialog exists only for a first load. load_more reads the same value
			// here as in onPreExecute, so dismiss never hits a null dialog.
			if(!load_more){
				progressDialog.dismiss();
				tv_loading.setVisibility(View.GONE);
				recyclerView.setVisibility(View.VISIBLE);
			}
			if(server_check){
				// For example, a successful response with zero items leaves server_check true and
				// the list empty, so the toast "No Items in this category" is shown instead of
				// building the grid.
				if(list!=null && list.size()>0) {
					if(load_more){
						adapter_set_loadmoredata();
					}else{
						set_recyclerview();
					}
				}else{
					Toast.makeText(activity, "No Items in this category", Toast.LENGTH_SHORT).show();
				}
			}else{
				Toast.makeText(activity, "Error while loading data\nSome internet issue.\n try again some time later", Toast.LENGTH_SHORT).show();
				// A failed further page lets the next scroll ask again.
				if(load_more)
					adapter_set_loadmoredata();
			}
			super.onPostExecute(s);
		}
	}

	/**
	 * Runs after each successful first load. It makes a new layout manager and adapter, and it
	 * also adds a touch listener to the same RecyclerView.
	 */
	private void set_recyclerview() {
		Log.e("testing","videos.size() : "+videos.size());
		recyclerView.setLayoutManager(new GridLayoutManager(activity,2));
		// The adapter is handed the videos list, which later pages are appended to before
		// notifyDataSetChanged is called.
		adapter = new All_videos_Adapter_recycler_loadmore(recyclerView,videos,activity,total_results);
		recyclerView.setAdapter(adapter);
		adapter.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				// Set before the token check, so it stays true until the country dialog's OK
				// resets it.
				re_request=true;
				// An empty token means the last page has already been fetched, so nothing is
				// requested.
				if(!nextPageToken.equals("")) {
					if (new Check_internet_connection(activity).isNetworkAvailable()) {
						new GetVideos().execute();
					} else {
						Toast.makeText(activity, "No internet connection", Toast.LENGTH_SHORT).show();
						// Losing the network during scrolling leaves the screen through
						// onBackPressed instead of retrying.
						activity.onBackPressed();
					}
				}
			}
		});
		recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(activity, recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
			@Override public void onItemClick(View view, int position) {
				Intent intent=new Intent(activity,FunnyVideos.class);
				// The tapped position indexes videos directly to get the id and title that
				// FunnyVideos receives.
				intent.putExtra("video_id", videos.get(position).get("video_id"));
				intent.putExtra("video_title", videos.get(position).get("video_title"));
				startActivity(intent);
				Log.e("testing v_id",videos.get(position).get("video_id"));
				Log.e("testing v_title",videos.get(position).get("video_title"));
				// Runs after startActivity and calls the ad object that init_ads created for the
				// current preference value.
				show_ads();
			}
			@Override public void onLongItemClick(View view, int position) {
			}
		}));
	}

	/**
	 * Called after every load-more result, whether it succeeded or failed, so the adapter redraws
	 * the appended rows and is told that loading has ended.
	 */
	private void adapter_set_loadmoredata() {
		Log.e("testing","videos.size() : "+videos.size());
		adapter.notifyDataSetChanged();
		adapter.setLoaded();
	}

	/**
	 * Rebuilds the country rows from CountryAlfaIso each time the dialog opens. Cancel only
	 * dismisses it, so a row tapped before cancelling stays in storepositions and is shown checked
	 * the next time.
	 */
	public void ShowCountryNames(){
		array=new ArrayList();
		dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.ringtone);
		dialog.getWindow().setLayout(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		dialog.setCanceledOnTouchOutside(false);
		ListView lv = dialog.findViewById(R.id.ringListView);
		ImageView iv = dialog.findViewById(R.id.TitleImage);
		TextView tv= dialog.findViewById(R.id.Title) ;
		tv.setText("Select Country");
		iv.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.map));
		Button ok=dialog.findViewById(R.id.Ok);
		Button cancel=dialog.findViewById(R.id.Cancel);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The order matters. The selection is saved first, then read back to update
				// saved_country_code and the label. re_request is cleared so the new task counts
				// as a first load, with its own progress dialog and a new adapter.
				set_country(storepositions);
			get_pref_country();
				re_request=false;
				check_internet_and_loaddata();
			dialog.dismiss();

			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();

			}
		});

		CountryAlfaISO obj=new CountryAlfaISO();
		int count=obj.CountryAlfaIso.length;
		Log.e("list", obj.CountryAlfaIso.length+"");
		for(int i=0;i<count;i++) {
			CountryIsoEntityDataModel country = new CountryIsoEntityDataModel();
			country.SetCountryWithISO(obj.CountryAlfaIso[i]);
			Log.e("countryname", i+" "+obj.CountryAlfaIso[i]);
			array.add(country);

		}

		Adapter adap = new Adapter(getActivity(), array);
		lv.setAdapter(adap);
		adap.notifyDataSetChanged();
		// Scrolls the list so the currently selected row is in view.
		lv.setSelection(storepositions);
		dialog.show();
	}
	/**
	 * Lists countries with one radio button per row. A row is checked only when its position
	 * equals the fragment's storepositions, so redrawing after a tap leaves exactly one row
	 * checked.
	 */
	class Adapter extends BaseAdapter
	{
		private LayoutInflater inflater;
		private Context activity;
		private List<Object> items;

		public Adapter (Context activity,List<Object> items  )
		{
			this.activity    = activity;
			this.items       = items;

		}

		public Adapter ()
		{

		}

		@Override
		public int getCount () {
			return items.size();
		}

		@Override
		public Object getItem (int position) {
			return items.get(position);
		}

		@Override
		public long getItemId (int position) {
			return position;
		}

		@Override
		public View getView (final int position, View convertView, ViewGroup parent) {

			if(inflater == null) {
				inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			}

			if(null == convertView)
			{
				// A recycled view keeps its old listeners and check state, so both are set again
				// below for the current position.
				convertView   = inflater.inflate(R.layout.custom_listview, null);
			}

			final CountryIsoEntityDataModel row_country=(CountryIsoEntityDataModel)items.get(position);

			TextView tvCustomListView   = convertView.findViewById(R.id.tvCustomListView);
			final RadioButton btnRadio = convertView.findViewById(R.id.btnRadio);
			// Each entry is split on commas, and the text before the first comma is shown as the
			// country name.
			String[] split_loc=row_country.CountrynameWithISo.split(",");
			tvCustomListView.setText(split_loc[0]);

			if(storepositions==position) {
				btnRadio.setChecked(true);
			}
			else{
				btnRadio.setChecked(false);
			}
			tvCustomListView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Log.d("error", storepositions+"");
					btnRadio.setChecked(true);
					storepositions = position;
					// Redraws every row, which unchecks the previously selected radio button.
					notifyDataSetChanged();

				}
			});
			btnRadio.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					btnRadio.setChecked(true);
					storepositions = position;
					notifyDataSetChanged();
				}
			});


			return convertView;
		}


	}
	/**
	 * position must index CountryAlfaIso. The entry's text before the first comma is saved as the
	 * name and the text after it as the code, and an entry with no comma makes the [1] access
	 * throw.
	 */
	public void set_country(int position)
	{
		CountryAlfaISO obj=new CountryAlfaISO();
		String country_fullwithcode=obj.CountryAlfaIso[position];
		String splited_country_with_code[]= country_fullwithcode.split(",");
		pref_store_country(splited_country_with_code[0],splited_country_with_code[1],position);
	}
	/**
	 * The position is stored as a string, which get_pref_country parses back. apply writes to disk
	 * in the background, but the values are visible right away to the get_pref_country call that
	 * follows on OK.
	 */
	public void pref_store_country(String name,String code,int position)
	{
		SharedPreferences.Editor editor = getActivity().getSharedPreferences("flashlight_preference",
				Context.MODE_PRIVATE).edit();
		editor.putString("trending_country_name", name);
		editor.putString("trending_country_code", code);
		editor.putString("trending_country_position", position+"");
		editor.apply();
	}
	private void get_pref_country(){
		SharedPreferences preferences = getActivity().getSharedPreferences("flashlight_preference",Context.MODE_PRIVATE);
		saved_country_code=preferences.getString("trending_country_code", "US");
		saved_country_name=preferences.getString("trending_country_name", "United States");
		// When nothing is saved, the defaults fill in all three values. A stored position that
		// isn't numeric would make parseInt throw.
		storepositions=Integer.parseInt(preferences.getString("trending_country_position", "86"));
		// Updates the label on both paths: when the view is created and after OK in the country
		// dialog.
		tv_country.setText("Trending Videos: "+saved_country_name );

	}
	/**
	 * Compares the videoactivity_ad preference with the admob and facebook string resources. Any
	 * other value, including an empty one, falls back to the AdMob object, so exactly one of the
	 * two ad fields is set per call.
	 */
	private void init_ads(){
		SharedPreferences preferences = activity.getSharedPreferences("flashlight_preference",Context.MODE_PRIVATE);
		if(preferences.getString("videoactivity_ad","").equals(getString(R.string.admob))){
			obj_admob_ads= new Custom_Admob_banner(activity);
			Log.e(log_tag,"1 admob");
		}else if(preferences.getString("videoactivity_ad","").equals(getString(R.string.facebook))){
			obj_fb_ads=new Custom_fb_ads(activity);
			Log.e(log_tag,"2 fb");
		}else{
			obj_admob_ads= new Custom_Admob_banner(activity);
			Log.e(log_tag,"4 admob");
		}
	}
	/**
	 * Uses the same test as init_ads, so it calls the object that init_ads created only if the
	 * preference has not changed since then.
	 */
	private void show_ads(){
		SharedPreferences preferences = activity.getSharedPreferences("flashlight_preference",Context.MODE_PRIVATE);
		if(preferences.getString("videoactivity_ad","").equals(getString(R.string.admob))){
			obj_admob_ads.display_intestitial_ad();
			Log.e(log_tag,"11 admob");
		}else if(preferences.getString("videoactivity_ad","").equals(getString(R.string.facebook))){
			obj_fb_ads.display_intestitial();
			Log.e(log_tag,"22 fb");
		}else{
			obj_admob_ads.display_intestitial_ad();
			Log.e(log_tag,"44 admob");
		}
	}
}
