package com.yi.statistics;

import android.content.Context;

import com.yi.dataeye.DataEye;

/**
 * Static wrapper that passes game statistics through to DataEye.
 */
public class Statistics {
	private static Context m_ctx = null;

	/**
	 * 统计SDK初始化.
	 * @param ctx 上下文
	 */
	public static void init(Context ctx) {
		// init must run before the other methods, since they all call DataEye directly.
		m_ctx = ctx;
		DataEye.init(m_ctx);
	
	}

	/**
	 * 恢复统计会话.
	 */
	public static void onResume() {
		DataEye.onResume();
	}

	/**
	 * 暂停统计会话.
	 */
	public static void onPause() {
		DataEye.onPause();
	}

	/**
	 * 记录自定义事件.
	 * @param eventId 事件ID
	 */
	public static void onEvent(String eventId) {
		DataEye.onEvent(eventId);
	}

	/**
	 * 进程被杀掉或正常退出时调用.
	 */
	public static void onKillProcessOrExit() {
		DataEye.onKillProcessOrExit();
	}

	/**
	 * 记录关卡事件.
	 * @param event 事件名称
	 * @param level 关卡名称
	 */
	public static void levelEvent(String event, String level) {
		DataEye.levelEvent(event, level);
	}

	/**
	 * 记录用户付费情况.
	 * @param money 所使用RMB
	 * @param coin Virtual Currency 
	 * @param source 支付来源
	 */
	public static void pay(double money, double coin, int source) {
		// money is the real currency spent and coin is the virtual currency, as the Javadoc says.
		DataEye.pay(money, coin, source);
	}
	
	/**
	 * 游戏设置游戏虚拟币相关接口
	 * @param coinNum 虚拟币数目
	 * @param coinType 虚拟币类型
	 */
	public static void setCoinNum(long coinNum, String coinType) {
		DataEye.setCoinNum(coinNum, coinType);
	}

	/**
	 * 记录用户购买游戏物品的情况.<br/>
	 * @param item 游戏物品名称
	 * @param number 游戏物品个数
	 * @param price 游戏物品虚拟币价格
	 */
	public static void buy(String item, int number, double price) {
		//设置默认的物品类型、代币类型
		DataEye.itemBuy(item, "消耗品", number, (int)price, "宝石");
	}
	
	/**
	 * 记录获取道具情况
	 * @param itemId 道具id
	 * @param itemType 道具类型
	 * @param itemCnt 获取道具个数
	 * @param reason 获取原因
	 */
	public static void itemGet(String itemId, String itemType, int itemCnt, String reason) {
		DataEye.itemGet(itemId, itemType, itemCnt, reason);
	}

	/**
	 * 记录用户游戏物品的使用情况.
	 * @param item 游戏物品名称
	 * @param number 游戏物品个数
	 * @param price 游戏物品虚拟币价格
	 */
	public static void use(String item, int number, double price) {
		// price is ignored: the type is fixed and the last argument is an empty string.
		DataEye.itemUse(item, "消耗品", number, "");
	}
}
