/*
 * Service whose only command is a stop action, which releases the shared static MediaPlayer,
 * clears it and stops the service.
 */
package com.dorvaza.djtiktok;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

public class PlayerService extends Service {

    public static MediaPlayer player;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if ("action.ACTION_STOP".equals(intent.getAction())) {
            if (player != null) {
                player.release();
                player = null;
            }
            stopSelf();
        }
        // Not sticky, so the system does not restart the service after killing it.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
