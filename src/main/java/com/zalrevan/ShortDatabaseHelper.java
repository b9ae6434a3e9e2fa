/*
 * Keeps saved short-video entries in shortvideodb.db, a SQLite file with one six-column favourite
 * table. SQLiteOpenHelper creates the table on first open and rebuilds it when DATABASE_VERSION
 * rises. addFavourite inserts a row, getFavouriteById and removeFavouriteById test or delete rows
 * by id, and getFavourite reads every row back as an ItemVideoList. Lookup, delete and read each
 * close the database after use.
 */
package com.zalrevan;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.belvotia.ItemVideoList;

import java.util.ArrayList;

public class ShortDatabaseHelper extends SQLiteOpenHelper {
    // Database Version
    public static final int DATABASE_VERSION = 1;
    // Database Name
    public static final String DATABASE_NAME = "shortvideodb.db";

    // Favourites table name
    public static final String TABLE_FAVOURITE_NAME = "favourite";

    // Favourites table column names
    public static final String KEY_ID = "id";
    public static final String KEY_TITLE = "title";
    public static final String KEY_IMAGE = "image";
    public static final String KEY_TYPE = "type";
    public static final String KEY_PLAY_ID = "play";
    /**
     * The stored column name is time, yet getFavourite copies it into the video link, so use this
     * constant on both sides.
     */
    public static final String KEY_LINK = "time";

    public ShortDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        // id carries no uniqueness rule, so repeated inserts of one id leave several rows.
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
        // Saved entries do not survive a version bump: the table is dropped, then recreated empty.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_FAVOURITE_NAME);
        // Create tables again
        onCreate(db);
    }

    public  boolean getFavouriteById(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        String Query = "SELECT " + KEY_ID + " FROM " + TABLE_FAVOURITE_NAME + " WHERE " + KEY_ID + "=? ";
        Cursor cursor = db.rawQuery(Query, new String[]{id});
        // true when any row matches; a string id is compared as an integer under the column's
        // INTEGER affinity, so "12" finds 12.
        boolean value = cursor.moveToFirst();
        cursor.close();
        db.close();
        return value;
    }

    public void removeFavouriteById(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes every row with this id at once.
        db.execSQL("DELETE FROM  " + TABLE_FAVOURITE_NAME + "  WHERE " + KEY_ID + " = ?", new Object[]{id});
        db.close();
    }

    /**
     * All insert data
     */

    public long addFavourite(String tableName, ContentValues contentValues, String nullColumnHack) {

        SQLiteDatabase db = this.getWritableDatabase();
        // Returns the new row ID, or -1 if the insert is refused.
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
        // An empty table leaves the loop unrun, giving an empty list.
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
