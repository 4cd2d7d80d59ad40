/*
 * Blurs a bitmap in place with a box blur of the given radius. A horizontal pass over each row
 * writes the red, green and blue averages into separate arrays, then a vertical pass over those
 * arrays writes the pixel buffer back. Each pass keeps a running channel sum over a window of
 * 2*radius+1 pixels, adding the pixel that enters and subtracting the one that leaves, with
 * positions clamped to the image edges.
 */
package com.solnezo.gomaudio.displayer;

import android.graphics.Bitmap;

import com.solnezo.gomaudio.util.LogManager;

public class SuperFastBlur {

	private static final String TAG = "SuperFastBlur";

	public static Bitmap blur(Bitmap bmp, int radius) {
		try {
			long currtTime = System.currentTimeMillis();

			int w = bmp.getWidth();                             // Bitmap's width
			int h = bmp.getHeight();                            // Bitmap's height
			int wm = w-1;                                   // Width mask
			int hm = h-1;                                   // Height mask
			int wh = w*h;                                   // Image Size(width * height)
			int div = radius+radius+1;                          // Window size
			int[] r = new int[wh];                             	// Used for Red channel data
			int[] g = new int[wh];                             	// Used for Green channel data
			int[] b = new int[wh];                             	// Used for Blue channel data
			int rsum, gsum, bsum, x, y, i, p, yp, yi, yw;      	// ETC
			int[] vmin = new int[Math.max(w, h)]; 				// Window X, Y SrcBitmap Index

			int[] vmax = new int[Math.max(w, h)];				// Window X, Y SrcBitmap Index
			int[] pix = new int[w*h]; 							// SrcBitmap Pixel Data

			bmp.getPixels(pix, 0, w, 0, 0, w, h);
			// Lookup table for sum/div, sized 256*div because a window sum never exceeds 255*div.
			// With radius 2, div is 5 and an all-white window sum of 1275 maps to 255.
			int[] dv = new int[256*div]; 				// radius scale filter value
			for (i=0;i<256*div;i++) {
				dv[i]=(i/div);
			}
			yw=yi=0;

			for (y=0;y<h;y++) {
				rsum=gsum=bsum=0;
				for(i=-radius;i<=radius;i++) {
					// Seeds the window for column 0. The clamp repeats the edge pixel for offsets
					// before 0 or past wm.
					p = pix[yi+Math.min(wm,Math.max(i,0))];
					rsum+=(p & 0xff0000)>>16;
					gsum+=(p & 0x00ff00)>>8;
					bsum+= p & 0x0000ff;
				}
				for (x=0;x<w;x++) {

					r[yi] = dv[rsum];
					g[yi] = dv[gsum];
					b[yi] = dv[bsum];

					// The window edges are the same for every row, so they are filled only on the
					// first row. vmin holds the entering column x+radius+1 and vmax the leaving
					// column x-radius.
					if(y==0) {
						vmin[x]=Math.min(x+radius+1,wm);
						vmax[x]=Math.max(x-radius,0);
					}
					p=pix[yw+vmin[x]];

					rsum += ((p & 0xff0000)-(pix[yw+vmax[x]] & 0xff0000))>>16;
					gsum += ((p & 0x00ff00)-(pix[yw+vmax[x]] & 0x00ff00))>>8;
					bsum += ( p & 0x0000ff)-( pix[yw+vmax[x]] & 0x0000ff);
					yi++;
				}
				yw+=w;
			}


			for (x=0;x<w;x++) {
				rsum=gsum=bsum=0;
				yp=-radius*w;
				for(i=-radius;i<=radius;i++) {
					yi=Math.max(0,yp)+x;
					rsum+=r[yi];
					gsum+=g[yi];
					bsum+=b[yi];
					yp+=w;
				}
				yi=x;
				for (y=0;y<h;y++) {
					// Alpha is forced to opaque, so any transparency in the source is lost.
					pix[yi]=0xff000000 | (dv[rsum]<<16) | (dv[gsum]<<8) | dv[bsum];
					if(x==0) {
						// The shared edge arrays are refilled for rows while the first column is
						// processed. They are stored multiplied by w, as offsets into the channel
						// arrays.
						vmin[y]=Math.min(y+radius+1,hm)*w;
						vmax[y]=Math.max(y-radius,0)*w;
					}
					p=x+vmin[y];

					rsum+=r[p]-r[x+vmax[y]];
					gsum+=g[p]-g[x+vmax[y]];
					bsum+=b[p]-b[x+vmax[y]];

					yi+=w;
				}
			}

			// setPixels needs a mutable bitmap. Any exception is caught below, which only prints
			// the stack trace, and the input bitmap is returned either way.
			bmp.setPixels(pix, 0, w, 0, 0, w, h);

			LogManager.e(TAG, "SuperFastBlur delay1:" + ( System.currentTimeMillis() - currtTime));

		} catch (Exception e) {
			e.printStackTrace();
		}

		return(bmp);
	}
}
