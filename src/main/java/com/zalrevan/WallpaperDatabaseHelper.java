/*
 * Stores saved wallpapers in wallpaperdb.db, a SQLite table with an id and an image text. The
 * table is created by onCreate on first open and dropped and rebuilt by onUpgrade when
 * DATABASE_VERSION increases. addWallpaperFavourite inserts a row, getWallpaperFavouriteById and
 * removeWallpaperFavouriteById check or delete rows by id, and getWallpaperFavourite returns all
 * rows as ItemWallpaper objects. The check, delete and read methods close the database before
 * returning.
 */
package com.zalrevan;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.belvotia.ItemWallpaper;

import java.util.ArrayList;

public class WallpaperDatabaseHelper extends SQLiteOpenHelper {
    // Database Version
    public static final int DATABASE_VERSION = 1;
    // Database Name
    public static final String DATABASE_NAME = "wallpaperdb.db";

    // Favourites table name
    public static final String TABLE_FAVOURITE_NAME = "favourite";

    // Favourites table column names
    public static final String KEY_ID = "id";
    public static final String KEY_IMAGE = "image";

    public WallpaperDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        // No key constraint is declared, so duplicate ids can be stored.
        String CREATE_TASKS_TABLE = "CREATE TABLE " + TABLE_FAVOURITE_NAME + "("
                + KEY_ID + " INTEGER,"
                + KEY_IMAGE + " TEXT"
                +  ")";
        db.execSQL(CREATE_TASKS_TABLE);
    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // All saved wallpapers are deleted before the empty table is recreated.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_FAVOURITE_NAME);
        // Create tables again
        onCreate(db);
    }

    public boolean getWallpaperFavouriteById(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        String Query = "SELECT " + KEY_ID + " FROM " + TABLE_FAVOURITE_NAME + " WHERE " + KEY_ID + "=? ";
        Cursor cursor = db.rawQuery(Query, new String[]{id});
        // true if any row has this id; the bound string takes the column's INTEGER affinity, so
        // "3" matches a stored 3.
        boolean value = cursor.moveToFirst();
        cursor.close();
        db.close();
        return value;
    }

    public void removeWallpaperFavouriteById(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Clears every row with this id, duplicates included.
        db.execSQL("DELETE FROM  " + TABLE_FAVOURITE_NAME + "  WHERE " + KEY_ID + " = ?", new Object[]{id});
        db.close();
    }


    public long addWallpaperFavourite(String tableName, ContentValues contentValues, String nullColumnHack) {
        SQLiteDatabase db = this.getWritableDatabase();
        // The result is the new row ID, or -1 if the insert failed.
        return db.insert(tableName, nullColumnHack, contentValues);
    }

    public ArrayList<ItemWallpaper> getWallpaperFavourite(){
        ArrayList<ItemWallpaper> data = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        String Query = "SELECT *  FROM " + TABLE_FAVOURITE_NAME ;
        Cursor cursor = db.rawQuery(Query, null);

        // With no rows the loop is skipped and an empty list comes back.
        if (cursor.moveToFirst()) {
            do {
                ItemWallpaper objItem = new ItemWallpaper();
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
