/*
 * Order record read from a JSON object with single-letter keys. The key order does not follow the
 * field order: the trade id comes from a, the order id from b and the status from i. Only parse
 * fills the fields, and each has a getter.
 */
package com.galvalio.pay.result;

import com.galvalio.pay.model.JsonModel;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentOrder implements JsonModel, Serializable {
	private String orderId;
	private String title; // 订单标题
	private long amount; // 支付金额
	private String tradeId; // 支付流水号
	private int status; // 支付状态
	private int flag; // 订单类型
	private String remark; // 备注
	
	/**
	 * 获取订单ID
	 * @return 订单ID
	 */
	public String getOrderId() {
		return orderId;
	}

	@Override
	public void parse(JSONObject json) {
		// A null object leaves the strings null and the numbers 0. Otherwise, absent or null keys
		// become empty strings or 0.
		if (json != null) {
			// Fields are assigned in the key order b, c, d, i, a, e, f. If a value cannot be
			// converted, the catch leaves every field after it in that order unassigned; for
			// example, a bad d also leaves status, tradeId, flag and remark unset.
			try {
				orderId = json.isNull("b") ? "" : json.getString("b");
				title = json.isNull("c") ? "" : json.getString("c");
				amount = json.isNull("d") ? 0 : json.getLong("d");
				status = json.isNull("i") ? 0 : json.getInt("i");
				tradeId = json.isNull("a") ? "" : json.getString("a");
				flag = json.isNull("e") ? 0 : json.getInt("e");
				remark = json.isNull("f") ? "" : json.getString("f");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public String toJson() {
		return null;
	}

	/**
	 * 返回订单标题
	 * @return 订单标题
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * 获取支付金额
	 * @return 支付金额
	 */
	public long getAmount() {
		return amount;
	}

	/**
	 * 获取支付流水号
	 * @return 交易流水号
	 */
	public String getTradeId() {
		return tradeId;
	}

	/**
	 * 获取支付状态 
	 * @return 支付状态
	 */
	public int getStatus() {
		return status;
	}

	/**
	 * 获取订单类型
	 * @return 订单类型
	 */
	public int getFlag() {
		return flag;
	}

	/**
	 * 获取订单备注
	 * @return 订单备注
	 */
	public String getRemark() {
		return remark;
	}
}
