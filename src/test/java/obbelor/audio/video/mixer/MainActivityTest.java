package obbelor.audio.video.mixer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.ImageView;

import com.garledor.UtilsOnline;
import com.utils.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import standin.BannerServer;

public class MainActivityTest extends AppTest {

    private MainActivity startHome() throws Exception {
        return startHome(BannerServer.DATA);
    }

    private MainActivity startHome(File data) throws Exception {
        server = new BannerServer(data);
        // Marks a package as installed; the first test then expects only two other packages in the
        // list, com.example.photoframe and com.example.slideshow.
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.musiccutter";
        shadowOf(app().getPackageManager()).installPackage(installed);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void homeCreatesFolderAndShowsBannersOfAppsNotInstalled() throws Exception {
        final MainActivity home = startHome();
        assertTrue(new File(Utils.getPath(home)).isDirectory());
        waitFor(() -> home.myRecycleView.getAdapter() != null);
        assertEquals(2, home.myRecycleView.getAdapter().getItemCount());
        assertEquals("com.example.photoframe", UtilsOnline.appData.get(0).packagename);
        assertEquals("com.example.slideshow", UtilsOnline.appData.get(1).packagename);
        waitFor(() -> home.myRecycleView.getChildCount() == 2
                && ((ImageView) home.myRecycleView.getChildAt(1)).getDrawable() != null);
    }

    @Test
    public void homeOfflineSaysSoAndFetchesNothing() throws Exception {
        offline();
        MainActivity home = startHome();
        waitFor(() -> true);
        assertEquals("Please connect to Internet", ShadowToast.getTextOfLatestToast());
        assertNull(home.myRecycleView.getAdapter());
    }

    @Test
    public void serviceFaultLeavesNoList() throws Exception {
        UtilsOnline.packageisLoad = true;
        MainActivity home = startHome(new File("no-such-file"));
        waitFor(() -> !UtilsOnline.packageisLoad);
        assertNull(home.myRecycleView.getAdapter());
    }

    @Test
    public void tapOnBannerRecordsClickAndOpensStorePage() throws Exception {
        final MainActivity home = startHome();
        waitFor(() -> home.myRecycleView.getChildCount() == 2);
        home.myRecycleView.getChildAt(1).performClick();
        waitFor(() -> server.clicks.size() == 1);
        // The record is the tapped package, this app's package and the banner type; row 1 is
        // com.example.slideshow, the second entry of appData.
        assertEquals("com.example.slideshow obbelor.audio.video.mixer banner", server.clicks.get(0));
        assertEquals("market://details?id=com.example.slideshow", shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void menuOpensGiftListAndOnlineOnlyPages() throws Exception {
        MainActivity home = startHome();
        ShadowActivity screen = shadowOf(home);
        screen.clickMenuItem(R.id.action_gift);
        assertEquals(OnlineAppListActivity.class.getName(), screen.getNextStartedActivity().getComponent().getClassName());
        screen.clickMenuItem(R.id.action_rateus);
        assertEquals("market://details?id=obbelor.audio.video.mixer", screen.getNextStartedActivity().getDataString());
        screen.clickMenuItem(R.id.action_tellus);
        Intent chooser = screen.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        screen.clickMenuItem(R.id.action_more);
        assertEquals(home.getString(R.string.moreurl), screen.getNextStartedActivity().getDataString());

        // getNextStartedActivity takes intents off a queue, so the null below means none of the
        // three online-only items started anything once offline.
        offline();
        screen.clickMenuItem(R.id.action_rateus);
        screen.clickMenuItem(R.id.action_tellus);
        screen.clickMenuItem(R.id.action_more);
        assertNull(screen.getNextStartedActivity());
    }
}
