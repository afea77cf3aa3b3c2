/*
 * Carries a purchase's price, pay code and product name in one handler message.
 */
package com.norrovo.bitchbird;

class GalvalioPayParam {
    long money;
    String payCode;
    String productName;
}
