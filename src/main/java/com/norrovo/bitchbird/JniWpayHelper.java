/*
 * Provides static entry points that start purchases and charge statistics by posting messages to
 * the activity's handler, so the work runs on that handler's thread rather than the caller's. init
 * must be called first with the handler, as Bitchbird.onCreate does, because every poster
 * dereferences mHandler. smspay records the goods index and the operator derived from the IMSI in
 * Bitchbird's static fields. It then maps the goods to a price, pay code and product name and
 * posts a purchase.
 */
package com.norrovo.bitchbird;

import android.os.Handler;
import android.os.Message;

import com.yi.common.Func;
import com.yi.statistics.Statistics;

public class JniWpayHelper {
	private static Handler mHandler = null;
	/**
	 * Must equal Bitchbird.GALVALIO_PAY so that the activity's handler routes this message to a
	 * purchase.
	 */
	private static final int GALVALIO_PAY = 5;

	public static void init(Handler handler) {
		mHandler = handler;
	}

	 public static native void exitApp();

    private static void feifanpay(long money, String payCode, String productName) {
        // obtainMessage binds the message to mHandler, so sendToTarget queues it on that handler's
        // thread.
        Message msg = mHandler.obtainMessage();
        msg.what = GALVALIO_PAY;
        GalvalioPayParam p = new GalvalioPayParam();
        p.money = money;
        p.payCode = payCode;
        p.productName = productName;
        msg.obj = p;
        msg.sendToTarget();
    }

	public static void chargeStatistics(){
		Message msg = mHandler.obtainMessage();
		msg.what = Bitchbird.STATISTICS;
		msg.sendToTarget();
	}

	public static void smspay(int which)
	{
        // Stored before the payment starts so that the later result callbacks report this goods.
        Bitchbird.chargeid = which;

        String imsi = Bitchbird.getIMSI();
    	Bitchbird.m_telecom_operators = Func.getCompanyFromImsi(imsi);

        // which must be a valid ordinal; values()[which] throws for anything outside 0 to 16.
        EGoodsType gt = EGoodsType.values()[which];
        switch(gt) {
            case egt_diamond1:
                feifanpay(600, "990A385E", "60钻石");
                break;
            case egt_diamond2:
                feifanpay(1000, "562CB21D", "150钻石");
                break;
            case egt_diamond3:
                feifanpay(2000, "13DAB5BC", "400钻石+钢铁侠");
                break;
            case egt_bird_magnet:
            // Both characters share one price and one pay code.
            case egt_bird_baki:
                feifanpay(600, "D4C2C540", "解锁角色");
                break;
            case egt_weapon:
                feifanpay(200, "682BC329", "霹雳火");
                break;
            case egt_prop1:
                feifanpay(200, "2C4E591F", "钢盔10个");
                break;
            case egt_prop2:
                feifanpay(600, "03C47C08", "魔法棒10个");
                break;
            case egt_pack_xs:
                feifanpay(600, "D5D4F6EB", "新手大礼包");
                break;
            case egt_pack_gs2:
                feifanpay(1800, "507CFD7D", "高手礼包");
                break;
            case egt_revive:
                feifanpay(200, "ED06B458", "满血重生");
                break;
            case egt_unlock_endless:
                feifanpay(600, "3B8FC50E", "解锁无尽模式");
                break;
            case egt_upgrade_bird_to_max:
            case egt_upgrade_weapon_to_max:
                feifanpay(1000, "DB702F30", "一键升级");
                break;
            // egt_pack_sc, egt_pack_mn and egt_pack_gs1 land here, so no purchase is posted for
            // them.
            default:
                break;
        }
        // Logged for every valid goods index, including those for which no purchase was posted.
        Statistics.onEvent("charge_open_" + gt.toString());
	}
}
