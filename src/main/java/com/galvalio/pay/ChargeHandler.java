/*
 * Receives ChargeActivity's order reply. A reply arriving more than 90 seconds after startTime
 * closes the activity unread. Otherwise the handler stores the OrderResult, its sign, the parsed
 * package filters and the product info on the activity. It then either shows the server error or,
 * when resultCode is 0 and what is 100, hands the product and filters to ProgressHelper.
 */
package com.galvalio.pay;

import android.os.Handler;
import android.os.Message;

import com.galvalio.pay.model.OrderResult;
import com.galvalio.pay.model.PackageFilter;
import com.galvalio.pay.model.ProductInfo;
import com.galvalio.pay.model.SignMessage;
import com.galvalio.pay.ui.DialogUtils;
import com.galvalio.pay.util.DrawableLoader;
import com.galvalio.pay.util.JsonParser;
import com.galvalio.pay.util.Logger;
import com.galvalio.pay.util.ProgressHelper;

class ChargeHandler extends Handler{
	final ChargeActivity chargeActivity;

	ChargeHandler(ChargeActivity chargeActivity) {
		this.chargeActivity = chargeActivity;
	}

	@Override
	public void handleMessage(final Message msg) {
		// 90000 ms is 90 s counted from startTime; a late reply dismisses progress and finishes
		// without reading msg.obj.
		if(System.currentTimeMillis() - chargeActivity.startTime > 90000){
			ProgressHelper.dismiss();
			chargeActivity.cleanUp();
			chargeActivity.finish();
			return;
		} else {
			chargeActivity.orderResult = (OrderResult) msg.obj;
			// A null result means the request failed; the toast uses the activity as context right
			// after finish.
			if (chargeActivity.orderResult == null){
				ProgressHelper.dismiss();
				chargeActivity.cleanUp();
				chargeActivity.finish();
				DrawableLoader.showToast(chargeActivity,"对不起，网络连接失败，请确认您的网络是否正常后再尝试，如需帮助请联系客服!");
			} else {
				chargeActivity.sign = chargeActivity.orderResult.sign;
				Logger.log("mResult.signMsg = " + chargeActivity.orderResult.signMsg);
				// Parses sign data and product before checking resultCode; an error reply may come
				// without signMsg.
				final SignMessage signMsg = (SignMessage) JsonParser.parse(SignMessage.class,chargeActivity.orderResult.signMsg);
				if (signMsg != null) {
					// These fields change only when signMsg parses; otherwise productInfo keeps
					// the value a product tap stored.
					chargeActivity.packageFilters = (PackageFilter[])JsonParser.parseArray(PackageFilter.class,signMsg.packages);
					for (PackageFilter packageFilter : chargeActivity.packageFilters){
						Logger.log("PackageFilter.packagename = " + packageFilter.packageName);
					}
					chargeActivity.productInfo = (ProductInfo) JsonParser.parse(ProductInfo.class,signMsg.productJson);
				}
				// On a nonzero resultCode the activity stays open with the error shown.
				if (chargeActivity.orderResult.resultCode != 0){
					ProgressHelper.dismiss();
					DialogUtils.showError(chargeActivity,chargeActivity.orderResult.message);
				} else {
					// A success with any other what leaves progress showing and does nothing more.
					if(msg.what==100){
						ProgressHelper.start(chargeActivity,chargeActivity. productInfo, chargeActivity.packageFilters);
						return;
					}
				}
			}
		}
	}
}
