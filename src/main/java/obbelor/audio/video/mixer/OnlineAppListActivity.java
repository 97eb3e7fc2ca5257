/*
 * onCreate wires the list's tap handler. It starts GetAppList only when the device reports a
 * connection; offline, it shows a toast and the list stays empty. GetAppList stores this app's
 * package in ConstantsBanner on the main thread, then fetches the entries in the background. Each
 * entry becomes an OnlineData unless that package is installed. onPostExecute swaps the result
 * into apps and shows the names. Taps read apps by position, so the rows and apps must stay in the
 * same order.
 */
package obbelor.audio.video.mixer;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.garledor.AppStatusBanner;
import com.garledor.ConstantsBanner;
import com.garledor.OnlineData;
import com.garledor.Request_clickcounter;
import com.garledor.URLsearchBanner;

import java.util.ArrayList;

/**
 * Lists the promoted apps of the small-banner list by name, leaving out installed ones. A tap
 * records the click and opens the app's store page.
 */
public class OnlineAppListActivity extends AppCompatActivity {

    ListView listView;
    /**
     * onPostExecute replaces this list as a whole. The row names are built from it in the same
     * loop, so row positions match its indexes.
     */
    ArrayList<OnlineData> apps = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_app_list);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("More Apps");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        listView = (ListView) findViewById(R.id.listView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String packagename = apps.get(position).packagename;
                // The click is recorded on a background task, and the store page opens at once
                // without waiting for it.
                new Request_clickcounter(packagename, getPackageName(), "smallbanner").execute();
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packagename));
                startActivity(intent);
            }
        });

        if (AppStatusBanner.getInstance(getApplicationContext()).isOnline(getApplicationContext())) {
            new GetAppList().execute();
        } else {
            Toast.makeText(getApplicationContext(), "Please connect to Internet", Toast.LENGTH_SHORT).show();
        }
    }

    class GetAppList extends AsyncTask<Void, Void, ArrayList<OnlineData>> {
        @Override
        protected void onPreExecute() {
            // onPreExecute runs on the main thread before doInBackground starts, so any code that
            // reads ConstantsBanner.PACKAGE_NAME during the fetch sees this app's package.
            ConstantsBanner.PACKAGE_NAME = getPackageName();
        }

        @Override
        protected ArrayList<OnlineData> doInBackground(Void... params) {
            ArrayList<OnlineData> list = new ArrayList<>();
            // A null answer is treated the same as a list with no entries.
            String[] entries = new URLsearchBanner().get_app_packagename_listbanner_icon();
            if (entries != null) {
                for (String entry : entries) {
                    // Example: "com.example.app-Example-Info" splits into package, name and info
                    // at indexes 0, 1 and 2.
                    String[] pkgdata = entry.split("-");
                    try {
                        // If getPackageInfo succeeds, the app is installed and is skipped; only
                        // NameNotFoundException adds the entry.
                        getPackageManager().getPackageInfo(pkgdata[0], 0);
                    } catch (PackageManager.NameNotFoundException e) {
                        list.add(new OnlineData(pkgdata[0], pkgdata[1], pkgdata[2]));
                    }
                }
            }
            return list;
        }

        @Override
        protected void onPostExecute(ArrayList<OnlineData> result) {
            apps = result;
            ArrayList<String> names = new ArrayList<>();
            for (OnlineData app : result) {
                names.add(app.appname);
            }
            // simple_list_item_1 shows each app name as a single line of text.
            listView.setAdapter(new ArrayAdapter<>(OnlineAppListActivity.this, android.R.layout.simple_list_item_1, names));
        }
    }
}
