/*
 * An empty class with no fields or methods.
 */
package com.fendevo.modise.morabaraba;

public class Loop {
}
