/*
 * Keeps one broadcast receiver per activity for payment results and shows each result as a short
 * toast. register builds a receiver, registers it for PayBroadcast.ACTION and records it in a
 * static map keyed by the activity; unregister takes it back out of the map and unregisters it.
 * The map holds the activity strongly, so every register must be paired with an unregister before
 * the activity goes away.
 */
package com.zaltenex.liveclass.component.iap.broadcast;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.Toast;

import com.zaltenex.liveclass.PayBroadcast;

import java.util.HashMap;
import java.util.Map;

/**
 * While the room is open, shows the student how a payment ended.
 */
public class PayResultBroadcastHandler {
    private static final Map<Activity, BroadcastReceiver> RECEIVERS = new HashMap<>();

    public static void register(Activity activity) {
        // A second register for the same activity is ignored, so one payment result never raises
        // two toasts.
        if (RECEIVERS.containsKey(activity)) {
            return;
        }
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String result = intent.getStringExtra(PayBroadcast.EXTRA_RESULT);
                // A missing or unknown result keeps this failure text.
                String text = "支付失败";
                if (PayBroadcast.Result.Success.name().equals(result)) {
                    text = "支付成功";
                } else if (PayBroadcast.Result.Cancel.name().equals(result)) {
                    text = "支付已取消";
                } else if (PayBroadcast.Result.Waiting.name().equals(result)) {
                    text = "支付结果确认中";
                }
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            }
        };
        activity.registerReceiver(receiver, new IntentFilter(PayBroadcast.ACTION));
        RECEIVERS.put(activity, receiver);
    }

    public static void unregister(Activity activity) {
        BroadcastReceiver receiver = RECEIVERS.remove(activity);
        if (receiver != null) {
            activity.unregisterReceiver(receiver);
        }
    }
}
