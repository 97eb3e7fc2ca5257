/*
 * Shows one folder's videos in a grid backed by the shared Utils.cursorData, which the folder list
 * fills before starting this screen. Tapping a video passes its path to AddAudioInVideo under the
 * key "song" and closes this screen. Leaving, whether by a tap or by back, also shows the
 * interstitial loaded in onCreate if it has arrived.
 */
package obbelor.audio.video.mixer;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.adapter.GridPhotoAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.utils.Utils;

@SuppressLint("NewApi")
public class GallaryPhotosActivity extends AppCompatActivity {

    String albumName;
    GridView GridViewPhoto;

    public static ImageLoader imgLoader = null;
    GridPhotoAdapter adapter;

    private Toolbar toolbar;
    private InterstitialAd iad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_gallary_photos);

        // Loading starts at creation so the ad has time to arrive before the user leaves; if it
        // has not loaded by then, it is not shown.
        iad = new InterstitialAd(this);
        iad.setAdUnitId(getString(R.string.interestial));
        AdRequest adRequest = new AdRequest.Builder().build();
        iad.loadAd(adRequest);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView mytext = (TextView)findViewById(R.id.action_bar_title);

        toolbar.setTitle("Select Video");
        setSupportActionBar(toolbar);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        initImageLoader();

        // Throws if the activity is started without extras. The key must match the sender's
        // "AlbumName".
        albumName = getIntent().getExtras().getString("AlbumName");

        GridViewPhoto = (GridView) findViewById(R.id.GridViewPhoto);
        // A transparent selector removes the highlight on pressed grid cells.
        GridViewPhoto.setSelector(new ColorDrawable(0));

        // The adapter reads Utils.cursorData directly, so the positions in the click listener
        // index the same list.
        adapter = new GridPhotoAdapter(this,Utils.cursorData, imgLoader);
        GridViewPhoto.setAdapter(adapter);

        GridViewPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

                Intent intent = new Intent(GallaryPhotosActivity.this, AddAudioInVideo.class);
                intent.putExtra("song",Utils.cursorData.get(position).getvideoPath());
                startActivity(intent);
                // Because this screen finishes here, going back from AddAudioInVideo does not
                // return to the grid.
                finish();
                if (iad.isLoaded()) {
                    iad.show();
                }

            }
        });
    }

    //Method for show ad when user click back button from this screen
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // The interstitial is shown only after this screen has been asked to close, and only if it
        // has loaded.
        if (iad.isLoaded()) {
            iad.show();
        }
    }

    /**
     * Sets up the shared ImageLoader singleton with memory and disc caching, clearing each view
     * before a new image loads into it.
     */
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
}
