/*
 * Stores saved photo entries in photodb.db, one SQLite table with an id and an image text.
 * onCreate builds the table when the database is first opened, and onUpgrade drops and rebuilds it
 * when DATABASE_VERSION goes up. addPhotoFavourite inserts a row, getPhotoFavouriteById and
 * removePhotoFavouriteById check or remove rows by id, and getPhotoFavourite maps every row to an
 * ItemWallpaper. The check, remove and read methods close the database before returning.
 */
package com.zalrevan;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.belvotia.ItemWallpaper;

import java.util.ArrayList;

public class PhotoDatabaseHelper extends SQLiteOpenHelper {
    // Database Version
    public static final int DATABASE_VERSION = 1;
    // Database Name
    public static final String DATABASE_NAME = "photodb.db";

    // Favourites table name
    public static final String TABLE_FAVOURITE_NAME = "favourite";

    // Favourites table column names
    public static final String KEY_ID = "id";
    public static final String KEY_IMAGE = "image";

    public PhotoDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        // No primary key or unique rule exists, so duplicate ids are possible.
        String CREATE_TASKS_TABLE = "CREATE TABLE " + TABLE_FAVOURITE_NAME + "("
                + KEY_ID + " INTEGER,"
                + KEY_IMAGE + " TEXT"
                +  ")";
        db.execSQL(CREATE_TASKS_TABLE);
    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Every saved photo is discarded when the version rises.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_FAVOURITE_NAME);
        // Create tables again
        onCreate(db);
    }

    public boolean getPhotoFavouriteById(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        String Query = "SELECT " + KEY_ID + " FROM " + TABLE_FAVOURITE_NAME + " WHERE " + KEY_ID + "=? ";
        Cursor cursor = db.rawQuery(Query, new String[]{id});
        // Only existence is reported; "5" matches a stored 5 because the bound string takes the
        // column's INTEGER affinity.
        boolean value = cursor.moveToFirst();
        cursor.close();
        db.close();
        return value;
    }

    public void removePhotoFavouriteById(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // All rows with this id go, so duplicates are removed together.
        db.execSQL("DELETE FROM  " + TABLE_FAVOURITE_NAME + "  WHERE " + KEY_ID + " = ?", new Object[]{id});
        db.close();
    }


    public long addPhotoFavourite(String tableName, ContentValues contentValues, String nullColumnHack) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Gives the new row ID, or -1 when the insert fails.
        return db.insert(tableName, nullColumnHack, contentValues);
    }

    public ArrayList<ItemWallpaper> getPhotoFavourite(){
        ArrayList<ItemWallpaper> data = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        String Query = "SELECT *  FROM " + TABLE_FAVOURITE_NAME ;
        Cursor cursor = db.rawQuery(Query, null);

        if (cursor.moveToFirst()) {
            do {
                ItemWallpaper objItem = new ItemWallpaper();
                // The integer id comes back as text, for example 5 as "5".
                objItem.setWallId(cursor.getString(cursor.getColumnIndexOrThrow(KEY_ID)));
                objItem.setWallImage(cursor.getString(cursor.getColumnIndexOrThrow(KEY_IMAGE)));

                data.add(objItem);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return data;
    }
}
