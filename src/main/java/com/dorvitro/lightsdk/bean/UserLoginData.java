package com.dorvitro.lightsdk.bean;

/**
 * 此类用来管理登陆认证信息
 * a. UserID: 用户在我们SDK的唯一身份ID
 * b. SessionID: 用于SDK和自己服务器认证的临时凭证
 */

public class UserLoginData {

  /**
   * SDK登陆的用户ID
   */
  private String mUserID;

  /**
   * SDK用来认证自身的会话ID
   */
  private String mSessionID;

  /**
   * 渠道分配的用户身份ID
   */
  private String mChannelUserID;

  /**
   * 渠道统一的SDK的登陆验证
   */
  private String mChannelToken;

  /**
   * @return 用户在我们SDK中的唯一ID
   */
  public String getUserID() {
    return mUserID;
  }

  /**
   * 设置用户的标示的ID
   *
   * @param UserID 标示ID
   */
  public void setUserID(String UserID) {
    // BaseLoginCallback reads this ID right after login succeeds, so it should be set before that
    // callback runs.
    this.mUserID = UserID;
  }

  /**
   * SDK用来认证自身的标识符
   */
  public String getSessionID() {
    return mSessionID;
  }

  /**
   * 设置SDK用来做认证的Token
   *
   * @param sessionID 用来做认证的Token
   */
  public void setSessionID(String sessionID) {
    this.mSessionID = sessionID;
  }

  /**
   * 渠道分配的用户身份ID
   */
  public String getChannelUserID() {
    return mChannelUserID;
  }

  /**
   * 设置渠道分配的用户身份ID
   *
   * @param channelUserID 渠道分配的用户身份ID
   */
  public void setChannelUserID(String channelUserID) {
    this.mChannelUserID = channelUserID;
  }

  /**
   * The token is stored as given, with no validation. It stays null until it is set.
   */
  public String getChannelToken() {
    return mChannelToken;
  }

  public void setChannelToken(String channelToken) {
    this.mChannelToken = channelToken;
  }
}
