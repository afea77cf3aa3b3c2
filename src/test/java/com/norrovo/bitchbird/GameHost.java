/*
 * Launches the Bitchbird activity under Robolectric against a local pay server, for subclasses to
 * test. start first clears the SDKConfig statics and DataEye's call log. It then opens PayServer
 * with catalog.json on the port named by the manifest meta-data GALVALIO_PAY_SERVER and fakes a
 * SIM. Next it builds the activity and idles the main looper until the SDK has initialized and
 * loaded its pay-code table. The server, game and controller fields are left for the test to
 * inspect.
 */
package com.norrovo.bitchbird;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.galvalio.pay.SDKConfig;
import com.galvalio.server.PayServer;
import com.yi.dataeye.DataEye;

import java.io.InputStream;
import java.util.Scanner;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The host's part of a run: the pay server stand-in at the address the manifest gives, a SIM of
 * the given operator, and Bitchbird launched as Android launches it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameHost {
    protected PayServer server;
    protected Bitchbird game;
    protected ActivityController<Bitchbird> controller;

    /**
     * The SDKConfig fields are static, so values left by an earlier launch could make the final
     * await pass before this launch has loaded anything.
     */
    protected Bitchbird start(String simOperator) throws Exception {
        stopServer();
        SDKConfig.activities = null;
        SDKConfig.channels = null;
        SDKConfig.sdkParams = null;
        SDKConfig.paycodeConfig = null;
        SDKConfig.sdkInitialized = false;
        SDKConfig.orderInProgress = false;
        DataEye.calls.clear();
        Application app = RuntimeEnvironment.getApplication();
        InputStream catalog = getClass().getResourceAsStream("/catalog.json");
        // Only the port of the meta-data URI is used, and the server listens on loopback, so that
        // URI must name a local address for the game to reach it.
        server = PayServer.start(app.getPackageManager().getApplicationInfo(app.getPackageName(),
                PackageManager.GET_META_DATA).metaData.getString("GALVALIO_PAY_SERVER"),
                new Scanner(catalog, "UTF-8").useDelimiter("\\A").next());
        // The subscriber id is the operator code followed by ten digits, so "46000" gives
        // "460000123456789".
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        TelephonyManager phone = app.getSystemService(TelephonyManager.class);
        shadowOf(phone).setSimOperator(simOperator);
        shadowOf(phone).setSubscriberId(simOperator + "0123456789");
        // setup() takes the activity through create, start and resume, so DataEye's init and
        // onResume calls come from here.
        controller = Robolectric.buildActivity(Bitchbird.class).setup();
        game = controller.get();
        await(() -> SDKConfig.sdkInitialized && SDKConfig.paycodeConfig != null);
        return game;
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    protected static void await(Callable<Boolean> condition) throws Exception {
        // Each pass idles the main looper before testing the condition, so posted work runs even
        // when the condition already holds; with 20 ms sleeps this allows roughly 500 passes.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
        }
        fail("timed out");
    }

    /**
     * Runs after every test, even a failed one, and start also calls it first, so a second start
     * in one test stops the earlier server before opening a new one.
     */
    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }
}
