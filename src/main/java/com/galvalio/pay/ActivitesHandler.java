/*
 * Runs on the handler's thread to finish actions started from the activity list. It first closes
 * any stored progress dialog, then branches on msg.what. resultFailed carries a code-redemption
 * ExchangeResult, resultCancelled carries a free-claim result, and any other value is a purchase
 * reply whose obj is a JSON string and whose what is the row position. Each path reports to the
 * activity through sendResult and shows a message.
 */
package com.galvalio.pay;

import android.os.Handler;
import android.os.Message;

import com.galvalio.pay.model.ActivityItem;
import com.galvalio.pay.model.ExchangeResult;
import com.galvalio.pay.ui.DialogUtils;
import com.galvalio.pay.util.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class ActivitesHandler extends Handler {

	final ActivitesActivity activity;

	ActivitesHandler(ActivitesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (activity.dialog != null) {
			activity.dialog.dismiss();
		}
		if (msg.what == ActivitesActivity.resultFailed) {
			ExchangeResult result = (ExchangeResult) msg.obj;
			String message;
			// Result code 1 means success: the payload is forwarded with code 0 and the detail
			// text is shown; otherwise the result's message is shown.
			if (result.getResultCode() == 1) {
				activity.sendResult(0,result.getPayload());
				message = result.getDetail();
			} else {
				message = result.getMessage();
				activity.sendResult(ActivitesActivity.resultFailed,"");
			}
			DialogUtils.showMessage(activity, message);
		} else if (msg.what == ActivitesActivity.resultCancelled) {
			ExchangeResult result = (ExchangeResult) msg.obj;
			if (result.getResultCode() == 1) {
				 // A successful free claim removes every type 1 entry, e.g. types [1,2,3] become
				 // [2,3]. The claim row then disappears.
				 final  List<ActivityItem> list = new ArrayList<ActivityItem>();
				 for(int i=0;i<activity.activities.length;i++){
					 if(activity.activities[i].getType()!=1){
						 list.add(activity.activities[i]);
					 }
				 }
				 activity.activities = list.toArray(new ActivityItem[list.size()]);
				 // The shrunk array also replaces SDKConfig.activities, so hasActive and later
				 // launches see it.
				 SDKConfig.activities = activity.activities;
				 activity.adapter.setActivities(activity.activities);
				 // Invalidated rather than changed, because positions have shifted.
				 activity.adapter.notifyDataSetInvalidated();
				 activity.sendResult(0,result.getPayload());
			} else {
				activity.sendResult(ActivitesActivity.resultFailed,"");
			}
			// The server message is shown whether the claim succeeded or not.
			DialogUtils.showMessage(activity, result.getMessage());
		} else {
			final String json = (String) msg.obj;
			Logger.log("json2 --> "+json);
			String message;
			try{
				JSONObject obj = new JSONObject(json);
				int resultCode = obj.getInt("resultCode");
				// These values are discarded, but a missing desc or money key throws JSONException
				// and the reply counts as failed.
				obj.getString("desc");
				obj.getDouble("money");
				if(resultCode == 0){
					// msg.what was set to the row position by the buy call in
					// ActivitesClickListener.
					ActivityItem item = (ActivityItem) activity.adapter.getItem(msg.what);
					activity.sendResult(0,item.getOrderNo());
					message = "购买成功";
				} else {
					activity.sendResult(ActivitesActivity.resultFailed,"");
					message = "购买失败";
				}
			}catch(JSONException e){
				e.printStackTrace();
				message = "购买失败";
			}
			DialogUtils.showMessage(activity, message);
		}
	}

}
