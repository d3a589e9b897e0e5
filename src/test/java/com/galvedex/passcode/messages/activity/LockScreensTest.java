/*
 * Drives the lock screen, PIN setting, theme picker and intruder-selfie list as real activities
 * under Robolectric and checks what each screen shows and what lands in SharedPrefrencesData. The
 * lock screen and the theme picker share the stored theme, and the lock screen and the selfie list
 * share the folder from SelfiCameraActivity.getSelfieFolder. Tests need no order among themselves
 * because setUp resets TestApps and stores the PIN 1234 before each one.
 */
package com.galvedex.passcode.messages.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvedex.passcode.messages.R;
import com.galvedex.passcode.messages.TestApps;
import com.galvedex.passcode.messages.common.Constant;
import com.galvedex.passcode.messages.common.SharedPrefrencesData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class LockScreensTest {

    @Before
    public void setUp() {
        TestApps.reset();
        // Stored PIN that wrong entries are compared against and that the setting test expects to
        // survive an empty save.
        SharedPrefrencesData.SetStringName(Constant.PASSWORD, "1234");
    }

    private static String rowText(RecyclerView list, int position, int id) {
        // Reads a row's text view by adapter position; the row must already be laid out, since
        // findViewHolderForAdapterPosition returns null otherwise and this chain then throws
        // NullPointerException.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void wrongPinShowsAnErrorAndTakesAnIntruderSelfieWhenTheCameraIsGranted() {
        LockScreenActivity screen = Robolectric.buildActivity(LockScreenActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.etPin)).setText("9999");
        screen.findViewById(R.id.btnUnlock).performClick();
        assertEquals("Wrong PIN", ((TextView) screen.findViewById(R.id.tvPinError)).getText().toString());
        assertFalse(screen.isFinishing());
        // No front camera is registered and CAMERA is not granted yet, so the failed attempt
        // leaves the selfie folder empty.
        assertEquals(0, SelfiCameraActivity.getSelfieFolder(screen).list().length);

        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // Registers camera id 0 as front-facing in Robolectric's camera shadow; together with the
        // grant below, the next failed attempt writes exactly one file.
        ShadowCamera.addCameraInfo(0, front);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        screen.findViewById(R.id.btnUnlock).performClick();
        assertEquals(1, SelfiCameraActivity.getSelfieFolder(screen).list().length);

        // Back from the lock screen starts the home screen instead of returning to the locked app,
        // and closes the lock screen.
        screen.onBackPressed();
        assertTrue(shadowOf(screen).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void settingRefusesAnEmptyPinAndStoresANewOne() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.btnSavePin).performClick();
        assertEquals("The PIN can't be empty", ShadowToast.getTextOfLatestToast());
        // The rejected save keeps the 1234 stored in setUp.
        assertEquals("1234", SharedPrefrencesData.getStringName(Constant.PASSWORD));

        ((EditText) setting.findViewById(R.id.etPin)).setText("4321");
        setting.findViewById(R.id.btnSavePin).performClick();
        assertEquals("4321", SharedPrefrencesData.getStringName(Constant.PASSWORD));
    }

    @Test
    public void aTappedThemeIsStoredShownSelectedAndBehindTheLockScreen() {
        ThemeActivity themes = Robolectric.buildActivity(ThemeActivity.class).setup().get();
        RecyclerView list = themes.findViewById(R.id.rvList);
        // Before any tap, row 0 is marked Selected.
        assertEquals("Selected", rowText(list, 0, R.id.tvRowText));
        // Row 2 maps to the stored name Purple.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals("Purple", SharedPrefrencesData.getStringName(Constant.THEME));

        // A fresh activity reads the stored theme, so the mark moves from row 0 to row 2.
        list = Robolectric.buildActivity(ThemeActivity.class).setup().get().findViewById(R.id.rvList);
        assertEquals("", rowText(list, 0, R.id.tvRowText));
        assertEquals("Selected", rowText(list, 2, R.id.tvRowText));
        LockScreenActivity screen = Robolectric.buildActivity(LockScreenActivity.class).setup().get();
        // The lock screen paints its root with the colour that ThemeActivity.getThemeColor gives
        // for the stored name.
        assertEquals(ThemeActivity.getThemeColor("Purple"), ((ColorDrawable) screen.findViewById(R.id.llLockScreen).getBackground()).getColor());
    }

    @Test
    public void intruderSelfiesAreListedNewestFirst() throws Exception {
        File folder = SelfiCameraActivity.getSelfieFolder(RuntimeEnvironment.getApplication());
        File older = new File(folder, "older.jpg");
        File newer = new File(folder, "newer.jpg");
        // createNewFile returns false for an existing file, so this also fails if either name is
        // already in the folder.
        assertTrue(older.createNewFile() && newer.createNewFile());
        older.setLastModified(1000000);
        // Times are epoch milliseconds; newer gets 2,000,000 against 1,000,000, so listing by
        // last-modified time descending puts it at row 0 and older at row 1.
        newer.setLastModified(2000000);
        SelfiCameraActivity selfies = Robolectric.buildActivity(SelfiCameraActivity.class).setup().get();
        RecyclerView list = selfies.findViewById(R.id.rvList);
        assertEquals("newer.jpg", rowText(list, 0, R.id.tvRowTitle));
        assertEquals("older.jpg", rowText(list, 1, R.id.tvRowTitle));
    }
}
