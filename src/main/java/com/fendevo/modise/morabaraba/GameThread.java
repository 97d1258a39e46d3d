package com.fendevo.modise.morabaraba;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

/**
 * Draws the board about 30 times a second while running. A stopped thread cannot start again,
 * so the board makes a new one each time its surface is created.
 */
public class GameThread extends Thread {

	private final SurfaceHolder surfaceHolder;
	private final GameBoard board;
	private volatile boolean running;

	public GameThread(SurfaceHolder surfaceHolder, GameBoard board) {
		this.surfaceHolder = surfaceHolder;
		this.board = board;
	}

	public void setRunning(boolean running) {
		this.running = running;
	}

	@Override
	public void run() {
		while (running) {
			Canvas canvas = surfaceHolder.lockCanvas();
			// No surface to draw on (yet): this frame is skipped.
			if (canvas != null) {
				try {
					synchronized (board) {
						board.update();
						board.render(canvas);
					}
				} finally {
					surfaceHolder.unlockCanvasAndPost(canvas);
				}
			}
			try {
				sleep(33);
			} catch (InterruptedException e) {
				return;
			}
		}
	}
}
