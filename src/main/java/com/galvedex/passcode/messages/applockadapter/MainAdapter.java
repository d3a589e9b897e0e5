/*
 * Binds CommLockInfo entries to item_app rows, each showing the app's icon, two titles and a lock
 * switch. Tapping a switch writes the lock or unlock to the table through CommLockInfoManager,
 * updates the in-memory entry, and reports the change through AppLock. setLockInfos replaces the
 * list and reports whether it is empty. RegisterInterface must come before setLockInfos or any
 * tap, since both call the callback directly.
 */
package com.galvedex.passcode.messages.applockadapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvedex.passcode.messages.R;
import com.galvedex.passcode.messages.db.CommLockInfoManager;
import com.galvedex.passcode.messages.modelapplock.CommLockInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen's app rows. Each switch locks or unlocks its package in the lock table.
 */
public class MainAdapter extends RecyclerView.Adapter<MainAdapter.ViewHolder> {

    /**
     * Host callback: ClickAppLock gets "Yes" for a non-empty list or "No" for an empty one, and
     * ClickSingleAppLock gets each toggle.
     */
    public interface AppLock {
        void ClickAppLock(String status);

        void ClickSingleAppLock(String LockPackageName, boolean checkStatus);
    }

    private final PackageManager packageManager;
    private final CommLockInfoManager lockInfoManager;
    /**
     * Starts empty so getItemCount is 0 before data arrives.
     */
    private List<CommLockInfo> lockInfos = new ArrayList<>();
    private AppLock appLock;

    public MainAdapter(Context context) {
        packageManager = context.getPackageManager();
        lockInfoManager = new CommLockInfoManager(context);
    }

    public void RegisterInterface(AppLock appLock) {
        this.appLock = appLock;
    }

    public void setLockInfos(List<CommLockInfo> lockInfos) {
        this.lockInfos = lockInfos;
        // Rebinds all rows before telling the host about the new list.
        notifyDataSetChanged();
        appLock.ClickAppLock(lockInfos.isEmpty() ? "No" : "Yes");
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final CommLockInfo info = lockInfos.get(position);
        holder.ivAppIcon.setImageDrawable(packageManager.getApplicationIcon(info.getAppInfo()));
        holder.tvTopTitle.setText(info.getTopTitle());
        holder.tvAppName.setText(info.getAppName());
        // The listener is an OnClickListener, so this setChecked during binding never writes to
        // the table; only user taps do.
        holder.switchLock.setChecked(info.isLocked());
        holder.switchLock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The switch has already toggled when onClick runs, so isChecked gives the new
                // state.
                boolean checked = holder.switchLock.isChecked();
                if (checked) {
                    lockInfoManager.lockCommApplication(info.getPackageName());
                } else {
                    lockInfoManager.unlockCommApplication(info.getPackageName());
                }
                // Keeps the entry in step with the table, so rebinding after a scroll shows the
                // new state.
                info.setLocked(checked);
                appLock.ClickSingleAppLock(info.getPackageName(), checked);
            }
        });
    }

    @Override
    public int getItemCount() {
        return lockInfos.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivAppIcon;
        final TextView tvTopTitle;
        final TextView tvAppName;
        final Switch switchLock;

        ViewHolder(View itemView) {
            super(itemView);
            ivAppIcon = itemView.findViewById(R.id.ivAppIcon);
            tvTopTitle = itemView.findViewById(R.id.tvTopTitle);
            tvAppName = itemView.findViewById(R.id.tvAppName);
            switchLock = itemView.findViewById(R.id.switchLock);
        }
    }
}
