package obbelor.audio.video.mixer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import standin.MediaStoreProvider;

public class MyCreationTest extends AppTest {
    File beach, party;
    MyCreationActivity screen;

    @Before
    public void openMyCreations() throws Exception {
        String folder = new File(Utils.getPath(app())).getName();
        beach = put("clip.mp4", folder + "/Beach.mp4");
        party = put("clip.mp4", folder + "/Party.mp4");
        MediaStoreProvider.register();
        // Offline, home fetches no banners (MainActivityTest checks this), so no BannerServer is
        // needed here.
        offline();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.btn_mycreation.performClick();
        // Built from the intent the button started, so the screen receives exactly what home sends
        // it.
        screen = Robolectric.buildActivity(MyCreationActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    /**
     * Finds a laid-out row by its shown name, because no test relies on row order; it fails the
     * test if no row shows that name.
     */
    private View row(String name) throws Exception {
        waitFor(() -> true);
        android.support.v7.widget.RecyclerView list = screen.findViewById(R.id.recycler_creation);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i).findViewById(R.id.tv_videoName)).getText().toString().equals(name)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name);
    }

    private void delete(String name, int button) throws Exception {
        // Taps the row's delete button, then the given button of the confirmation dialog that
        // opens.
        row(name).findViewById(R.id.btn_del).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        waitFor(() -> true);
    }

    private int mediaStoreRows(File file) {
        return app().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null,
                MediaStore.MediaColumns.DATA + "=?", new String[]{file.getAbsolutePath()}, null).getCount();
    }

    @Test
    public void listsCreationsThatPlayAndShare() throws Exception {
        assertEquals(2, screen.adapter.getItemCount());
        row("Party.mp4").performClick();
        Intent play = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals(Uri.fromFile(party), play.getData());
        assertEquals("video/*", play.getType());

        row("Beach.mp4").findViewById(R.id.btn_share).performClick();
        Intent send = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/*", send.getType());
        assertEquals(Uri.fromFile(beach), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void deleteAsksAndRemovesOnlyOnYes() throws Exception {
        // Answering no must leave the file, its index row and both list entries.
        delete("Beach.mp4", DialogInterface.BUTTON_NEGATIVE);
        assertTrue(beach.exists());
        assertEquals(1, mediaStoreRows(beach));
        assertEquals(2, screen.adapter.getItemCount());

        // Answering yes removes all three, which leaves Party.mp4 alone in the static list.
        delete("Beach.mp4", DialogInterface.BUTTON_POSITIVE);
        assertFalse(beach.exists());
        assertEquals(0, mediaStoreRows(beach));
        assertEquals(1, screen.adapter.getItemCount());
        assertEquals(party.getAbsolutePath(), MyCreationActivity.videoDataList.get(0).getvideoPath());
    }

    @Test
    public void searchFiltersByNameAndRowsActOnTheVideoShown() throws Exception {
        EditText search = screen.findViewById(R.id.et_search);
        // Upper-case PAR still matches Party.mp4, so filtering must ignore case, and the tap must
        // open the filtered row's own video.
        search.setText("PAR");
        assertEquals(1, screen.adapter.getItemCount());
        row("Party.mp4").performClick();
        assertEquals(Uri.fromFile(party), shadowOf(screen).getNextStartedActivity().getData());
        search.setText("");
        assertEquals(2, screen.adapter.getItemCount());

        // Deleting from the filtered list must remove the video that row shows. Afterwards
        // videoDataList's first entry is Beach.mp4, and clearing the filter shows one row.
        search.setText("par");
        delete("Party.mp4", DialogInterface.BUTTON_POSITIVE);
        assertFalse(party.exists());
        assertEquals(beach.getAbsolutePath(), MyCreationActivity.videoDataList.get(0).getvideoPath());
        search.setText("");
        assertEquals(1, screen.adapter.getItemCount());
    }

    @Test
    public void rowsLeftAfterARemovedOneActOnTheirOwnVideo() throws Exception {
        // The order of the two videos is not fixed, so the test reads which one is at position 0
        // and expects the other one to remain.
        File removed = new File(MyCreationActivity.videoDataList.get(0).getvideoPath());
        File kept = removed.equals(beach) ? party : beach;
        // Calls the adapter's delete directly, with no dialog. The test then checks that the
        // remaining row still opens its own file and that an empty filter gives a list of one.
        screen.adapter.delete(0);
        row(kept.getName()).performClick();
        assertEquals(Uri.fromFile(kept), shadowOf(screen).getNextStartedActivity().getData());
        screen.adapter.filter("");
        assertEquals(1, screen.adapter.getItemCount());
    }
}
