/*
 * Sprite sheet for the loading screen with three textures. loadAssets pairs them with sizes: an
 * 800x480 region at (1,1) of the 1024x512 texture, then 273x111 and 48x48 images. The graphics
 * array order, region first, is what setup receives.
 */
package enbc.fish.hunterfish;

import android.content.res.Resources;

import enbc.fish.engine.texture.ImageRegion;
import enbc.fish.engine.texture.Size;
import enbc.fish.engine.texture.SpriteSheet;
import enbc.fish.engine.texture.Texture;

public final class LoadingScene extends SpriteSheet {

	public LoadingScene(Resources res) {
		super(res, 3);
	}

	@Override
	public final int getTextureCount() {
		return 3;
	}

	public final void loadAssets() {
		Texture[] textures = new Texture[] {
				new Texture("imgs/loading.png", 512, 128),
				new Texture("imgs/loading_bote.png", 64, 64),
				new Texture("games/hzrtvkr.jpg", 1024, 512) };
		Size[] graphics = new Size[] {
				new ImageRegion(textures[2], 1, 1, 800, 480, 0, 0, 800, 480),
				new Size(textures[0], 273, 111),
				new Size(textures[1], 48, 48) };
		setup(textures, graphics);
	}
}
