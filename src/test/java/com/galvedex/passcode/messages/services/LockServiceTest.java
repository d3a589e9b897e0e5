/*
 * Runs LockService against faked usage events and checks when it opens LockScreenActivity over a
 * foreground app. setUp starts the service once per test; bringToFront then adds a foreground
 * event, lets the main looper run for 1.1 s and takes the next started activity, so each assertion
 * sees only what that one step opened. The tests cover the unlock that lets the same app through,
 * the relock once another app comes forward, and the switches that keep the lock screen away.
 */
package com.galvedex.passcode.messages.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.galvedex.passcode.messages.R;
import com.galvedex.passcode.messages.TestApps;
import com.galvedex.passcode.messages.activity.LockScreenActivity;
import com.galvedex.passcode.messages.common.Constant;
import com.galvedex.passcode.messages.common.SharedPrefrencesData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LockServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestApps.reset();
        TestApps.installAndLock("com.android.mms", "com.example.chat");
        SharedPrefrencesData.SetStringName(Constant.PASSWORD, "1234");
        // Starts the service through onCreate and onStartCommand with flags 0 and start id 1
        // before each test.
        Robolectric.buildService(LockService.class).create().startCommand(0, 1);
    }

    /**
     * Brings the package to the front and returns the screen that the service opened, if any. The
     * wall clock does not move with the looper here, so the event is dated a millisecond back.
     */
    private Intent bringToFront(String packageName) {
        shadowOf((UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE))
                .addEvent(packageName, System.currentTimeMillis() - 1, UsageEvents.Event.MOVE_TO_FOREGROUND);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        // Takes and removes the oldest started intent, so a later call does not see it again; null
        // when nothing was started.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void lockedAppGetsTheLockScreenUntilTheRightPinLetsItThrough() {
        // The chat package brings up nothing, while the mms package gets the lock screen.
        assertNull(bringToFront("com.example.chat"));
        Intent lock = bringToFront("com.android.mms");
        assertEquals(LockScreenActivity.class.getName(), lock.getComponent().getClassName());

        LockScreenActivity screen = Robolectric.buildActivity(LockScreenActivity.class, lock).setup().get();
        ((EditText) screen.findViewById(R.id.etPin)).setText("1234");
        screen.findViewById(R.id.btnUnlock).performClick();
        assertEquals(true, screen.isFinishing());
        // The app's own package coming forward opens nothing, and after the right PIN the mms
        // package passes.
        assertNull(bringToFront(app.getPackageName()));
        assertNull(bringToFront("com.android.mms"));

        // Once another package has been in front, the mms package needs the PIN again.
        assertNull(bringToFront("com.example.chat"));
        assertEquals(LockScreenActivity.class.getName(), bringToFront("com.android.mms").getComponent().getClassName());
    }

    @Test
    public void nothingLocksWhileTheLockIsOffOrTheAppShowsItsOwnScreens() {
        SharedPrefrencesData.SetLockOn(false);
        assertNull(bringToFront("com.android.mms"));
        // Moves another package to the front so the next mms event is not a repeat of the last
        // one; its result is not checked.
        bringToFront("com.example.chat");

        SharedPrefrencesData.SetLockOn(true);
        // While this static flag is set the service opens no lock screen, even with the lock on.
        Constant.LockScreenShowPermission = true;
        assertNull(bringToFront("com.android.mms"));
        bringToFront("com.example.chat");

        Constant.EnableLock();
        // With an empty stored PIN, the mms package again opens nothing.
        SharedPrefrencesData.SetStringName(Constant.PASSWORD, "");
        assertNull(bringToFront("com.android.mms"));
    }
}
