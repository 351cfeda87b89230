package enbc.fish.hunterfish;

import android.content.res.Resources;

import enbc.fish.engine.texture.ImageRegion;
import enbc.fish.engine.texture.Size;
import enbc.fish.engine.texture.SpriteSheet;
import enbc.fish.engine.texture.Texture;

/**
 * The game's main sprite sheet: 44 textures imgs/sheet0.png to imgs/sheet43.png (texture i is the
 * group LevelFlags flag i loads) and 657 frames, frame i being getFrameSize(i).
 */
public class ScreenConfig extends SpriteSheet {

	private static final int TEXTURES = 44;
	private static final int FRAME_COUNT = 657;

	/** An index nothing uses; every other unused index shares its region. */
	private static final int UNUSED = 92;

	/** Texture widths; each height is the power of two (at least 64) that holds its frames. */
	private static final int[] WIDTHS = {
		1024, 64, 256, 1024, 512, 512, 512, 512, 512, 512, 64,
		512, 512, 512, 512, 1024, 1024, 64, 64, 1024, 1024, 1024,
		1024, 1024, 512, 64, 64, 64, 64, 512, 1024, 64, 1024,
		64, 64, 1024, 1024, 1024, 64, 64, 1024, 64, 64, 64 };

	/**
	 * No file gives the sizes of the art, so they were chosen to fit an 800x480 layout. Each row
	 * is {texture, first frame, width, height, count}: count frames of that size (1 if left out),
	 * packed left to right in rows into the texture, in this order; frame -1 only keeps the space
	 * (the further cells of a strip). Each frame sits in a texture its scene's LevelFlags group
	 * loads; the group of scene type 0 and texture 14 are always loaded.
	 */
	private static final int[][] FRAMES = {
		// play HUD: backdrop, start overlay, score wheel, timer, digit strips, bars, buttons,
		// hook, side sliders, indicator
		{ 0, 656, 800, 70 }, { 0, 391, 300, 130 }, { 0, 118, 210, 40 }, { 0, 550, 130, 36 },
		{ 0, 393, 200, 24 }, { 0, 394, 160, 20 }, { 0, 396, 160, 20 }, { 0, 412, 147, 22 },
		{ 0, 411, 147, 22 }, { 0, 604, 64, 64 }, { 0, 611, 64, 64 }, { 0, 238, 40, 60 },
		{ 0, 355, 60, 100 }, { 0, 356, 60, 100 }, { 0, 359, 80, 180 }, { 0, 358, 20, 120 },
		{ 0, 357, 20, 120 },
		// guns and the coin icon
		{ 2, 146, 80, 100 }, { 2, 148, 80, 100 }, { 2, 149, 80, 100 }, { 2, 147, 40, 40 },
		// fish (bobber) sprites, two per kind
		{ 4, 220, 48, 48, 18 },
		// hooked fish: 3-cell strip, small, medium, large; score pair
		{ 5, 102, 64, 64 }, { 5, -1, 64, 64, 2 }, { 5, 219, 48, 32 }, { 5, 389, 72, 48 }, { 5, 390, 96, 64 },
		{ 5, 115, 64, 64, 2 },
		// coin and chip icons, score popup, tip, pending-coins panel
		{ 6, 554, 40, 40, 2 }, { 6, 626, 160, 60 }, { 6, 631, 300, 100 }, { 6, 632, 300, 90 },
		// fish kinds 0-12: 4 swimming and 2 caught frames each
		{ 19, 13, 38, 24, 6 }, { 19, 19, 43, 27, 6 }, { 19, 25, 48, 30, 6 }, { 19, 31, 53, 33, 6 },
		{ 19, 37, 62, 39, 6 }, { 19, 43, 67, 42, 6 }, { 20, 49, 77, 48, 6 }, { 20, 55, 86, 54, 6 },
		{ 20, 61, 101, 63, 6 }, { 20, 67, 108, 68, 6 }, { 21, 73, 120, 75, 6 }, { 21, 79, 108, 68, 6 },
		{ 21, 85, 144, 90, 6 },
		// tools: blast, shock, bait head and tail, overlays, laser, laser beam
		{ 22, 250, 128, 128, 8 }, { 23, 258, 128, 128, 8 }, { 24, 266, 48, 48, 8 }, { 24, 274, 32, 32, 3 },
		{ 24, 277, 64, 64 }, { 24, 278, 16, 128 },
		// first-play tutorial pointer
		{ 1, 103, 48, 64 },
		{ 9, 308, 64, 64, 6 },
		{ 10, UNUSED, 64, 64 },
		// text glyph area
		{ 14, 150, 512, 512 },
		// title (IdleScene): background, play, help, shop, tutorial, more games (up/down)
		{ 3, 0, 800, 480 }, { 11, 1, 240, 96, 2 }, { 12, 3, 160, 64, 4 }, { 13, 7, 160, 64, 4 },
		// help pages (TutorialScene)
		{ 15, 11, 800, 480 }, { 16, 12, 800, 480 },
		// pause menu: panel, resume, home, sound on/off
		{ 29, 409, 420, 300 }, { 29, 121, 160, 64 }, { 29, 120, 160, 64 }, { 29, 383, 160, 64 },
		{ 29, 382, 160, 64 }, { 29, 387, 120, 64, 2 },
		// panel shared by shop, wheel, slot and screenshot scenes; close button
		{ 35, 558, 680, 420 }, { 35, 186, 60, 60, 2 },
		// shop: tab bars, coin bar, upgrade buttons, pressed state, item tab, selector, items
		{ 30, 605, 580, 40, 2 }, { 30, 538, 300, 40 }, { 30, 633, 64, 64, 4 }, { 30, 408, 64, 64 },
		{ 36, 407, 280, 320 }, { 36, 117, 280, 320 }, { 36, 406, 84, 80 }, { 36, 397, 80, 76, 9 },
		{ 36, 556, 150, 50 }, { 36, 557, 110, 44 },
		// wheel bonus: rim, disc
		{ 7, 654, 400, 400 }, { 8, 655, 380, 380 },
		// slot bonus: top, lower, bottom frames, results, slots, sparkle
		{ 37, 410, 680, 80 }, { 37, 553, 500, 120 }, { 37, 627, 200, 60 }, { 37, 595, 300, 100, 2 },
		{ 37, 93, 100, 100, 9 }, { 37, 384, 64, 64, 2 },
		// tasks: panel, done label, back button, item icons, marker
		{ 40, 609, 600, 380 }, { 40, 610, 200, 60 }, { 40, 607, 140, 56, 2 }, { 40, 612, 64, 64, 13 },
		{ 40, 173, 64, 64 }, { 40, 625, 40, 40 },
		// screenshot: save and share buttons, logo
		{ 32, 540, 200, 80, 4 }, { 32, 544, 200, 60, 3 } };

	public ScreenConfig(Resources res) {
		super(res, TEXTURES);
	}

	@Override
	public int getTextureCount() {
		return TEXTURES;
	}

	public void loadAssets() {
		int[] x = new int[TEXTURES], y = new int[TEXTURES], rowHeight = new int[TEXTURES];
		// {texture, x, y, width, height} of each frame
		int[][] place = new int[FRAME_COUNT][];
		for (int[] row : FRAMES) {
			int t = row[0];
			for (int i = 0; i < (row.length > 4 ? row[4] : 1); ++i) {
				if (x[t] + row[2] > WIDTHS[t]) {
					x[t] = 0;
					y[t] += rowHeight[t];
					rowHeight[t] = 0;
				}
				if (row[1] >= 0) {
					place[row[1] + i] = new int[] { t, x[t], y[t], row[2], row[3] };
				}
				x[t] += row[2];
				rowHeight[t] = Math.max(rowHeight[t], row[3]);
			}
		}
		Texture[] textures = new Texture[TEXTURES];
		for (int t = 0; t < TEXTURES; ++t) {
			int height = 64;
			while (height < y[t] + rowHeight[t]) {
				height *= 2;
			}
			textures[t] = new Texture("imgs/sheet" + t + ".png", WIDTHS[t], height);
		}
		Size[] frames = new Size[FRAME_COUNT];
		for (int i = 0; i < FRAME_COUNT; ++i) {
			int[] p = place[i] != null ? place[i] : place[UNUSED];
			frames[i] = new ImageRegion(textures[p[0]], p[1], p[2], p[3], p[4], 0, 0, p[3], p[4]);
		}
		setup(textures, frames);
	}
}
