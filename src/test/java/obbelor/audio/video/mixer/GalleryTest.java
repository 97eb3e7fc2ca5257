/*
 * Tests the path from the home screen's start button through the folder list to the video grid and
 * on to the add-audio screen. openFolderList registers the media store, creates a banner server if
 * there is none, and opens the folder list from the intent the start button fires. rows flattens
 * the static album list into a string, so a single assertion can check folder order, counts and ad
 * rows. The tests place videos with set modification times, then check folder order and where ad
 * rows appear online and offline, and that taps carry the folder name and video path on to the
 * next screen.
 */
package obbelor.audio.video.mixer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.model.GalleryPhotoAlbum;
import com.utils.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;

import standin.BannerServer;
import standin.MediaStoreProvider;

public class GalleryTest extends AppTest {

    private GallaryListActivity openFolderList() throws Exception {
        MediaStoreProvider.register();
        // Reuses a server already set up for the test instead of replacing it.
        if (server == null) {
            server = new BannerServer(BannerServer.DATA);
        }
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.btn_start.performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        final GallaryListActivity list = Robolectric.buildActivity(GallaryListActivity.class, intent).setup().get();
        // The folder list fills in after the screen is set up, so the test waits until an adapter
        // is attached.
        waitFor(() -> list.listView.getAdapter() != null);
        return list;
    }

    private static String rows(ArrayList<GalleryPhotoAlbum> albums) {
        StringBuilder rows = new StringBuilder();
        for (GalleryPhotoAlbum album : albums) {
            // For example "Holiday:1 ad Camera:2": an album shows as bucket:count, an ad row as
            // "ad".
            rows.append(album.getad() ? "ad " : album.getbucket() + ":" + album.getTotalCount() + " ");
        }
        return rows.toString().trim();
    }

    private static void backOnToolbar(android.app.Activity screen) {
        Toolbar toolbar = (Toolbar) screen.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            // The toolbar's up button is an ImageButton child, so each such child is clicked.
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(screen.isFinishing());
    }

    @Test
    public void folderListShowsFoldersNewestFirstWithAnAdRowWhenOnline() throws Exception {
        put("clip.mp4", "Camera/a.mp4").setLastModified(1000000);
        put("clip.mp4", "Camera/b.mp4").setLastModified(2000000);
        put("clip.mp4", "Holiday/c.mp4").setLastModified(3000000);
        GallaryListActivity list = openFolderList();
        assertEquals("Holiday:1 ad Camera:2", rows(GallaryListActivity.arrayListAlbums));
        // The adapter's three rows are the two folders plus the ad row.
        assertEquals(3, list.listView.getAdapter().getCount());
        backOnToolbar(list);

        // Going offline and reopening the list rebuilds it without the ad row.
        offline();
        openFolderList();
        assertEquals("Holiday:1 Camera:2", rows(GallaryListActivity.arrayListAlbums));
    }

    @Test
    public void adRowsFollowEveryTenthAlbum() throws Exception {
        for (int i = 0; i < 12; i++) {
            // Folder0 is the newest (20,000,000) and Folder11 the oldest (9,000,000), so the
            // folders appear as Folder0 to Folder11.
            put("clip.mp4", "Folder" + i + "/v.mp4").setLastModified(1000000L * (20 - i));
        }
        openFolderList();
        ArrayList<GalleryPhotoAlbum> albums = GallaryListActivity.arrayListAlbums;
        // Twelve folders plus two ad rows: row 0 is Folder0, row 1 an ad, rows 2 to 11 are Folder1
        // to Folder10, row 12 an ad, row 13 Folder11.
        assertEquals(14, albums.size());
        for (int i = 0; i < albums.size(); i++) {
            assertEquals("row " + i, i == 1 || i == 12, albums.get(i).getad());
        }
    }

    @Test
    public void tapFolderShowsItsVideosAndTapVideoOpensAddAudio() throws Exception {
        put("clip.mp4", "Camera/a.mp4").setLastModified(1000000);
        java.io.File newest = put("clip.mp4", "Camera/b.mp4");
        newest.setLastModified(2000000);
        put("clip.mp4", "Holiday/c.mp4").setLastModified(3000000);
        offline();
        GallaryListActivity list = openFolderList();
        ListView listView = list.listView;
        ListAdapter adapter = listView.getAdapter();
        // Offline, row 1 is Camera, because no ad row sits between it and Holiday.
        listView.performItemClick(adapter.getView(1, null, listView), 1, 1);
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals("Camera", intent.getStringExtra("AlbumName"));

        GallaryPhotosActivity grid = Robolectric.buildActivity(GallaryPhotosActivity.class, intent).setup().get();
        assertEquals(2, grid.GridViewPhoto.getAdapter().getCount());
        // b.mp4 is Camera's newest video, so it is listed first.
        assertEquals(newest.getAbsolutePath(), Utils.cursorData.get(0).getvideoPath());
        grid.GridViewPhoto.performItemClick(null, 0, 0);
        Intent addAudio = shadowOf(grid).getNextStartedActivity();
        assertEquals(AddAudioInVideo.class.getName(), addAudio.getComponent().getClassName());
        assertEquals(newest.getAbsolutePath(), addAudio.getStringExtra("song"));
        assertTrue(grid.isFinishing());

        // The first grid is already finishing, so a fresh one is built to check that its back
        // button closes it.
        backOnToolbar(Robolectric.buildActivity(GallaryPhotosActivity.class, intent).setup().get());
    }
}
