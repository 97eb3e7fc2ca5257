/*
 * Lists the device's video folders. A background task queries the external video store once,
 * grouped by folder, and builds the shared static arrayListAlbums, giving each entry a video count
 * and, when online, adding an ad entry after every tenth named folder. When the task finishes, the
 * list is bound to the adapter. Tapping a row fills Utils.cursorData with that folder's videos and
 * then opens GallaryPhotosActivity, which reads that shared list. onCreate must run
 * initImageLoader and clear the album list before starting the task, because the task and the
 * adapter both use these statics.
 */
package obbelor.audio.video.mixer;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.adapter.GallarylistAdapter;
import com.model.GalleryPhotoAlbum;
import com.model.MediaType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.utils.Utils;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class GallaryListActivity extends AppCompatActivity {

    /**
     * Set to the current instance in onCreate and returned by gallary(). It is never cleared in
     * this class, so it keeps the most recently created instance.
     */
    public static GallaryListActivity gallaryList;

    /**
     * Static, so it outlives the activity. onCreate clears it before each load; without that, a
     * recreated activity would append a second copy of every album. Entries with ad set to true
     * sit between real albums, so list positions count them too.
     */
    public static ArrayList<GalleryPhotoAlbum> arrayListAlbums = new ArrayList<GalleryPhotoAlbum>();
    /**
     * Shared with GallarylistAdapter. It is assigned by initImageLoader before onPostExecute
     * builds the adapter.
     */
    public static ImageLoader imgLoader = null;

    ListView listView;
    GallarylistAdapter adapter;

    /**
     * Null until getPhotoList runs, which sets it to the external video content URI.
     */
    public static Uri images;
    /**
     * Created in onPreExecute and dismissed in onPostExecute of the loading task.
     */
    ProgressDialog pd = null;

    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallary_list);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView mytext = (TextView)findViewById(R.id.action_bar_title);

        toolbar.setTitle("Select Album");
        setSupportActionBar(toolbar);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Must come before the task, because onPostExecute hands imgLoader to the adapter.
        initImageLoader();

        listView = (ListView) findViewById(R.id.listView);
        gallaryList = this;
        arrayListAlbums.clear();

        // Runs the MediaStore queries off the main thread. The dialog it shows cannot be
        // cancelled, so it blocks input until the list is bound.
        new loadVideo().execute();
    }

    public static GallaryListActivity gallary() {
        return gallaryList;
    }

    // Sets up the shared image loader with memory and disc caching
    private void initImageLoader() {
        imgLoader = ImageLoader.getInstance();
        DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisc(true).resetViewBeforeLoading(true)
                .build();
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                this)
                .defaultDisplayImageOptions(displayOptions).build();
        imgLoader.init(config);

    }


    /**
     * Runs on the worker thread. One grouped query returns a row per folder. Each row with a
     * non-empty folder name becomes an album entry, followed by an ad entry when online and the
     * album's index is in Utils.adViewPosition. photoCountByAlbum issues one more query per album,
     * so cost grows with the number of folders.
     */
    private void getPhotoList() {
        // which image properties are we querying
        String[] PROJECTION_BUCKET = { MediaStore.Video.Media.BUCKET_ID,
                MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Video.Media.DATE_TAKEN, MediaStore.Video.Media.DATA, MediaStore.Video.Media._ID };
        // Selection that injects a GROUP BY so that one row per bucket is returned
        String BUCKET_GROUP_BY ="1) GROUP BY 1,(2";
        // Combined with the grouping, this orders folders by their newest date taken, so the
        // folder holding the most recent video comes first.
        String BUCKET_ORDER_BY = "MAX(datetaken) DESC";

        images = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

        Log.v("uri6", ""+images);
        Cursor cur = this.getContentResolver().query(images,
                PROJECTION_BUCKET,
                BUCKET_GROUP_BY,
                null, BUCKET_ORDER_BY);

        int albumIndex=0;
        int position=0;
        // Album positions after which an ad item is inserted
        Utils.adViewPosition.clear();
        // Adds multiples of ten, stopping after the first one that passes the row count. With 25
        // rows it adds 0, 10, 20, then 30 and breaks, so ads follow albums 0, 10 and 20. The bound
        // uses the raw row count, which includes unnamed folders that albumIndex does not count.
        for (int x = 0; x < cur.getCount(); x++)
        {
            Utils.adViewPosition.add(position);
            if (position > cur.getCount())
            {
                break;
            }
            position = position + 10;
        }

        if (cur.moveToFirst()) {
            String bucket;
            String date;
            String data;
            int bucketColumn = cur
                    .getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME);

            int dateColumn = cur
                    .getColumnIndex(MediaStore.Video.Media.DATE_TAKEN);

            int dataColumn = cur.getColumnIndex(MediaStore.Video.Media.DATA);
            int bucketIdColumn = cur.getColumnIndex(MediaStore.Video.Media.BUCKET_ID);
            int mediaColumn =  cur.getColumnIndex(MediaStore.Video.Media._ID);

            do {
                // Get the field values
                bucket = cur.getString(bucketColumn);
                date = cur.getString(dateColumn);

                data = cur.getString(dataColumn);
                // Builds the content URI of the row's video from its _ID; this becomes the album's
                // Uri.
                int imageID = cur.getInt(mediaColumn);
                Uri imguri = Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, Integer.toString(imageID));
                // The ID is read with getInt and widened to long.
                long bucketId = cur.getInt(bucketIdColumn);

                // Rows without a folder name are skipped and do not advance albumIndex.
                if (bucket != null && bucket.length() > 0) {
                    GalleryPhotoAlbum obj_model = new GalleryPhotoAlbum();
                    obj_model.setbucketId(bucketId);
                    obj_model.setbucket(bucket);
                    obj_model.setdate(date);
                    obj_model.setdata(data);
                    obj_model.setUri(imguri.toString());
                    obj_model.setad(false);
                    // Counts by display name, so separate folders that share a name are counted
                    // together.
                    obj_model.setTotalCount(photoCountByAlbum(bucket));

                    Log.d("contrd", "" + bucket);
                    arrayListAlbums.add(obj_model);

                    // Checked once per album, so a change in connectivity during the scan affects
                    // only the albums that follow it.
                    if (Utils.isInternetConnected(GallaryListActivity.this))
                    {
                        if (Utils.adViewPosition.contains(albumIndex))
                        {
                            // The ad entry copies the album's bucket, so tapping it opens the same
                            // folder. No Uri is set on it.
                            GalleryPhotoAlbum obj_model1 = new GalleryPhotoAlbum();
                            obj_model1.setbucketId(bucketId);
                            obj_model1.setbucket(bucket);
                            obj_model1.setdate(date);
                            obj_model1.setdata(data);
                            obj_model1.setTotalCount(photoCountByAlbum(bucket));
                            obj_model1.setad(true);
                            arrayListAlbums.add(obj_model1);
                        }
                    }
                    albumIndex = albumIndex + 1;
                }
            } while (cur.moveToNext());
        }

        cur.close();

    }

    /**
     * Returns how many videos have the given display name, or 0 when none match or the query
     * throws. The sort order has no effect on the count.
     */
    private int photoCountByAlbum(String bucket_name) {
        int count = 0;
        Cursor mPhotoCursor;
        try {

            final String orderBy = MediaStore.Video.Media.DATE_TAKEN + " DESC";

            String queryColumn = MediaStore.Video.Media.BUCKET_DISPLAY_NAME;
            String searchParams = queryColumn + " = ?";

            mPhotoCursor = this.getContentResolver().query(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    null, searchParams, new String[]{bucket_name}, orderBy);

            if(mPhotoCursor.getCount()>0)
                count = mPhotoCursor.getCount();
            mPhotoCursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    /**
     * Appends every video with the matching display name to Utils.cursorData, newest first by date
     * taken. The caller clears the list beforehand; otherwise videos would pile up across taps. If
     * extraction throws, the error is printed and nothing is added.
     */
    private void initPhotoImages(String bucket_name) {
        Cursor mPhotoCursor;

        try {

            final String orderBy = MediaStore.Video.Media.DATE_TAKEN + " DESC";

            String queryColumn = MediaStore.Video.Media.BUCKET_DISPLAY_NAME;
            String searchParams = queryColumn + " = ?";

            mPhotoCursor = this.getContentResolver().query(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    null, searchParams, new String[]{bucket_name}, orderBy);

            if(mPhotoCursor.getCount()>0){
                Utils.cursorData.addAll(Utils.extractMediaList(mPhotoCursor, MediaType.VIDEO));
                Log.d("cursorsize", "" + Utils.cursorData.size());
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * onPreExecute and onPostExecute run on the main thread and doInBackground on a worker thread,
     * so arrayListAlbums is bound to the list only after it is fully built.
     */
    private class loadVideo extends AsyncTask<Void, Void, Boolean> {


        @Override
        protected void onPreExecute() {

            pd = new ProgressDialog(GallaryListActivity.this);
            pd.setMessage("Loading...");
            pd.setCancelable(false);
            pd.setCanceledOnTouchOutside(false);
            pd.show();
        }
        @Override
        protected Boolean doInBackground(Void... params) {

            getPhotoList();

            // onPostExecute ignores its argument, so returning null has no effect.
            return null;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            pd.dismiss();


            adapter = new GallarylistAdapter(getApplicationContext(), arrayListAlbums,imgLoader);
            listView.setAdapter(adapter);

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // Cleared first so the next screen shows only the tapped folder's videos.
                    Utils.cursorData.clear();

                    // The position indexes arrayListAlbums including ad entries. This runs on the
                    // main thread and must finish before startActivity, because
                    // GallaryPhotosActivity builds its grid from Utils.cursorData in onCreate.
                    initPhotoImages(arrayListAlbums.get(position).getbucket());

                    Intent obj_intent = new Intent(getApplicationContext(), GallaryPhotosActivity.class);
                    // The key must match the "AlbumName" read in GallaryPhotosActivity.
                    obj_intent.putExtra("AlbumName", arrayListAlbums.get(position).getbucket());
                    startActivity(obj_intent);
                }
            });
        }
    }
}
