/*
 * Configures how JPush shows incoming notifications. Each of the four methods resumes push
 * delivery, builds a BasicPushNotificationBuilder with the launcher icon and auto-cancel, and
 * registers it as builder id 1. They differ only in their sound, vibration and light defaults.
 * Because all four use the same id, whichever ran last decides how later notifications look.
 */
package com.albelio.shipbao.Utils;

import android.app.Notification;
import android.content.Context;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.albelio.shipbao.R;

public class JpushNotificaUtil {
    /**
     * 铃声+震动+状态栏
     *
     * @param context
     */
    public static void setNotificationAll(Context context) {
        // Resumes push first, so choosing any notification style also re-enables delivery if push
        // had been stopped.
        JPushInterface.resumePush(context);
        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(context);
        builder.statusBarDrawable = R.mipmap.ic_launcher;
        builder.notificationFlags = Notification.FLAG_AUTO_CANCEL;  // 自动消失
        builder.notificationDefaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE |
                Notification.DEFAULT_LIGHTS;  // 设置为铃声与震动都要
        // Id 1 is used by all four methods, so this replaces any builder that one of them set
        // earlier.
        JPushInterface.setPushNotificationBuilder(1, builder);
    }

    /**
     * 震动
     *
     * @param context
     */
    public static void setNotificationV(Context context) {
        JPushInterface.resumePush(context);
        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(context);
        builder.statusBarDrawable = R.mipmap.ic_launcher;
        builder.notificationFlags = Notification.FLAG_AUTO_CANCEL;
        // Vibration and lights only, no sound.
        builder.notificationDefaults = Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;
        JPushInterface.setPushNotificationBuilder(1, builder);
    }

    /**
     * 铃声
     *
     * @param context
     */
    public static void setNotificationM(Context context) {
        JPushInterface.resumePush(context);
        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(context);
        builder.statusBarDrawable = R.mipmap.ic_launcher;
        builder.notificationFlags = Notification.FLAG_AUTO_CANCEL;
        // Sound and lights only, no vibration.
        builder.notificationDefaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS;
        JPushInterface.setPushNotificationBuilder(1, builder);
    }

    /**
     * 状态栏
     *
     * @param context
     */
    public static void setNotificationSilence(Context context) {
        JPushInterface.resumePush(context);
        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(context);
        builder.statusBarDrawable = R.mipmap.ic_launcher;
        builder.notificationFlags = Notification.FLAG_AUTO_CANCEL;
        // Lights alone: the notification still shows in the status bar, but with no sound or
        // vibration.
        builder.notificationDefaults = Notification.DEFAULT_LIGHTS;
        JPushInterface.setPushNotificationBuilder(1, builder);
    }


}
