/*
 * Builds a modal dialog with no title bar, whose theme and layout are looked up by resource name
 * at runtime; neither the back key nor an outside touch dismisses it.
 */
package com.dorvitro.lightsdk.util.privacy;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.dorvitro.lightsdk.util.ResourceUtils;

public class PrivacyDialog extends Dialog {

    public PrivacyDialog(Context context) {
        super(context, ResourceUtils.getStyleIdByName("YYYXLightSDKPrivacyThemeDialog"));
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(ResourceUtils.getLayoutIdByName("yyyx_lightsdk_privacy_policy_layout"));
        this.setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
