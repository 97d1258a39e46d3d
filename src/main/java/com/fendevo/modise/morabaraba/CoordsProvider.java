/*
 * Declares a source of one x and one y coordinate, both as doubles.
 */
package com.fendevo.modise.morabaraba;

public interface CoordsProvider {

	double getXCoord();

	double getYCoord();
}
