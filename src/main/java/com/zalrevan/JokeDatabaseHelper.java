/*
 * Keeps saved jokes in jokedb.db, a SQLite file with one table holding an id and a desc text.
 * SQLiteOpenHelper creates the table on first open and drops and recreates it when
 * DATABASE_VERSION rises. addJokeFavourite inserts a row, getJokeFavouriteById and
 * removeJokeFavouriteById check for or delete rows by id, and getJokeFavourite returns every row
 * as an ItemJokeList. The check, delete and read methods close the database when finished.
 */
package com.zalrevan;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.belvotia.ItemJokeList;

import java.util.ArrayList;

public class JokeDatabaseHelper extends SQLiteOpenHelper {
    // Database Version
    public static final int DATABASE_VERSION = 1;
    // Database Name
    public static final String DATABASE_NAME = "jokedb.db";

    // Favourites table name
    public static final String TABLE_FAVOURITE_NAME = "favourite";

    // Favourites table column names
    public static final String KEY_ID = "id";
    /**
     * desc is a keyword in SQL, so it is accepted here only as a column name in the create
     * statement and as a name looked up in the cursor.
     */
    public static final String KEY_DESC = "desc";

    public JokeDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        // With no primary key, one id may appear in several rows.
        String CREATE_TASKS_TABLE = "CREATE TABLE " + TABLE_FAVOURITE_NAME + "("
                + KEY_ID + " INTEGER,"
                + KEY_DESC + " TEXT"
                +  ")";
        db.execSQL(CREATE_TASKS_TABLE);
    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops all saved jokes, then rebuilds the empty table.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_FAVOURITE_NAME);
        // Create tables again
        onCreate(db);
    }

    public boolean getJokeFavouriteById(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        String Query = "SELECT " + KEY_ID + " FROM " + TABLE_FAVOURITE_NAME + " WHERE " + KEY_ID + "=? ";
        Cursor cursor = db.rawQuery(Query, new String[]{id});
        // An existence test: true when some row has this id, with the string compared as an
        // integer under the column's INTEGER affinity.
        boolean value = cursor.moveToFirst();
        cursor.close();
        db.close();
        return value;
    }

    public void removeJokeFavouriteById(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Deletes every row with the given id, duplicates included.
        db.execSQL("DELETE FROM  " + TABLE_FAVOURITE_NAME + "  WHERE " + KEY_ID + " = ?", new Object[]{id});
        db.close();
    }


    public long addJokeFavourite(String tableName, ContentValues contentValues, String nullColumnHack) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Returns the new row ID, or -1 if the insert fails.
        return db.insert(tableName, nullColumnHack, contentValues);
    }

    public ArrayList<ItemJokeList> getJokeFavourite(){
        ArrayList<ItemJokeList> data = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        String Query = "SELECT *  FROM " + TABLE_FAVOURITE_NAME ;
        Cursor cursor = db.rawQuery(Query, null);
        // With no rows the loop is skipped and an empty list is returned.
        if (cursor.moveToFirst()) {
            do {
                ItemJokeList objItem = new ItemJokeList();
                objItem.setJokeId(cursor.getString(cursor.getColumnIndexOrThrow(KEY_ID)));
                objItem.setJokeDesc(cursor.getString(cursor.getColumnIndexOrThrow(KEY_DESC)));

                data.add(objItem);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return data;
    }
}
