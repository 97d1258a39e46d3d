/*
 * Every method is empty or returns 0, so ballInit does nothing and all positions read as zero.
 */
package com.fendevo.modise.morabaraba;

/**
 * Path animation for flying stones
 * 
 * 
 */
public class StoneFlyPath {

	public void ballInit(int ballStartX, int ballStartY, int ballEndX,
			int ballEndY, int gbW) {
	}

	public int getShadowX() {
		return 0;
	}

	public int getShadowY() {
		return 0;
	}

	public int getX() {
		return 0;
	}

	public int getY() {
		return 0;
	}
}
