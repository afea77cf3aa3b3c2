/*
 * Maps a payment result flag to a toast plus a JSON message posted to the caller's Handler, then
 * finishes ChargeActivity if one is set. The message uses the what value and price given to the
 * constructor.
 */
package com.galvalio.pay.result;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.galvalio.pay.ChargeActivity;
import com.galvalio.pay.util.DrawableLoader;
import com.galvalio.pay.util.Logger;
import com.unicom.dcLoader.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付监听器
 * 
 */
public class UnipayResultListener implements Utils.UnipayPayResultListener {

	private Context context;
	private Handler handler;
	private int messageWhat;
	private long price;

	public UnipayResultListener(Context context, Handler handler, int what, long price) {
		this.context = context;
		this.handler = handler;
		this.messageWhat = what;
		this.price = price;
	}

	/*
	 * flag=9：支付成功； flag=3：操作已取消； 其他：支付失败
	 */
	@Override
	public void PayResult(String billingIndex, int flag, String error) {
		Logger.log("flag=" + flag + "code=" + billingIndex + "error=" + error);
		
		String desc = "支付失败！";
		String money = "0.0";
		// resultCode is 0 for flag 9, -2 for flag 3 and -1 for everything else. For example, flag
		// 3 gives -2 with the text 操作已取消 and money still "0.0".
		int code = -1;
		
		if(flag == 9){
			//支付成功
			desc = "支付成功！";
			code = 0;
			try {
				// If formatting throws, money stays "0.0" while resultCode remains 0.
				money = DrawableLoader.formatMoney(price);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if(flag == 3){
			desc = "操作已取消！";
			code = -2;
		}
		Toast.makeText(context, desc, Toast.LENGTH_LONG).show();
		JSONObject obj = new JSONObject();
		try {
			obj.put("resultCode", code);
			obj.put("desc", desc);
			obj.put("money", money);
			Message msg = new Message();
			msg.what = messageWhat;
			// obj carries the JSON text rather than the JSONObject, and handler must be non-null.
			msg.obj = obj.toString();
			handler.sendMessage(msg);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// This runs even if building the message failed.
		if (ChargeActivity.instance != null)
			ChargeActivity.instance.finish();
	}
	
}
