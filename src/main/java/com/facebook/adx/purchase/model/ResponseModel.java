/*
 * Plain holder for one purchase's fields; originalJson keeps the full text the purchase was parsed
 * from.
 */
package com.facebook.adx.purchase.model;

/**
 * One purchase as Play billing reports it.
 */
public class ResponseModel {
    public String orderId;
    public String packageName;
    public String productId;
    public String type;
    public long purchaseTime;
    public String purchaseToken;
    public String originalJson;
}
