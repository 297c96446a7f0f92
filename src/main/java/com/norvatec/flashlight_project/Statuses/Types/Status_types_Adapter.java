/*
 * Binds each status map to a reused row or tile: it loads the picture with Picasso, draws the star
 * from the map's fav value and wires two buttons. A star tap keeps three things in step: the map,
 * the favourites table and the item click with id 1. A save tap either starts a SaveImage download
 * or asks for the storage permission. In the permission case it keeps the picture address in a
 * field until the activity passes the permission result to onRequestPermissionsResult.
 */
package com.norvatec.flashlight_project.Statuses.Types;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.norvatec.flashlight_project.Content_provider.Provider;
import com.norvatec.flashlight_project.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Rows ("list") or tiles ("grid") of status pictures, each with a favourite star and a save button.
 * A star tap writes the favourites table and reports item id 1 to the list's item click listener,
 * which recounts the favourites badge.
 */
public class Status_types_Adapter extends BaseAdapter {

    /**
     * Request code checked in onRequestPermissionsResult; results that carry any other code are
     * ignored.
     */
    static final int request_storage = 1;

    Activity activity;
    /**
     * Each map needs status_image, status_id and fav, with fav set to "1" or "0"; a missing fav
     * makes the star code throw.
     */
    ArrayList<HashMap<String, String>> statuses;
    /**
     * Category name per position, read at the same index as statuses when a favourite is stored,
     * so it must be at least as long as statuses.
     */
    String[] categories;
    /**
     * "grid" picks the tile layout; any other value gives list rows.
     */
    String mode;
    /**
     * Picture address of the latest save tap; a second tap before the permission answer replaces
     * the first.
     */
    String image_to_save;

    public Status_types_Adapter(Activity activity, ArrayList<HashMap<String, String>> statuses, String[] categories, String mode) {
        this.activity = activity;
        this.statuses = statuses;
        this.categories = categories;
        this.mode = mode;
    }

    @Override
    public int getCount() {
        return statuses.size();
    }

    @Override
    public Object getItem(int position) {
        return statuses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        if (convertView == null) {
            // Reused views are taken as they are, so the layout is chosen only when no view is
            // passed in; mode is fixed for the adapter's life, so reused views are always of the
            // right kind.
            convertView = activity.getLayoutInflater().inflate(mode.equals("grid") ? R.layout.row_status_grid : R.layout.row_status_list, parent, false);
        }
        final HashMap<String, String> status = statuses.get(position);
        // A failed load shows the broken-image drawable in place of the picture.
        Picasso.with(activity).load(status.get("status_image"))
                .error(R.drawable.ic_broken_image_black_24dp)
                .into((ImageView) convertView.findViewById(R.id.status_image));

        final ImageButton fav_star = convertView.findViewById(R.id.fav_star);
        show_star(fav_star, status);
        // Listeners are set again on every bind, so a reused row acts on its current map and
        // position, not on the ones it first showed.
        fav_star.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (status.get("fav").equals("1")) {
                    // Unfavouriting deletes by status id, so every stored row with that id is
                    // removed.
                    activity.getContentResolver().delete(Provider.fav_status_URI, Provider.fav_status_id + "=?", new String[]{status.get("status_id")});
                    status.put("fav", "0");
                } else {
                    ContentValues values = new ContentValues();
                    values.put(Provider.fav_status_id, status.get("status_id"));
                    values.put(Provider.fav_status_image, status.get("status_image"));
                    values.put(Provider.fav_status_cat, categories[position]);
                    activity.getContentResolver().insert(Provider.fav_status_URI, values);
                    // Marking the map lets later binds draw the star without a query.
                    status.put("fav", "1");
                }
                show_star(fav_star, status);
                // id 1 tells the screen to recount its favourites badge
                ((AdapterView<?>) parent).performItemClick(v, position, 1);
            }
        });

        convertView.findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Kept in the field because the permission answer arrives later, in
                // onRequestPermissionsResult, with no row attached.
                image_to_save = status.get("status_image");
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    new SaveImage().execute(image_to_save);
                } else {
                    // Nothing is saved here; the save resumes only if the activity passes its
                    // permission result on with request_storage.
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, request_storage);
                }
            }
        });
        return convertView;
    }

    private void show_star(ImageButton fav_star, HashMap<String, String> status) {
        // Any fav value other than "1" draws the star off.
        fav_star.setImageResource(status.get("fav").equals("1") ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
    }

    /**
     * Finishes the save that waited for the storage permission.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // This is not an adapter callback, so the activity must pass its own result through;
        // StatusesTest drives it via Status_types.
        if (requestCode != request_storage) {
            return;
        }
        // An empty grantResults, as when the request is cancelled, counts as denied.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            new SaveImage().execute(image_to_save);
        } else {
            Toast.makeText(activity, "Permission denied, picture not saved", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Copies the picture into the device's pictures folder.
     */
    @SuppressLint("StaticFieldLeak")
    class SaveImage extends AsyncTask<String, Void, File> {
        @Override
        protected File doInBackground(String... urls) {
            try {
                File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                folder.mkdirs();
                // The file takes the address's last path segment, so an address ending in
                // /pictures/smile.png is saved as smile.png, and an existing picture with the same
                // name is overwritten.
                File file = new File(folder, Uri.parse(urls[0]).getLastPathSegment());
                InputStream input = new URL(urls[0]).openStream();
                OutputStream output = new FileOutputStream(file);
                byte[] buffer = new byte[8192];
                int read;
                // Copies in 8192-byte chunks until read returns -1 at the end of the stream.
                while ((read = input.read(buffer)) > 0) {
                    output.write(buffer, 0, read);
                }
                output.close();
                input.close();
                return file;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(File file) {
            // Runs on the main thread, so the toast can be shown here; on success the toast names
            // the full saved path.
            Toast.makeText(activity, file != null ? "Saved to " + file.getPath() : "Error while saving the picture", Toast.LENGTH_SHORT).show();
        }
    }
}
