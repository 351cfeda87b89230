package enbc.fish.engine;

import android.util.DisplayMetrics;

import enbc.fish.engine.util.ActorList;
import enbc.fish.hunterfish.actor.Actor;

/**
 * Screen configuration. One view unit is one pixel: the view is screenWidth x screenHeight, with
 * the long edge as width.
 */
public class GameConfig {
	public static final DisplayMetrics metrics = new DisplayMetrics();

	public static int screenWidth, screenHeight, width, height;
	public static float aspectRatio, viewWidth, viewHeight, scaleX, scaleY, touchScale;

	/** Spawned into defaultList by every FishSpawnStage; set by the code that builds the stages. */
	public static Actor defaultActor;
	public static ActorList defaultList;

	public static void setScreenSize(int w, int h) {
		screenWidth = width = w;
		screenHeight = height = h;
		aspectRatio = w / (float) h;
		viewWidth = scaleX = w;
		viewHeight = scaleY = h;
		touchScale = viewWidth / w;
	}

	/** This build writes only version 0 (see TaskStorage), so it reads no other version. */
	public static boolean isSupported(int version) {
		return version == 0;
	}
}
