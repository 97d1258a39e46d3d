/*
 * A bitmap centred on the screen that goes away after a set number of draw calls. Each draw lowers
 * life by one, and once life drops below 1 the object removes itself from the shared list it was
 * built with. posX and posY play no part in where it is placed.
 */
package com.fendevo.modise.morabaraba;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.List;

public class Fturn {

    private float x;
    private float y;
    private Bitmap bmp;
    private int life = 40;
    private List<Fturn> temps;
    /**
     * Screen size is read from GameBoard's static fields when each instance is created, so the
     * values in force at that moment are used.
     */
    private int screenWidth= GameBoard.screenWidth;
	private int screenHeight= GameBoard.screenHeight; 

    public Fturn(ArrayList<Fturn> fturns, GameBoard gameBoard, float posX, float posY, Bitmap bmp) {
        this.x =screenWidth/2 - bmp.getWidth()/2;
		this.y=screenHeight/2 - bmp.getHeight()/2;
        this.bmp = bmp;
        temps = fturns;
       
        // Life is 105 draws only when gameType is 2 and the board's lif is 2; in every other case
        // it is 40.
        if(GameBoard.gameType==2 && gameBoard.lif==2){
        	 this.life = 105;
        }else{
        	this.life = 40;
        }
        
        System.out.println("THIS IMAGE WIDTH ------------------------------------------------------ "+ bmp.getWidth());
        System.out.println("Life life ------------------------------------------------------ "+ this.life);
        
    }
    
    public void draw(Canvas canvas){
        update();
        canvas.drawBitmap(bmp, x, y, null);
    }
     
    private void update(){
        // With life 40, the 40th draw brings it to 0 and removes the object, and that same draw
        // still paints the bitmap.
        if(--life < 1){
            temps.remove(this);
        }
    }	
    
    public int getImageWidth() {  
		return bmp.getWidth();  
		}
}
