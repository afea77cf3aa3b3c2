/*
 * Entry point of the payment SDK, a lazily created singleton. init and init2 set up a carrier
 * billing SDK; activate and buy first try order() for a direct carrier payment, opening
 * ChargeActivity when it returns false. order reads either SDKConfig.paycodeConfig, filled by
 * init2, or SDKConfig.sdkParams, filled by init, together with the pay type from DrawableLoader.
 * mCallback keeps the handler from the latest activate, buy or payment call.
 */
package com.galvalio.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.galvalio.pay.result.OptionalParams;
import com.galvalio.pay.result.PayChannelConfig;
import com.galvalio.pay.result.PayItem;
import com.galvalio.pay.result.PayOption;
import com.galvalio.pay.result.PaymentOrder;
import com.galvalio.pay.result.SmsPurchaseListener;
import com.galvalio.pay.result.UnipayResultListener;
import com.galvalio.pay.util.ConfigReader;
import com.galvalio.pay.util.DrawableLoader;
import com.galvalio.pay.util.JsonParser;
import com.galvalio.pay.util.Logger;
import com.unicom.dcLoader.Utils;

import java.util.List;
import java.util.Random;

import mm.sms.purchasesdk.SMSPurchase;

public class SDKManager {
	private static SDKManager instance;
	/**
	 * Static but assigned in the public constructor, so every construction replaces it for all
	 * callers.
	 */
	private static PayChannelConfig control;
	public static String CHANNELID;
	
	/**
	 * Passed both to Unipay's initSDK and into every CTE bundle as priceType.
	 */
	protected static final int PRICETYPE = 0;
	
	protected static Handler mCallback;
	
	public static final int WHAT_ACTIVATE_CALLBACK_DEFAULT = 112;
	public static final int WHAT_BUY_CALLBACK_DEFAULT = 113;
	public static final int WHAT_ACTIVE_CALLBACK_DEFAULT = 114;
	public static final int WHAT_PAY_CALLBACK_DEFAULT = 111;
	
	public final static int TYPE_GAME = 0;
	public final static int TYPE_APP = 1;
	
	public SDKManager(Context context) {
		control = new PayChannelConfig(context);
	}

	/**
	 * Unsynchronized lazy creation; the first caller's context builds the instance and later
	 * contexts are ignored.
	 */
	public static SDKManager getInstance(Context context) {
		if (instance == null) {
			instance = new SDKManager(context);
		}
		return instance;
	}

	final void init(Context context, String json) {
		// Null or empty JSON returns before parsing, leaving sdkParams as it was.
		if (json == null || json.length() == 0)
			return;
		final PayItem payItem = (PayItem) JsonParser.parse(PayItem.class, json);
		// The type field holds a JSON array of orders; it becomes the sdkParams list that order()
		// falls back to.
		PaymentOrder[] paymentOrders = (PaymentOrder[]) JsonParser.parseArray(PaymentOrder.class, payItem.getType());
		Logger.log(SDKConfig.sdkParams = paymentOrders);
		final int id = payItem.getId();
		// Id 1 sets up MM SMS billing and id 2 Unipay; other ids only record the parameters.
		if (id == 1) {
			SMSPurchase purchase = SMSPurchase.getInstance();
			try {
				purchase.setAppInfo(payItem.getName(), payItem.getDesc(),
						payItem.getCount());
				purchase.smsInit(context, null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (id == 2) {
			// Looper.prepare throws if this thread already has a Looper, and Looper.loop blocks
			// until the looper quits. So init must run on its own thread, and nothing after this
			// point runs while it loops.
			Looper.prepare();
			Utils.getInstances().initSDK(context, PRICETYPE);
			Looper.loop();
		}
	}

	final void init2(Context context) {
		int payType = DrawableLoader.payType(context);
		final ConfigReader reader = new ConfigReader();
		// Without paycode.xml the method returns early and paycodeConfig keeps its prior value,
		// null at start, so order() uses sdkParams.
		byte[] data = reader.readAsset("paycode.xml", context);
		if (data == null)
			return;
		final PayOption paycode = reader.parse(data);
		SDKConfig.paycodeConfig = paycode;
		// Each carrier needs both the device pay type and its enabled flag in control; otherwise
		// nothing is initialised.
		if (payType == 1 && control.getMmEnabled()) {
			try {
				SMSPurchase.getInstance().setAppInfo(paycode.getName(),
						paycode.getCode(), 1);
				SMSPurchase.getInstance().smsInit(context, null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (payType == 2 && control.getUnipayEnabled()) {
				Looper.prepare();
				Utils.getInstances().initSDK(context, PRICETYPE);
				Looper.loop();
		}
	}

	private boolean order(Context context, Handler callback, int callbackMsg,
			long price, String channelCode) {
		// The paycode path is used only while no order is in progress and paycodeConfig exists.
		if (SDKConfig.orderInProgress == false && SDKConfig.paycodeConfig != null) {
			final List<OptionalParams> items = SDKConfig.paycodeConfig.getItems();
			final int payType = DrawableLoader.payType(context);
			OptionalParams target = null;
			// the last matching entry wins
			for (int i = 0; i < items.size(); i++) {
				final OptionalParams item = items.get(i);
				// The trimmed channel code is compared case-insensitively, e.g. " Gold " matches a
				// token "gold".
				if (channelCode.trim().equalsIgnoreCase(item.getToken()))
					target = item;
			}
			if(target == null){
				// No matching token returns false at once, without trying sdkParams, so the caller
				// opens ChargeActivity.
				return false;
			}
			// Each carrier needs the matching pay type, its enabled flag and its own non-null
			// code. If no branch applies, control falls through to the final return false.
			if (payType == 1 && control.getMmEnabled() && target.getPayCode() != null) {
				final SmsPurchaseListener listener = new SmsPurchaseListener(context, callback, callbackMsg, price);
				SMSPurchase.getInstance().smsOrder(context, target.getPayCode(), listener);
				return true;
			} else if (payType == 2 && control.getUnipayEnabled() && target.getExtra1() != null) {

				try {
					Utils.getInstances().pay(
							context,
							target.getExtra1(),
							new UnipayResultListener(context, callback,
									callbackMsg, price));
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Returns true even if pay threw, so the caller does not fall back to
				// ChargeActivity.
				return true;
			} 
			else if(payType == 3 && control.getCteEnabled() && target.getExtra2() != null){
				Intent intent = new Intent();
				intent.setClass(context, CTEStroeLocalActivity.class); 
				Bundle bundle = new Bundle();
				bundle.putLong("money", price);
				bundle.putInt("what", callbackMsg);
				bundle.putString("appcode", target.getExtra2());
				bundle.putString("channelId", CHANNELID);
				bundle.putBoolean("ScreenHorizontal", false);
				bundle.putString("chargeName", target.getChannel());
				bundle.putInt("priceType", PRICETYPE);
				// Same id scheme as ProductItemClickListener: a time-seeded random int made
				// non-negative by negation.
				int requestId = new Random(System.currentTimeMillis()).nextInt();
				if (requestId < 0) {
					requestId = -requestId;
				}
				bundle.putString("requestId", requestId+"");
				try {
					bundle.putString("price", DrawableLoader.formatPrice(price));
				} catch (Exception e) {
					e.printStackTrace();
				}
				intent.putExtras(bundle);
				context.startActivity(intent); 
				return true;
			}
		} else if (SDKConfig.sdkParams != null	&& SDKConfig.sdkParams.length != 0) {
			final PaymentOrder[] sdkParams = SDKConfig.sdkParams;
			for (int i = 0, size = sdkParams.length; i < size; i++) {
				final PaymentOrder param = sdkParams[i];
				// A match needs the exact trimmed id and an equal amount; e.g. price 100 matches
				// only an order whose amount is 100.
				if (channelCode.trim().equals(param.getOrderId())
						&& price == param.getAmount()) {
					// Status 2 pays by SMS with the title as pay code, status 3 by Unipay with the
					// remark, and status 5 by CTE with the title as app code and the trade id as
					// charge name.
					if (param.getStatus() == 2
							&& param.getTitle().trim().length() > 0) {
						final SmsPurchaseListener listener = new SmsPurchaseListener(
								context, callback, callbackMsg, price);
						SMSPurchase.getInstance().smsOrder(context,
								param.getTitle(), listener);
						return true;
					} else if (param.getStatus() == 3
							&& param.getRemark().trim().length() > 0) {
						try {
							Utils.getInstances().pay(
									context,
									param.getRemark(),
									new UnipayResultListener(context, callback,
											callbackMsg, price));
						} catch (Exception e) {
							e.printStackTrace();
						}
						return true;
					}
					else if (param.getStatus() == 5
							&& param.getTitle().trim().length() > 0) {
						Intent intent = new Intent();
						intent.setClass(context, CTEStroeLocalActivity.class); 
						Bundle bundle = new Bundle();
						bundle.putLong("money", price);
						bundle.putInt("what", callbackMsg);
						bundle.putString("appcode", param.getTitle());
						bundle.putString("channelId", CHANNELID);
						bundle.putBoolean("ScreenHorizontal", false);
						bundle.putString("chargeName", param.getTradeId());
						bundle.putInt("priceType", PRICETYPE);
						int requestId = new Random(System.currentTimeMillis()).nextInt();
						if (requestId < 0) {
							requestId = -requestId;
						}
						bundle.putString("requestId", requestId+"");
						try {
							bundle.putString("price", DrawableLoader.formatPrice(price));
						} catch (Exception e) {
							e.printStackTrace();
						}
						intent.putExtras(bundle);
						context.startActivity(intent); 
						return true;
						} 
					// only the first matching order is considered
					return false;
				}
			}
		}
		return false;
	}

	public void online(Context context) {
		// Each call starts a new thread; nothing prevents overlapping runs.
		new Thread(new SdkInitTask(this,context)).start();
	}
	public void onlinecheck(Context context) {
		new Thread(new OnlineReportTask(this,context)).start();
	}
	public void activate(Context context, String uri, Handler callback, int callbackMsg,
			long price, String channelCode, String channelName, int priceType) {
		mCallback = callback;
		// False from order() means no direct carrier payment was started, so ChargeActivity
		// handles it instead.
		if (order(context, callback, callbackMsg, price, channelCode) == false) {
			ChargeActivity.openActivate(context, uri, callback, callbackMsg, price, channelCode, channelName, priceType);
		}
	}
	public void buy(Context context, String uri, Handler callback, int callbackMsg,
			long price, String channelCode, String channelName, int priceType) {
		mCallback = callback;
		if (order(context, callback, callbackMsg, price, channelCode) == false) {
			ChargeActivity.openBuy(context, uri, callback, callbackMsg, price, channelCode, channelName, priceType);
		}
	}
	
	public boolean hasActive(){
		// Becomes false once the list is empty, e.g. after a free claim removes the last entry.
		if(SDKConfig.activities!=null&&SDKConfig.activities.length!=0){
			return true;
		} else {
			return false;
		}
	}

	public void payment(Context context, String paymentUrl, Handler callback, int callbackMsg, int priceType) {
		mCallback = callback;
		// Unlike activate and buy, payment never tries order(); it always opens ChargeActivity.
		ChargeActivity.openPayment(context, paymentUrl, callback, callbackMsg, priceType);
	}
	
	public void showActive(Context context, Handler callback, int callbackMsg){
		if(hasActive()){
			// Only a non-empty activity list opens ActivitesActivity; otherwise a toast is shown.
			ActivitesActivity.launch(context, callback, callbackMsg);
		} else {
			DrawableLoader.showToast(context,"暂无活动！");
		}
	}
	
}
