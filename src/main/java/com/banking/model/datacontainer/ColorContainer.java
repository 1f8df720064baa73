/*
 * Process-wide singleton caching two theme flags: whether the gradient theme name contains the
 * light or dark label, and whether the action bar text color is light. The flags are static and
 * stay false until init is called with a Context, so init must run before the getters mean
 * anything.
 */
package com.banking.model.datacontainer;

import android.content.Context;
import android.graphics.Color;

import com.banking.utils.ThemeMode;
import com.banking.utils.ThemeUtils;
import com.ifs.banking.fiid1140.R;

public final class ColorContainer {

    private static ColorContainer instance = null;
    private static boolean logOutAssetIsLight = false;
    private static boolean hasShadow;

    private ColorContainer() {
    }

    public final void init(final Context context) {
        String theme = ThemeUtils.getGradientTheme(context);

        hasShadow = theme.contains(ThemeMode.LIGHT.label) || theme.contains(ThemeMode.DARK.label);
        setLogoutIcon(context);
    }

    private void setLogoutIcon(final Context context) {
        int textColor = context.getResources().getColor(R.color.action_bar_text_color);
        int red = Color.red(textColor);
        int green = Color.green(textColor);
        int blue = Color.blue(textColor);
        // using the formula to get the relative luminance (Y).
        double lum = 0.299 * red + 0.587 * green + 0.114 * blue;
        logOutAssetIsLight = lum < 128 ? false : true;
    }

    /**
     * Synchronized lazy creation, which does not call init.
     */
    public static synchronized ColorContainer getInstance() {
        if (instance == null) {
            instance = new ColorContainer();
        }
        return instance;
    }

    public final boolean getHasShadow() {
        return hasShadow;
    }

    /**
     * check the color of logout icon.
     * 
     * @return true if the action bar text color is light, false else-wise.
     */
    public final boolean assetIsLight() {
        return logOutAssetIsLight;
    }

}
