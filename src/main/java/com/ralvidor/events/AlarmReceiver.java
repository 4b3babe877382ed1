/*
 * Broadcast receiver that answers every broadcast by starting AlarmService.
 */
package com.ralvidor.events;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralvidor.service.AlarmService;

/**
 * Target of the doctor-visit reminder alarms: when one goes off, AlarmService posts the
 * reminder notification.
 */
public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // A fresh intent naming only the service is used, so the alarm intent's action and extras
        // are not passed on.
        context.startService(new Intent(context, AlarmService.class));
    }
}
