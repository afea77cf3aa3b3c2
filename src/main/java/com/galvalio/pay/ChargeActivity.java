/*
 * Runs the charge screen. A static open call stores the caller's handler and starts the activity
 * in a new task, passing the order's uri, price, pay code, name and price type as extras. onCreate
 * fills a ProductInfo from those extras and shows a title, a description line and the configured
 * payment channels. It then posts the order JSON to the pay server's order path on a new thread
 * and gives the parsed OrderResult, or null, to a ChargeHandler as message 100. The static
 * instance points at the newest live screen.
 */
package com.galvalio.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.TextView;

import com.galvalio.pay.model.OrderResult;
import com.galvalio.pay.model.PackageFilter;
import com.galvalio.pay.model.PaymentChannel;
import com.galvalio.pay.model.ProductInfo;
import com.galvalio.pay.ui.ChannelPayView;
import com.galvalio.pay.ui.ProductPayView;
import com.galvalio.pay.util.DensityUtil;
import com.galvalio.pay.util.ExchangeService;
import com.galvalio.pay.util.JsonParser;
import com.galvalio.pay.util.ProgressHelper;
import com.galvalio.pay.util.ResourceLoader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Charge screen: asks the pay server for an order, then lets the user pick a payment channel.
 * The caller's handler is static, so the latest open* call receives the results.
 */
public class ChargeActivity extends Activity {
	static Handler callbackHandler;
	/**
	 * The what code the caller chose for its messages; it is replaced together with
	 * callbackHandler on every open call.
	 */
	static int callbackWhat;
	/**
	 * Set in onCreate and cleared by cleanUp.
	 */
	public static ChargeActivity instance;

	// page texts: title, label of the order description
	static String[] channelTitles = { "在线支付", "订单信息：" };
	// asset of the title bar background
	static String[] channelIcons = { "bg_title.9.png" };
	static String[] channelHints = { "正在打开支付页面，请稍候..." };
	// web page settings: JavaScript, DOM storage
	static boolean[] channelFlags = { true, true };
	// product page: show the order description
	static boolean[] productFlags = { true };

	/**
	 * Built from the intent extras in onCreate; a payment opened without a product leaves payCode
	 * null and chargeName empty.
	 */
	ProductInfo productInfo;
	PaymentChannel channelMessage;
	ProductPayView productPayView;
	ChannelPayView channelPayView;
	public String orderDesc;
	// the layout's description line, showing orderDesc
	public TextView descView;
	/**
	 * Base address of the web pay page; ProductPayView appends &paymentId= and the channel's id,
	 * and loads nothing while this is null.
	 */
	public String payUrl;
	public String payUrl2;
	/**
	 * Time onCreate ran, in milliseconds since the epoch.
	 */
	long startTime;
	OrderResult orderResult;
	public String sign;
	PackageFilter[] packageFilters;

	/**
	 * Same path as openBuy; both only forward to open.
	 */
	public static void openActivate(Context context, String uri, Handler callback, int callbackMsg,
			long price, String channelCode, String channelName, int priceType) {
		open(context, uri, callback, callbackMsg, price, channelCode, channelName, priceType);
	}

	public static void openBuy(Context context, String uri, Handler callback, int callbackMsg,
			long price, String channelCode, String channelName, int priceType) {
		open(context, uri, callback, callbackMsg, price, channelCode, channelName, priceType);
	}

	/**
	 * A payment has no product: no pay code, name or price is sent with its order.
	 */
	public static void openPayment(Context context, String paymentUrl, Handler callback, int callbackMsg,
			int priceType) {
		// Price 0 and a null code and name: onCreate then leaves price, payCode and productName
		// out of the order JSON and shows an empty name.
		open(context, paymentUrl, callback, callbackMsg, 0, null, null, priceType);
	}

	private static void open(Context context, String uri, Handler callback, int callbackMsg,
			long price, String channelCode, String channelName, int priceType) {
		// Stored before the activity starts; a later open call replaces them for every screen
		// still open.
		callbackHandler = callback;
		callbackWhat = callbackMsg;
		Intent intent = new Intent();
		// the context may be no Activity
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClass(context, ChargeActivity.class);
		intent.putExtra("uri", uri).putExtra("price", price).putExtra("channelCode", channelCode)
				.putExtra("channelName", channelName).putExtra("priceType", priceType);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		startTime = System.currentTimeMillis();
		// Must come before setContentView, which buildLayout calls, because requesting a window
		// feature after content is set throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Intent intent = getIntent();
		productInfo = new ProductInfo();
		productInfo.type = 0;
		// The long fen value is widened into the product's double price; it is 0 when the extra is
		// absent.
		productInfo.price = intent.getLongExtra("price", 0);
		productInfo.payCode = intent.getStringExtra("channelCode");
		String name = intent.getStringExtra("channelName");
		productInfo.chargeName = name == null ? "" : name;
		buildLayout();
		// sets orderDesc and the description line
		ProgressHelper.start(this, productInfo, null);

		final JSONObject json = new JSONObject();
		try {
			// priceType falls back to SDKManager.PRICETYPE only for an intent without that extra;
			// every open call sets it.
			json.put("appId", SDKConfig.appId).put("channel", SDKManager.CHANNELID)
					.put("uri", intent.getStringExtra("uri"))
					.put("priceType", intent.getIntExtra("priceType", SDKManager.PRICETYPE));
			// Product fields are sent only when a pay code came with the intent, so openPayment
			// orders carry none.
			if (productInfo.payCode != null) {
				json.put("price", intent.getLongExtra("price", 0)).put("payCode", productInfo.payCode)
						.put("productName", name);
			}
		} catch (JSONException e) {
			// A failed put keeps the fields put so far, and the order is still posted.
			e.printStackTrace();
		}
		final Handler handler = new ChargeHandler(this);
		final Context context = getApplicationContext();
		// Network calls are not allowed on the main thread, so the post runs on its own thread and
		// the reply comes back through the handler.
		new Thread() {
			@Override
			public void run() {
				String reply = ExchangeService.getInstance(context).post("order", json.toString());
				// A null reply, from a network failure, is passed on as a null result rather than
				// parsed.
				Object result = reply == null ? null : JsonParser.parse(OrderResult.class, reply);
				// Message 100 carries the OrderResult or null to ChargeHandler.
				handler.obtainMessage(100, result).sendToTarget();
			}
		}.start();
	}

	private void buildLayout() {
		LinearLayout parent = new LinearLayout(this);
		parent.setOrientation(LinearLayout.VERTICAL);
		parent.setBackgroundColor(0xffefefef);

		TextView title = new TextView(this);
		title.setText("选择支付方式");
		title.setTextSize(20);
		title.setGravity(Gravity.CENTER);
		title.setBackgroundDrawable(ResourceLoader.loadNinePatch(this, channelIcons[0]));
		parent.addView(title, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

		descView = new TextView(this);
		int pad = DensityUtil.dipToPx(this, 8);
		descView.setPadding(pad, pad, pad, pad);
		descView.setTextColor(0xff666666);
		parent.addView(descView, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

		// Channels stay null until the online config is published; an empty array then gives an
		// empty list instead of a crash.
		PaymentChannel[] channels = SDKConfig.channels == null ? new PaymentChannel[0] : SDKConfig.channels;
		ListView list = new ListView(this);
		// Each row shows the channel's toString, which is its paymentName.
		list.setAdapter(new ArrayAdapter<PaymentChannel>(this, android.R.layout.simple_list_item_1, channels));
		list.setOnItemClickListener(new ChannelItemClickListener(this));
		parent.addView(list, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		setContentView(parent);
	}

	/**
	 * Layout params the view carries (ProductPayView.setSize) are kept.
	 */
	void showView(View view) {
		// A view without layout params fills the screen by setContentView's default.
		ViewGroup.LayoutParams params = view.getLayoutParams();
		if (params == null) {
			setContentView(view);
		} else {
			setContentView(view, params);
		}
	}

	void showSmsPage() {
		// A one-row list of the order's product, labelled by its chargeName.
		ListView list = new ListView(this);
		list.setAdapter(new ArrayAdapter<ProductInfo>(this, android.R.layout.simple_list_item_1,
				new ProductInfo[] { productInfo }));
		list.setOnItemClickListener(new ProductItemClickListener(this));
		showView(list);
	}

	void cleanUp() {
		ProgressHelper.dismiss();
		// Only the screen that still owns instance clears it, so destroying an older screen keeps
		// a newer one reachable.
		if (instance == this) {
			instance = null;
		}
	}

	@Override
	protected void onDestroy() {
		// Dismisses the progress before the window goes away, so the dialog is not left on a
		// destroyed activity.
		cleanUp();
		super.onDestroy();
	}
}
