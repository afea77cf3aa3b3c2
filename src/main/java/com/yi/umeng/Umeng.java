package com.yi.umeng;

import android.content.Context;

import com.umeng.analytics.game.UMGameAgent;

/**
 * Static wrapper over UMGameAgent. It keeps the context passed to init for later calls.
 */
public class Umeng {
	private static Context ctx = null;

	/**
	 * 友盟统计SDK初始化.
	 * @param _ctx 上下文
	 */
	public static void init(Context _ctx) {
		ctx = _ctx;
		// Debug mode is turned off before init runs.
		UMGameAgent.setDebugMode(false);   //关闭调试模式

		UMGameAgent.init(ctx);
	}

	/**
	 * 恢复统计会话.
	 */
	public static void onResume() {
		// The session calls use ctx, so calling them before init passes null.
		UMGameAgent.onResume(ctx);
	}

	/**
	 * 暂停统计会话.
	 */
	public static void onPause() {
		UMGameAgent.onPause(ctx);
	}

	/**
	 * 记录自定义事件.
	 * @param eventId 事件ID
	 */
	public static void onEvent(String eventId) {
		UMGameAgent.onEvent(ctx, eventId);
	}

	/**
	 * 进程被杀掉或正常退出时调用.
	 */
	public static void onKillProcessOrExit() {
		UMGameAgent.onKillProcess(ctx);
	}

	/**
	 * 记录关卡事件.
	 * @param event 事件名称（开始start，失败fail，结束finish）
	 * @param level 关卡名称
	 */
	public static void levelEvent(String event, String level) {
		// Only "start", "fail" and "finish" are handled; other values are ignored. A null event
		// throws NullPointerException.
		if (event.equals("start"))
			UMGameAgent.startLevel(level);
		else if (event.equals("fail"))
			UMGameAgent.failLevel(level);
		else if (event.equals("finish"))
			UMGameAgent.finishLevel(level);
	}

	/**
	 * 记录用户付费情况.
	 * @param money 所使用RMB
	 * @param coin Virtual Currency 
	 * @param source 支付来源
	 */
	public static void pay(double money, double coin, int source) {
		UMGameAgent.pay(money, coin, source);
	}

	/**
	 * 记录用户购买游戏物品的情况.<br/>
	 * @param item 游戏物品名称
	 * @param number 游戏物品个数
	 * @param price 游戏物品虚拟币价格
	 */
	public static void buy(String item, int number, double price) {
		UMGameAgent.buy(item, number, price);
	}

	/**
	 * 记录用户游戏物品的使用情况.
	 * @param item 游戏物品名称
	 * @param number 游戏物品个数
	 * @param price 游戏物品虚拟币价格
	 */
	public static void use(String item, int number, double price) {
		UMGameAgent.use(item, number, price);
	}

}
