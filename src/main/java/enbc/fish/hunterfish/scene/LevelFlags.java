/*
 * Sets, for a scene type, which entries of a flag array hold 1. It only ever writes 1s, so the
 * caller must clear the array first, as SceneManager.drawFlags does. Index 14 and type 0's entries
 * are always set before the type's own; type 0 therefore writes its entries twice with no change,
 * and an unlisted type gets only these shared entries. Indices run up to 43.
 */
package enbc.fish.hunterfish.scene;

public final class LevelFlags {
	public static void setFlags(int type, int[] values)
	{
		values[14] = 1;
		// The flags of scene type 0 are always set as well.
		setLevelFlags(0, values);
		setLevelFlags(type, values);
	}
	
	private static void setLevelFlags(int type, int[] values)
	{
		// Types 6, 8, 9 and 13 all set index 35 and differ only in their other entries.
		switch (type) {
		case 0:
			values[0] = 1;
			values[2] = 1;
			values[4] = 1;
			values[5] = 1;
			values[6] = 1;
			values[9] = 1;
			values[10] = 1;
			values[18] = 1;
			values[19] = 1;
			values[20] = 1;
			values[21] = 1;
			values[22] = 1;
			values[23] = 1;
			values[24] = 1;
			values[25] = 1;
			values[26] = 1;
			values[27] = 1;
			values[28] = 1;
			values[31] = 1;
			values[33] = 1;
			values[34] = 1;
			values[38] = 1;
			values[39] = 1;
			values[41] = 1;
			values[42] = 1;
			values[43] = 1;
			break;	
		case 1:
			values[3] = 1;
			values[12] = 1;
			values[13] = 1;
			values[11] = 1;
			break;
		case 2:
			values[29] = 1;
			break;
		case 6:
			values[35] = 1;
			values[36] = 1;
			values[30] = 1;
			break;
		case 8:
			values[35] = 1;
			values[7] = 1;
			values[8] = 1;
			break;
		case 9:
			values[35] = 1;
			values[37] = 1;
			break;
		case 10:
			values[16] = 1;
			values[15] = 1;
			break;
		case 11:
			values[40] = 1;
			break;
		case 12:
			values[1] = 1;
			break;
		case 13:
			values[35] = 1;
			values[32] = 1;
			break;
		default:
			break;
		}
	}
}
