/*
 * Keeps theme names and colours in two parallel arrays matched by index. getThemeColor maps a
 * stored name to its colour for the lock screen. The list screen marks the stored theme and saves
 * a new pick by name under Constant.THEME.
 */
package com.galvedex.passcode.messages.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvedex.passcode.messages.R;
import com.galvedex.passcode.messages.adapter.RowAdapter;
import com.galvedex.passcode.messages.common.Constant;
import com.galvedex.passcode.messages.common.SharedPrefrencesData;
import com.galvedex.passcode.messages.model.ThemModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The lock screen's themes, plain colour backgrounds; a tap selects and stores one.
 */
public class ThemeActivity extends BaseActivity {

    /**
     * Must match THEME_COLORS in length and order; the stored preference holds one of these names.
     */
    private static final String[] THEME_NAMES = {"Blue", "Green", "Purple", "Dark"};
    /**
     * Opaque ARGB values.
     */
    private static final int[] THEME_COLORS = {0xFF1B4F8A, 0xFF2E7D32, 0xFF6A1B9A, 0xFF212121};

    /**
     * The colour of the named theme; the first theme's for a name that is not stored yet.
     */
    public static int getThemeColor(String themeName) {
        for (int i = 0; i < THEME_NAMES.length; i++) {
            if (THEME_NAMES[i].equals(themeName)) {
                return THEME_COLORS[i];
            }
        }
        // Also reached for any name that is not in THEME_NAMES, e.g. "Red" gives 0xFF1B4F8A.
        return THEME_COLORS[0];
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        String stored = SharedPrefrencesData.getStringName(Constant.THEME);
        final List<ThemModel> themes = new ArrayList<>();
        for (int i = 0; i < THEME_NAMES.length; i++) {
            // With nothing stored, the first theme is marked selected, matching getThemeColor's
            // fallback.
            themes.add(new ThemModel(THEME_NAMES[i], new ColorDrawable(THEME_COLORS[i]),
                    THEME_NAMES[i].equals(stored) || (stored.isEmpty() && i == 0)));
        }
        final RecyclerView rvList = findViewById(R.id.rvList);
        Constant.RecyclerViewLinearLayout(this, rvList);
        rvList.setAdapter(new RowAdapter<>(themes, new RowAdapter.Binder<ThemModel>() {
            @Override
            public void bind(View row, final ThemModel theme) {
                ((ImageView) row.findViewById(R.id.ivRow)).setImageDrawable(theme.getThemeBg());
                ((TextView) row.findViewById(R.id.tvRowTitle)).setText(theme.getThemeName());
                ((TextView) row.findViewById(R.id.tvRowText)).setText(theme.isSelected() ? getString(R.string.selected) : "");
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Exactly one entry stays selected: the tapped one, matched by reference.
                        for (ThemModel other : themes) {
                            other.setSelected(other == theme);
                        }
                        // Saved at once, so the next lock screen opened uses the new colour.
                        SharedPrefrencesData.SetStringName(Constant.THEME, theme.getThemeName());
                        // A full rebind refreshes every row's Selected label.
                        rvList.getAdapter().notifyDataSetChanged();
                    }
                });
            }
        }));
    }
}
