/*
 * Draws a score as text at a fixed position with the Paint given to the constructor.
 */
package com.fendevo.modise.morabaraba;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class HoleScores {

    private Bitmap bmp;
    private int x;
    private int y;
    private Paint paint;
    private int score;

    public HoleScores(int scr, int x, int y, Paint paint) {

        this.score = scr;
        this.x = x;
        this.y = y;
        this.paint = paint;

    }

    public void draw(Canvas canvas,int score) {

        // Draws the score passed to this method, not the score field set in the constructor.
        canvas.drawText(String.valueOf(score), x, y,paint);

    }

}
