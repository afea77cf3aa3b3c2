/*
 * Robolectric tests of the static game entry points on a game started with SIM 46000. They cover
 * app info and the operator lookup, the music setting read from the prefs file, the web and
 * ranking windows, share requests, the statistics GET, message dialogs, volume keys, and
 * statistics forwarding.
 */
package com.norrovo.bitchbird;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.peldevik.djnyx.R;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.yi.common.Func;
import com.yi.daibirdbase.WebWindow;
import com.yi.dataeye.DataEye;
import com.yi.statistics.Statistics;
import com.yi.umeng.Umeng;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class GameCallsTest extends GameHost {
    /**
     * Starts with 46000, so Func's prefix table maps it to yidong, and getIMSI must return it
     * unchanged.
     */
    static final String IMSI = "460000123456789";

    @Test
    public void appInfoAndOperator() throws Exception {
        start("46000");
        assertEquals(Arrays.asList("Bitchbird", "Norrovo", "official", "1.0", IMSI), Arrays.asList(
                Bitchbird.getAppName(), Bitchbird.getPublisher(), Bitchbird.getChannel(),
                Bitchbird.getVersionName(), Bitchbird.getIMSI()));
        // strcmd answers telecommunication with the carrier of the started SIM, and an unknown
        // command with an empty string.
        assertEquals("yidong", Cmd.strcmd("telecommunication", null, null, null, null, null));
        assertEquals("", Cmd.strcmd("other", null, null, null, null, null));
        assertEquals("liantong", Func.getCompanyFromImsi("460011"));
        assertEquals("dianxin", Func.getCompanyFromImsi("460031"));
        assertEquals("", Func.getCompanyFromImsi("310260"));
    }

    @Test
    public void musicSetting() throws Exception {
        start("46000");
        // With no prefs file the setting reads true. The file lives in shared_prefs, next to the
        // files directory.
        assertTrue(Bitchbird.isMusicEnabled());
        File f = new File(game.getFilesDir().getParent(), "shared_prefs/Cocos2dxPrefsFile.xml");
        f.getParentFile().mkdirs();
        for (String v : new String[] {"false", "true"}) {
            // Each pass rewrites the file with is_opened_sound as a boolean value attribute, the
            // layout that XmlHelp.getString reads, and expects isMusicEnabled to follow it.
            Files.writeString(f.toPath(), "<?xml version='1.0' encoding='utf-8' standalone='yes' ?>\n<map>\n"
                    + "<boolean name=\"is_opened_sound\" value=\"" + v + "\" />\n</map>\n");
            assertEquals(v.equals("true"), Bitchbird.isMusicEnabled());
        }
    }

    @Test
    public void webWindowAndRanking() throws Exception {
        start("46000");
        Bitchbird.openWeb("http://web.example/page");
        Intent open = shadowOf(game).getNextStartedActivity();
        assertEquals(WebWindow.class.getName(), open.getComponent().getClassName());
        WebView web = Robolectric.buildActivity(WebWindow.class, open).setup().get().findViewById(R.id.webwindow);
        assertEquals("http://web.example/page", shadowOf(web).getLastLoadedUrl());

        // md5 gives the standard lowercase hex digest of abc.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Bitchbird.md5("abc"));
        Bitchbird.ranking(5, 3, "pw");
        Intent post = shadowOf(game).getNextStartedActivity();
        assertEquals(WebWindow.class.getName(), post.getComponent().getClassName());
        assertEquals("http://ranking.example/service.php", post.getStringExtra("url"));
        assertEquals("post", post.getStringExtra("method"));
        // The sign hashes the IMSI followed by 55officialpw: score, history and channel as sent in
        // the fields, then the password argument.
        assertEquals("user=" + IMSI + "&score=5&history=5&version=1.0&channel=official&sign="
                + Bitchbird.md5(IMSI + "55officialpw"), post.getStringExtra("postdata"));
        // Building the window from the post intent runs WebWindow's postUrl branch.
        assertNotNull(Robolectric.buildActivity(WebWindow.class, post).setup().get());
        assertTrue(DataEye.calls.contains("onEvent event_ranking"));
    }

    @Test
    public void wxshare() throws Exception {
        start("46000");
        for (int scene : new int[] {1, 0}) {
            Bitchbird.wxshare(scene);
            SendMessageToWX.Req req = WXAPIFactory.lastReq;
            assertEquals(scene, req.scene);
            // Only scene 1 sets a title. Both scenes share the page url and a description that
            // names the game.
            assertEquals(scene == 1, req.message.title != null);
            assertEquals("http://share.example/", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
            assertTrue(req.message.description.contains("《Bitchbird》"));
        }
    }

    @Test
    public void chargeStatisticsReachesServer() throws Exception {
        start("46000");
        // The JVM proxy properties send HttpURLConnection to the local server, which then receives
        // the absolute URL in the request line.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "18089");
        try {
            Bitchbird.chargeid = 3;
            JniWpayHelper.chargeStatistics();
            // Recorded entries are method, target and body joined by spaces, as the POST checks
            // show, so a GET with no body ends in a space. The sign hashes the IMSI, point 3 and
            // the host name.
            String get = "GET http://ranking.example/statistics.php?user=" + IMSI + "&point=3&channel=official&sign="
                    + Bitchbird.md5(IMSI + "3ranking.example") + " ";
            await(() -> server.requests.contains(get));
        } finally {
            // Clearing the proxy in finally keeps later tests in the same JVM from going through
            // it.
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }

    @Test
    public void messageDialogAndVolumeKeys() throws Exception {
        start("46000");
        game.mHandler.obtainMessage(Bitchbird.SHOW_MSG, "hello").sendToTarget();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // SHOW_MSG carries its text in obj, which appears as the alert message.
        assertEquals("hello", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

        AudioManager audio = game.getSystemService(AudioManager.class);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        // Both keys are handled and move the music stream by one step: 5 to 6, then back to 5.
        assertTrue(game.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(0, KeyEvent.KEYCODE_VOLUME_UP)));
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertTrue(game.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(0, KeyEvent.KEYCODE_VOLUME_DOWN)));
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void statisticsReachDataEyeAndUmeng() throws Exception {
        start("46000");
        Statistics.levelEvent("start", "L1");
        Statistics.pay(6, 60, 2);
        Statistics.buy("gem", 2, 30.5);
        Statistics.use("gem", 1, 30);
        Statistics.itemGet("gem", "bonus", 3, "gift");
        Statistics.setCoinNum(100, "gold");
        // DataEye records every call in order, after init and onResume. A buy price of 30.5 is
        // logged as 30.
        assertEquals(Arrays.asList("init", "onResume", "levelEvent start L1", "pay 6.0 60.0 2",
                "itemBuy gem 消耗品 2 30 宝石", "itemUse gem 消耗品 1 ", "itemGet gem bonus 3 gift",
                "setCoinNum 100 gold"), DataEye.calls);

        // The Umeng calls have no assertions; they only need to run without throwing.
        Umeng.init(game);
        Umeng.onResume();
        Umeng.onEvent("e");
        for (String e : new String[] {"start", "fail", "finish"}) {
            Umeng.levelEvent(e, "L1");
        }
        Umeng.pay(6, 60, 2);
        Umeng.buy("gem", 2, 30);
        Umeng.use("gem", 1, 30);
        Umeng.onPause();
        Umeng.onKillProcessOrExit();
    }
}
