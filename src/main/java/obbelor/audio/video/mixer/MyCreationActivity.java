/*
 * onCreate initialises the image loader and rebuilds the static videoDataList from the .mp4 files
 * in the output folder. It then gives that list to a RecyclerView adapter. The search box passes
 * each text change to the adapter's filter. callIntent plays a video chosen by its index in
 * videoDataList. Because the list is static and cleared here, each new instance replaces whatever
 * an earlier one loaded.
 */
package obbelor.audio.video.mixer;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.adapter.MycreationListRecycleAdapter;
import com.model.VideoData;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.utils.Utils;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists the videos in the app's output folder; a row plays, deletes or shares its video, and the
 * search box filters the rows by name.
 */
public class MyCreationActivity extends AppCompatActivity {

    /**
     * The videos of the output folder, in the order the adapter was given them.
     */
    public static ArrayList<VideoData> videoDataList = new ArrayList<>();

    MycreationListRecycleAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("My Creation");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        ImageLoader imgLoader = ImageLoader.getInstance();
        // The adapter receives this loader, so the loader must be initialised before any row is
        // bound.
        imgLoader.init(ImageLoaderConfiguration.createDefault(this));

        // The list is static, so clearing it first stops a reopened screen from listing each file
        // twice.
        videoDataList.clear();
        // listFiles returns null when the folder doesn't exist yet, such as before the first save;
        // the list then stays empty.
        File[] files = new File(Utils.getPath(getApplicationContext())).listFiles();
        if (files != null) {
            for (File file : files) {
                // Names ending in .mp4, in any letter case, are kept. listFiles guarantees no
                // order, so rows follow whatever order the file system returns.
                if (file.getName().toLowerCase().endsWith(".mp4")) {
                    videoDataList.add(new VideoData(file.getName(), "file://" + file.getAbsolutePath(), file.getAbsolutePath()));
                }
            }
        }

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_creation);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MycreationListRecycleAdapter(this, videoDataList, imgLoader);
        recyclerView.setAdapter(adapter);

        ((EditText) findViewById(R.id.et_search)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change refilters with the whole current text; clearing the box passes an
                // empty string.
                adapter.filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Plays the video at this index of videoDataList in the device's video player.
     */
    public void callIntent(int position) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(videoDataList.get(position).getvideoPath())), "video/*");
        startActivity(intent);
    }
}
