/*
 * A screen-centred text message that lives for a fixed number of draws, then removes itself from
 * the shared list it was given. In gameType 1 on player one's turn it is drawn upside down, turned
 * about its own centre.
 */
package com.fendevo.modise.morabaraba;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

public class StringMes {

	private List<StringMes> temps;
	private float x, y;
	private Bitmap bmp;
	private String string;
	private final float textSize;
	private final Paint mpaint;
	private int text_width,life,text_height,screenWidth,screenHeight;

	public StringMes(ArrayList<StringMes> temps, GameBoard gameBoard,
			String text, Paint paint, float textSize) {
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
         text_width = bounds.width();
         text_height = bounds.height();
         
         screenWidth=GameBoard.screenWidth;
         screenHeight=GameBoard.screenHeight;
           
		// Centres horizontally: screen width 1080 and text width 300 give x = 390.
		this.x =screenWidth/2-(text_width/2);
		this.temps = temps;

		string = text;
		mpaint = paint;
		this.textSize = textSize;
		
		// ascent is negative, so subtracting half of descent plus ascent moves the baseline down
		// to centre the text vertically.
		this.y =(int) (screenHeight/2 -  ((mpaint.descent() + mpaint.ascent()) / 2)) ; 

		if (GameBoard.gameType == 2
				&& gameBoard.lif == 2) {

			life = 105;

		} else {
			life = 40;
		}
		
		System.out.println("THIS TEXT WIDTH ------------------------------------------------------ "+text_width);

	}

	public void draw(Canvas canvas) {
		update();
		
		if (GameBoard.gameType == 1
				&& GameBoard.playerOneTurn) {
		 canvas.save();
	    canvas.rotate(-180f, this.x+text_width/2, (float)(y-text_height/2.5)); 	
	    canvas.drawText(this.string, this.x, this.y, mpaint);
	    canvas.restore();
		}else{
		 canvas.drawText(this.string, this.x, this.y, mpaint);
		}

	}

	private void update() {
		
		// Removal happens during draw, so a caller looping over the list must allow it.
		if (--life < 1) {

			temps.remove(this);
		}
	}

	public int getTextWidth() {
		
		return text_width;
	}

}
