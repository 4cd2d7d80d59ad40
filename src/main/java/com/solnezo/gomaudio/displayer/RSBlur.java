/*
 * Blurs through a RenderScript context made and destroyed on each call: the bitmap is copied into
 * an input allocation, blurred into a matching output allocation and copied back. The finally
 * block releases every object that was created even when a step throws, and the exception still
 * reaches the caller.
 */
package com.solnezo.gomaudio.displayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

/**
 * Gaussian blur with RenderScript's intrinsic blur (radius up to 25). Blurs the bitmap in place
 * and returns it.
 */
@SuppressWarnings("deprecation")
public class RSBlur {

    private RSBlur() {
    }

    public static Bitmap blur(Context context, Bitmap bitmap, float radius) {
        RenderScript rs = null;
        Allocation input = null;
        Allocation output = null;
        ScriptIntrinsicBlur blur = null;
        try {
            rs = RenderScript.create(context);
            rs.setMessageHandler(new RenderScript.RSMessageHandler());
            input = Allocation.createFromBitmap(rs, bitmap, Allocation.MipmapControl.MIPMAP_NONE,
                    Allocation.USAGE_SCRIPT);
            output = Allocation.createTyped(rs, input.getType());
            // The U8_4 element matches ARGB_8888 pixels, so the bitmap should be in that format,
            // and copyTo writes into it, so it must be mutable.
            blur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            blur.setInput(input);
            // The radius is clamped to 1..25, so 40 blurs as 25 and 0 as 1.
            blur.setRadius(Math.max(1f, Math.min(radius, 25f)));
            blur.forEach(output);
            output.copyTo(bitmap);
        } finally {
            if (rs != null) {
                rs.destroy();
            }
            if (input != null) {
                input.destroy();
            }
            if (output != null) {
                output.destroy();
            }
            if (blur != null) {
                blur.destroy();
            }
        }
        return bitmap;
    }
}
