package com.solnezo.gomaudio.settings.widget;

import android.app.WallpaperManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric's own WallpaperManager shadow does not load on SDK 35 (it names a class of a later
 * SDK). This one answers the one call the widget settings make: a plain wallpaper.
 */
@Implements(WallpaperManager.class)
public class WallpaperShadow {
    @Implementation
    protected Drawable getDrawable() {
        return new ColorDrawable(Color.DKGRAY);
    }
}
