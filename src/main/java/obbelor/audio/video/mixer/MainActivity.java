/*
 * Home screen. It starts loading an interstitial ad, makes sure the app's output folder exists,
 * and when online fetches a list of promoted apps in the background to show in a RecyclerView. Its
 * two buttons open the video folder list and MyCreationActivity, showing the interstitial if it
 * has loaded. The menu opens an app list, the store page, a share chooser or a link from
 * resources. The image loader must be initialized before GetImagebennerIcon finishes, since
 * onPostExecute hands it to the adapter; onCreate does both only on the online path.
 */
package obbelor.audio.video.mixer;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.adapter.OnlineAdImageRecyclerAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.garledor.AppStatusBanner;
import com.garledor.ConstantsBanner;
import com.garledor.OnlineData;
import com.garledor.Request_clickcounter;
import com.garledor.URLsearchBanner;
import com.garledor.UtilsOnline;
import com.utils.Utils;

import java.io.File;
import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {

    Button btn_start, btn_mycreation;
    private Toolbar toolbar;
    private InterstitialAd iad;
    /**
     * Null until createDir fills it from Utils.getPath.
     */
    String folderPath = null;

    RecyclerView myRecycleView;
    OnlineAdImageRecyclerAdapter mAdapter;
    ImageLoader imageLoader;

    ProgressDialog pd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        iad = new InterstitialAd(this);
        iad.setAdUnitId(getString(R.string.interestial));
        AdRequest adRequest = new AdRequest.Builder().build();
        iad.loadAd(adRequest);


        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        findViewId();
        createDir();

        // When offline, neither the image loader nor the banner task starts, so the recycler view
        // gets no adapter. Exceptions while starting them are swallowed.
        if (AppStatusBanner.getInstance(getApplicationContext()).isOnline(getApplicationContext())) {
            try {
                initImageLoader(getApplicationContext());
                new GetImagebennerIcon().execute();
            } catch (Exception e) {
            }
        } else {
            Toast.makeText(getApplicationContext(), "Please connect to Internet", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Configures the singleton loader with below-normal thread priority, a single cached size per
     * image in memory, MD5-hashed disc file names, and LIFO processing so the newest requests load
     * first.
     */
    public void initImageLoader(Context context) {

        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();

        imageLoader = ImageLoader.getInstance();
        imageLoader.init(config);
    }

    /**
     * Binds both buttons and gives the recycler view a vertical LinearLayoutManager;
     * GetImagebennerIcon sets its adapter later.
     */
    void findViewId() {
        btn_start = (Button) findViewById(R.id.btn_start);
        btn_mycreation = (Button) findViewById(R.id.btn_mycreation);

        btn_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent in = new Intent(getApplicationContext(), GallaryListActivity.class);
                startActivity(in);
                // The target activity starts first, and the ad, if loaded, is shown over it.
                if (iad.isLoaded()) {
                    iad.show();
                }
            }
        });

        btn_mycreation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(getApplicationContext(), MyCreationActivity.class);
                startActivity(in);
                if (iad.isLoaded()) {
                    iad.show();
                }
            }
        });

        myRecycleView = (RecyclerView) findViewById(R.id.recycler_view1);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        myRecycleView.setLayoutManager(llm);
    }


    /**
     * Returns true when the package is installed. Any lookup failure, including a package that is
     * not found, gives false.
     */
    private boolean checkPackageExist(String packagename) {
        PackageManager packageManager = getPackageManager();
        try {
            packageManager.getPackageInfo(packagename, PackageManager.GET_META_DATA);
            return true;
        } catch (Exception e) {
            return false;
        }
    }


    /**
     * mkdirs also creates any missing parent folders, and its result is ignored.
     */
    void createDir() {
        if (folderPath == null) {
            folderPath = Utils.getPath(getApplicationContext());
        }
        File folderfile = new File(folderPath);
        if (!folderfile.exists()) {
            folderfile.mkdirs();
        }
    }

    /**
     * Opens the store page for the package through the market scheme and fires a click-count
     * request tagged "banner". Any exception, such as no app being able to handle the intent, is
     * swallowed.
     */
    public void callIntent(String packagename) {

        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse("market://details?id=" + packagename));
            Request_clickcounter request_clickcounter = new Request_clickcounter(packagename, getApplicationContext().getPackageName(), "banner");
            request_clickcounter.execute();

            startActivity(intent);
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The rate, share and more options act only when online. Every branch falls through to
        // super, whose result is returned.
        int id = item.getItemId();
        if (id == R.id.action_gift) {
            Intent in = new Intent(getApplicationContext(), OnlineAppListActivity.class);
            startActivity(in);
        } else if (id == R.id.action_rateus) {
            if (Utils.isInternetConnected(this)) {
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(goToMarket);
            }
        } else if (id == R.id.action_tellus) {
            if (Utils.isInternetConnected(this)) {
                try {
                    Intent i = new Intent(android.content.Intent.ACTION_SEND);
                    i.setType("text/plain");
                    i.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                    String shareMessage = " Download App from https://play.google.com/store/apps/details?id=" + getPackageName();
                    i.putExtra(Intent.EXTRA_TEXT, shareMessage);
                    startActivity(Intent.createChooser(i, "Share Application"));
                } catch (Exception e) {

                }
            }
        } else if (id == R.id.action_more) {
            if (Utils.isInternetConnected(this)) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.moreurl)));
                startActivity(browserIntent);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Fetches the promoted package list and keeps the entries that are not already installed in
     * UtilsOnline.appData. The Boolean result tells onPostExecute whether anything is left to
     * show.
     */
    class GetImagebennerIcon extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            ConstantsBanner.PACKAGE_NAME = getApplicationContext().getPackageName();
        }

        @Override
        public Boolean doInBackground(Void... params) {
            ConstantsBanner.apppackagenamelistbanner = new URLsearchBanner().get_app_packagename_listbanner();
            // A new list is made on each run, so results from an earlier run are dropped.
            UtilsOnline.appData = new ArrayList<>();
            if (ConstantsBanner.apppackagenamelistbanner != null) {
                for (int i = 0; i < ConstantsBanner.apppackagenamelistbanner.length; i++) {
                    // Each entry needs at least three dash-separated parts. For example, "p-q-r"
                    // gives package p, with q and r passed on to OnlineData.
                    String[] pkgdata = ConstantsBanner.apppackagenamelistbanner[i].split("-");
                    if (!checkPackageExist(pkgdata[0])) {
                        UtilsOnline.appData.add(new OnlineData(pkgdata[0], pkgdata[1], pkgdata[2]));
                    }
                }
                if (UtilsOnline.appData.size() > 0) {
                    return true;
                } else {
                    return false;

                }
            } else {
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // Recorded even when false. The adapter is set only when at least one uninstalled app
            // remains.
            UtilsOnline.packageisLoad = result;
            if (result) {
                mAdapter = new OnlineAdImageRecyclerAdapter(MainActivity.this, UtilsOnline.appData, imageLoader);
                myRecycleView.setAdapter(mAdapter);
            }
        }
    }
}
