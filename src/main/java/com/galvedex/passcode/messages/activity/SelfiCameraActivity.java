/*
 * Lists the JPEGs in the private Intruder folder, which LockScreenActivity writes after wrong
 * PINs. Each row shows the decoded image and the file name. The list is built once in onCreate.
 */
package com.galvedex.passcode.messages.activity;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvedex.passcode.messages.R;
import com.galvedex.passcode.messages.adapter.RowAdapter;
import com.galvedex.passcode.messages.common.Constant;
import com.galvedex.passcode.messages.model.SelfieGetTakeList;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The photos that the lock screen took of whoever entered a wrong PIN, newest first.
 */
public class SelfiCameraActivity extends BaseActivity {

    /**
     * Location shared by the writer and this list; it is made if missing, so neither side has to
     * check first.
     */
    public static File getSelfieFolder(Context context) {
        File folder = new File(context.getFilesDir(), "Intruder");
        folder.mkdirs();
        return folder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        File[] files = getSelfieFolder(this).listFiles();
        // Sorted by last-modified time, descending; e.g. times 100, 300, 200 come out as 300, 200,
        // 100.
        Arrays.sort(files, Collections.reverseOrder(Comparator.comparingLong(File::lastModified)));
        List<SelfieGetTakeList> selfies = new ArrayList<>();
        for (File file : files) {
            // Every entry is made with its third field false.
            selfies.add(new SelfieGetTakeList(file.getName(), file.getPath(), false));
        }
        RecyclerView rvList = findViewById(R.id.rvList);
        Constant.RecyclerViewLinearLayout(this, rvList);
        rvList.setAdapter(new RowAdapter<>(selfies, new RowAdapter.Binder<SelfieGetTakeList>() {
            @Override
            public void bind(View row, SelfieGetTakeList selfie) {
                ((ImageView) row.findViewById(R.id.ivRow)).setImageBitmap(BitmapFactory.decodeFile(selfie.getFilePath()));
                ((TextView) row.findViewById(R.id.tvRowTitle)).setText(selfie.getFileName());
            }
        }));
    }
}
