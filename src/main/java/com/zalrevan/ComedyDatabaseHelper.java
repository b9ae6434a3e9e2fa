/*
 * Keeps a local SQLite list of saved video entries in comedyvideodb.db, in one table with six
 * text-or-integer columns. SQLiteOpenHelper runs onCreate the first time any method asks for the
 * database, and runs onUpgrade when DATABASE_VERSION is raised. Callers add rows with
 * addFavourite, test or delete one id with getFavouriteById and removeFavouriteById, and read
 * every row back as ItemVideoList objects with getFavourite. The lookup, delete and read methods
 * each close the database before returning, so the next call reopens it.
 */
package com.zalrevan;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.belvotia.ItemVideoList;

import java.util.ArrayList;

public class ComedyDatabaseHelper extends SQLiteOpenHelper {

    // Database Version
    public static final int DATABASE_VERSION = 1;
    // Database Name
    public static final String DATABASE_NAME = "comedyvideodb.db";

    // Favourites table name
    public static final String TABLE_FAVOURITE_NAME = "favourite";

    // Favourites table column names
    public static final String KEY_ID = "id";
    public static final String KEY_TITLE = "title";
    public static final String KEY_IMAGE = "image";
    public static final String KEY_TYPE = "type";
    public static final String KEY_PLAY_ID = "play";
    /**
     * The column is named time but is read back as the video link in getFavourite, so refer to it
     * only through KEY_LINK.
     */
    public static final String KEY_LINK = "time";

    public ComedyDatabaseHelper(Context context) {

        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        // No primary key or unique constraint is declared, so the same id can be stored in several
        // rows, and the lookup and delete below match all of them.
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
        // Dropping the table discards every saved row before the schema is rebuilt, so raising
        // DATABASE_VERSION empties the saved list.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_FAVOURITE_NAME);
        // Create tables again
        onCreate(db);
    }

    public  boolean getFavouriteById(String id) {
        SQLiteDatabase db = this.getWritableDatabase();

        String Query = "SELECT " + KEY_ID + " FROM " + TABLE_FAVOURITE_NAME + " WHERE " + KEY_ID + "=? ";

        Cursor cursor = db.rawQuery(Query, new String[]{id});
        // moveToFirst is true when at least one row matched, making this an existence test; SQLite
        // applies the INTEGER affinity of the column to the bound string, so an id of "42" matches
        // a stored 42.
        boolean value = cursor.moveToFirst();

        cursor.close();
        db.close();
        return value;
    }

    public void removeFavouriteById(String id) {
        SQLiteDatabase db = this.getWritableDatabase();

        // Removes every row carrying this id, including duplicates left by repeated inserts.
        db.execSQL("DELETE FROM  " + TABLE_FAVOURITE_NAME + "  WHERE " + KEY_ID + " = ?", new Object[]{id});
        db.close();
    }

    /**
     * All insert data
     */

    public long addFavourite(String tableName, ContentValues contentValues, String nullColumnHack) {

        SQLiteDatabase db = this.getWritableDatabase();
        // Returns the new row ID, or -1 if SQLite rejects the insert; nullColumnHack is only used
        // when contentValues is empty.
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

        if (cursor.moveToFirst()) {
            do {
                ItemVideoList objItem = new ItemVideoList();
                // getString returns the INTEGER id as text, for example 42 becomes "42".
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
