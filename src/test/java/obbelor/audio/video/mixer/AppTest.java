package obbelor.audio.video.mixer;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import standin.BannerServer;

/**
 * What the screen tests share: the banner stand-in, media on external storage, going offline,
 * and waiting for background work.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    BannerServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().destroy();
        }
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Copies a file of src/test/resources/media to this path under external storage. */
    static File put(String media, String path) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        Files.copy(Paths.get("src/test/resources/media", media), file.toPath());
        return file;
    }

    static void offline() {
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** Runs the main looper until done holds, for up to 20 s of background work. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
        }
    }
}
