/*
 * Tests the add-audio screen from a tap in the video grid through to the saved file. Setup lays
 * out one video and three audio files, one of them overwritten with text, then loads the video
 * list and taps the first video to capture the intent that opens AddAudioInVideo. pickAndSave
 * opens that screen, optionally answers its audio pick with the row whose title matches, and
 * presses save. The tests then check the files in the app's output folder: their track count and
 * their track lengths, or that none were written.
 */
package obbelor.audio.video.mixer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.widget.TextView;

import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.model.MediaType;
import com.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import standin.MediaStoreProvider;

public class AddAudioTest extends AppTest {
    Intent addAudio;

    @Before
    public void tapVideoInGrid() throws Exception {
        put("clip.mp4", "Movies/clip.mp4");
        put("tone.m4a", "Music/song.m4a");
        put("tone.mp3", "Music/tone.mp3");
        // Replaces broken.mp3's contents with plain text so it is listed as audio but cannot be
        // read as audio.
        Files.write(put("tone.mp3", "Music/broken.mp3").toPath(), "not audio".getBytes());
        MediaStoreProvider.register();
        offline();
        // cursorData is static and outlives each test, so it is emptied before this test's videos
        // are added.
        Utils.cursorData.clear();
        Utils.cursorData.addAll(Utils.extractMediaList(app().getContentResolver().query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, null), MediaType.VIDEO));
        GallaryPhotosActivity grid = Robolectric.buildActivity(GallaryPhotosActivity.class,
                new Intent().putExtra("AlbumName", "Movies")).setup().get();
        // Taps grid position 0, the only video in the Movies folder.
        grid.GridViewPhoto.performItemClick(null, 0, 0);
        addAudio = shadowOf(grid).getNextStartedActivity();
    }

    private AddAudioInVideo pickAndSave(String title) throws Exception {
        final AddAudioInVideo screen = Robolectric.buildActivity(AddAudioInVideo.class, addAudio).setup().get();
        if (title != null) {
            screen.findViewById(R.id.btn_addAudio).performClick();
            Intent pick = shadowOf(screen).getNextStartedActivity();
            assertEquals(Intent.ACTION_PICK, pick.getAction());
            // Finds the audio row by title under the pick URI so the result can carry that row's
            // content URI, as a real picker would.
            Cursor audio = app().getContentResolver().query(pick.getData(), new String[]{"_id"}, "title=?", new String[]{title}, null);
            audio.moveToFirst();
            shadowOf(screen).receiveResult(pick, Activity.RESULT_OK,
                    new Intent().setData(ContentUris.withAppendedId(pick.getData(), audio.getLong(0))));
            assertEquals(title, ((TextView) screen.findViewById(R.id.tv_audioName)).getText().toString());
        }
        screen.findViewById(R.id.btn_save).performClick();
        // A save ends either by finishing the screen or by showing a toast, so the wait stops on
        // whichever happens.
        waitFor(() -> screen.isFinishing() || ShadowToast.getLatestToast() != null);
        return screen;
    }

    private static File[] creations() {
        // listFiles gives null when the folder does not exist yet, which counts as no creations.
        File[] files = new File(Utils.getPath(app())).listFiles();
        return files == null ? new File[0] : files;
    }

    private static double seconds(Track track) {
        // Duration is in timescale units, so 90000 at a timescale of 30000 gives 3.0 seconds.
        return (double) track.getDuration() / track.getTrackMetaData().getTimescale();
    }

    @Test
    public void saveWritesVideoWithChosenAudioCutToVideoLength() throws Exception {
        // The "song" extra carries the video's path, so this is the length of the video's first
        // track.
        double videoSeconds = seconds(MovieCreator.build(addAudio.getStringExtra("song")).getTracks().get(0));
        for (String title : new String[]{"song", "tone"}) {
            AddAudioInVideo screen = pickAndSave(title);
            assertEquals(MyCreationActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        }
        File[] files = creations();
        assertEquals(2, files.length);
        for (File file : files) {
            Movie movie = MovieCreator.build(file.getPath());
            assertEquals(2, movie.getTracks().size());
            for (Track track : movie.getTracks()) {
                // Each track of both files must match the video's length: the video track to
                // within a millisecond, the audio track to within a tenth of a second.
                assertEquals(videoSeconds, seconds(track), track.getHandler().equals("vide") ? 0.001 : 0.1);
            }
        }
    }

    @Test
    public void saveWithoutUsableAudioSaysSoAndWritesNothing() throws Exception {
        // Saving with no audio picked.
        pickAndSave(null);
        assertEquals("Please add audio first", ShadowToast.getTextOfLatestToast());
        // The earlier toast is cleared; otherwise the next wait would stop at once and the check
        // would read the old text.
        ShadowToast.reset();
        pickAndSave("broken");
        assertEquals("This file can not be used", ShadowToast.getTextOfLatestToast());
        assertEquals(0, creations().length);
    }
}
