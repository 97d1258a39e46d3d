/*
 * Scrolls a bitmap sideways: setVector sets the step, update moves x by it, and draw paints it at
 * the caller's y.
 */
package com.fendevo.modise.morabaraba;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class TurnIndicator {
	private Bitmap indicatorimage;
	private int x;
	private int y;
	private int width;
	private int height;
	private int dx;

public TurnIndicator(Bitmap image) {
	indicatorimage = image;
}

public float getIndicatorResourceHeight(){
	return indicatorimage.getHeight();
}
public void draw(Canvas canvas ,int y){
	canvas.drawBitmap(indicatorimage, x, y, null);
	// While x is negative, a second copy one screen width to the right fills the gap, so the image
	// wraps around.
	if (x<0) {
		canvas.drawBitmap(indicatorimage, x+GameBoard.screenWidth, y, null);
	}
}

public void update(){
	x+=dx;
	if (x < -GameBoard.screenWidth) {
		x = 0;
	}
}
public void setVector(int dx){
	this.dx = dx;
}
}
