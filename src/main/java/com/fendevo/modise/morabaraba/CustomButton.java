/*
 * A drawable toggle button: a bitmap placed by a translation matrix, plus a hit rectangle that
 * setPosition maps through the same matrix. A toggled state of 1 or 2 is flipped by
 * changeBackgorund, which also pauses or restarts GameBoard's shared background music.
 */
package com.fendevo.modise.morabaraba;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.Log;

public class CustomButton {
	public Matrix btn_matrix=new Matrix();
	public RectF btn_rect;
	float width,height;
	
	/**
	 * Starts at 1; only the values 1 and 2 are ever set.
	 */
	int toggled;
	Bitmap bg;
	
	public CustomButton(float width, float height, Bitmap bg) {
		this.width = width;
		this.height = height;
		this.bg = bg;
		toggled=1;
		// The hit rectangle starts at the origin with the button's size, and setPosition maps it
		// by the translation.
		this.btn_rect = new RectF(0.0f, 0.0f, width, height);  
	}
	
	public void setPosition(float x_pos,float y_pos){
		btn_matrix.setTranslate(x_pos,y_pos); 
		btn_matrix.mapRect(btn_rect);		
	}
	
	/**
	 * Swaps the bitmap and flips toggled; 1 to 2 pauses the game music and 2 to 1 plays it again.
	 */
	public void changeBackgorund(Bitmap bg){
		this.bg = bg;
		if(toggled==1){
			toggled=2;
			GameBoard.pauseMusic();
			Log.e("ButtonToggled", "Button inside 1-------------------==============**********");
		}
		else if(toggled==2){
			toggled=1;
			GameBoard.gameBackgroundMusic.start();
			Log.e("ButtonToggled", "Button inside 2-------------------==============**********");
		}
	}
	
	public int getBgDetails(){
		return this.toggled;
	}
	
	public void draw(Canvas canvas){
		canvas.drawBitmap(bg, btn_matrix, null);
	}
}
