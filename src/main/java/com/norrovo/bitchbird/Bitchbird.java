/*
 * Hosts the Cocos2d-x game activity and bridges native game code to Android services: payments,
 * statistics events, web pages, score ranking uploads and WeChat sharing. onCreate stores the
 * activity in the static m_instance that the static helpers below dereference, so they need the
 * activity to have been created first. Purchase requests posted by JniWpayHelper reach mHandler,
 * which starts an SDKManager purchase. The result comes back on the same handler as a JSON string
 * and becomes a success, failure or cancel callback, each of which reads the goods from the static
 * chargeid. On success the native side is told the pay id and statistics events are logged.
 */
package com.norrovo.bitchbird;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;

import com.peldevik.djnyx.R;
import com.galvalio.pay.SDKManager;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.yi.common.Func;
import com.yi.common.HttpHelp;
import com.yi.common.Md5Helper;
import com.yi.common.XmlHelp;
import com.yi.daibirdbase.WebWindow;
import com.yi.statistics.Statistics;

import java.security.MessageDigest;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONException;
import org.json.JSONObject;

public class Bitchbird extends Cocos2dxActivity {

    /**
     * Set in onCreate; the static helpers use it without a null check.
     */
    public static Bitchbird m_instance = null;

    static {
        // Runs when the class is initialised, so the native library is loaded before any native
        // method such as nativePaySuccess can be called.
        System.loadLibrary("cocos2dcpp");
    }

    public final static int WIIPAY_PAY = 1;
    public final static int MM_PAY = 2;
    public final static int UNI_PAY = 3;
    public final static int CTE_PAY = 4;

    /**
     * Message codes handled by mHandler; GALVALIO_PAY must equal the private copy in
     * JniWpayHelper, which posts messages with the value 5.
     */
    public final static int GALVALIO_PAY = 5;
    public final static int GALVALIO_PAY_RESULT = 6;
    private SDKManager mGalvalioSdk;

    /**
     * STATISTICS is posted by JniWpayHelper.chargeStatistics.
     */
    public final static int SHOW_MSG = 101;
    public final static int STATISTICS = 100;
    /**
     * Index into EGoodsType.values() set by JniWpayHelper.smspay before each purchase. The pay
     * callbacks index with it, so they need a valid ordinal and not the initial -1.
     */
    public static int chargeid = -1;
    /**
     * Passed to nativePaySuccess; nothing in this class changes it from 0.
     */
    public static int chargeSource=0;

    // for telecom operators
    // yidong liantong dianxin
    public static String m_telecom_operators;

    // for cte store
    private final int CTESTORE_RESULT_CODE = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        m_instance = this;

        // Handing over mHandler first lets later purchase and statistics calls post their work to
        // this activity's thread.
        JniWpayHelper.init(mHandler);
        Statistics.init(this);
        mGalvalioSdk = SDKManager.getInstance(this);
        // mGalvalioSdk is kept for galvalioPay.
        mGalvalioSdk.online(this);
	}

    @Override
    protected void onResume() {
        super.onResume();

        Statistics.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();

        Statistics.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        AudioManager mAudioManager = (AudioManager) Bitchbird.this.getSystemService(Context.AUDIO_SERVICE);
        int currentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        switch(keyCode){

            case KeyEvent.KEYCODE_VOLUME_UP:
                // Each key press moves the music stream by exactly one step and shows the system
                // volume UI.
                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume+1, AudioManager.FLAG_SHOW_UI);
                break;

            case KeyEvent.KEYCODE_VOLUME_DOWN:
                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume-1, AudioManager.FLAG_SHOW_UI);
                break;
        }

        // Returns true for every key code, so every key event is reported as handled and
        // super.onKeyDown is never reached.
        return true;
    }

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // Bitchbird should create stencil buffer
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

        return glSurfaceView;
    }

    public static void onPaySucceed()
    {
        // The native pay id is chargeid offset by 800; for example chargeid 3 (egt_bird_magnet) is
        // reported as 803.
        nativePaySuccess(chargeid + 800, chargeSource);
        EGoodsType gt = EGoodsType.values()[chargeid];
        // The event name is the prefix plus the enum constant name, for example
        // charge_succeed_egt_diamond1.
        Statistics.onEvent("charge_succeed_" + gt.toString());

        // The operator string is set by smspay from the IMSI. A value other than these three logs
        // no operator event.
        if(m_telecom_operators.equals("yidong"))
            Statistics.onEvent("charge_succeed_telecom_yidong");
        else if(m_telecom_operators.equals("liantong"))
            Statistics.onEvent("charge_succeed_telecom_liantong");
        else if(m_telecom_operators.equals("dianxin"))
            Statistics.onEvent("charge_succeed_telecom_dianxin");
    }

    public static void onPayFailed()
    {
        EGoodsType gt = EGoodsType.values()[chargeid];
        Statistics.onEvent("charge_failed_" + gt.toString());
    }

    public static void onPayCancel()
    {
        EGoodsType gt = EGoodsType.values()[chargeid];
        Statistics.onEvent("charge_cancel_" + gt.toString());
    }

    public static boolean isLogin()
    {
        return true;
    }

    public static void login()
    {
    }

    /**
     * Created while the activity is being constructed, so it is bound to that thread's looper, and
     * every message case runs there.
     */
    public Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
                switch (msg.what) {

                case SHOW_MSG:
                    // Shows msg.obj as the message text, with an empty title.
                    Func.msgBox(Bitchbird.this, "", (String) msg.obj, null);
                    break;

                case GALVALIO_PAY:
                    GalvalioPayParam p = (GalvalioPayParam)msg.obj;
                    // Unpacks the fields that JniWpayHelper packed into GalvalioPayParam.
                    galvalioPay(p.money, p.payCode, p.productName);
                    break;

                case GALVALIO_PAY_RESULT:
                    // Replies to the request that galvalioPay makes arrive under this code.
                    // msg.obj is read as a JSON string that carries resultCode.
                    String strResult = (String) msg.obj;
                    try {
                        JSONObject jsonObject = new JSONObject(strResult);
                        int resultCode = jsonObject.getInt("resultCode");
                        // 0 means success, -1 failure and -2 cancel. Any other code is ignored,
                        // and a missing or malformed resultCode only prints the exception.
                        if (0 == resultCode) {
                            onPaySucceed();
                        } else if (-1 == resultCode) {
                            onPayFailed();
                        } else if (-2 == resultCode) {
                            onPayCancel();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case STATISTICS:
                    chargeStatistics();
                    break;
                }
        }
    };

    public static String getAppName()
    {
        return m_instance.getResources().getString(R.string.app_name);
    }

    public static String getPublisher()
    {
        return m_instance.getResources().getString(R.string.publisher);
    }

    public static String getChannel() {

        ApplicationInfo appInfo = null;
        try {
            appInfo = m_instance.getPackageManager().getApplicationInfo(m_instance.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // The channel is the UMENG_CHANNEL meta-data entry of the application manifest.
        String channel = appInfo.metaData.getString("UMENG_CHANNEL");

        return channel;
    }

    public static Object getInstance()
    {
        return m_instance;
    }

    public static String getVersionName() {
        // The literal text "null" is returned when the package lookup fails.
        String s = "null";

        try {
            PackageInfo info = m_instance.getPackageManager().getPackageInfo(m_instance.getPackageName(), 0);
            s = info.versionName;
        }  catch (PackageManager.NameNotFoundException e) {}

        return s;
    }

    public static String getIMSI()
    {
        TelephonyManager telManager = (TelephonyManager) m_instance.getSystemService(Context.TELEPHONY_SERVICE);
        String imsi = telManager.getSubscriberId();
        // A null subscriber id becomes an empty string, so callers can concatenate and compare it.
        if(imsi == null)
            imsi = "";

        return imsi;
    }

    public static boolean isMusicEnabled()
    {
        // Reads the Cocos2d-x preferences XML file directly from the app's data directory and
        // looks up the boolean entry is_opened_sound.
        String filename = m_instance.getFilesDir().getParent() + "/shared_prefs/Cocos2dxPrefsFile.xml";
        String isEnabled = XmlHelp.getString(filename, "boolean", "is_opened_sound");
        // Only the exact text "false" turns music off; any other value leaves it on.
        if(isEnabled.equals("false")) {
            return false;
        }
        return true;
    }

    public static void exitGame()
    {
        // Logged before the process is killed, because nothing after killProcess can be relied on
        // to run.
        Statistics.onKillProcessOrExit();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    public static void openwebDefault(String url)
    {
        Intent intent = new Intent();
        // Hands the URL to whatever activity handles ACTION_VIEW, whereas openWeb and postWeb show
        // it in the in-app WebWindow.
        intent.setAction("android.intent.action.VIEW");
        Uri uri = Uri.parse(url);
        intent.setData(uri);
        m_instance.startActivity(intent);
    }

    public static void openWeb(String url)
    {
        Intent intent = new Intent();
        intent.setClass(m_instance, WebWindow.class);
        intent.putExtra("url", url);
        m_instance.startActivity(intent);
    }

    public static void postWeb(String url, String postData)
    {
        Intent intent = new Intent();
        intent.setClass(m_instance, WebWindow.class);
        intent.putExtra("url", url);
        intent.putExtra("method", "post");
        // WebWindow reads these extras to send postdata as the body of a POST request.
        intent.putExtra("postdata", postData);
        m_instance.startActivity(intent);
    }

    public static void ranking(int curScore, int maxScore, String pw)
    {
        // The reported history is at least the current score; with curScore 120 and maxScore 100,
        // 120 is sent for both.
        if(maxScore < curScore)
            maxScore = curScore;

        String userid = Bitchbird.getIMSI();
        String channel = Bitchbird.getChannel();
        // The sign is the hex MD5 of IMSI, current score, max score, channel and pw joined in that
        // order with no separators. With an empty IMSI, scores 5 and 9, channel "c" and pw "p",
        // the hashed text is "59cp".
        String str = userid + curScore + maxScore + channel + pw;
        MessageDigest md5 = Md5Helper.getMd5Ins();
        Md5Helper.updateString(md5, str);
        String md5value = Md5Helper.byteArrToHexString(md5.digest());

        String vsn = getVersionName();

        String url = "http://ranking.example/service.php";
        // The values go into the form body as they are, and sign holds the digest.
        String postData = "user="+userid+"&score="+curScore+"&history="+maxScore+"&version="+vsn+"&channel="+channel+"&sign="+md5value;
        postWeb(url, postData);

        Statistics.onEvent("event_ranking");
    }

    public static void wxshare(int scene)
    {
        // The same app id is used both to create the API object and to register it, and the share
        // request is sent through this object.
        IWXAPI api = WXAPIFactory.createWXAPI(m_instance, "YOUR_WX_APP_ID", false);
        api.registerApp("YOUR_WX_APP_ID");

        WXWebpageObject wxObj = new WXWebpageObject();
        wxObj.webpageUrl = "http://share.example/";
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = wxObj;
        msg.description = "亲，我在玩《" + m_instance.getResources().getString(R.string.app_name) + "》，来游戏和我比比智商吧";
        // Only scene 1 sets a title, and it is also the only value that sets req.scene to the
        // timeline. Other values leave req.scene at its default.
        if(1 == scene)
            msg.title = "亲，我在玩《" + m_instance.getResources().getString(R.string.app_name) + "》，来游戏和我比比智商吧";

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the transaction id of the request.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;

        if(1 == scene)
            req.scene = SendMessageToWX.Req.WXSceneTimeline;

        api.sendReq(req);
    }

    public static void event3k(String eventId, String eventCode)
    {
    }

    public static void chargeStatistics()
    {
        String userid = Bitchbird.getIMSI();
        String channel = Bitchbird.getChannel();

        // This signature covers the IMSI, chargeid and a fixed host string; with an empty IMSI and
        // chargeid 2, the hashed text is "2ranking.example".
        String str = userid + chargeid + "ranking.example";
        MessageDigest md5 = Md5Helper.getMd5Ins();
        Md5Helper.updateString(md5, str);
        String md5value = Md5Helper.byteArrToHexString(md5.digest());

        // The query carries user, point (the chargeid), channel and sign, and the built URL is
        // passed to HttpHelp.setRequest.
        final String url = "http://ranking.example/statistics.php?user=" + userid + "&point=" + chargeid + "&channel=" + channel + "&sign=" + md5value;
        HttpHelp.setRequest(url);
    }

    /**
     * Implemented in the cocos2dcpp library loaded by the static block.
     */
    native public static void nativePaySuccess(int payId, int source);

    public static String md5(String str)
    {
        MessageDigest md5 = Md5Helper.getMd5Ins();
        Md5Helper.updateString(md5, str);
        String md5value = Md5Helper.byteArrToHexString(md5.digest());
        return md5value;
    }

    void galvalioPay(long money, String payCode, String productName) {
        // Passing mHandler and GALVALIO_PAY_RESULT routes the purchase result back into
        // handleMessage. The price is the money value chosen in smspay.
        mGalvalioSdk.buy(this, "", mHandler, GALVALIO_PAY_RESULT, money, payCode, productName, 0);
    }

}
