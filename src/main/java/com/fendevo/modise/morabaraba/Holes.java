package com.fendevo.modise.morabaraba;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;

/**
 * One hole (or store) of the board: its centre, its width and the stones lying in it.
 */
public class Holes {

	private final float x, y, width;
	final ArrayList<Stone> stones = new ArrayList<Stone>();

	/**
	 * x, y and width are whole numbers, so that a stone flying here can reach its destination
	 * exactly (Stone.hasReachedDestination compares whole pixels).
	 */
	public Holes(int x, int y, int width) {
		this.x = x;
		this.y = y;
		this.width = width;
	}

	public float holeXPos() {
		return x;
	}

	public float holeYPos() {
		return y;
	}

	public float holeWidth() {
		return width;
	}

	public boolean contains(float px, float py) {
		return Math.abs(px - x) <= width / 2 && Math.abs(py - y) <= width / 2;
	}

	public void draw(Canvas canvas, Paint paint) {
		canvas.drawCircle(x, y, width / 2, paint);
		for (Stone stone : stones) {
			stone.draw(canvas);
		}
	}
}
