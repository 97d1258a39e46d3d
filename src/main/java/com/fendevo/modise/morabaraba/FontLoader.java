/*
 * Gives text views a font from assets. Each Typeface is cached per Font in a static map, so only
 * the first request reads the asset and later calls reuse the same object.
 */
package com.fendevo.modise.morabaraba;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import java.util.EnumMap;
import java.util.Map;

/**
 * Gives text views the game's fonts from assets/fonts, loading each font once.
 */
public class FontLoader {

	public enum Font {
		GROBOLD("fonts/GROBOLD.ttf");

		private final String assetPath;

		Font(String assetPath) {
			this.assetPath = assetPath;
		}
	}

	private static final Map<Font, Typeface> typefaces = new EnumMap<Font, Typeface>(Font.class);

	public static void setTypeface(Context context, TextView[] textViews, Font font) {
		Typeface typeface = typefaces.get(font);
		// On a miss the font is read through the given context's assets; later calls reuse it
		// whatever context they pass.
		if (typeface == null) {
			typeface = Typeface.createFromAsset(context.getAssets(), font.assetPath);
			typefaces.put(font, typeface);
		}
		for (TextView textView : textViews) {
			textView.setTypeface(typeface);
		}
	}
}
