/*
 * Draws an end-of-game panel: a background centred on the GameBoard screen, two player pictures
 * with names beneath, and wintext above the left picture when left is true, else the right.
 * Positions are fixed in the constructor.
 */
package com.fendevo.modise.morabaraba;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

public class WinScreen {
	private Bitmap bg;
	private Bitmap p1proPicture;
	private Bitmap p2proPicture;
	private final Bitmap wintext;
	private float bgX, bgY, x, y,x1,y1;
	private int screenWidth, screenHeight;
	private Paint paint;
	private float textSize;
	private boolean left;
	private String name1 ,name2;
	
	public WinScreen(Bitmap bg, Bitmap  firstPicture,Bitmap secondPicture, String name1 ,String name2, Paint mpaint,float textSize,Bitmap wintext, Boolean left){
		this.p1proPicture = firstPicture;
		this.p2proPicture = secondPicture;
		screenWidth = GameBoard.screenWidth;
		screenHeight = GameBoard.screenHeight;
		bgY = (screenHeight - bg.getHeight()) / 2;
		bgX = (screenWidth - bg.getWidth()) / 2;
		this.bg = bg;
		this.left = left;
		this.wintext = wintext;
		// Centres the first picture vertically in the background; the second picture reuses this
		// y.
		int myY = (int) ((bg.getHeight() - p1proPicture.getHeight())/2 + bgY);
		// The first picture sits one picture width in from the background's left edge, and x1 one
		// width in from its right edge. With bgX 50, a background width of 600 and a picture width
		// of 100, x is 150 and x1 is 450.
		x = bgX + p1proPicture.getWidth();
		y = myY;
		x1 = (int) (bg.getWidth() - p1proPicture.getWidth() + bgX - p1proPicture.getWidth());
		y1 = y;
		this.paint = mpaint;
		this.textSize = textSize;
		this.name1 = name1;
		this.name2 = name2;
	}
	
	public void draw(Canvas canvas){
		float len1 = name1.length();
		float len2 = name2.length();
		canvas.drawBitmap(bg, bgX, bgY, null);
		canvas.drawBitmap(p1proPicture, x, y, null);
		canvas.drawBitmap(p2proPicture, x1, y1, null);
		if (left) {
			canvas.drawBitmap(wintext, x, y-wintext.getHeight(), null);
		}else {
			canvas.drawBitmap(wintext, x1, y1-wintext.getHeight(), null);
		}
		// Names are shifted left by a multiple of their character count and drawn one textSize
		// below the picture's bottom.
		canvas.drawText(name1, x-2*len1, y+p1proPicture.getHeight()+textSize, paint);
		canvas.drawText(name2, x1-len2, y1+p1proPicture.getHeight()+textSize, paint);
	}
	public Point getFirstPicturePoint() {
		return new Point((int)x, (int)y);
	}
	public Point getSecondPicturePoint() {
		return new Point((int)x1, (int)y1);
	}
	public float getProWidth(){
		return p1proPicture.getWidth();
	}
	public float geProHeight(){
		return p1proPicture.getHeight();
	}
	public float getPicX() {
		return x;
	}
	public float getPicY() {
		return y;
	}
	public float getX1() {
		return x1;
	}
	public float getY1() {
		return y1;
	}
}
