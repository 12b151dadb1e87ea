/*
 * Carries a game role's server, identity, level, power, balance, VIP level and party details as
 * strings, along with int codes that mark which role event is being reported. Every field is a
 * plain string with no parsing or checking, so numeric values such as level or balance keep
 * whatever text the caller set. The event codes are static constants and are not stored in any
 * field of this class.
 */
package com.dorvitro.lightsdk.bean;

/**
 * 此类用来提供给cp方传递角色信息
 */

public class GameRoleData {

  /**
   * 角色信息上传标记
   */
  public static final int SDK_CREATE_ROLE = 0;
  /**
   * The event codes run from 0 to 5, one per kind of report. Callers must pass one of these values
   * alongside a role object, because no member of this class records which event applies.
   */
  public static final int SDK_ENTER_GAME = 1;
  public static final int SDK_LEVEL_UP = 2;
  public static final int SDK_PAY = 3;
  public static final int SDK_ENTER_SERVER = 4;
  public static final int SDK_AUTO = 5;

  /**
   * 当前所在服务器的ID
   */
  private String mServerID;

  /**
   * 当前所在服务器的名称
   */
  private String mServerName;

  /**
   * 角色ID
   */
  private String mRoleID;

  /**
   * 角色名
   */
  private String mRoleName;

  /**
   * 角色等级
   */
  private String mRoleLevel;

  /**
   * 战力
   */
  private String mRolePower;

  /**
   * 角色创建时间
   */
  private String mRoleCreateTime;

  /**
   * 当前游戏币余额
   */
  private String mBalance;

  /**
   * 当前Vip等级
   */
  private String mVipLevel;

  /**
   * 当前所属帮派名称
   */
  private String mPartyName;

  /**
   * Getters return exactly what the matching setter stored, or null if it was never set.
   */
  public String getServerID() {
    return mServerID;
  }

  public void setServerID(String ServerID) {
    this.mServerID = ServerID;
  }

  public String getRoleID() {
    return mRoleID;
  }

  public void setRoleID(String roleID) {
    this.mRoleID = roleID;
  }

  public String getRoleName() {
    return mRoleName;
  }

  public void setRoleName(String roleName) {
    this.mRoleName = roleName;
  }

  /**
   * Level is text, so "10" and "010" stay distinct and nothing checks that it is numeric.
   */
  public String getRoleLevel() {
    return mRoleLevel;
  }

  public void setRoleLevel(String roleLevel) {
    this.mRoleLevel = roleLevel;
  }

  public String getRolePower() {
    return mRolePower;
  }

  public void setRolePower(String rolePower) {
    this.mRolePower = rolePower;
  }

  public String getRoleCreateTime() {
    return mRoleCreateTime;
  }

  public void setRoleCreateTime(String roleCreateTime) {
    this.mRoleCreateTime = roleCreateTime;
  }

  public String getServerName() {
    return mServerName;
  }

  public void setServerName(String serverName) {
    this.mServerName = serverName;
  }

  /**
   * Balance is also kept as unparsed text, so no rounding is applied the way order money is
   * rounded.
   */
  public String getBalance() {
    return mBalance;
  }

  public void setBalance(String balance) {
    this.mBalance = balance;
  }

  public String getPartyName() {
    return mPartyName;
  }

  public void setPartyName(String partyName) {
    this.mPartyName = partyName;
  }

  public String getVipLevel() {
    return mVipLevel;
  }

  public void setVipLevel(String vipLevel) {
    this.mVipLevel = vipLevel;
  }

  @Override
  public String toString() {
    // Lists every role field in a multi-line form for logs, with the VIP level under the label
    // "Vip". Unset fields print as "null".
    return "GameRoleData: \n" +
        "ServerID : " + mServerID + "\n" +
        "ServerName : " + mServerName + "\n" +
        "RoleID : " + mRoleID + "\n" +
        "RoleName : " + mRoleName + "\n" +
        "RoleLevel : " + mRoleLevel + "\n" +
        "RolePower : " + mRolePower + "\n" +
        "RoleCreateTime : " + mRoleCreateTime + "\n" +
        "Balance : " + mBalance + "\n" +
        "Vip : " + mVipLevel + "\n" +
        "PartyName : " + mPartyName;
  }
}
