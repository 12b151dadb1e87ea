/*
 * Checks that the SDK takes the IMEI, MEID and Android ID from the Robolectric-shadowed device
 * services, and that it derives the device UUID from the IMEI and keeps it in memory, in a file
 * and in SPUtils. The shadows and the secure setting are filled before LightSDK is asked for
 * anything.
 */
package com.demo.hoyolightsdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.dorvitro.lightsdk.LightSDK;
import com.dorvitro.lightsdk.util.SPUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class DeviceTest extends AppTest {

    /** Job 15. */
    @Test
    public void deviceIdsComeFromTheDeviceAndAreKept() {
        Application app = RuntimeEnvironment.getApplication();
        // Granted first so the telephony ids set next are readable by the SDK.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setImei("861234567890123");
        shadowOf(telephony).setMeid("A1000012345678");
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9a8b7c6d5e4f3a2b");

        LightSDK sdk = LightSDK.getInstance();
        assertEquals("861234567890123", sdk.getDeviceID());
        assertEquals("A1000012345678", sdk.getMEID());
        assertEquals("9a8b7c6d5e4f3a2b", sdk.getAndroidID());
        // The expected value is built the same way: UUID.nameUUIDFromBytes makes an MD5 name-based
        // UUID, so the same IMEI always gives the same UUID.
        String uuid = UUID.nameUUIDFromBytes("861234567890123".getBytes(StandardCharsets.UTF_8)).toString();
        assertEquals(uuid, sdk.getDeviceUUID());
        // The file copy and the DeviceUUID preference must both hold the same UUID the getter
        // returned.
        assertEquals(uuid, sdk.readUUIDFromFile());
        assertEquals(uuid, SPUtils.getInstance().getString("DeviceUUID"));
    }
}
