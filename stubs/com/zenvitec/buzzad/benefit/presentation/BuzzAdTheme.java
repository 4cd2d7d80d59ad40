// Stand-in for the rewards feed SDK's look (com.zenvitec.buzzad.benefit.presentation, not
// served): the feed screens' primary colour resource, set once for all of them.
package com.zenvitec.buzzad.benefit.presentation;

public class BuzzAdTheme {
    public static BuzzAdTheme globalTheme = new BuzzAdTheme(0);

    private final int colorPrimaryResId;

    private BuzzAdTheme(int colorPrimaryResId) {
        this.colorPrimaryResId = colorPrimaryResId;
    }

    public BuzzAdTheme colorPrimary(int colorPrimaryResId) {
        return new BuzzAdTheme(colorPrimaryResId);
    }

    public int getColorPrimary() {
        return colorPrimaryResId;
    }
}
