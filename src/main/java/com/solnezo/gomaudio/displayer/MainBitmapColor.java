/*
 * Picks the color covering the most pixels of an album-art bitmap, using the AndroidX Palette
 * swatches. It wraps that color with a flag that is set when its weighted brightness is at most
 * 0.3.
 */
package com.solnezo.gomaudio.displayer;

import android.graphics.Bitmap;
import android.graphics.Color;

import androidx.palette.graphics.Palette;

import java.util.List;

/**
 * 앨범자켓에서 가중치 높은 색상을 얻어 주는 객체
 */
public class MainBitmapColor {
    private static final String TAG = "MainBitmapColor";

    public int mColor;
    public boolean isDark;

    public MainBitmapColor(int mainColor) {
        mColor = mainColor;
        // Perceived brightness (0.0 ~ 1.0)
        float brightness = (Color.red(mColor) / 255.0f * 299.0f + Color.green(mColor) / 255.0f * 587.0f + Color.blue(mColor) / 255.0f * 114.0f) / 1000.0f;
        // Example: pure red (255,0,0) gives 299/1000 = 0.299, so it counts as dark. Otherwise
        // isDark keeps its default false.
        if (brightness <= 0.3f) {
            isDark = true;
        }
    }

    // 앨범이미지에서 가장 비중이 높은 색상값을 가져온다.
    public static MainBitmapColor getMainColor(Bitmap bitmap) {
        // Stays 0 for a null bitmap or an empty swatch list, which the constructor then reads as
        // black and therefore dark.
        int mainColor = 0;
        if (bitmap != null) {
            Palette colorPalette = Palette.from(bitmap).generate();
            List<Palette.Swatch> swatches = colorPalette.getSwatches();

            int swatchCount = swatches.size();
            int maxPopulation = 0;

            for (int i=0; i<swatchCount; i++) {
                int ppl = swatches.get(i).getPopulation();
                // The strict comparison keeps the earlier swatch when two swatches have the same
                // population.
                if (ppl > maxPopulation) {
                    maxPopulation = ppl;
                    mainColor = swatches.get(i).getRgb();
                }
            }
        }

        return new MainBitmapColor(mainColor);
    }
}
