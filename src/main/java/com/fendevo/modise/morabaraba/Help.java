/*
 * A full-screen help screen that shows pages in a ViewFlipper and moves between them by horizontal
 * swipe or by tapping the left and right arrow images. Swipes and taps share the same logic: read
 * the displayed child index, set the arrows' visibility, then flip with a slide animation. A swipe
 * needs lastX from ACTION_DOWN before ACTION_UP arrives. The arrow visibility rules only look at
 * child indexes 0 and 1. Tapping the close image finishes the activity.
 */
package com.fendevo.modise.morabaraba;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

public class Help extends Activity implements View.OnClickListener {
    /**
     * The only source of the current page index; every arrow-visibility decision reads
     * getDisplayedChild() from it.
     */
    private ViewFlipper viewFlipper;
    /**
     * X coordinate stored on ACTION_DOWN and compared on the next ACTION_UP to get the swipe
     * direction.
     */
    private float lastX;
    ImageView left, right,close;
    RelativeLayout hp;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects requestWindowFeature once
        // content has been added.
        fullScreen();
        setContentView(R.layout.help_screen);


        viewFlipper = (ViewFlipper) this.findViewById(R.id.viewflipper);
        left = (ImageView) findViewById(R.id.swipe_left);
        right = (ImageView) findViewById(R.id.swipe_right);
        close = (ImageView) findViewById(R.id.close);

        left.setOnClickListener(this);
        right.setOnClickListener(this);
        close.setOnClickListener(this);

        hp = (RelativeLayout) findViewById(R.id.help_anim);

        //font typefaces:

        TextView txt = (TextView) findViewById(R.id.gameTitle);
        TextView txt1 = (TextView) findViewById(R.id.tvRules);
        TextView txt2 = (TextView) findViewById(R.id.tvMenuTxt);
        TextView txt3 = (TextView) findViewById(R.id.tvRules1);
        TextView txt4 = (TextView) findViewById(R.id.tvExplanTxt);
        TextView txt5 = (TextView) findViewById(R.id.tvMorFriends);
        TextView txt6 = (TextView) findViewById(R.id.tvInve);
        TextView txt7 = (TextView) findViewById(R.id.tvTxtw);
        TextView txt8 = (TextView) findViewById(R.id.quickGame);
        TextView txt9 = (TextView) findViewById(R.id.tvTdhjad);
        TextView txt10 = (TextView) findViewById(R.id.tvFdg);
        TextView txt11 = (TextView) findViewById(R.id.hgsdds);


        // Applies the GROBOLD font from FontLoader to all twelve text views in one call.
        FontLoader.setTypeface(getApplicationContext(),
                new TextView[] {txt,txt1,txt2,txt3,txt4,txt5,txt6,txt7,txt8,txt9,txt10,txt11},
                FontLoader.Font.GROBOLD);

        // The flipper opens on child 0, where there is no earlier page, so the left arrow starts
        // hidden.
        if(viewFlipper.getDisplayedChild() == 0) {
            Log.e("CHILD NO", "********************************** right must dissa222222222222pear ");

            left.setVisibility(View.GONE);
        }
    }

//For Full Screen

    public void fullScreen() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public boolean onTouchEvent(MotionEvent touchevent) {
        // Only ACTION_DOWN and ACTION_UP are handled; moves and other actions fall through without
        // effect.
        switch (touchevent.getAction()) {
            // when user first touches the screen we get the x coordinate
            case MotionEvent.ACTION_DOWN: {
                lastX = touchevent.getX();
                break;
            }
            case MotionEvent.ACTION_UP: {
                // Equal X values satisfy neither comparison below, so a tap without horizontal
                // movement changes nothing.
                float currentX = touchevent.getX();

                // Finger moved right, for example lastX 100 and currentX 300; this path ends in
                // showNext, the same as the swipe_left arrow.
                if (lastX < currentX) {
                    // on the first page only the left arrow is hidden, no page change

                    if(viewFlipper.getDisplayedChild() == 0) {
                        Log.e("CHILD NO", "********************************** left must dissapear ");

                        left.setVisibility(View.GONE);
                        // This break leaves the whole switch, so on page 0 a rightward swipe only
                        // hides the arrow and never flips.
                        break;
                    }
                    else{
                        Log.e("CHILD NO", "********************************** left must apear ");


                        left.setVisibility(View.GONE);

                    }
                    // Coming from page 1, the right arrow is shown again before the flip.
                    if(viewFlipper.getDisplayedChild() == 1) {
                        Log.e("CHILD NO", "********************************** right must dissapear ");

                        right.setVisibility(View.VISIBLE);
                    }

                    viewFlipper.setInAnimation(this, R.anim.slide_in_from_left);
                    viewFlipper.setOutAnimation(this, R.anim.slide_out_to_right);
                    viewFlipper.showNext();
                }


                // Finger moved left, for example lastX 300 and currentX 100; this mirrors the
                // swipe_right arrow and ends in showPrevious.
                if (lastX > currentX) {
                    if(viewFlipper.getDisplayedChild() == 1) {
                        Log.e("CHILD NO", "********************************** right must dissapear ");

                        right.setVisibility(View.GONE);
                        // On page 1 a leftward swipe only hides the right arrow and returns
                        // without flipping.
                        break;
                    }
                    else{
                        Log.e("CHILD NO", "********************************** right must apear ");

                        right.setVisibility(View.GONE);
                    }

                    // Coming from page 0, the left arrow is made visible before moving to the
                    // previous page.
                    if(viewFlipper.getDisplayedChild() == 0) {
                        Log.e("CHILD NO", "********************************** left must dissapear ");

                        left.setVisibility(View.VISIBLE);
                    }


                    // Animations are set before each flip, because the flipper uses the most
                    // recently set pair.
                    viewFlipper.setInAnimation(this, R.anim.slide_in_from_right);
                    viewFlipper.setOutAnimation(this, R.anim.slide_out_to_left);

                    viewFlipper.showPrevious();
                }
                break;
            }
        }
        // Always returns false, so the activity never reports the touch event as consumed.
        return false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id){
            case R.id.swipe_left:
                // The child index is read before the flip; the arrows are set for the page shown
                // next: left hidden on page 0, right hidden on page 1.
                if(viewFlipper.getDisplayedChild() == 0) {
                    Log.e("CHILD NO", "********************************** left must dissapear ");

                    left.setVisibility(View.GONE);
                    break;
                }
                else{
                    Log.e("CHILD NO", "********************************** left must apear ");


                    left.setVisibility(View.GONE);
                }
                if(viewFlipper.getDisplayedChild() == 1) {
                    Log.e("CHILD NO", "********************************** right must dissapear ");

                    right.setVisibility(View.VISIBLE);
                }

                viewFlipper.setInAnimation(this, R.anim.slide_in_from_left);
                viewFlipper.setOutAnimation(this, R.anim.slide_out_to_right);
                viewFlipper.showNext();

                break;
            // Same steps as a leftward swipe: hide right and stop on page 1, otherwise adjust the
            // arrows and call showPrevious.
            case R.id.swipe_right:
                if(viewFlipper.getDisplayedChild() == 1) {
                    Log.e("CHILD NO", "********************************** right must dissapear ");

                    right.setVisibility(View.GONE);
                    // Leaves the switch before any flip, so tapping this arrow on page 1 only
                    // hides it.
                    break;
                }
                else{
                    Log.e("CHILD NO", "********************************** right must apear ");

                    right.setVisibility(View.GONE);
                }

                if(viewFlipper.getDisplayedChild() == 0) {
                    Log.e("CHILD NO", "********************************** left must dissapear ");

                    left.setVisibility(View.VISIBLE);
                }


                viewFlipper.setInAnimation(this, R.anim.slide_in_from_right);
                viewFlipper.setOutAnimation(this, R.anim.slide_out_to_left);

                viewFlipper.showPrevious();
                break;

            case R.id.close:
                // Closes the help screen and returns to the activity below it.
                this.finish();
                break;

            default:
                break;
        }

    }
}
