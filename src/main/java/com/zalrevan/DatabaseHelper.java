/*
 * Stores saved video entries in its own SQLite file, videodb.db, so its favourite table is
 * separate from the tables of the other helpers that share that name. The schema is built by
 * onCreate when the database is first opened and rebuilt by onUpgrade when DATABASE_VERSION is
 * raised. addFavourite inserts a caller-built row, getFavouriteById and removeFavouriteById test
 * for or delete rows by id, and getFavourite maps every row to an ItemVideoList. Lookup, delete
 * and read each close the connection after use.
 */
package com.zalrevan;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.belvotia.ItemVideoList;

import java.util.ArrayList;

public class DatabaseHelper extends SQLiteOpenHelper {

    // Database Version
    public static final int DATABASE_VERSION = 1;
    // Database Name
    public static final String DATABASE_NAME = "videodb.db";

    // Favourites table name
    public static final String TABLE_FAVOURITE_NAME = "favourite";

    // Favourites table column names
    public static final String KEY_ID = "id";
    public static final String KEY_TITLE = "title";
    public static final String KEY_IMAGE = "image";
    public static final String KEY_TYPE = "type";
    public static final String KEY_PLAY_ID = "play";
    /**
     * Values in the time column are read into the video link field, so keep writers and readers on
     * this constant.
     */
    public static final String KEY_LINK = "time";

    public DatabaseHelper(Context context) {

        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        // id has no key or uniqueness rule, so inserting the same id twice yields two rows.
        String CREATE_TASKS_TABLE = "CREATE TABLE " + TABLE_FAVOURITE_NAME + "("
                + KEY_ID + " INTEGER,"
                + KEY_TITLE + " TEXT,"
                + KEY_IMAGE + " TEXT,"
                + KEY_TYPE + " TEXT,"
                + KEY_PLAY_ID + " TEXT,"
                + KEY_LINK + " TEXT"
                +  ")";
        db.execSQL(CREATE_TASKS_TABLE);
    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Every saved entry is lost here before onCreate recreates the empty table.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_FAVOURITE_NAME);
        // Create tables again
        onCreate(db);
    }

    public boolean getFavouriteById(String id) {
        SQLiteDatabase db = this.getWritableDatabase();

        String Query = "SELECT " + KEY_ID + " FROM " + TABLE_FAVOURITE_NAME + " WHERE " + KEY_ID + "=? ";

        Cursor cursor = db.rawQuery(Query, new String[]{id});
        // true if any row has this id; a text id such as "7" still matches the stored integer 7
        // because SQLite converts it to the column's INTEGER affinity.
        boolean value = cursor.moveToFirst();

        cursor.close();
        db.close();
        return value;
    }

    public void removeFavouriteById(String id) {
        SQLiteDatabase db = this.getWritableDatabase();

        // The bound id deletes all matching rows at once, so one call clears duplicates too.
        db.execSQL("DELETE FROM  " + TABLE_FAVOURITE_NAME + "  WHERE " + KEY_ID + " = ?", new Object[]{id});
        db.close();
    }

    /**
     * All insert data
     */

    public long addFavourite(String tableName, ContentValues contentValues, String nullColumnHack) {

        SQLiteDatabase db = this.getWritableDatabase();
        // Yields the row ID of the insert, or -1 on failure, and leaves the database open.
        return db.insert(tableName, nullColumnHack, contentValues);
    }

    /**
     * All Get Data
     */

    public ArrayList<ItemVideoList> getFavourite(){
        ArrayList<ItemVideoList> data = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        String Query = "SELECT *  FROM " + TABLE_FAVOURITE_NAME ;
        Cursor cursor = db.rawQuery(Query, null);

        // An empty table skips the loop and returns an empty list rather than null.
        if (cursor.moveToFirst()) {
            do {
                ItemVideoList objItem = new ItemVideoList();
                objItem.setVideoId(cursor.getString(cursor.getColumnIndexOrThrow(KEY_ID)));
                objItem.setVideoName(cursor.getString(cursor.getColumnIndexOrThrow(KEY_TITLE)));
                objItem.setVideoBigImage(cursor.getString(cursor.getColumnIndexOrThrow(KEY_IMAGE)));
                objItem.setVideoType(cursor.getString(cursor.getColumnIndexOrThrow(KEY_TYPE)));
                objItem.setVideoPlayId(cursor.getString(cursor.getColumnIndexOrThrow(KEY_PLAY_ID)));
                objItem.setVideoLink(cursor.getString(cursor.getColumnIndexOrThrow(KEY_LINK)));

                data.add(objItem);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return data;
    }
}
