/*
 * When the splash stops, this opens NirvanaPlayerActivity and finishes itself, so Back does not
 * return to it. It also supplies an opaque white background colour.
 */
package com.pellalix.channelsdk;

import android.content.Intent;

import com.pellalix.unity.NirvanaPlayerActivity;
import com.dorvitro.lightsdk.LightSDKSplashActivity;

public class SdkSplashActivity extends LightSDKSplashActivity {
    @Override
    public void onStopSlash() {
        Intent intent = new Intent(this, NirvanaPlayerActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public int getBackgroundColor() {
        return 0xFFFFFFFF;
    }
}
