/*
 * Maps each ContentProvider call onto the matching SQLiteDatabase call, on the table taken from
 * the Uri, using the helper a subclass stores through setSQLiteOpenHelper. query registers its
 * cursor for notifications on the request Uri, and the write methods call notifyChange on that
 * same Uri once rows actually changed, so cursors from that Uri hear of the change. The helper
 * must be set before the first call, because every method reads mOpenHelper directly.
 */
package com.lanralia.qrmaster.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * ContentProvider over one SQLiteOpenHelper. The Uri's first path segment names the table, as in
 * content://authority/table. Writes notify observers of the Uri they were made on.
 */
public abstract class BaseContentProvider extends ContentProvider {

    private SQLiteOpenHelper mOpenHelper;

    /**
     * Subclasses call this from onCreate.
     */
    protected void setSQLiteOpenHelper(SQLiteOpenHelper openHelper) {
        mOpenHelper = openHelper;
    }

    private static String getTableName(Uri uri) {
        return uri.getPathSegments().get(0);
    }

    private void notifyChange(Uri uri) {
        getContext().getContentResolver().notifyChange(uri, null);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteDatabase db = mOpenHelper.getReadableDatabase();
        Cursor cursor = db.query(getTableName(uri), projection, selection, selectionArgs, null, null, sortOrder);
        // Lets observers of this cursor hear the notifyChange calls that the write methods make on
        // the same Uri.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        // Every Uri is reported as a directory type; for example, authority a.b with table history
        // gives vnd.android.cursor.dir/vnd.a.b.history.
        return "vnd.android.cursor.dir/vnd." + uri.getAuthority() + "." + getTableName(uri);
    }

    /**
     * Returns the Uri with the new row id appended, or null when the row was not inserted.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        long id = db.insert(getTableName(uri), null, values);
        // SQLiteDatabase.insert returns -1 when the row was not written, so no notification is
        // sent and no Uri is built.
        if (id == -1) {
            return null;
        }
        notifyChange(uri);
        return ContentUris.withAppendedId(uri, id);
    }

    /**
     * All rows go in one transaction. Returns the number of rows inserted.
     */
    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        String table = getTableName(uri);
        int count = 0;
        // A row that fails to insert is only left out of the count, and the transaction still
        // commits the rows that did go in; an exception skips setTransactionSuccessful, so
        // endTransaction rolls back every row.
        db.beginTransaction();
        try {
            for (ContentValues value : values) {
                if (db.insert(table, null, value) != -1) {
                    count++;
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        // An empty array, or one whose inserts all failed, sends no notification.
        if (count > 0) {
            notifyChange(uri);
        }
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        int count = db.update(getTableName(uri), values, selection, selectionArgs);
        if (count > 0) {
            notifyChange(uri);
        }
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        int count = db.delete(getTableName(uri), selection, selectionArgs);
        if (count > 0) {
            notifyChange(uri);
        }
        return count;
    }
}
