package mm.sms.purchasesdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Stand-in for the SMS billing SDK's task thread: a looper thread that carries a request on.
 * what 0 goes on from init (PurchaseInternal.a), what 2 answers the billing (PurchaseInternal.b):
 * unpaid (1201) unless a test called setPaid(true).
 */
public class e_2 extends Thread {

    private static volatile boolean paid = false;
    private volatile Handler handler;
    private volatile Handler response;

    public e_2(String name) {
        super(name);
    }

    /** For tests: whether every later billing answers paid, until set again. */
    public static void setPaid(boolean value) {
        paid = value;
    }

    /** The billing answer: 1001 if paid (the trade id is set in c by the order), else 1201. */
    public static int a() {
        return paid ? 1001 : 1201;
    }

    /** Failures pass an empty map when true; the stand-in passes none. */
    public static boolean a_4() {
        return false;
    }

    @Override
    public void run() {
        Looper.prepare();
        synchronized (this) {
            handler = new Handler(Looper.myLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    b_2 callback = (b_2) msg.obj;
                    if (msg.what == 0) {
                        PurchaseInternal.a(handler, response, callback, 1000);
                    } else if (msg.what == 2) {
                        PurchaseInternal.b(handler, response, callback, a());
                    }
                }
            };
            notifyAll();
        }
        Looper.loop();
    }

    /** Waits until the thread's handler is ready. */
    public synchronized void init() {
        while (handler == null) {
            try {
                wait();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    public void a(Handler response) {
        this.response = response;
    }

    public Handler a_5() {
        return handler;
    }
}
