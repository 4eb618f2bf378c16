/*
 * Both totals are boxed Doubles, so either may be null and must be checked before unboxing.
 */
package com.callalin.flows.commons.entity;

import java.io.Serializable;

/**
 * 卡的流量（userCard/getFlow），单位都是 KB
 */
public class RechargeUserContent implements Serializable {
    private Double totalValue;//	总流量(KB)
    private Double giftLeftCount;//	剩余流量(KB)

    public Double getTotalValue() {
        return totalValue;
    }

    public Double getGiftLeftCount() {
        return giftLeftCount;
    }
}
