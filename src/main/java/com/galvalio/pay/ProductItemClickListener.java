/*
 * Starts payment for a tapped product, picking the route by productInfo.type. Type 2 uses
 * SMSPurchase with an SmsPurchaseListener, and type 3 uses Unicom's Utils.pay with a
 * UnipayResultListener. Type 5 launches CTEStroeLocalActivity with a bundle of order data.
 * Anything else opens a ProductPayView bound to the channel whose paymentId is 1. Both listeners
 * get ChargeActivity's static callbackHandler and callbackWhat, so results return through the same
 * callback. The tapped product is stored on chargeActivity.productInfo first, where the later
 * steps read it.
 */
package com.galvalio.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.galvalio.pay.model.ProductInfo;
import com.galvalio.pay.result.SmsPurchaseListener;
import com.galvalio.pay.result.UnipayResultListener;
import com.galvalio.pay.ui.ProductPayView;
import com.unicom.dcLoader.Utils;

import java.util.Random;

import mm.sms.purchasesdk.SMSPurchase;

class ProductItemClickListener implements AdapterView.OnItemClickListener {

	final ChargeActivity chargeActivity;

	ProductItemClickListener(ChargeActivity chargeActivity) {
		this.chargeActivity = chargeActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos,long id) {
		chargeActivity.productInfo = (ProductInfo) parent.getAdapter().getItem(pos);

		if (chargeActivity.productInfo.type == 2) {
			// The cast to long drops any fractional part of the price before it reaches the
			// listener.
			final SmsPurchaseListener listener = new SmsPurchaseListener(chargeActivity, ChargeActivity.callbackHandler,ChargeActivity.callbackWhat,(long) chargeActivity.productInfo.price);
			SMSPurchase.getInstance().smsOrder(chargeActivity, chargeActivity.productInfo.payCode, listener);
		} else if (chargeActivity.productInfo.type == 3) {

			try {
				// A failing pay call is only printed; no result reaches the callback.
				Utils.getInstances().pay(
						chargeActivity, chargeActivity.productInfo.payCode, new UnipayResultListener(chargeActivity,ChargeActivity.callbackHandler,ChargeActivity.callbackWhat,(long) chargeActivity.productInfo.price));
			} catch (Exception e) {
				e.printStackTrace();
			}
		} 
	else if(chargeActivity.productInfo.type == 5){//cte
		Intent intent = new Intent();
		intent.setClass(chargeActivity, CTEStroeLocalActivity.class); 
		Bundle bundle = new Bundle();
		bundle.putLong("money", (long) chargeActivity.productInfo.price);
		bundle.putInt("what", ChargeActivity.callbackWhat);
		bundle.putString("appcode", chargeActivity.productInfo.payCode);
		bundle.putString("channelId", SDKManager.CHANNELID);
		bundle.putBoolean("ScreenHorizontal", false);
		bundle.putString("chargeName", chargeActivity.productInfo.chargeName);
		bundle.putInt("priceType", SDKManager.PRICETYPE);
		// The id comes from a time-seeded Random and is made non-negative by negation.
		// Integer.MIN_VALUE stays negative, because its negation overflows back to itself.
		int requestId = new Random(System.currentTimeMillis()).nextInt();
		if (requestId < 0) {
			requestId = -requestId;
		}
		bundle.putString("requestId", requestId+"");
		try {
			// Unlike SDKManager's CTE path, the price string here is the raw productInfo.price,
			// not formatPrice output.
			bundle.putString("price", "" + chargeActivity.productInfo.price);
		} catch (Exception e) {
			e.printStackTrace();
		}
		intent.putExtras(bundle);
		chargeActivity.startActivity(intent); 
	}else {
			// other products go through the channel with paymentId 1
			for (int i = 0; i < SDKConfig.channels.length; i++) {
				if (SDKConfig.channels[i].paymentId == 1) {
					chargeActivity.channelMessage = SDKConfig.channels[i];
				}
			}

			chargeActivity.productPayView = new ProductPayView(chargeActivity, chargeActivity.channelMessage,
					ChargeActivity.channelTitles, ChargeActivity.channelFlags, ChargeActivity.productFlags);

			chargeActivity.productPayView.setSize(-1, -1, 0);
			chargeActivity.productPayView.setActivity(chargeActivity);
			chargeActivity.productPayView.setTitle(chargeActivity.productInfo.chargeName);
			chargeActivity.showView(chargeActivity.productPayView);

		}
	}
}
