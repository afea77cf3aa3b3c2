/*
 * Holds optional string parameters for a payment request and normalizes each value as it is set.
 * The setters for channel, user id, pay code and both extras trim their input, so a null argument
 * throws NullPointerException. The token is stored exactly as given.
 */
package com.galvalio.pay.result;

public class OptionalParams {
    private String token;
    private String channel;
    private String userId;
    private String payCode;
    private String extra1;
    private String extra2;
    /**
     * Only setPayCode, setExtra1 and setExtra2 compare against this marker, and they store null
     * when it matches.
     */
    private final String unsetMarker = "#*#";  //未设置参数标记

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getChannel() {
        return channel;
    }

    public void setUserId(String userId) {
        this.userId = userId.trim();
    }

    public String getPayCode() {
        return payCode;
    }

    public void setChannel(String channel) {
        this.channel = channel.trim();
    }

    public String getExtra1() {
        return extra1;
    }

    public void setPayCode(String payCode) {
        // The value is trimmed before the comparison, so padded input such as "  #*#  " still
        // counts as the marker. Any other value is kept in its trimmed form.
        String code = payCode.trim();
        if(unsetMarker.equals(code))
            this.payCode = null;
        else this.payCode = code;
    }

    public String getExtra2() {
        return extra2;
    }

    public void setExtra1(String extra1) {
        String e1 = extra1.trim();
        if (unsetMarker.equals(e1))
            this.extra1 = null;
        else this.extra1 = e1;
    }

    public void setExtra2(String extra2) {
        String e2 = extra2.trim();
        if(unsetMarker.equals(e2))
            this.extra2 = null;
        else this.extra2 = e2;
    }

}
