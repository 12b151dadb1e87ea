/*
 * Supplies device identifiers, an emulator flag, an OAID and the WebView user agent, each cached
 * in a static field and in the SPUtils store. Most getters check memory first, then the store,
 * then the platform, and persist what they find, writing "unknown" (or "0" for the emulator flag)
 * when nothing usable came back, so later runs skip the platform query. getDeviceUUID builds on
 * the others: it prefers a UUID file, then name-based UUIDs from the device ID, OAID, MEID or
 * Android ID, and finally a random UUID. The OAID is only read from the store, so setOAID or
 * loadOAID must run before it can feed the UUID.
 */
package com.dorvitro.lightsdk.util.sdk;

import android.app.Application;
import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.dorvitro.lightsdk.config.AppConfig;
import com.dorvitro.lightsdk.helper.oaid.OAID;
import com.dorvitro.lightsdk.helper.oaid.OAIDHelper;
import com.dorvitro.lightsdk.util.DeviceUtils;
import com.dorvitro.lightsdk.util.FileIOUtils;
import com.dorvitro.lightsdk.util.FileUtils;
import com.dorvitro.lightsdk.util.LogUtils;
import com.dorvitro.lightsdk.util.SPUtils;
import com.dorvitro.lightsdk.util.Utils;
import com.dorvitro.lightsdk.util.other.EmulatorDetect;

import java.io.File;
import java.util.UUID;

public class DeviceTool {
    private static final String UNDEFINED_ID = "unknown";

    /**
     * Per-process caches; each getter reloads its field while Utils.isSpace reports it blank, and
     * sIsVM and sUserAgent start as empty strings.
     */
    private static String sDeviceID;
    private static String sMEID;
    private static String sAndroidID;
    private static String sSimSerialNumber; // ICCID
    private static String sLine1Number;
    private static String sIsVM = "";
    private static String sDeviceUUID;
    private static String sOAID;
    private static String sUserAgent = "";

    /**
     * Passes true to DeviceUtils.getImeiOrMeid, where getMEID passes false; the fallback "unknown"
     * is persisted too, so a device with no readable ID is not queried again on later runs.
     */
    public static String getDeviceID() {
        if (Utils.isSpace(sDeviceID)) {
            String deviceID = SPUtils.getInstance().getString("DeviceID");
            if (!Utils.isSpace(deviceID)) {
                sDeviceID = deviceID;
            } else {
                String imeiOrMeid = DeviceUtils.getImeiOrMeid(true);
                sDeviceID = Utils.isSpace(imeiOrMeid) ? UNDEFINED_ID : imeiOrMeid;
                SPUtils.getInstance().put("DeviceID", sDeviceID);
            }
        }
        return sDeviceID;
    }

    /**
     * Same memory, store, device order as getDeviceID, kept under its own "MEID" key.
     */
    public static String getMEID() {
        if (Utils.isSpace(sMEID)) {
            String meid = SPUtils.getInstance().getString("MEID");
            if (!Utils.isSpace(meid)) {
                sMEID = meid;
            } else {
                String imeiOrMeid = DeviceUtils.getImeiOrMeid(false);
                sMEID = Utils.isSpace(imeiOrMeid) ? UNDEFINED_ID : imeiOrMeid;
                SPUtils.getInstance().put("MEID", sMEID);
            }
        }
        return sMEID;
    }

    public static String getAndroidID() {
        if (Utils.isSpace(sAndroidID)) {
            String androidId = SPUtils.getInstance().getString("AndroidID");
            if (!Utils.isSpace(androidId)) {
                sAndroidID = androidId;
            } else {
                String androidID = DeviceUtils.getAndroidID();
                sAndroidID = Utils.isSpace(androidID) ? UNDEFINED_ID : androidID;
                SPUtils.getInstance().put("AndroidID", sAndroidID);
            }
        }
        return sAndroidID;
    }

    public static String getICCID() {
        if (Utils.isSpace(sSimSerialNumber)) {
            String simSerialNumber = SPUtils.getInstance().getString("SimSerialNumber");
            if (!Utils.isSpace(simSerialNumber)) {
                sSimSerialNumber = simSerialNumber;
            } else {
                String iccid = DeviceUtils.getSimSerialNumber();
                sSimSerialNumber = Utils.isSpace(iccid) ? UNDEFINED_ID : iccid;
                SPUtils.getInstance().put("SimSerialNumber", sSimSerialNumber);
            }
        }
        return sSimSerialNumber;
    }

    public static String getLine1Number() {
        if (Utils.isSpace(sLine1Number)) {
            String line1Number = SPUtils.getInstance().getString("Line1Number");
            if (!Utils.isSpace(line1Number)) {
                sLine1Number = line1Number;
            } else {
                String phoneNumber = DeviceUtils.getLine1Number();
                sLine1Number = Utils.isSpace(phoneNumber) ? UNDEFINED_ID : phoneNumber;
                SPUtils.getInstance().put("Line1Number", sLine1Number);
            }
        }
        return sLine1Number;
    }

    /**
     * Returns a string, not a boolean: whatever EmulatorDetect.getVM reports after detectVM has
     * run on the same instance, or "0" when it reports nothing.
     */
    public static String isEmulator() {
        if (Utils.isSpace(sIsVM)) {
            String isVM = SPUtils.getInstance().getString("IsVM");
            if (!Utils.isSpace(isVM)) {
                sIsVM = isVM;
            } else {
                EmulatorDetect.getInstance().detectVM(Utils.getApp().getApplicationContext());
                String vm = EmulatorDetect.getInstance().getVM();
                sIsVM = Utils.isSpace(vm) ? "0" : vm;
                SPUtils.getInstance().put("IsVM", sIsVM);
            }
        }
        return sIsVM;
    }

    /**
     * Only reaches the file and the derivation chain when both the memory cache and the
     * "DeviceUUID" store entry are blank.
     */
    public static String getDeviceUUID() {
        if (Utils.isSpace(sDeviceUUID)) {
            String deviceUUID = SPUtils.getInstance().getString("DeviceUUID");
            if (!Utils.isSpace(deviceUUID)) {
                sDeviceUUID = deviceUUID;
            } else {
                try {

                    // The file copy is checked before any derivation, so a UUID written earlier is
                    // reused even when the store entry is gone.
                    String uuidFromFile = readUUIDFromFile();
                    if(!isNoAvailID(uuidFromFile)) {
                        sDeviceUUID = uuidFromFile;
                    } else {
                        if(!isNoAvailID(getDeviceID())) {
                            // nameUUIDFromBytes yields a type 3 (MD5) UUID, so the same ID string
                            // always maps to the same UUID; re-deriving from an unchanged device
                            // ID after the store is cleared gives the value seen before.
                            sDeviceUUID = UUID.nameUUIDFromBytes(getDeviceID().getBytes("utf8")).toString();
                        } else if(!isNoAvailOAID(getOAID())) {
                            sDeviceUUID = UUID.nameUUIDFromBytes(getOAID().getBytes("utf8")).toString();
                        }  else if(!isNoAvailID(getMEID())) {
                            sDeviceUUID = UUID.nameUUIDFromBytes(getMEID().getBytes("utf8")).toString();
                        } else if(!isNoAvailID(getAndroidID())){
                            sDeviceUUID = UUID.nameUUIDFromBytes(getAndroidID().getBytes("utf8")).toString();
                        } else {
                            sDeviceUUID = UUID.randomUUID().toString();
                        }
                        if (isNoAvailID(sDeviceUUID)) {
                            sDeviceUUID = UUID.randomUUID().toString();
                        }
                        // Writes only when no file exists yet, so an earlier file is left
                        // untouched.
                        checkExistOrWriteUUID2File(sDeviceUUID);
                    }
                } catch (Exception e) {
                    // Any exception here, such as from getBytes with a charset name or from file
                    // access, falls back to a random UUID, which is still offered to the file and
                    // the store.
                    sDeviceUUID = UUID.randomUUID().toString();
                    checkExistOrWriteUUID2File(sDeviceUUID);
                }
                // Both branches persist the result, so later calls stop at the store before
                // reading the file.
                SPUtils.getInstance().put("DeviceUUID", sDeviceUUID);
            }
        }
        return sDeviceUUID;
    }

    /**
     * Never queries the device: it reads only the store and caches "unknown" in memory, not in the
     * store, when nothing valid is there; setOAID and the loadOAID callback overwrite that cached
     * value.
     */
    public static String getOAID() {
        if (Utils.isSpace(sOAID)) {
            String oaid = SPUtils.getInstance().getString("OAID");
            sOAID = isNoAvailID(oaid) ? UNDEFINED_ID : oaid;
        }
        return sOAID;
    }

    /**
     * Invalid values are dropped, so a good stored OAID is not replaced by a placeholder.
     */
    public static void setOAID(String oaid) {
        if (isNoAvailID(oaid)) {
            return;
        }
        SPUtils.getInstance().put("OAID", oaid);
        sOAID = oaid;
    }

    /**
     * OAIDHelper.init runs before the helper is built and loaded. The callback stores the OAID
     * only when supported is true, and unlike setOAID it does not pass the value through
     * isNoAvailID.
     */
    public static void loadOAID(Application application){
        OAIDHelper.init(application);
        OAIDHelper oaidHelper = new OAIDHelper(new OAID.AppIdsUpdater() {
            @Override
            public void onIdsAvalid(boolean supported, String oaid,String vaid, String aaid) {
                if (supported){
                    LogUtils.i("OAID: "+oaid);
                    SPUtils.getInstance().put("OAID", oaid);
                    sOAID = oaid;
                }
            }
        }, application.getClassLoader());

        oaidHelper.loadOAID(application);
    }

    public static String getUserAgent() {
        if (Utils.isSpace(sUserAgent)) {
            sUserAgent = SPUtils.getInstance().getString("UserAgent");
            LogUtils.d("getUserAgent#SP: " + sUserAgent);
            if (Utils.isSpace(sUserAgent)) {
                try {
                    // getDefaultUserAgent needs API 17; older versions create a WebView just to
                    // read its settings.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        sUserAgent = WebSettings.getDefaultUserAgent(Utils.getApp());
                    } else {
                        sUserAgent = new WebView(Utils.getApp()).getSettings().getUserAgentString();
                    }
                    LogUtils.d("getUserAgent#API: " + sUserAgent);
                    SPUtils.getInstance().put("UserAgent", sUserAgent);
                } catch (Exception e) {
                    // On failure nothing is persisted and sUserAgent keeps what the store
                    // returned, so when that was blank the next call tries the platform again.
                    LogUtils.e("getUserAgent: " + e.getMessage());
                }
            }
        }
        return sUserAgent;
    }

    /**
     * 设备ID，MEID、ANDROID_ID是否有效，有效值返回false
     * @param id : 设备ID，MEID、ANDROID_ID
     * @return : true = 设备ID，MEID、ANDROID_ID无效，false = 设备ID，MEID、ANDROID_ID有效
     */
    public static boolean isNoAvailID(String id) {
        // The trimmed-length test runs before isSameStr, which reads charAt(0) and needs at least
        // one character. Examples: "8654" is valid, while "aaaa", "0000", " " and "null" are not.
        return id == null
                || id.trim().length()==0
                || id.equals("unknown")
                || id.equals("null")
                || id.equals("00000000000000")
                || isSameStr(id);
    }

    /**
     * Same fixed rejects as isNoAvailID, but the same-character test is swapped for
     * isNoAvailOAIDRule, so "aaaa" passes here while "0-0-0" does not.
     */
    public static boolean isNoAvailOAID(String id) {
        return id == null
                || id.trim().length()==0
                || id.equals("unknown")
                || id.equals("null")
                || id.equals("00000000000000")
                || isNoAvailOAIDRule(id);
    }

    private static boolean isNoAvailOAIDRule(String id){
        // Scans from the last character back and stops at the first one that is neither '-' nor
        // '0'; returns true only when every character is one of those two. Callers reach it only
        // with a non-blank id.
        int index = id.length();
        while(--index >= 0){
            char ch = id.charAt(index);
            if(ch == '-' || ch == '0'){
                continue;
            }
            return false;
        }
        return true;
    }

    /**
     * 字符串是否由同一个字符组成
     */
    private static boolean isSameStr(String oriStr){
        // Callers guarantee at least one character, so charAt(0) does not throw.
        char firstChar = oriStr.charAt(0);
        for(int i=0; i<oriStr.length(); ++i){
            if(firstChar != oriStr.charAt(i)){
                return false;
            }
        }
        return true;
    }


    /**
     * Evaluated once when DeviceTool is first loaded, so AppConfig must already hold its directory
     * name by then; the result is a suffix of the form /<dirName>/data/uuid appended to the SDK
     * cache directory.
     */
    private final static String UUID_FILE_PATH = File.separator + AppConfig.getInstance().getDirName()
            + File.separator + "data"
            + File.separator + "uuid";

    /**
     * 将UUID写入文件
     */
    public static void writeUUID2File(String uuid) {
        FileIOUtils.writeFileFromString(FileUtils.getSDKCacheDir().getAbsolutePath() + UUID_FILE_PATH, uuid, false);
    }

    /**
     * 从文件读取UUID
     */
    public static String readUUIDFromFile() {
        // getDeviceUUID screens the result with isNoAvailID, which treats null and blank text as
        // unusable.
        return FileIOUtils.readFile2String(FileUtils.getSDKCacheDir().getAbsolutePath() + UUID_FILE_PATH);
    }

    /**
     * Only the file's existence is checked, not its content, so whatever it already holds stays in
     * place.
     */
    public static void checkExistOrWriteUUID2File(String uuid){
        if(FileUtils.isFileExists(FileUtils.getSDKCacheDir().getAbsolutePath() + UUID_FILE_PATH)) {
            return;
        }
        writeUUID2File(uuid);
    }

}
