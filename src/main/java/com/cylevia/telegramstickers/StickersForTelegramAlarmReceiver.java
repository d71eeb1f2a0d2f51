/*
 * Posts one notification each time this receiver gets a broadcast, whatever the intent holds.
 * onReceive passes straight to showNotification. showNotification takes a random line from
 * messages through pickRandomMessage and builds a notification that plays the default notification
 * sound and opens StickersForTelegramHomeScreen when tapped.
 */
package com.cylevia.telegramstickers;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.IBinder;

import java.util.Random;

public class StickersForTelegramAlarmReceiver extends BroadcastReceiver {

    /**
     * There are eleven lines, so pickRandomMessage draws an index from 0 to 10. An empty array
     * would make nextInt throw IllegalArgumentException.
     */
    public final String[] messages = {
            "Share with your love ones new mesmerising love emoji",
            "Enjoy this season of love by getting free bunch of cutest romantic stickers",
            "Give your chat more romance ",
            "Let's share these beautiful love stickers",
            "Make your chat more loving by sending these emoji, Let's start now",
            "Do romance on social chat with love stickers, It's so easy now",
            "Bored with the traditional emoticons now it's time to get the new trendy emoticons",
            "Time for Most exciting and cutest love Stickers for your chat",
            "Make chat a heart felting and melodies experience by sharing these Romantic stickers, and have a great time",
            "Get here the Latest collection of Love Emoticons ever",
            "Share New Love Stickers over social media"
    };

    @Override
    public IBinder peekService(Context context, Intent intent) {
        return super.peekService(context, intent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        showNotification(context);
    }

    private void showNotification(Context context) {
        Intent i = new Intent(context, StickersForTelegramHomeScreen.class);
        PendingIntent pIntent = PendingIntent.getActivity(context, 0, i, 0);

        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        String randomMessage = pickRandomMessage();
        // The same randomMessage feeds both the short text and BigTextStyle, so the expanded view
        // shows the whole line even where the collapsed view cuts it off. setAutoCancel removes
        // the notification once it is tapped.
        Notification mNotification = new Notification.Builder(context)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(randomMessage)
                .setStyle(new Notification.BigTextStyle().bigText(randomMessage))
                .setSound(alarmSound)
                .setSmallIcon(R.drawable.icon)
                .setContentIntent(pIntent)
                .setAutoCancel(true)
                .build();

        // Add as notification
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The id is always 0, so a later broadcast replaces this app's earlier notification
        // instead of adding a second one.
        manager.notify(0, mNotification);
    }

    private String pickRandomMessage() {
        // Any one of the messages can be chosen.
        return messages[new Random().nextInt(messages.length)];
    }
}
