/*
 * onCreate reads the video path and starts playback, then wires two buttons. One button opens the
 * system audio picker; onActivityResult stores the picked file in the static markAddAudio fields.
 * The other button checks markAddAudio.status and runs saveVideo once audio has been picked.
 * saveVideo shows a modal dialog and calls mux on a background thread. On success it opens
 * MyCreationActivity and finishes; on failure it deletes the partial output and shows a toast.
 */
package obbelor.audio.video.mixer;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.coremedia.iso.boxes.Container;
import com.googlecode.mp4parser.FileDataSourceImpl;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.CroppedTrack;
import com.googlecode.mp4parser.authoring.tracks.MP3TrackImpl;
import com.model.markAddAudio;
import com.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;

/**
 * Plays the video given in the "song" extra, lets the user pick an audio file, and saves a new
 * MP4 into the output folder: the video's picture with the chosen audio, cut to the video's length.
 */
public class AddAudioInVideo extends AppCompatActivity {

    /**
     * Request code that onActivityResult matches, so results from any other request are ignored.
     */
    static final int PICK_AUDIO = 1;

    String videoPath;
    TextView tv_audioName;
    ProgressDialog pd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_audio);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Add Audio");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Each video starts with no audio chosen.
        markAddAudio.status = 0;
        videoPath = getIntent().getStringExtra("song");
        VideoView videoView = (VideoView) findViewById(R.id.videoView);
        videoView.setVideoPath(videoPath);
        videoView.start();

        tv_audioName = (TextView) findViewById(R.id.tv_audioName);
        findViewById(R.id.btn_addAudio).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI), PICK_AUDIO);
            }
        });
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (markAddAudio.status == 0) {
                    Toast.makeText(getApplicationContext(), "Please add audio first", Toast.LENGTH_SHORT).show();
                } else {
                    new saveVideo().execute();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, other request codes and empty results return here and leave any earlier
        // choice in markAddAudio unchanged.
        if (requestCode != PICK_AUDIO || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // Asks the provider for the picked item's file path and title. In this projection, column
        // 0 is DATA and column 1 is TITLE.
        Cursor cursor = getContentResolver().query(data.getData(),
                new String[]{MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.TITLE}, null, null, null);
        // If the URI matches no row, status keeps its old value, so Save keeps refusing until a
        // pick succeeds.
        if (cursor != null && cursor.moveToFirst()) {
            markAddAudio.audio_path = cursor.getString(0);
            markAddAudio.audio_name = cursor.getString(1);
            markAddAudio.status = 1;
            tv_audioName.setText(markAddAudio.audio_name);
        }
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * Writes the video's picture tracks and the chosen audio, cut to the video's length, into
     * outFile.
     */
    static void mux(String videoPath, String audioPath, File outFile) throws Exception {
        Movie video = MovieCreator.build(videoPath);
        Track audio = null;
        // Only an .mp3 extension, checked in any letter case, takes the raw MP3 path; every other
        // file is parsed as an MP4 container.
        if (audioPath.toLowerCase().endsWith(".mp3")) {
            // The first frame follows the ID3v2 tag, if any: "ID3", version, flags, and the tag's
            // size in four bytes of seven bits.
            FileDataSourceImpl source = new FileDataSourceImpl(audioPath);
            ByteBuffer tag = ByteBuffer.allocate(10);
            source.read(tag);
            // Example: if bytes 6 to 9 are 0x00 0x00 0x02 0x01, the size is (2 << 7) | 1 = 257, so
            // reading starts at byte 10 + 257 = 267. A file that doesn't start with "ID3" is read
            // from byte 0.
            source.position(tag.get(0) == 'I' && tag.get(1) == 'D' && tag.get(2) == '3' ? 10 + ((tag.get(6) & 0x7f) << 21
                    | (tag.get(7) & 0x7f) << 14 | (tag.get(8) & 0x7f) << 7 | tag.get(9) & 0x7f) : 0);
            audio = new MP3TrackImpl(source);
        } else {
            // When a container holds several sound tracks, the loop keeps overwriting audio, so
            // the last one is used.
            for (Track track : MovieCreator.build(audioPath).getTracks()) {
                if (track.getHandler().equals("soun")) {
                    audio = track;
                }
            }
        }
        // A container with no sound track ends here, and saveVideo turns the exception into the
        // "can not be used" toast.
        if (audio == null) {
            throw new IllegalArgumentException("no audio track in " + audioPath);
        }
        Movie movie = new Movie();
        double seconds = 0;
        // Only picture tracks are copied, so the video's own sound is dropped and the chosen audio
        // is the only sound in the output.
        for (Track track : video.getTracks()) {
            if (track.getHandler().equals("vide")) {
                movie.addTrack(track);
                // The longest picture track sets the length, converted from timescale units to
                // seconds; for example, duration 90000 at timescale 30000 gives 3.0 s.
                seconds = Math.max(seconds, (double) track.getDuration() / track.getTrackMetaData().getTimescale());
            }
        }
        // The same length in the audio's units: 3.0 s at timescale 44100 gives a limit of 132300.
        long limit = (long) (seconds * audio.getTrackMetaData().getTimescale());
        long time = 0;
        int samples = 0;
        // Counts whole samples from the start while their summed duration stays within limit. The
        // sample that would cross limit is left out, so the audio ends at or just before the
        // video's end. Audio shorter than the video is taken in full.
        for (long duration : audio.getSampleDurations()) {
            if (time + duration > limit) {
                break;
            }
            time += duration;
            samples++;
        }
        // Keeps the first samples samples of the audio; if samples is 0, the audio track is empty.
        movie.addTrack(new CroppedTrack(audio, 0, samples));
        Container container = new DefaultMp4Builder().build(movie);
        FileOutputStream out = new FileOutputStream(outFile);
        // The finally block closes the stream even when writing fails, so saveVideo can then
        // delete the file.
        try {
            container.writeContainer(out.getChannel());
        } finally {
            out.close();
        }
    }

    private class saveVideo extends AsyncTask<Void, Void, Boolean> {
        /**
         * The millisecond timestamp is taken when the task is built, that is, at the Save tap, so
         * each save gets its own file name.
         */
        File outFile = new File(Utils.getPath(getApplicationContext()), "Video_" + System.currentTimeMillis() + ".mp4");

        @Override
        protected void onPreExecute() {
            // pd is the activity's field, so onPostExecute dismisses this same dialog. Making it
            // non-cancelable keeps the user on this screen while mux runs.
            pd = new ProgressDialog(AddAudioInVideo.this);
            pd.setMessage("Saving...");
            pd.setCancelable(false);
            pd.show();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                // Creates the output folder on the first save; without it, opening the output
                // stream in mux would fail.
                outFile.getParentFile().mkdirs();
                mux(videoPath, markAddAudio.audio_path, outFile);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure, whether in parsing or writing, deletes this save's file, so no
                // partial video stays in the output folder.
                outFile.delete();
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean result) {
            pd.dismiss();
            if (result) {
                // MyCreationActivity rescans the output folder in its onCreate, so the new file
                // appears there; this screen then finishes.
                startActivity(new Intent(getApplicationContext(), MyCreationActivity.class));
                finish();
            } else {
                Toast.makeText(getApplicationContext(), "This file can not be used", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
