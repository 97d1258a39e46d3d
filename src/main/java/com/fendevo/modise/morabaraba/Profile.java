package com.fendevo.modise.morabaraba;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Holds two profile pictures and two player names and draws them. Player one's name is drawn
 * upside down when gameType is 1.
 */
public class Profile {

	private Bitmap profile1,profile2;
	private int width,height;
	private int x, y;
	private String playerOne,playerTwo;

	/**
	 * The players' profile
	 * 
	 * @param player1Image
	 *            Player one picture, Player one name, Player two picture, Player two name
	 */
	public Profile(Bitmap player1Image, String playerOne, Bitmap player2Image,String playerTwo) {
		profile1 = player1Image;
		profile2 = player2Image;
		this.playerOne=playerOne;
		this.playerTwo=playerTwo;
	}

	/**
	 * @return the height of the bitmap
	 */
	public float propicHeight() {
		return profile1.getHeight();
	}

	/**
	 * @return the width of the bitmap
	 */

	public float propicWidth() {
		return profile1.getWidth();
	}
	
	/**
	 *  Set player one name
	 */
	public void setPlayerOneName(String playerOne){
		
		this.playerOne=playerOne;
		
	}
	/**
	 *  Set player two name
	 */
	
	public void setPlayerTwoName(String playerTwo){
		
		this.playerTwo=playerTwo;
		
	}
	
	/**
	 * @param canvas
	 *            The canvas to draw on, picture positions, paint, name positions
	 */
	public void draw(final Canvas canvas, final int layerPosX,
			final int layerPosY,float profile1PosX, float profile1PosY,final Paint paint,float p1X,float p1Y,float p2X,float p2Y) {
		canvas.drawBitmap(profile1, layerPosX, layerPosY, null);
		canvas.drawBitmap(profile2, profile1PosX, profile1PosY, null);
		
		 if(GameBoard.gameType==1){
			 Rect bounds = new Rect();
			   paint.getTextBounds(playerOne, 0, playerOne.length(), bounds);
			   int text_width = bounds.width();
		    canvas.save();
		    // Turning 180 degrees about (p1X, p1Y) and drawing at p1X - text_width makes the
		    // flipped name start at p1X on screen. It then extends one text width to the right,
		    // upside down.
		    canvas.rotate(-180f, p1X, p1Y); 
		    
		    canvas.drawText(playerOne,p1X-text_width, p1Y, paint);
		    canvas.restore();
		 }else{
		
		canvas.drawText(playerOne,p1X,p1Y, paint);
		 }
		
		
		canvas.drawText(playerTwo,p2X,p2Y, paint);
		
		
	}

	
	/**
	 * Swaps only the pictures; the names stay with their players.
	 */
	public void swapProPics(){
		
		Bitmap temp=profile1;
		
		profile1=profile2;
		profile2=temp;
		
	}
	
	/**
	 *  Get the player one's name
	 */
	
	public String getplayerOneName(){
	
		return playerOne;
	}
	
	public String getplayerTwoName(){
		
		return playerTwo;
	}

}
