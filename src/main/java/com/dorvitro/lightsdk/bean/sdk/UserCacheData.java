/*
 * Keeps the user ID, channel user ID, and the server and role last associated with them as plain
 * strings, with no validation or defaults. Each getter returns only what its setter stored, or
 * null if that setter was never called.
 */
package com.dorvitro.lightsdk.bean.sdk;

public class UserCacheData {

  private String mUserID;

  private String mChannelUserID;

  private String mServerID;

  private String mRoleID;

  private String mRoleName;

  /**
   * Level is held as text, matching the string role level elsewhere.
   */
  private String mRoleLevel;

  public String getUserID() {
    return mUserID;
  }

  public void setUserID(String userID) {
    this.mUserID = userID;
  }

  public String getChannelUserID() {
    return mChannelUserID;
  }

  public void setChannelUserID(String channelUserID) {
    this.mChannelUserID = channelUserID;
  }

  public String getServerID() {
    return mServerID;
  }

  public void setServerID(String mServerID) {
    this.mServerID = mServerID;
  }

  public String getRoleID() {
    return mRoleID;
  }

  public void setRoleID(String mRoleID) {
    this.mRoleID = mRoleID;
  }

  public String getRoleName() {
    return mRoleName;
  }

  public void setRoleName(String mRoleName) {
    this.mRoleName = mRoleName;
  }

  public String getRoleLevel() {
    return mRoleLevel;
  }

  public void setRoleLevel(String mRoleLevel) {
    this.mRoleLevel = mRoleLevel;
  }
}
