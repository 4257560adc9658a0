/*
 * Public-field data holder for one purchasable product: code, name, prices kept as strings, expiry
 * days, description, picture, first-buy, pay-per-view and continue markers, and a selection flag.
 */
package com.cn.velviza.model;

public class PayItemModel {
    public boolean firstBuy;
    public String firstPrice;

    public String productCode;
    public String productName;
    public String displayPrice;
    public boolean isPPV;
    public String payPrice;
    public String expireDays;
    public String productDesc;
    public String pictureSmall;
    public int isContinue;
    public boolean isSelected;

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
