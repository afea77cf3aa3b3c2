/*
 * Reads three integer flags from the application's manifest meta-data, once, in the constructor,
 * and exposes whether each payment channel is on. The result is all-or-nothing: any failure while
 * reading leaves all three flags false.
 */
package com.galvalio.pay.result;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class PayChannelConfig {
	private boolean mmEnabled;
	private boolean unipayEnabled;
	private boolean cteEnabled;
	
	public PayChannelConfig(Context ctx){
		//读取meta-data配置
		ApplicationInfo info;
		try {			
			info = ctx.getPackageManager().getApplicationInfo(
					ctx.getPackageName(), PackageManager.GET_META_DATA);
			// metaData is null when the manifest declares no meta-data. The getInt calls below
			// then throw, and the catch handles it.
			Bundle config = info.metaData;
			// A missing key reads as 0, so that channel stays closed.
			int openMm = config.getInt("OPEN_MM");
			int openUniPay = config.getInt("OPEN_UNIPAY");
			int openCte = config.getInt("OPEN_CTESTORE");
			
			// A value of 1 opens the channel; any other value keeps it closed.
			if(openMm == 1)
				mmEnabled = true;
			else mmEnabled = false;
			
			if(openUniPay == 1)
				unipayEnabled = true;
			else unipayEnabled = false;
			
			if(openCte == 1)
				cteEnabled = true;
			else cteEnabled = false;
					
		} catch (Exception e) {
			// None of the flags has been assigned at this point, so all three keep their default
			// value of false.
			e.printStackTrace();
		}
	}
	
	public boolean getMmEnabled(){
		return mmEnabled;
	}
	
	public boolean getUnipayEnabled(){
		return unipayEnabled;
	}
	
	public boolean getCteEnabled(){
		return cteEnabled;
	}
}
