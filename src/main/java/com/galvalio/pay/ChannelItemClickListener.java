/*
 * Reacts to a tap on a payment channel by storing the chosen PaymentChannel in
 * ChargeActivity.channelMessage, then opening the page for its paymentId. Ids 1 and 7 each build a
 * new ChannelPayView from ChargeActivity's static title, icon, hint and flag tables and show it.
 * Those two differ only in the pay URL they pass. Id 9 opens the SMS page. Any other id only
 * records the selection.
 */
package com.galvalio.pay;

import android.view.View;
import android.widget.AdapterView;

import com.galvalio.pay.model.PaymentChannel;
import com.galvalio.pay.ui.ChannelPayView;
import com.galvalio.pay.util.Logger;

class ChannelItemClickListener implements AdapterView.OnItemClickListener {
    final ChargeActivity chargeActivity;

    ChannelItemClickListener(ChargeActivity chargeActivity) {
        this.chargeActivity = chargeActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        // Stored before the null check, so tapping an item that is null clears the previous
        // selection.
        chargeActivity.channelMessage = (PaymentChannel) parent.getAdapter().getItem(pos);
        
        
        Logger.log("mChannelMessage = " + String.valueOf(chargeActivity.channelMessage));
        
        
        if(chargeActivity.channelMessage != null){
        	Logger.log("mChannelMessage.paymentId--->"+chargeActivity.channelMessage.paymentId);
        	Logger.log("mChannelMessage.paymentName--->"+chargeActivity.channelMessage.paymentName);
        	Logger.log("mChannelMessage.rate--->"+chargeActivity.channelMessage.rate);
        	
        	
            // The switch has no return value; an unknown id reaches default with the selection
            // kept and no view shown.
            switch(chargeActivity.channelMessage.paymentId){
               case 1:
            	    // A fresh view is built on every tap, replacing the one held in
            	    // channelPayView.
            	    chargeActivity.channelPayView = new ChannelPayView(chargeActivity,
       						 ChargeActivity.channelTitles,
       						 ChargeActivity.channelIcons,
       						 ChargeActivity.channelHints,
       						 ChargeActivity.channelFlags);
                    chargeActivity.channelPayView.setActivity(chargeActivity);
                    chargeActivity.channelPayView.setOrderDesc(chargeActivity.orderDesc);
                    // Both web channels use pay type 0.
                    chargeActivity.channelPayView.setPayType(0);
                    chargeActivity.channelPayView.setPayUrl(chargeActivity.payUrl);
                    
                    chargeActivity.showView(chargeActivity.channelPayView);
                    
                break;

          case 7:
        	    chargeActivity.channelPayView = new ChannelPayView(chargeActivity,
					                                 ChargeActivity.channelTitles,
					                                 ChargeActivity.channelIcons,
					                                 ChargeActivity.channelHints,
					                                 ChargeActivity.channelFlags);       
                chargeActivity.channelPayView.setActivity(chargeActivity);
                chargeActivity.channelPayView.setOrderDesc(chargeActivity.orderDesc);

               
                chargeActivity.channelPayView.setPayType(0);
                // Channel 7 differs from channel 1 only here, by using payUrl2.
                chargeActivity.channelPayView.setPayUrl(chargeActivity.payUrl2);
                
                chargeActivity.showView(chargeActivity.channelPayView);
                
                break;

            case 9:
                // Channel 9 needs no pay view; ChargeActivity shows its SMS page.
                chargeActivity.showSmsPage();
                break;

            default:
            break;
        }
        }
    }
}
