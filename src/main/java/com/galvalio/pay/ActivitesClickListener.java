/*
 * Handles a row's action button, with the route picked by the activity type captured when the row
 * was bound. Free claims (type 1) and code redemptions (type 3) show a progress dialog stored on
 * the activity and start an ExchangeThread. That thread replies to the activity's handler with
 * resultCancelled or resultFailed as the message what. Purchases (type 2) go to SDKManager.buy
 * instead.
 */
package com.galvalio.pay;

import android.view.View;

import com.galvalio.pay.model.ExchangeRequest;
import com.galvalio.pay.ui.DialogUtils;
import com.galvalio.pay.util.DrawableLoader;

/**
 * type is the activity type; it picks free claim, code redemption or purchase.
 */
class ActivitesClickListener implements View.OnClickListener {

	final int type;
	final ActivitesAdapter adapter;
	final int position;

	/**
	 * position indexes adapter.activities when clicked, so it reads whatever array the adapter
	 * holds at that moment.
	 */
	ActivitesClickListener(ActivitesAdapter adapter, int type, int position) {
		this.adapter = adapter;
		this.type = type;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (type == 1) {
			adapter.activity.dialog = DialogUtils.showProgress(
					adapter.context, "", false);
			// A free claim sends an empty code; the resultCancelled tag makes the handler drop
			// type 1 entries on success.
			ExchangeRequest request = new ExchangeRequest(
					adapter.activities[position].getId(), "");
			new ExchangeThread(adapter.activity, adapter.context, request, adapter.activity.handler,
					ActivitesActivity.resultCancelled).start();
		} else if (type == 3) {
			String exchange = (String) adapter.selectedCodes.get(position);
			// Input is checked before any dialog or thread is started, so both rejections only
			// show a toast.
			if (exchange == null || exchange.length() == 0) {
				DrawableLoader.showToast(adapter.context,
						"请输入兑换码!");
			} else if (!exchange.matches("[0-9A-Za-z]+")) {
				DrawableLoader.showToast(adapter.context,
						"兑换码只能为数字或字母!");
			} else {
				adapter.activity.dialog = DialogUtils.showProgress(
						adapter.context, "", false);
				ExchangeRequest request = new ExchangeRequest(
						adapter.activities[position].getId(), exchange);
				new ExchangeThread(adapter.activity, adapter.context, request, adapter.activity.handler,
						ActivitesActivity.resultFailed).start();
			}

		} else if (type == 2) {
			// The row position is passed as the callback what; ActivitesHandler takes any what
			// other than the two exchange codes as an adapter position.
			SDKManager.getInstance(adapter.context).buy(adapter.context, "",
					adapter.activity.handler, position,
					adapter.activities[position].getPrice(),
					adapter.activities[position].getPayCode(),
					adapter.activities[position].getName(),
					SDKManager.PRICETYPE);
		}
	}

}
