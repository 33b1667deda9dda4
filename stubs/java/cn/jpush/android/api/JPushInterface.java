/*
 * Stand-in for the JPush push service's client, which no registry here serves: push is an outside
 * service, so these calls only keep what the app hands them (alias, notification builders).
 */
package cn.jpush.android.api;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class JPushInterface {
    static final Map<Integer, BasicPushNotificationBuilder> BUILDERS = new HashMap<>();
    static String alias;
    static boolean stopped = true;

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static void resumePush(Context context) {
        stopped = false;
    }

    public static void setAlias(Context context, int sequence, String alias) {
        JPushInterface.alias = alias;
    }

    public static void setPushNotificationBuilder(Integer id, BasicPushNotificationBuilder builder) {
        BUILDERS.put(id, builder);
    }
}
