/*
 * Namespace for the callback that OAIDHelper uses to hand back device IDs. The class itself can't
 * be instantiated.
 */
package com.dorvitro.lightsdk.helper.oaid;

/**
 * 设备标识（OAID）
 */
public final class OAID {

    private OAID() {
    }

    /**
     * Receives the device IDs once the supplier has answered.
     */
    public interface AppIdsUpdater {
        void onIdsAvalid(boolean supported, String oaid, String vaid, String aaid);
    }
}
