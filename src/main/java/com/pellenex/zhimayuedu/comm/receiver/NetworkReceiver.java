package com.pellenex.zhimayuedu.comm.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.pellenex.zhimayuedu.entity.eventbus.EventMessageEntity;

import org.greenrobot.eventbus.EventBus;

/**
 * Registers itself for connectivity changes and posts EventMessageEntity("network_change") on the
 * bus for each one, until unregister is called.
 */
public class NetworkReceiver extends BroadcastReceiver {

    public NetworkReceiver(Context context) {
        context.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        EventBus.getDefault().post(new EventMessageEntity("network_change"));
    }

    public void unregister(Context context) {
        context.unregisterReceiver(this);
    }
}
