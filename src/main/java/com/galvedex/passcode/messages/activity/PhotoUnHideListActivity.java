/*
 * Moves media between a private folder under getFilesDir and shared storage. Each item picked
 * through ACTION_GET_CONTENT is copied into the hidden folder, and its source is then deleted.
 * Tapping a row copies that file to the public folder, deletes the private copy, and has the media
 * scanner index it. After every change, the list is rebuilt from the folder's contents. Subclasses
 * change the folder and MIME type by overriding the three getters.
 */
package com.galvedex.passcode.messages.activity;

import android.content.ClipData;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvedex.passcode.messages.R;
import com.galvedex.passcode.messages.adapter.RowAdapter;
import com.galvedex.passcode.messages.common.Constant;
import com.galvedex.passcode.messages.modelphotovideo.ImagesData;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The photos hidden in the app's own folder. Add moves picked photos in; a tap moves one back to
 * the public Pictures folder. VideoUnHideListActivity does the same for videos.
 */
public class PhotoUnHideListActivity extends BaseActivity {

    /**
     * Request code that matches the picker's answer in onActivityResult.
     */
    private static final int PICK_REQUEST = 10;
    /**
     * Backing list handed to each adapter; loadHiddenFiles clears and refills it rather than
     * replacing it.
     */
    private final List<ImagesData> hiddenFiles = new ArrayList<>();
    private RecyclerView rvList;

    /**
     * Name of the subfolder under the app's private files directory.
     */
    protected String getHiddenFolderName() {
        return "HiddenPhotos";
    }

    protected String getMimeType() {
        return "image/*";
    }

    protected String getPublicFolderName() {
        return Environment.DIRECTORY_PICTURES;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        rvList = findViewById(R.id.rvList);
        Constant.RecyclerViewLinearLayout(this, rvList);
        View btnAdd = findViewById(R.id.btnAdd);
        btnAdd.setVisibility(View.VISIBLE);
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType(getMimeType());
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                startActivityForResult(intent, PICK_REQUEST);
            }
        });
        loadHiddenFiles();
    }

    /**
     * Made on each call if absent, so callers can write into it straight away.
     */
    private File getHiddenFolder() {
        File folder = new File(getFilesDir(), getHiddenFolderName());
        folder.mkdirs();
        return folder;
    }

    /**
     * Rebuilt from a directory listing each time, so rows follow the folder's real content in
     * listFiles order.
     */
    private void loadHiddenFiles() {
        hiddenFiles.clear();
        for (File file : getHiddenFolder().listFiles()) {
            hiddenFiles.add(new ImagesData(file));
        }
        // A fresh adapter is set each time instead of notifying, so the whole list rebinds.
        rvList.setAdapter(new RowAdapter<>(hiddenFiles, new RowAdapter.Binder<ImagesData>() {
            @Override
            public void bind(View row, final ImagesData item) {
                ((ImageView) row.findViewById(R.id.ivRow)).setImageBitmap(BitmapFactory.decodeFile(item.getFile().getPath()));
                ((TextView) row.findViewById(R.id.tvRowTitle)).setText(item.getFile().getName());
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        unhide(item.getFile());
                    }
                });
            }
        }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes, a cancelled picker and a missing result intent.
        if (requestCode != PICK_REQUEST || resultCode != RESULT_OK || data == null) {
            return;
        }
        // A multiple selection arrives as ClipData, while a single pick may come only through
        // getData, so both paths are handled.
        ClipData clipData = data.getClipData();
        if (clipData == null) {
            hide(data.getData());
        } else {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                hide(clipData.getItemAt(i).getUri());
            }
        }
        loadHiddenFiles();
    }

    /**
     * Copies the picked file into the hidden folder, then removes it from where it was.
     */
    private void hide(Uri uri) {
        // The last URI segment is used when the provider gives no display name.
        String name = uri.getLastPathSegment();
        try (Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
        }
        try {
            // Delete runs only after the copy returns without IOException, so a failed copy keeps
            // the original.
            copy(getContentResolver().openInputStream(uri), new File(getHiddenFolder(), name));
            getContentResolver().delete(uri, null, null);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void unhide(File file) {
        // A file of the same name already in the public folder is overwritten by FileOutputStream.
        File folder = Environment.getExternalStoragePublicDirectory(getPublicFolderName());
        folder.mkdirs();
        File target = new File(folder, file.getName());
        try {
            copy(new FileInputStream(file), target);
            file.delete();
            // Scanning lets media apps find the restored file.
            MediaScannerConnection.scanFile(this, new String[]{target.getPath()}, null, null);
        } catch (IOException e) {
            e.printStackTrace();
        }
        loadHiddenFiles();
    }

    /**
     * Closes both streams, including the input passed in, and copies in 8192-byte chunks; e.g. a
     * 20000-byte file is read as 8192, 8192 and 3616.
     */
    private static void copy(InputStream input, File target) throws IOException {
        try (InputStream in = input; OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        }
    }
}
