/*
 * Wraps a bitmap so it can be drawn at the x, y fields, which start at 0, and reports the bitmap's
 * height and width as floats.
 */
package com.fendevo.modise.morabaraba;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class Background {

	private Bitmap bgImage;
	private int x, y, dx,width, height;

	public Background(Bitmap image) {
		this.bgImage = image;
	}

	public float getbackgroudResourceHeight() {
		return bgImage.getHeight();
	}

	public float getbackgroudResourceWidth() {
		return bgImage.getWidth();
	}

	public void draw(Canvas canvas) {
		canvas.drawBitmap(bgImage, x, y, null);
	}

}
