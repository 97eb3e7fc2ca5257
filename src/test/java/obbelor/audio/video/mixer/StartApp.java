package obbelor.audio.video.mixer;

import android.app.Activity;
import android.content.Intent;

import com.utils.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;

import standin.BannerServer;
import standin.MediaStoreProvider;

/**
 * The app's start here (README): the manifest's launcher activity opened under Robolectric, with
 * the banner service and MediaStore stand-ins up. Not a test: run it with mvn test -Dtest=StartApp.
 */
public class StartApp extends AppTest {
    @Test
    public void start() throws Exception {
        server = new BannerServer(BannerServer.DATA);
        MediaStoreProvider.register();
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        Class<? extends Activity> start = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        final MainActivity home = (MainActivity) Robolectric.buildActivity(start, launcher).setup().get();
        waitFor(() -> home.myRecycleView.getAdapter() != null);
        System.out.println("Started " + start.getSimpleName() + ": buttons \"" + home.btn_start.getText() + "\" and \""
                + home.btn_mycreation.getText() + "\", " + home.myRecycleView.getAdapter().getItemCount()
                + " promoted apps, output folder " + Utils.getPath(home));
    }
}
