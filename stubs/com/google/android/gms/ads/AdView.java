/*
 * Stand-in for the ads SDK's banner AdView, which no registry here serves. It inflates from a
 * layout and shows nothing: there is no ad network, so a load never fills it.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest adRequest) {
	}
}
