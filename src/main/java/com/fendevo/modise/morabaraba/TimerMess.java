/*
 * Shows the current GameBoard.p1Time text, refreshed at each draw, and removes itself from its
 * shared list once that text is Time Elapsed. It sits under the top profile picture on player
 * one's turn and near the bottom edge otherwise; in gameType 1 the top copy is drawn upside down.
 */
package com.fendevo.modise.morabaraba;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class TimerMess {

	private List<TimerMess> temps;
	private float x, y;
	private Bitmap bmp;
	private String str,string;
	private final float textSize;
	private final Paint mpaint;
	private int text_width, life, text_height, screenWidth, screenHeight;

	public TimerMess(ArrayList<TimerMess> temps, GameBoard gameBoard,
			String text, Paint paint, float textSize) {
		Rect bounds = new Rect();
		paint.getTextBounds(text, 0, text.length(), bounds);
		text_width = bounds.width();
		text_height = bounds.height();

		screenWidth = GameBoard.screenWidth;
		screenHeight = GameBoard.screenHeight;

		// x is centred from the width of the text given here, not of later p1Time values.
		this.x = screenWidth / 2 - (text_width / 2);
		this.temps = temps;

		str = text;
		mpaint = paint;
		this.textSize = textSize;

		// With a profile picture 200 high and text 40 high, y = 140; the bottom variant on a 1920
		// screen uses 1920 - 100 + 40 = 1860.
		this.y = (int) (GameBoard.playerProfile.propicHeight() / 2.0f + text_height);

		System.out
				.println("THIS TEXT WIDTH ------------------------------------------------------ "
						+ text_width);

	}

	public void draw(Canvas canvas) {
		update();
		
		// Blanks the text so nothing visible is drawn on the draw in which the message removes
		// itself.
		if (str.equalsIgnoreCase("Time Elapsed")){
			str="";
		}

		if (GameBoard.gameType == 1 && GameBoard.playerOneTurn) {
			canvas.save();
			canvas.rotate(-180f,
					this.x + text_width / 2, y - text_height/2);
			canvas.drawText(this.str, x, this.y, mpaint);
			canvas.restore();
		} else if (GameBoard.gameType == 1 && !GameBoard.playerOneTurn) {

			canvas.drawText(this.str, x, (int) (screenHeight
					- GameBoard.playerProfile.propicHeight() / 2.0f + text_height), mpaint);

		} else if (GameBoard.gameType != 1 && GameBoard.playerOneTurn) {
			
			
			canvas.drawText(this.str, x, this.y, mpaint);
			
		}else if (GameBoard.gameType != 1 && !GameBoard.playerOneTurn) {
			
			canvas.drawText(this.str, x, (int) (screenHeight
					- GameBoard.playerProfile.propicHeight() / 2.0f + text_height), mpaint);
			
		}

	}

	private void update() {

		str=GameBoard.p1Time;
		
		if(str.equalsIgnoreCase("Time Elapsed")){
			
			  temps.remove(this); 
			  Log.e("TImer Tie", "Removing temporary staff here");
		}
	}

	public int getTextWidth() {

		return text_width;
	}

}
