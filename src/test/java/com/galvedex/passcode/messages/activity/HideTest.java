/*
 * Robolectric test for the photo and video hide screens. It puts a file into MediaStore, picks it
 * through the screen's add button, and checks that it leaves the provider and shows in the list.
 * It then taps the row and checks that the same bytes come back into the public folder.
 */
package com.galvedex.passcode.messages.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.recyclerview.widget.RecyclerView;

import com.galvedex.passcode.messages.R;
import com.galvedex.passcode.messages.TestApps;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;

/**
 * Both screens run the same steps, since VideoUnHideListActivity is a PhotoUnHideListActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class HideTest {

    @Before
    public void setUp() {
        // Clears the static state from earlier tests and installs the "android" package.
        TestApps.reset();
    }

    private static void hideThenUnhide(Class<? extends PhotoUnHideListActivity> screen, Uri collection, String name, String mimeType, String publicFolder) throws Exception {
        // Three known bytes, compared byte for byte after unhiding.
        byte[] bytes = {1, 2, 3};
        PhotoUnHideListActivity activity = Robolectric.buildActivity(screen).setup().get();
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        // The inserted row plays the part of the item the user picks.
        Uri picked = activity.getContentResolver().insert(collection, values);
        try (OutputStream out = activity.getContentResolver().openOutputStream(picked)) {
            out.write(bytes);
        }
        activity.findViewById(R.id.btnAdd).performClick();
        // The add button starts a picker for a result; its MIME type must match the screen.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(mimeType, pick.getType());

        // Delivers the picked URI as a successful result.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        // After hiding, the MediaStore row is gone.
        assertEquals(0, activity.getContentResolver().query(picked, null, null, null, null).getCount());
        RecyclerView list = activity.findViewById(R.id.rvList);
        assertEquals(1, list.getAdapter().getItemCount());

        // Runs posted main-thread work so the row's view holder exists before the click.
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping the row unhides it, emptying the list.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(0, list.getAdapter().getItemCount());
        // The file comes back under its name in the given public folder, for example
        // Pictures/beach.jpg.
        File unhidden = new File(Environment.getExternalStoragePublicDirectory(publicFolder), name);
        assertArrayEquals(bytes, Files.readAllBytes(unhidden.toPath()));
    }

    @Test
    public void photosAndVideosMoveIntoTheHiddenFolderAndBackOut() throws Exception {
        hideThenUnhide(PhotoUnHideListActivity.class, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "beach.jpg", "image/*", Environment.DIRECTORY_PICTURES);
        hideThenUnhide(VideoUnHideListActivity.class, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "party.mp4", "video/*", Environment.DIRECTORY_MOVIES);
    }
}
