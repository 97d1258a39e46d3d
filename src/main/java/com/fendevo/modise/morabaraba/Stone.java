/*
 * A stone sprite that glides toward a target point: each draw calls update, which traces a
 * Bresenham line from the current position to the target and jumps part of the way along it.
 * Targets are a hole's centre plus a random offset, so stones in one hole spread out.
 */
package com.fendevo.modise.morabaraba;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class Stone {

	private float velocity = 0.0F;
	private float destinationX;
	private float destinationY;
	private Bitmap bmp;
	private float x;
	private float y;
	private Holes hole;
	private GameBoard gameBoard;
	private Context context;
	private float gotox, gotoy;
	private float delta;

	public Stone(GameBoard gameBoard, Bitmap stoneImage, Holes holeContainer) {

		this.gameBoard = gameBoard;
		this.bmp = stoneImage;
		this.x = holeContainer.holeXPos();
		this.y = holeContainer.holeYPos();

		this.gotox = x;
		this.gotoy = y;

		// With a hole width of 60, offsets fall in -30..19 on each axis, so the first target sits
		// near the hole but skewed up and left.
		int randomXPos = getRandom(
				(int) (-holeContainer.holeWidth() / 2),
				(int) ((holeContainer.holeWidth() / 3)));
				
		int randomYPos = getRandom(
				(int) (-holeContainer.holeWidth() / 2),
				(int) ((holeContainer.holeWidth() / 3)));
		
		setDestinationX(holeContainer.holeXPos() + randomXPos);

		setDestinationY(holeContainer.holeYPos()  + randomYPos);
	}

	/**
	 * Returns a value from x up to but not including y when x is less than y, otherwise from just
	 * above y up to x; equal bounds make nextInt throw IllegalArgumentException.
	 */
	public static int getRandom(int x, int y) {
		return (x < y) ? (new Random().nextInt(Math.abs(y - x))) + x : x
				- (new Random().nextInt(Math.abs(y - x)));
	}

	// Bresenham line between two points
	public static ArrayList<Point> getLine(Point c, Point t) {
		// Both endpoints are included: from (0,0) to (3,1) this yields (0,0), (1,0), (2,1), (3,1).
		ArrayList<Point> ret = new ArrayList<Point>();

		int x0, y0, dx, dy, sx, sy, err, e2, x1, y1;
		x0 = c.x;
		y0 = c.y;
		x1 = t.x;
		y1 = t.y;

		dx = Math.abs(x1 - x0);
		sx = x0 < x1 ? 1 : -1;

		dy = (-1) * Math.abs(y1 - y0);
		sy = y0 < y1 ? 1 : -1;
		err = dx + dy;

		while (true) {
			ret.add(new Point(x0, y0));
			if (x0 == x1 && y0 == y1)
				break;
			e2 = 2 * err;
			if (e2 >= dy) {
				err += dy;
				x0 += sx;
			}
			if (e2 <= dx) {
				err += dx;
				y0 += sy;
			}
		}

		return ret;
	}

	public void update() {

		List<Point> xyIncrement = getLine(new Point((int) this.x,
				(int) this.y), new Point((int) this.gotox, (int) this.gotoy));
		if (xyIncrement.size() > 1) {

			if ((xyIncrement.size() % 2) == 0) {
				this.x = xyIncrement.get((xyIncrement.size() / 6) + 1).x;
				this.y = xyIncrement.get((xyIncrement.size() / 6) + 1).y;
			} else {
				this.x = xyIncrement.get((xyIncrement.size() / 5) + 1).x;
				this.y = xyIncrement.get((xyIncrement.size() / 5) + 1).y;
			}

		}

	}

	public void setStoneSpeed(float v) {
		this.delta = v;
	}

	public float getSpriteX() {
		return this.x;
	}

	public void setSpriteX(float x) {
		this.x = x;
	}

	public float getSpriteY() {
		return this.y;
	}

	public void setSpriteY(float y) {
		this.y = y;
	}

	public void setDestinationY(float nextHoleY) {

		this.gotoy = nextHoleY;

	}

	public void setDestinationX(float nextHoleX) {

		this.gotox = nextHoleX;

	}

	public void setDestinantion(Holes h) {

		this.gotox = h.holeXPos()
				+ getRandom((int) (-h.holeWidth() / 3),
						(int) (h.holeWidth() / (3.5)));
		this.gotoy = h.holeYPos()
				+ getRandom((int) (-h.holeWidth() / 3),
						(int) (h.holeWidth() / (3.5)));
	}

	public boolean hasReachedDestination() {
		boolean result = false;
		if ((this.getSpriteX() == this.gotox) && this.getSpriteY() == this.gotoy) {
			result = true;
		}

		return result;
	}

	public void draw(Canvas canvas) {
		this.update(); // Update the bitmapImage coordinates
		canvas.drawBitmap(this.bmp, this.x - (bmp.getWidth() / 2),
				this.y - (bmp.getHeight() / 2), null); // Draw the bitmapImage
	}

	public Bitmap getImage() {
		return bmp;
	}

	public int getWidth() {
		return bmp.getWidth();
	}

}
