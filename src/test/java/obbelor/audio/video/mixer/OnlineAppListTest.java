package obbelor.audio.video.mixer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import standin.BannerServer;

public class OnlineAppListTest extends AppTest {

    private OnlineAppListActivity openGift() throws Exception {
        // The server exists before home is built, so requests from both screens reach it.
        server = new BannerServer(BannerServer.DATA);
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.ringtone";
        shadowOf(app().getPackageManager()).installPackage(installed);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(home).clickMenuItem(R.id.action_gift);
        return Robolectric.buildActivity(OnlineAppListActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    @Test
    public void listsAppsNotInstalledAndTapRecordsClickAndOpensStore() throws Exception {
        OnlineAppListActivity gift = openGift();
        ListView list = gift.listView;
        waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Voice Changer", list.getAdapter().getItem(0));
        assertEquals("Video Cutter", list.getAdapter().getItem(1));

        // Position 1 is Video Cutter. The record names its package com.example.videocutter, then
        // this app's package, then smallbanner, the type the gift list sends.
        list.performItemClick(null, 1, 1);
        waitFor(() -> server.clicks.size() == 1);
        assertEquals("com.example.videocutter obbelor.audio.video.mixer smallbanner", server.clicks.get(0));
        assertEquals("market://details?id=com.example.videocutter", shadowOf(gift).getNextStartedActivity().getDataString());
    }

    @Test
    public void offlineSaysSoAndListsNothing() throws Exception {
        offline();
        OnlineAppListActivity gift = openGift();
        waitFor(() -> true);
        assertEquals("Please connect to Internet", ShadowToast.getTextOfLatestToast());
        // The count of two includes home's own offline toast, which MainActivityTest checks.
        assertEquals(2, ShadowToast.shownToastCount());
        assertNull(gift.listView.getAdapter());
    }
}
