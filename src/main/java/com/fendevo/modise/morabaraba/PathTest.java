/*
 * Moves a bitmap along a fixed straight path from (0,0) to (500,300): each update advances the
 * sampled point, and draw puts the bitmap's top-left corner there; with the no-argument
 * constructor bmpImage stays null and both do nothing.
 */
package com.fendevo.modise.morabaraba;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.PathMeasure;

public class PathTest {

	PathMeasure measure;
	Path path;
	float distance, speed;
	float[] pos;
	float[] tan;
	Bitmap bmpImage = null;

	public PathTest() {

	}

	public PathTest(Bitmap btmp) {
		bmpImage = btmp;
		path = new Path();
		path.moveTo(0, 0);
		path.lineTo(500, 300);
		measure = new PathMeasure(path, false);
		// The path is about 583.1 long, so each step is about 6.48 and the end is reached after
		// about 90 updates.
		speed = measure.getLength() / 90;

		pos = new float[] { 0, 0 };
		tan = new float[] { 0, 0 };

	}

	public void update() {
		if (bmpImage != null) {
			// Each call samples one step, until distance reaches the path length.
			if (distance < measure.getLength()) {
				measure.getPosTan(distance, pos, tan);
				distance += speed;
			}
		}
	}

	public void draw(Canvas canvas) {
		if (bmpImage != null) {
			canvas.drawBitmap(bmpImage, pos[0], pos[1], null);
		}
	}

}
