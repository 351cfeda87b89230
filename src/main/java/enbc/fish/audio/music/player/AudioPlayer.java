package enbc.fish.audio.music.player;

/**
 * Held by GameWorld.audioPlayer; the music itself plays through the Sound player.
 */
public class AudioPlayer {
}
