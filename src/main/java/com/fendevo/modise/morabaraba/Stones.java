package com.fendevo.modise.morabaraba;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.util.List;
import java.util.Random;

/**
 * A stone placed with a random offset from its hole's centre.
 */
public class Stones {

	/*
	 * two dimensional position and speed, image used for stone;
	 * destinationX and destinationY is the destination of the stone
	 */
	private float x, y, velocity = 200.0F, destinationX,
			destinationY;
	private Bitmap bmp;
	private Holes hole;
	private List<Stones> temps;
	Random ran = new Random();
	int Low = -20;
	 int High = 20;
	 /**
	  * Drawn once per instance, in [-20, 19]. Field initialisers run before the constructor body,
	  * so r is set when x and y use it. The same r shifts both axes.
	  */
	 int r = ran.nextInt(High-Low) + Low; 
			
	private int destination;

	public Stones(Bitmap stoneImage,Holes holeContainer) {
		
	      x=holeContainer.holeXPos()+r;
	      y=holeContainer.holeYPos()+r;
		bmp = stoneImage;
		hole=holeContainer;
	
	}

	/**
	 * draw the image of stones on the canvas
	 */
	public void draw(Canvas canvas) {
		// With velocity 200 and delta 0.2, each call gives a speed of 40 along theta.
		update(0.2F); // Update the bitmapImage coordinates

		canvas.drawBitmap(bmp, x - (bmp.getWidth() / 2), y
				- (bmp.getHeight() / 2), null); // Draw the bitmapImage
	}

	/**
	 * used for set the next hole's y position as the destination
	 */

	public void setDestinationY(Holes NextHole) {
	
		destinationY = NextHole.holeYPos();
	}

	/**
	 * used for set the next hole's x position as the destination
	 */
	public void setDestinationX(Holes NextHole) {
		
		destinationX = NextHole.holeXPos();
	}

	/**
	 * computes the velocity towards the destination
	 */

	public void update(float delta) {
		double theta = Math.atan2(destinationY - y, destinationX - x);
		double velocityX = velocity * delta * Math.cos(theta);
		double velocityY = velocity * delta * Math.sin(theta);
	}

};
