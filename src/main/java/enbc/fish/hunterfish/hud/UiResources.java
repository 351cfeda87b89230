/*
 * Static UI resources for the shop: a string table addressed by index, a fixed set of text styles,
 * a font renderer loader and a money formatter.
 */
package enbc.fish.hunterfish.hud;

import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Typeface;

import enbc.fish.engine.texture.Size;
import enbc.fish.engine.render.Font;
import enbc.fish.engine.render.Renderer;

public final class UiResources {
	/**
	 * Entries are addressed by position through getString, so inserting or removing one shifts
	 * every index used elsewhere, such as 8, 26, 27 and 31 in the shop panels.
	 */
	public static final String[] strings = {
		"Current coin",
		"Current Chip ",
		"Upgrade",
		"Power :",
		"Speed :",
		"S\u1ee9c m\u1ea1nh t\u1ed1t nh\u1ea5t",
		"T\u1ed1c \u0111\u1ed9 nhanh nh\u1ea5t",
		"Coin expense:",
		"Unlock",
		"Buy",
		"Explode the bomb to \ncatch fishes",
		"Place the bait to attract \nfishes nearby",
		"Freeze and stun fishes ",
		"Current coin:",
		"You have finished all tasks!\nMore task will come soom!",
		"Award:",
		"Catch ",
		"Use ",
		" Coin",
		" tia \u0111i\u1ec7n",
		"Touch to the screen to catch fish",
		"Be careful! fish can escape the net.",
		"Click on the left or right button \nto switch a gun",
		"Pull and release a bomb",
		"Current:",
		"Next:",
		"Buy",
		"Gi\u1edbi h\u1ea1n t\u1ed1i \u0111a xu",
		"T\u1ed1i \u0111a l\u01b0u tr\u1eef",
		"Coin",
		"Chip",
		"Automatically incresease \ncoin every second",
		"bom",
		"bait",
		"Shock",
		"boms",
		"baits",
		"shocks",
	};
	
	/**
	 * Indices outside 0 to 37 throw ArrayIndexOutOfBoundsException.
	 */
	public static String getString(final int index) {
		return strings[index];
	}
	
	private final static Font[] textStyles;

	static {
		// Each style names the family "arial", which loadFont maps to the font file in assets;
		// style ids run 0 to 11.
		textStyles = new Font[] {
				new Font("arial", 30, Color.argb(0xff, 62, 29, 6)),
				new Font("arial", 22, Color.argb(0xff, 62, 29, 6)),
				new Font("arial", 28, Color.WHITE),
				new Font("arial", 25, Color.argb(0xff, 62, 29, 6)),
				new Font("arial", 40, Color.argb(0xff, 62, 29, 6)),
				new Font("arial", 18, Color.argb(0xff, 62, 29, 6)),
				new Font("arial", 19, Color.argb(0xff, 174, 95, 33)),
				new Font("arial", 19, Color.argb(0xff, 62, 29, 6)),
				new Font("arial", 20, Color.argb(0xff, 62, 29, 6)),
				new Font("arial", 19, 0xff7b421b),
				new Font("arial", 18, Color.argb(0xff, 62, 29, 6)),
				new Font("arial", 24, Color.WHITE),

		};

	}

	public static Font getTextStyle(final int style) {
		return textStyles[style];
	}
	
	public static Renderer loadFont(final Size size, final AssetManager resources) {
		final Renderer cache = new Renderer(size);
		// Registering under "arial" makes every style above resolve to the typeface loaded from
		// assets.
		cache.registerTypeface("arial", Typeface.createFromAsset(resources, "fonts/des_font.otf"));
		return cache;
	}
	
	public static String formatMoney(final float amount) {
		// Uses Java's float-to-string form, so 3F gives "$ 3.0" and 12.5F gives "$ 12.5".
		return "$ " + amount;
	}
}
