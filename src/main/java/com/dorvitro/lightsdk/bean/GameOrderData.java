/*
 * Holds one order's details for a payment request as plain fields, with the amount in yuan kept to
 * two decimal places by its setter and the rest stored as given.
 */
package com.dorvitro.lightsdk.bean;

import java.util.Locale;

/**
 * 此类用来提供给cp方传递订单信息
 */

public class GameOrderData {

  /**
   * 单笔订单的额度。单位：元
   */
  private double mMoney;

  /**
   * 商品ID
   */
  private String mGoodsID;

  /**
   * 商品名称
   */
  private String mGoodsName;

  /**
   * 订单ID
   */
  private String mOrderID;

  /**
   * 订单的附加数据
   */
  private String mExtraData;

  /**
   * 商品描述
   */
  private String mGoodsDesc;

  /**
   * 当前货币和元的一个倍数，可以是对虚拟游戏币
   */
  private String mExchangeRate;

  /**
   * 虚拟货币的名称
   */
  private String mCurrencyName;

  /**
   * 设定订单的额度，保留两位小数
   *
   * @param money 订单的额度，单位：元
   */
  public void setMoney(double money) {
    // Rounds through a text form: 6.499 formats as "6.50" and parses back to 6.5. Locale.US keeps
    // the decimal point a dot, since some locales write a comma that parseDouble would reject. The
    // stored value is still a double, so later arithmetic may show binary fractions.
    mMoney = Double.parseDouble(String.format(Locale.US, "%.2f", money));
  }

  public double getMoney() {
    return mMoney;
  }

  public String getGoodsID() {
    return mGoodsID;
  }

  public void setGoodsID(String goodsID) {
    mGoodsID = goodsID;
  }

  public String getGoodsName() {
    return mGoodsName;
  }

  public void setGoodsName(String goodsName) {
    mGoodsName = goodsName;
  }

  public String getOrderID() {
    return mOrderID;
  }

  public void setOrderID(String orderID) {
    mOrderID = orderID;
  }

  public String getExtraData() {
    return mExtraData;
  }

  public void setExtraData(String extraData) {
    mExtraData = extraData;
  }

  public String getGoodsDesc() {
    return mGoodsDesc;
  }

  public void setGoodsDesc(String mGoodsDesc) {
    this.mGoodsDesc = mGoodsDesc;
  }

  /**
   * The rate is kept as a string and never parsed here, so its format is left to whoever reads it.
   */
  public String getExchangeRate() {
    return mExchangeRate;
  }

  public void setExchangeRate(String mExchangeRate) {
    this.mExchangeRate = mExchangeRate;
  }

  public String getCurrencyName() {
    return mCurrencyName;
  }

  public void setCurrencyName(String mCurrencyName) {
    this.mCurrencyName = mCurrencyName;
  }

  @Override
  public String toString() {
    // Builds a multi-line dump for logging; null fields print as "null". Goods ID is not included.
    return "GameOrderData: \n" +
        "Money : " + mMoney + "\n" +
        "GoodsName : " + mGoodsName + "\n" +
        "GoodsDesc : " + mGoodsDesc + "\n" +
        "OrderID : " + mOrderID + "\n" +
        "ExtraData : " + mExtraData + "\n" +
        "ExchangeRate : " + mExchangeRate + "\n" +
        "mCurrencyName : " + mCurrencyName;
  }
}
