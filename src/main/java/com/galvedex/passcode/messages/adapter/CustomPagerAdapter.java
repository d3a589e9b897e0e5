/*
 * ViewPager adapter over the caller's list of PermissionList entries. Each page is inflated fresh
 * from item_permission and removed on destroy. The grant state shown is read when the page is
 * built. After the caller updates a grant in the list, notifyDataSetChanged rebuilds the pages.
 */
package com.galvedex.passcode.messages.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.galvedex.passcode.messages.R;
import com.galvedex.passcode.messages.model.PermissionList;

import java.util.ArrayList;

/**
 * One page a permission of the wizard: its image, name, message and whether it is granted.
 */
public class CustomPagerAdapter extends PagerAdapter {

    private final Context context;
    /**
     * Kept by reference, so the caller's edits show after notifyDataSetChanged.
     */
    private final ArrayList<PermissionList> permissionLists;

    public CustomPagerAdapter(Context context, ArrayList<PermissionList> permissionLists) {
        this.context = context;
        this.permissionLists = permissionLists;
    }

    @Override
    public int getCount() {
        return permissionLists.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page view itself is the key that instantiateItem returns, so an identity check is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PermissionList permission = permissionLists.get(position);
        View page = LayoutInflater.from(context).inflate(R.layout.item_permission, container, false);
        ((ImageView) page.findViewById(R.id.ivPermission)).setImageResource(permission.getPermissionImage());
        ((TextView) page.findViewById(R.id.tvPermissionName)).setText(permission.getPermissionName());
        ((TextView) page.findViewById(R.id.tvPermissionMessage)).setText(permission.getPermissionMessage());
        ((TextView) page.findViewById(R.id.tvPermissionState)).setText(permission.isGrant() ? R.string.granted : R.string.not_granted);
        // PagerAdapter requires the page to add itself to the container here; destroyItem removes
        // it.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Rebuilds every page on notifyDataSetChanged, so a new grant shows at once.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
