/*
 * Feeds notifications straight into NotificationService and checks which ones it takes off the
 * status bar and stores. post builds a notification, registers it as active on the service's
 * shadow, hands that same entry to onNotificationPosted and reports how many remain active. The
 * stored rows are then read both through NotificationListManager and through
 * ManageListAppNotificationActivity, which shows them newest first.
 */
package com.galvedex.passcode.messages.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Icon;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvedex.passcode.messages.R;
import com.galvedex.passcode.messages.TestApps;
import com.galvedex.passcode.messages.activity.ManageListAppNotificationActivity;
import com.galvedex.passcode.messages.common.SharedPrefrencesData;
import com.galvedex.passcode.messages.db.NotificationListManager;
import com.galvedex.passcode.messages.model.NotificationListModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest {

    private NotificationService service;

    @Before
    public void setUp() throws Exception {
        TestApps.reset();
        TestApps.installAndLock("com.android.mms", "com.example.chat");
        // Runs only onCreate on the service; no test here calls onStartCommand.
        service = Robolectric.buildService(NotificationService.class).create().get();
    }

    /**
     * Posts a notification and returns how many notifications are still on the status bar.
     */
    private int post(String packageName, String title) {
        Notification notification = new Notification.Builder(service, "messages")
                .setSmallIcon(Icon.createWithBitmap(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)))
                .setContentTitle(title).setContentText("Hello").build();
        // The id is the title's hash, so notifications with different titles stay separate active
        // entries.
        shadowOf(service).addActiveNotification(packageName, title.hashCode(), notification);
        // Passes the last active entry, which the test takes to be the one just added.
        service.onNotificationPosted(service.getActiveNotifications()[service.getActiveNotifications().length - 1]);
        return service.getActiveNotifications().length;
    }

    @Test
    public void lockedAppsNotificationsAreTakenAndListedNewestFirst() {
        // Both notifications of the locked mms package are removed, leaving none active.
        assertEquals(0, post("com.android.mms", "Anna"));
        assertEquals(0, post("com.android.mms", "Ben"));
        List<NotificationListModel> stored = new NotificationListManager(service).getAllNotifications();
        // Stored rows keep the notification's content text as their message.
        assertEquals("Hello", stored.get(0).getMessage());
        // The stored bytes must decode as a bitmap.
        assertNotNull(BitmapFactory.decodeByteArray(stored.get(0).getByteArray(), 0, stored.get(0).getByteArray().length));

        ManageListAppNotificationActivity screen = Robolectric.buildActivity(ManageListAppNotificationActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rvList);
        // The later title Ben comes before Anna.
        assertEquals("Ben", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvRowTitle)).getText().toString());
        assertEquals("Anna", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvRowTitle)).getText().toString());
    }

    @Test
    public void unlockedAppsAndAnyWhileTheLockIsOffAreLeftAlone() {
        // The chat package's notification stays on the bar.
        assertEquals(1, post("com.example.chat", "Anna"));
        SharedPrefrencesData.SetLockOn(false);
        // With the lock off even the mms notification stays, so two are active and nothing was
        // stored.
        assertEquals(2, post("com.android.mms", "Ben"));
        assertEquals(0, new NotificationListManager(service).getAllNotifications().size());
    }
}
