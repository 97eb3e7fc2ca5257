// Stand-in for the device's MediaStore content provider (part of the device, absent from
// Robolectric): at creation it indexes the video and audio files found on external storage, as a
// phone's media scanner would, and answers the "media" authority's queries and deletes from that
// index through SQLiteQueryBuilder.
package standin;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.Environment;

import org.robolectric.Robolectric;

import java.io.File;

public class MediaStoreProvider extends ContentProvider {
    private SQLiteDatabase db;

    /** Registers a new index of what external storage holds now. */
    public static MediaStoreProvider register() {
        return Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        for (String table : new String[]{"video", "audio"}) {
            db.execSQL("CREATE TABLE " + table + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, title TEXT,"
                    + " _display_name TEXT, bucket_id INTEGER, bucket_display_name TEXT, datetaken INTEGER)");
        }
        // Storage is scanned only here, so files added or removed later are not seen until
        // register is called again. The device's MediaStore, by contrast, is kept current by its
        // media scanner.
        scan(Environment.getExternalStorageDirectory());
        return true;
    }

    private void scan(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName();
            String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
            if (file.isDirectory()) {
                scan(file);
            } else if (extension.matches("mp4|3gp|m4a|mp3|aac|wav")) {
                ContentValues values = new ContentValues();
                values.put("_data", file.getAbsolutePath());
                values.put("title", name.substring(0, name.lastIndexOf('.')));
                values.put("_display_name", name);
                values.put("bucket_id", dir.getAbsolutePath().toLowerCase().hashCode());
                values.put("bucket_display_name", dir.getName());
                values.put("datetaken", file.lastModified());
                db.insert(extension.matches("mp4|3gp") ? "video" : "audio", null, values);
            }
        }
    }

    private static String table(Uri uri) {
        return uri.getPathSegments().contains("audio") ? "audio" : "video";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables(table(uri));
        if (uri.getLastPathSegment().matches("\\d+")) {
            selection = "_id=?";
            selectionArgs = new String[]{uri.getLastPathSegment()};
        }
        return builder.query(db, projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db.delete(table(uri), selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }
}
