package com.albelio.shipbao.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.albelio.shipbao.Utils.SharedpreferenceUtil;
import com.albelio.shipbao.model.NotificaMessage;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

/**
 * Where a JPush message arrives (its extra is the notification's JSON): keeps it in the saved
 * message list and tells the message tab.
 */
public class JpushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        NotificaMessage message = new Gson().fromJson(intent.getStringExtra("cn.jpush.android.EXTRA"), NotificaMessage.class);
        SharedpreferenceUtil.getInstance().saveMessage(message);
        EventBus.getDefault().post(message);
    }
}
