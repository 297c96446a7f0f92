/*
 * Content provider over an SQLite database with two favourites tables, one for status entries and
 * one for videos. A UriMatcher maps the authority plus each table path to code 1 or 2, and insert,
 * query, update and delete pick their table from that code. onCreate opens the writable database
 * through the nested helper, which creates both tables on first use and, on any version change,
 * drops and recreates them, discarding stored rows. Every write notifies observers of the URI, and
 * query registers its cursor for those notifications.
 */
package com.norvatec.flashlight_project.Content_provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

public class Provider extends ContentProvider {

    // fields for my content provider
    public static final String PROVIDER_NAME = "com.norvatec.flashlight_project";
    /**
     * The content URIs use the same authority and paths that the matcher registers below, so these
     * constants are the URIs callers pass in.
     */
    public static final String fav_status_URL = "content://" + PROVIDER_NAME + "/fav_status_table";
    public static final Uri fav_status_URI = Uri.parse(fav_status_URL);

    //for video fav table
    public static final String fav_vid_URL = "content://" + PROVIDER_NAME + "/fav_vid_table";
    public static final Uri fav_vid_URI = Uri.parse(fav_vid_URL);

    // fields of the databasefav status table
    public static final String fav_status_id = "fav_status_id";
    public static final String fav_id = "fav_id";
    public static final String fav_status_image = "fav_status_image";
    public static final String fav_status_cat = "fav_status_cat";

    //for video fav table
    public static final String fav_vid_id = "fav_vid_id";
    public static final String fav_vid_title = "fav_vid_title";


    // integer values used in content URI
    static final int fav_status_MATCHER = 1;
    static final int fav_vid_MATCHER = 2;

    /**
     * Built with NO_MATCH, so an unknown URI yields -1 and falls to the default branch, or through
     * the switch in insert.
     */
    static final UriMatcher uriMatcher;

    static {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI(PROVIDER_NAME, "fav_status_table", fav_status_MATCHER);
        uriMatcher.addURI(PROVIDER_NAME, "fav_vid_table", fav_vid_MATCHER);
    }


    //database
    public static final String DATABASE_NAME = "flashlight_impact";
    //table names
    public static final String fav_status_table = "fav_status_table";
    public static final String fav_vid_table = "fav_vid_table";
    /**
     * The status table has an autoincrement key, fav_id; the video table has no key, so the same
     * fav_vid_id can be stored more than once.
     */
    static final String create_fav_status_table = " CREATE TABLE " + fav_status_table + " ('fav_id' INTEGER PRIMARY KEY AUTOINCREMENT, fav_status_id varchar,fav_status_image varchar,fav_status_cat varchar);";
    static final String create_fav_vid_table = " CREATE TABLE " + fav_vid_table + " ('fav_vid_id' text, fav_vid_title varchar);";
    /**
     * Raising this value makes the helper run onUpgrade on the next open, which deletes all
     * favourites.
     */
    public static final int DATABASE_VERSION = 5;
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        Context context = getContext();
        DatabaseHelper dbHelper = new DatabaseHelper(context);
    /**
     * Create a write able database which will trigger its
     * creation if it doesn't already exist.
     */
        db = dbHelper.getWritableDatabase();
        // Reports whether a database handle was obtained; every other method uses db directly.
        return db != null;
    }

    private static class DatabaseHelper extends SQLiteOpenHelper {
        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(create_fav_status_table);
            db.execSQL(create_fav_vid_table);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion,
                              int newVersion) {
            // Drops both tables whatever oldVersion and newVersion are, then recreates them empty.
            db.execSQL("DROP TABLE IF EXISTS " + fav_status_table);
            db.execSQL("DROP TABLE IF EXISTS " + fav_vid_table);
            onCreate(db);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // For an unmatched URI nothing is inserted, row stays 0 and the returned URI ends in /0.
        long row = 0;

        switch (uriMatcher.match(uri)) {
            case fav_status_MATCHER:
                row = db.insertOrThrow(fav_status_table, "", values);
                break;
            case fav_vid_MATCHER:
                row = db.insertOrThrow(fav_vid_table, "", values);
                break;
        }
        // The new row id is appended to the table URI; for example, the first insert into a new
        // status table returns the status URI ending in /1.
        Uri _uri = ContentUris.withAppendedId(uri, row);
        getContext().getContentResolver().notifyChange(_uri, null);
        return _uri;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        switch (uriMatcher.match(uri)) {

            case fav_status_MATCHER:
                qb.setTables(fav_status_table);
                break;
            case fav_vid_MATCHER:
                qb.setTables(fav_vid_table);
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        // No grouping or having clause; selection, arguments and sort order go straight to SQLite.
        Cursor c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
        // Ties the cursor to the request URI so the notifyChange calls in the write methods can
        // reach it.
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = 0;
        switch (uriMatcher.match(uri)) {

            case fav_status_MATCHER:
                // A null selection deletes every row in the table, and count is the number of rows
                // removed.
                count = db.delete(fav_status_table, selection,
                        selectionArgs);
                break;
            case fav_vid_MATCHER:
                count = db.delete(fav_vid_table, selection,
                        selectionArgs);
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = 0;
        switch (uriMatcher.match(uri)) {
            //for fav_status
            case fav_status_MATCHER:
                count = db.update(fav_status_table, values,
                        selection, selectionArgs);
                break;
            case fav_vid_MATCHER:
                count = db.update(fav_vid_table, values,
                        selection, selectionArgs);
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public String getType(Uri uri) {
        // Returns null for every URI; no MIME types are declared.
        return null;
    }
}
