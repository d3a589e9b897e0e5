/*
 * Lists every stored notification through RowAdapter, one row each with icon, title, and the
 * message with its date on a second line. The list is built once in onCreate, so notifications
 * stored later appear only when the screen is opened again.
 */
package com.galvedex.passcode.messages.activity;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvedex.passcode.messages.R;
import com.galvedex.passcode.messages.adapter.RowAdapter;
import com.galvedex.passcode.messages.common.Constant;
import com.galvedex.passcode.messages.db.NotificationListManager;
import com.galvedex.passcode.messages.model.NotificationListModel;

/**
 * The notifications held back from locked apps, newest first.
 */
public class ManageListAppNotificationActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        RecyclerView rvList = findViewById(R.id.rvList);
        Constant.RecyclerViewLinearLayout(this, rvList);
        // All rows are read from NotificationListManager synchronously on the main thread as the
        // screen opens.
        rvList.setAdapter(new RowAdapter<>(new NotificationListManager(this).getAllNotifications(), new RowAdapter.Binder<NotificationListModel>() {
            @Override
            public void bind(View row, NotificationListModel notification) {
                // The icon is kept as encoded image bytes; a null array leaves the row image empty
                // instead of decoding.
                byte[] icon = notification.getByteArray();
                ((ImageView) row.findViewById(R.id.ivRow)).setImageBitmap(icon == null ? null : BitmapFactory.decodeByteArray(icon, 0, icon.length));
                ((TextView) row.findViewById(R.id.tvRowTitle)).setText(notification.getTitle());
                ((TextView) row.findViewById(R.id.tvRowText)).setText(notification.getMessage() + "\n" + notification.getNotificationDate());
            }
        }));
    }
}
