/*
 * Toolbar that colours its title, overflow icon, navigation icon and menu icons with the current
 * theme's primary colour, read from ThemeManager each time it is needed. The tint is applied once
 * at construction, again after setNavigationIcon(int), and to menu icons in inflateMenu. When the
 * theme reports custom menu icons, navigation re-tinting is skipped, and two known menu items get
 * the theme's own drawables instead of a tint.
 */
package xyz.fenvaria.messenger.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.Toolbar;

import app.resources.ViewIds;

import app.theme.ThemeManager;

import kotlin.ranges.RangesKt;

import java.util.ArrayList;
import java.util.Iterator;

public final class WhitableToolbar extends Toolbar {
    public WhitableToolbar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        applyTextColor();
    }

    /**
     * Sets the title colour and tints each icon that is present; mutate() gives each drawable its
     * own state, so the tint does not spread to other users of the same resource.
     */
    private final void tintIcons(int color) {
        ColorStateList tint = ColorStateList.valueOf(color);
        setTitleTextColor(color);
        if (getOverflowIcon() != null) {
            Drawable overflowIcon = getOverflowIcon();
            overflowIcon.mutate().setTintList(tint);
        }
        if (getNavigationIcon() != null) {
            Drawable navigationIcon = getNavigationIcon();
            navigationIcon.mutate().setTintList(tint);
        }
    }

    private final void applyTextColor() {
        tintIcons(getTextColor());
    }

    /**
     * Reads the theme on every call, so later calls follow a theme change.
     */
    public final int getTextColor() {
        return ThemeManager.getCurrentTheme().colors.primaryColor;
    }

    @Override
    public void setNavigationIcon(int resId) {
        super.setNavigationIcon(resId);
        // The newly set drawable arrives untinted; tintIcons also resets the title and overflow
        // icon to the theme colour.
        if (getNavigationIcon() != null && !ThemeManager.getCurrentTheme().hasCustomMenuIcons()) {
            tintIcons(getTextColor());
        }
    }

    /**
     * Overrides the theme colour on the overflow icon until the next tintIcons call.
     */
    public final void setOverflowButtonColor(int color) {
        if (getOverflowIcon() != null) {
            Drawable overflowIcon = getOverflowIcon();
            overflowIcon.setTintList(ColorStateList.valueOf(color));
        }
    }

    @Override
    public void inflateMenu(int resId) {
        super.inflateMenu(resId);
        // The first pass collects indices of items with an icon, e.g. a menu of search (icon),
        // settings (none), share (icon) yields [0, 2]; only those are visited next.
        Iterable<Integer> indices = RangesKt.until(0, getMenu().size());
        ArrayList iconIndices = new ArrayList();
        for (Integer index : indices) {
            int position = index.intValue();
            if (getMenu().getItem(position).getIcon() != null) {
                iconIndices.add(index);
            }
        }
        Iterator it = iconIndices.iterator();
        while (it.hasNext()) {
            int itemIndex = ((Number) it.next()).intValue();
            // Themes with their own icons swap the drawables instead of tinting them
            if (ThemeManager.getCurrentTheme().hasCustomMenuIcons()) {
                // Only items with these two ids are replaced; other icon items keep their inflated
                // drawable untinted.
                if (getMenu().getItem(itemIndex).getItemId() == ViewIds.themedIconItem) {
                    getMenu().getItem(itemIndex).setIcon(getContext().getResources().getDrawable(ThemeManager.getCurrentTheme().icons.themedIcon));
                }
                if (getMenu().getItem(itemIndex).getItemId() == ViewIds.themedAltIconItem) {
                    getMenu().getItem(itemIndex).setIcon(getContext().getResources().getDrawable(ThemeManager.getCurrentTheme().icons.themedAltIcon));
                }
            } else {
                Drawable icon = getMenu().getItem(itemIndex).getIcon();
                if (icon != null) {
                    icon.setTintList(ColorStateList.valueOf(getTextColor()));
                }
            }
        }
    }
}
