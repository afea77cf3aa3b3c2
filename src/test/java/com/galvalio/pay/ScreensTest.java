/*
 * Robolectric tests that drive the charge and activities screens from SDKManager against the test
 * pay server. The handler h parses every result sent back to the game into got, so tests wait on
 * got's size and then check resultCode and giftCode. The helpers follow the game's own path: buy
 * gets a ChargeActivity intent, order builds that screen and waits for its order reply, and
 * content and url look into the view being shown.
 */
package com.galvalio.pay;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.galvalio.pay.model.ActivityItem;
import com.galvalio.pay.model.ProductInfo;
import com.galvalio.pay.ui.ActivityItemView;
import com.galvalio.pay.ui.ChannelPayView;
import com.galvalio.pay.ui.ProductPayView;
import com.norrovo.bitchbird.GameHost;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The charge and activities screens, driven from SDKManager with the pay server stand-in. */
public class ScreensTest extends GameHost {
    final List<JSONObject> got = new ArrayList<>();
    /**
     * A message whose obj is not JSON text throws AssertionError while the main looper handles it,
     * which fails the test at that point.
     */
    final Handler h = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message m) {
            try {
                got.add(new JSONObject((String) m.obj));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }
    };

    Intent next(Class<?> c) {
        Intent i = shadowOf(game).getNextStartedActivity();
        assertEquals(c.getName(), i.getComponent().getClassName());
        return i;
    }

    Intent buy(long price) throws Exception {
        // Every charge-screen test here uses SIM 46020. The what value 7 passed here comes back
        // later in the local store intent.
        start("46020");
        SDKManager.getInstance(game).buy(game, "", h, 7, price, "990A385E", "60钻石", 0);
        return next(ChargeActivity.class);
    }

    ChargeActivity charge(long price) throws Exception {
        return order(buy(price));
    }

    ChargeActivity order(Intent i) throws Exception {
        // setup runs create, start and resume. The wait then covers the order reply, which is not
        // yet there when setup returns.
        ChargeActivity a = Robolectric.buildActivity(ChargeActivity.class, i).setup().get();
        await(() -> a.orderResult != null);
        return a;
    }

    static View content(Activity a) {
        return ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
    }

    static String url(View v) {
        // Channel and product pay views hold their WebView as the third child.
        return shadowOf((WebView) ((ViewGroup) v).getChildAt(2)).getLastLoadedUrl();
    }

    void check(int i, int code, String gift) throws Exception {
        assertEquals(code, got.get(i).getInt("resultCode"));
        assertEquals(gift, got.get(i).getString("giftCode"));
    }

    @Test
    public void orderThenChannelsAndSmsProduct() throws Exception {
        ChargeActivity a = charge(600);
        ListView l = (ListView) ((ViewGroup) content(a)).getChildAt(2);
        // The channel list is the third child of the order view and holds the three configured
        // channels, compared by identity.
        assertEquals(3, l.getCount());
        for (int i = 0; i < 3; i++) {
            assertSame(SDKConfig.channels[i], l.getItemAtPosition(i));
        }
        assertTrue(server.requests.stream().anyMatch(r -> r.startsWith("POST /order ") && r.contains("990A385E")));
        assertEquals(2, a.productInfo.type);
        assertEquals("30000000000001", a.productInfo.payCode);
        // ProgressHelper.start builds both urls from one pay link, ending in channel 1 and channel
        // 7, which is why they must differ.
        String[] urls = {a.payUrl, a.payUrl2};
        assertNotNull(urls[0]);
        assertNotNull(urls[1]);
        assertNotEquals(urls[0], urls[1]);
        for (int i = 0; i < 2; i++) {
            // Rows 0 and 1 each open a ChannelPayView that loads payUrl and payUrl2 in that order.
            // Row 2 opens the SMS product list instead.
            l.performItemClick(null, i, i);
            assertEquals(ChannelPayView.class, content(a).getClass());
            assertEquals(urls[i], url(content(a)));
        }
        l.performItemClick(null, 2, 2);
        ListView sms = (ListView) content(a);
        assertSame(a.productInfo, sms.getItemAtPosition(0));
        // Choosing the SMS product gives one reply with resultCode -1 and finishes the charge
        // screen.
        sms.performItemClick(null, 0, 0);
        await(() -> got.size() == 1);
        assertEquals(-1, got.get(0).getInt("resultCode"));
        assertTrue(a.isFinishing());
    }

    void route(ChargeActivity a, int type) {
        // A product built by hand, with pay code C followed by its type, lets one test check how
        // each type is routed through ProductItemClickListener.
        ProductInfo p = new ProductInfo();
        p.type = type;
        p.payCode = "C" + type;
        p.price = 600;
        ListView l = new ListView(a);
        l.setAdapter(new ArrayAdapter<>(a, android.R.layout.simple_list_item_1, new ProductInfo[] {p}));
        new ProductItemClickListener(a).onItemClick(l, null, 0, 0);
    }

    @Test
    public void productsRoutedByType() throws Exception {
        ChargeActivity a = charge(600);
        // Type 1 loads payUrl with &paymentId=1 added. Type 5 starts the local store screen with
        // the code, the price and the what value 7. Type 3 replies with resultCode -1.
        route(a, 1);
        assertTrue(content(a) instanceof ProductPayView);
        assertEquals(a.payUrl + "&paymentId=1", url(content(a)));
        route(a, 5);
        Intent i = next(CTEStroeLocalActivity.class);
        assertEquals("C5", i.getStringExtra("appcode"));
        assertEquals(600, i.getLongExtra("money", 0));
        assertEquals(7, i.getIntExtra("what", 0));
        route(a, 3);
        await(() -> got.size() == 1);
        assertEquals(-1, got.get(0).getInt("resultCode"));
    }

    @Test
    public void refusedOrderShowsError() throws Exception {
        // A price of 601 gets no order, and the screen shows this in an error dialog.
        charge(601);
        ShadowAlertDialog d = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("错误", d.getTitle().toString());
        assertEquals("商品不存在", d.getMessage().toString());
    }

    Intent pay(String uri) {
        SDKManager.getInstance(game).payment(game, uri, h, 7, 0);
        return next(ChargeActivity.class);
    }

    @Test
    public void paymentByUri() throws Exception {
        start("46020");
        ChargeActivity a = order(pay("http://pay.example/bill/77"));
        // The description follows ProgressHelper's format (the charge name, two spaces, then the
        // formatted price) and is also shown in descView.
        assertEquals("月卡  30.00元", a.orderDesc);
        assertEquals("月卡  30.00元", a.descView.getText().toString());
        assertNotNull(a.payUrl);
        assertNotNull(a.payUrl2);
        // Bill 78 gives the same error message as the refused order at price 601.
        order(pay("http://pay.example/bill/78"));
        assertEquals("商品不存在", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void noServerToastsAndFinishes() throws Exception {
        Intent i = buy(600);
        // The server stops after the intent is taken but before the screen is built, so the order
        // request fails; the screen then shows a toast and finishes.
        server.stop();
        server = null;
        ChargeActivity a = Robolectric.buildActivity(ChargeActivity.class, i).setup().get();
        await(a::isFinishing);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("对不起，网络连接失败"));
    }

    @Test
    public void noActivities() throws Exception {
        start("46020");
        // With an empty activity list, hasActive is false and showActive only shows a toast,
        // without starting a screen.
        SDKConfig.activities = new ActivityItem[0];
        SDKManager m = SDKManager.getInstance(game);
        assertFalse(m.hasActive());
        m.showActive(game, h, 9);
        assertEquals("暂无活动！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    ActivitesActivity acts() throws Exception {
        start("46020");
        SDKManager m = SDKManager.getInstance(game);
        assertTrue(m.hasActive());
        m.showActive(game, h, 9);
        ActivitesActivity a = Robolectric.buildActivity(ActivitesActivity.class, next(ActivitesActivity.class))
                .setup().get();
        for (int i = 0; i < 3; i++) {
            assertSame(SDKConfig.activities[i], a.listView.getItemAtPosition(i));
            // Each row is created fresh by the adapter, so its name text shows what binding set.
            assertEquals(SDKConfig.activities[i].getName(), row(a, i).nameView.getText().toString());
        }
        return a;
    }

    static ActivityItemView row(ActivitesActivity a, int p) {
        return (ActivityItemView) a.adapter.getView(p, null, a.listView);
    }

    @Test
    public void freeClaimThenExit() throws Exception {
        ActivitesActivity a = acts();
        row(a, 0).actionButton.performClick();
        await(() -> got.size() == 1);
        check(0, 0, "FREE-GIFT");
        // Claiming the free item removes it from the shared SDKConfig.activities and from the
        // adapter, leaving two items and none of type 1.
        assertEquals(2, SDKConfig.activities.length);
        assertEquals(2, a.adapter.getCount());
        for (ActivityItem x : SDKConfig.activities) {
            assertNotEquals(1, x.getType());
        }
        // The view with id 40001 closes the screen.
        a.findViewById(40001).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void codeRedemption() throws Exception {
        ActivitesActivity a = acts();
        ActivityItemView v = row(a, 2);
        // Empty input and a non-alphanumeric code are each rejected with a toast and no reply. The
        // padded code is accepted, so the input is trimmed.
        v.actionButton.performClick();
        assertEquals("请输入兑换码!", ShadowToast.getTextOfLatestToast());
        v.tagView.setText("码");
        v.actionButton.performClick();
        assertEquals("兑换码只能为数字或字母!", ShadowToast.getTextOfLatestToast());
        v.tagView.setText(" ABC123 ");
        v.actionButton.performClick();
        await(() -> got.size() == 1);
        check(0, 0, "CODE-GIFT");
        v.actionButton.performClick();
        // Redeeming the same code again gives resultCode -1, an empty gift code and a dialog with
        // the server's message.
        await(() -> got.size() == 2);
        check(1, -1, "");
        assertEquals("已经领取过了", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Rebinding v to position 1 clears its text. Editing it afterwards leaves the code stored
        // for position 2 as the trimmed ABC123.
        a.adapter.getView(1, v, a.listView);
        assertEquals("", v.tagView.getText().toString());
        v.tagView.setText("X");
        assertEquals("ABC123", a.adapter.selectedCodes.get(2));
    }

    @Test
    public void purchaseOpensChargeScreen() throws Exception {
        ActivitesActivity a = acts();
        row(a, 1).actionButton.performClick();
        Intent i = next(ChargeActivity.class);
        assertEquals(600, i.getLongExtra("price", 0));
        assertEquals("990A385E", i.getStringExtra("channelCode"));
        // The activities screen's handler and what value 1 are placed in ChargeActivity's static
        // callback fields.
        assertSame(a.handler, ChargeActivity.callbackHandler);
        assertEquals(1, ChargeActivity.callbackWhat);
    }
}
