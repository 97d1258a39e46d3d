/*
 * Draws a bitmap in the middle of the screen with a line of text over it, as a free-turn message.
 * The constructor measures the text and fixes both positions from GameBoard's static screen size.
 * draw saves the canvas passed to it, while unDraw restores the canvas the constructor kept, so
 * the two balance only when they are the same canvas. update starts a five-second countdown that
 * only logs when it ends.
 */
package com.fendevo.modise.morabaraba;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.CountDownTimer;
import android.util.Log;

public class FreeTurn {
	private Bitmap bg;//the incognito {free turn} toast animation display...
	private Paint paint;
	private String string;
	private float textSize;
	private final float x1;
	private final float y1;
	private int screenWidth;
	private int screenHeight;
	private float x,y;
	private final Canvas canvas;
	
	long toastDurationInMilliSeconds =5000;
	
	public FreeTurn(Canvas canvas, Bitmap bitmap, String string, Paint mpaint, float height) {
		Rect mBounds = new Rect();
		mpaint.getTextBounds(string, 0, string.length(),mBounds);
		int text_width = mBounds.width();
		
		this.bg=bitmap;
		this.paint=mpaint;
		this.string=string;
		this.textSize=height;
		
		screenWidth=GameBoard.screenWidth;
		screenHeight=GameBoard.screenHeight; 
					
		// Centres the bitmap on the screen: for a 1080-wide screen and a 400-wide bitmap, x is 540
		// - 200 = 340.
		x=screenWidth/2 - bitmap.getWidth()/2;
		y=screenHeight/2 - bitmap.getHeight()/2;
		
		x1=screenWidth/2 - text_width/2;
		// Places the baseline so the glyphs sit centred on the canvas. With ascent -30 and descent
		// 10 on a 600-high canvas, y1 is 300 - (-10) = 310.
		y1=(int)(canvas.getHeight()/2 - ((mpaint.descent() + mpaint.ascent())/2)) ;
		
		this.canvas=canvas;		
	}
		
	public void draw(Canvas canvas){
		canvas.save();
		canvas.drawBitmap(bg,x,y, null);
		canvas.drawText(string, x1, y1, paint);
	}
	
	public void unDraw(){
		canvas.restore();
	}
	
	public void update(){
		try{
			new CountDownTimer(toastDurationInMilliSeconds, 1000) { // finishes after toastDurationInMilliseconds
		     public void onTick(long millisUntilFinished) { 
		                  // not used in this case
		     }
		     public void onFinish() {		     
		    	 Log.e("DRAW TOAST", "Toast to be cleared here ------------------------------------------");
		     }
		  }.start();}catch(RuntimeException e){}
	}	
}
