/*
 * Holds one process-wide UserCacheData with the current user and role, which SDKUrlHelper reads
 * for alive reports and public parameters. Fields start as empty strings and are reset to empty
 * strings, not null. setCacheData always replaces the user ID but changes the other fields only
 * when it is given a non-blank value.
 */
package com.dorvitro.lightsdk.helper;

import com.dorvitro.lightsdk.bean.sdk.UserCacheData;
import com.dorvitro.lightsdk.util.LogUtils;
import com.dorvitro.lightsdk.util.Utils;

public class UserCacheHelper {

    private static UserCacheHelper sUserCacheHelper;
    private UserCacheData mUserCacheData = new UserCacheData();

    private UserCacheHelper() {
        mUserCacheData.setUserID("");
        mUserCacheData.setChannelUserID("");
        mUserCacheData.setServerID("");
        mUserCacheData.setRoleID("");
        mUserCacheData.setRoleName("");
        mUserCacheData.setRoleLevel("");
    }

    public static UserCacheHelper getInstance() {
        if (sUserCacheHelper == null) {
            sUserCacheHelper = new UserCacheHelper();
        }
        return sUserCacheHelper;
    }

    /**
     * Returns the live cached object, so changes made through it are seen by every reader.
     */
    public UserCacheData getUserCacheData() {
        return mUserCacheData;
    }

    public void resetCacheData() {
        LogUtils.d("UserCacheHelper#resetCacheData");
        mUserCacheData.setUserID("");
        mUserCacheData.setChannelUserID("");
        mUserCacheData.setServerID("");
        mUserCacheData.setRoleID("");
        mUserCacheData.setRoleName("");
        mUserCacheData.setRoleLevel("");
    }

    /**
     * Partial update. Example: setCacheData("42", null, "s1", "", "r", "10") sets user 42, server
     * s1, role name r and level 10, and keeps the previous channel user ID and role ID.
     */
    public void setCacheData(String userID, String channelUserID, String serverID, String roleID, String roleName, String roleLevel) {
        if (Utils.isSpace(userID)) LogUtils.i("Please login first.");
        // The user ID is stored even when blank, after only a log hint. A blank value therefore
        // clears it, and getPublicParameter then leaves out user_id.
        mUserCacheData.setUserID(userID);
        if (!Utils.isSpace(channelUserID)) mUserCacheData.setChannelUserID(channelUserID);
        if (!Utils.isSpace(serverID)) mUserCacheData.setServerID(serverID);
        if (!Utils.isSpace(roleID)) mUserCacheData.setRoleID(roleID);
        if (!Utils.isSpace(roleName)) mUserCacheData.setRoleName(roleName);
        if (!Utils.isSpace(roleLevel)) mUserCacheData.setRoleLevel(roleLevel);
    }
}
