/*
 * Looks up resource IDs by name in the app's own package, so SDK code can reach its layouts,
 * views, drawables, strings and styles without compile-time IDs. Each typed helper only fixes the
 * resource type passed to getIdentifier.
 */
package com.dorvitro.lightsdk.util;

/**
 * <pre>
 *     desc  : 按名称获取App包内的资源ID，找不到时返回0
 * </pre>
 */
public class ResourceUtils {

    public static int getIdByName(String name) {
        return getIdentifier(name, "id");
    }

    public static int getDrawableIdByName(String name) {
        return getIdentifier(name, "drawable");
    }

    public static int getStringIdByName(String name) {
        return getIdentifier(name, "string");
    }

    public static int getStyleIdByName(String name) {
        return getIdentifier(name, "style");
    }

    public static int getLayoutIdByName(String name) {
        return getIdentifier(name, "layout");
    }

    private static int getIdentifier(String name, String type) {
        // getIdentifier gives 0 for an unknown name or type, and callers must treat 0 as "not
        // found".
        return Utils.getApp().getResources().getIdentifier(name, type, Utils.getApp().getPackageName());
    }
}
