/*
 * Singleton entry point for SMS purchases. Constructing it starts a task thread and a response
 * thread, and passes the response Handler to the task thread so work posted to taskHandler can
 * reply on the other thread. Callers set the app id and key, call smsInit, then place orders with
 * smsOrder. Init and order both validate input and stop early with a toast when c.a reports a
 * request already pending. Each then runs the two PurchaseInternal checks and, on success, posts a
 * what 0 message carrying a b_2 callback to the task thread.
 */
package mm.sms.purchasesdk;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.widget.Toast;

import mm.sms.purchasesdk.e.j;
import mm.sms.purchasesdk.f.c;
import mm.sms.purchasesdk.f.d;
import mm.sms.purchasesdk.fingerprint.IdentifyApp;
import mm.sms.purchasesdk.sms.SMSReceiver;
import mm.sms.purchasesdk.sms.a;

public class SMSPurchase {

    public static final String TAG = SMSPurchase.class.getSimpleName();
 
    /**
     * Created by the first getInstance call and reused after that.
     */
    private static SMSPurchase instance = null;
    private e_2 taskThread = null;
    private HandlerThread responseThread = null;
    private SMSReceiver receiver = null;
    Handler taskHandler, responseHandler;
  
    /**
     * Each thread is started before its Looper or handler is taken, because
     * HandlerThread.getLooper returns null for a thread that has not started. taskThread gets the
     * response handler before taskHandler is read from it.
     */
    private SMSPurchase() {
        taskThread = new e_2("purchase-task");
        taskThread.start();
        taskThread.init();

        responseThread = new HandlerThread("Response-thread");
        responseThread.start();
        receiver = new SMSReceiver();
        responseHandler = new d_2(this, responseThread.getLooper());
        taskThread.a(responseHandler);
        taskHandler = taskThread.a_5();
    }

    /**
     * 注册接收短信的广播
     * @param cxt
     */
    public void registerReceiver(Context cxt) {
        // A single filter covers both SMSReceiver actions. placeOrder calls this on every order.
        IntentFilter filter = new IntentFilter(
                SMSReceiver.i);
        filter.addAction(SMSReceiver.j);
        cxt.registerReceiver(receiver, filter);

    }
   
    /**
     * 注销接收广播
     * @param cxt
     */
    public void unregisterReceiver(Context cxt) {
        if (receiver == null) {
            receiver = new SMSReceiver();
        }
        // Context.unregisterReceiver throws IllegalArgumentException if this receiver is not
        // currently registered, so this must follow a registerReceiver call.
        cxt.unregisterReceiver(receiver);

    }
    
    /**
     * 获得实例
     * @return
     */
    public static SMSPurchase getInstance() {
		if (instance == null) {
			instance = new SMSPurchase();
		}
		return instance;
	}

    /**
     * 设置应用信息
     * @param appID
     * @param appKey
     * @throws Exception
     */
    public void setAppInfo(String appID, String appKey) throws Exception {
        // Rejects a null or blank id or key. Both are trimmed before they are passed to c.b, after
        // d.u() has run.
        if (appID == null || appKey == null || appID.trim().length() == 0
                || appKey.trim().length() == 0) {
            throw new Exception("invalid app parameter, pls check it");
        }
        d.u();
        c.b(appID.trim(), appKey.trim());
    }
  
    /**
     * 设置应用信息
     * @param appID
     * @param appKey
     * @param tag
     * @throws Exception
     */
    public void setAppInfo(String appID, String appKey, int tag) throws Exception {
        // Same checks and storage as the two-argument form, then tag is also passed to c.d(int).
        if (appID == null || appKey == null || appID.trim().length() == 0
                || appKey.trim().length() == 0) {
            throw new Exception("invalid app parameter, pls check it");
        }
        d.u();
        c.b(appID.trim(), appKey.trim());

        c.d(tag);
    }
  
    /**
     * 初始化
     * @param context
     * @param listener
     * @throws Exception
     */
    public synchronized void smsInit(Context context, OnSMSPurchaseListener listener)
            throws Exception {
        // Only an Activity is accepted, and the listener must be non-null. Either failure throws
        // before any state changes.
        if (context == null || !(context instanceof Activity)) {
            throw new Exception(
                    "Context Object is null or Context Object is not instance of Activity");
        }
        if (listener == null) {
            throw new Exception("OnPurchaseListener Object is null");
        } 
        //已有订购请求正在发送
        if (c.a(0)) {
            // When another request is pending, init ends after the toast and the listener is never
            // called.
            Toast.makeText(context, "尊敬的用户，已有其他支付请求正在发送。", Toast.LENGTH_SHORT).show();
            return;
        }
        
        c.setContext(context);
        b_2 callback = new b_2(listener, taskHandler,
                responseHandler);
        if (receiver == null) {
            receiver = new SMSReceiver();
        }
        c.t_2();
        // Config must load (0) and the app id and key must pass (1000) before anything is queued.
        // Either failure reports its code through onInitFinish and stops.
        int result = PurchaseInternal.a(context);
       
        if (result != 0) {
            callback.onInitFinish(result);
            return;
        } else {
            result = PurchaseInternal.b(context);
            if (result != 1000) {
                callback.onInitFinish(result);
                return;
            }
            
            a checker = new a();
            int smsFilter = checker.c();
            // Only a result of 1104 also starts j.a() work and, when c.e() is true, saves SMS data
            // through IdentifyApp.saveSMS. In every case that reaches this point, the init message
            // is queued below.
            if (1104 == smsFilter ) {
            	
                j.a().a(taskHandler, responseHandler, callback);
                if (c.e()) {
                    IdentifyApp.saveSMS(c.y(),
                            c.t(), c.s(),
                            c.o_3(), c.z());
                }
            }

            // what 0 with the callback as obj is what starts processing on the task thread.
            Message msg = taskHandler.obtainMessage();
            msg.what = 0;
            msg.obj = callback;
            msg.sendToTarget();
        }
    }

    /**
     * 计费接口
     * @param context
     * @param paycode
     * @param listener
     * @param userData
     */
    public void smsOrder(Context context, String paycode,
                         OnSMSPurchaseListener listener,
                         String userData) {
        // Both overloads order one unit without forcing. Passing no user data makes placeOrder
        // store an empty string.
        placeOrder(context, paycode, 1, false, listener, userData);
    }

    public void smsOrder(Context context, String paycode,
                         OnSMSPurchaseListener listener) {
        placeOrder(context, paycode, 1, false, listener, null);
    }
  
    /**
     * 返回错误代码的描述
     * @param code
     * @return
     */
    public static String getDescription(int code) {
        return PurchaseCode.getDescription(code);
    }
    
    /**
     * 返回错误代码的原因
     * @param code
     * @return
     */
    public static String getReason(int code) {
        return PurchaseCode.getReason(code);
    }
    
    /**
     * Validates input, records the order in c, runs the same two checks as smsInit and queues what
     * 0 to the task thread. Check failures reach the listener through callback.a(code, null)
     * rather than being thrown. Argument errors are rethrown through sneakyThrow.
     */
    private synchronized void placeOrder(Context context, String paycode,
                                         int orderCount, boolean forceOrder,
                                         OnSMSPurchaseListener listener,
                                         String userData) {
        d.c(TAG, "enter order ");

        try {
            if (context == null || !(context instanceof Activity)) {
                throw new Exception("Context Object is null or Context Object is not instance of Activity");
            }
            registerReceiver(context);
            if (listener == null) {
                throw new Exception("OnPurchaseListener Object is null");
            }
            if (paycode == null || paycode.trim().length() == 0) {
                throw new Exception("Paycode is null");
            }

            if (orderCount <= 0) {
                throw new Exception("orderCout must be greater than 0 ");
            }

            if (userData != null) {
                // The limit applies to the trimmed text: 16 characters pass and 17 throw. The
                // message reports the untrimmed length.
                if (userData.trim().length() > 16) {
                    throw new Exception(
                            "UserData Error! UserData's length must be less than 16."
                                    + "You have input " + userData.length()
                                    + " bytes");
                }
            }

            if (userData == null) {
                c.d("");
            } else {
                c.d(userData);
            }
            //已有订购请求正在发送
            if (c.a(2)) {
                // User data has already been stored through c.d by this point. The busy case ends
                // quietly, with a toast and no listener call.
                Toast.makeText(context, "尊敬的用户，已有其他支付请求正在发送。", Toast.LENGTH_SHORT).show();
                return;
            }

            d.c(TAG, "enter order 1");

            c.setContext(context);
            // The pay code is stored untrimmed, even though only its trimmed length was checked.
            c.b(paycode);
            // 设置订单个数
            c.e(orderCount);
            c.t_2();

            int result = 0;
            b_2 callback = new b_2(listener, taskHandler, responseHandler);

            if (receiver == null) {
                receiver = new SMSReceiver();
            }
            result = PurchaseInternal.a(context);
            if (result != 0) {
                callback.a(result, null);
                return;
            } else {
                result = PurchaseInternal.b(context);
                if (result != 1000) {
                    callback.a(result, null);
                    return;
                }
            }

            c.h(c.w());
            Message msg = taskHandler.obtainMessage();
            msg.what = 0;
            msg.obj = callback;
            msg.sendToTarget();
            d.c(TAG, "leave order ");
        } catch (Exception ex) {
            // The original exception, checked or not, reaches the caller unchanged, even though
            // smsOrder declares no throws clause.
            throw SMSPurchase.<RuntimeException>sneakyThrow(ex);
        }
    }

    // 将受检异常原样抛给调用方，无需声明 throws
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because of erasure the cast does no runtime check, so the thrown object keeps its
        // original type.
        throw (T) thrown;
    }
}
