package enbc.fish.hunterfish.scene;

import enbc.fish.engine.io.StreamUtil;
import enbc.fish.timing.Timestamp;
import enbc.fish.hunterfish.storage.StorageCallback;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Level and spawn progress timer.
 *
 * <p>The level follows the accumulated time over fixed level lengths; the
 * spawn progress counts up to a target from a list of thresholds and then
 * sets the finished flag.</p>
 */
public final class SpawnTimer extends Timestamp implements StorageCallback {

    /**
     * Lengths of the first nine levels.
     */
    private static final long[] INTERVALS = {500, 1000, 1500, 2000, 2500, 3000, 3500, 4000, 4500};
    /**
     * Sum of the level lengths; beyond it every level is 5000 long.
     */
    private static final long TOTAL_INTERVAL;
    /**
     * Spawn targets.
     */
    private static final int[] LEVEL_THRESHOLDS = {3000, 3150, 3300, 3450, 3600, 3750};
    /**
     * Highest spawn target.
     */
    private static final int MAX_THRESHOLD;
    static {
        // The sum is 22500, so levels 1 to 9 end at 22500. MAX_THRESHOLD is 3750.
        int total = 0;
        for (final long n : SpawnTimer.INTERVALS) {
            total += (int) n;
        }
        TOTAL_INTERVAL = total;
        MAX_THRESHOLD = SpawnTimer.LEVEL_THRESHOLDS[SpawnTimer.LEVEL_THRESHOLDS.length - 1];
    }
    /**
     * Accumulated total, saved with the state.
     */
    private long elapsedTotal;
    /**
     * Accumulated time that decides the level.
     */
    private long elapsedCurrent;
    /**
     * Progress toward the spawn target.
     */
    private int spawnProgress;
    /**
     * Start of the current level.
     */
    private long levelStart;
    /**
     * End of the current level.
     */
    private long levelEnd;
    /**
     * Set when the spawn target has been reached.
     */
    private boolean finished;
    /**
     * Current level, at most 9999.
     */
    private int level;
    /**
     * Current spawn target.
     */
    private int spawnCount;
    /**
     * Set on every change; the getters then recompute first.
     */
    private boolean dirty;
    public SpawnTimer() {
        this.key = 2;
        this.levelEnd = 0L;
        this.level = 1;
        // spawnCount starts at 0, so this sets the lowest target, 3000.
        this.recalcThreshold();
    }

    private void readState(final InputStream inputStream) throws IOException {
        // Field order and widths must match writeData: long, long, int, int.
        this.elapsedTotal = StreamUtil.readLong(inputStream);
        this.elapsedCurrent = StreamUtil.readLong(inputStream);
        this.spawnProgress = StreamUtil.readInt(inputStream);
        this.spawnCount = StreamUtil.readInt(inputStream);
    }

    /**
     * Moves the spawn target to the next threshold above the current one,
     * capped at the highest.
     */
    private void recalcThreshold() {
        // Ends at the lowest threshold above the current target: 3000 gives 3150, and 3750 stays
        // 3750.
        if (this.spawnCount >= SpawnTimer.MAX_THRESHOLD) {
            this.spawnCount = SpawnTimer.MAX_THRESHOLD;
            return;
        }
        int currentThreshold = SpawnTimer.MAX_THRESHOLD;
        for (int i = SpawnTimer.LEVEL_THRESHOLDS.length - 1; i >= 0 && SpawnTimer.LEVEL_THRESHOLDS[i] > this.spawnCount; --i) {
            currentThreshold = SpawnTimer.LEVEL_THRESHOLDS[i];
        }
        this.spawnCount = currentThreshold;
    }

    /**
     * Adds to the total and to the spawn progress.
     */
    public final void advance(final int n) {
        this.elapsedTotal += n;
        this.spawnProgress += n;
        // Marks the state dirty so the progress getters recompute.
        this.reset();
    }

    @Override
    public final void readData(final InputStream inputStream) throws IOException {
        this.readState(inputStream);
    }

    @Override
    public final void writeData(final OutputStream outputStream) throws IOException {
        StreamUtil.writeLong(this.elapsedTotal, outputStream);
        StreamUtil.writeLong(this.elapsedCurrent, outputStream);
        StreamUtil.writeInt(this.spawnProgress, outputStream);
        StreamUtil.writeInt(this.spawnCount, outputStream);
    }

    @Override
    public final void reset() {
        super.reset();
        this.dirty = true;
    }

    /**
     * Adds to the time that decides the level.
     */
    public final void addElapsed(final int n) {
        this.elapsedCurrent += n;
        this.reset();
    }

    @Override
    public final void readLegacyData(final InputStream inputStream) throws IOException {
        // Legacy data uses the same layout.
        this.readState(inputStream);
    }

    public final long getElapsedTotal() {
        return this.elapsedTotal;
    }

    /**
     * Current level.
     */
    public final int getLevel() {
        // Does not recompute; returns the level from the last recompute.
        return this.level;
    }

    /**
     * Progress within the current level.
     */
    public final float getLevelProgress() {
        if (this.dirty) {
            this.recompute();
        }
        // For example, elapsedCurrent 700 lies in level 2, which runs from 500 to 1500, giving
        // 0.2.
        return (float) (this.elapsedCurrent - this.levelStart) / (this.levelEnd - this.levelStart);
    }

    /**
     * Progress toward the spawn target.
     */
    public final float getSpawnProgress() {
        if (this.dirty) {
            this.recompute();
        }
        return (float) this.spawnProgress / this.spawnCount;
    }

    /**
     * Clamps the loaded values, fits the spawn target to a threshold and
     * recomputes the level.
     */
    @Override
    public final void onStorageDone() {
        if (this.elapsedCurrent < 0L) {
            this.elapsedCurrent = 0L;
        }
        if (this.elapsedTotal < 0L) {
            this.elapsedTotal = 0L;
        }
        this.finished = false;
        this.level = 1;
        // A missing or negative target becomes 3000.
        if (this.spawnCount <= 0) {
            this.spawnCount = SpawnTimer.LEVEL_THRESHOLDS[0];
        }
        if (this.spawnCount <= SpawnTimer.MAX_THRESHOLD) {
            int currentTier = SpawnTimer.LEVEL_THRESHOLDS[0];
            // Rounds up to the lowest threshold at or above the loaded target: 3200 gives 3300,
            // and 3150 stays 3150.
            for (int i = SpawnTimer.LEVEL_THRESHOLDS.length - 1; i >= 0 && SpawnTimer.LEVEL_THRESHOLDS[i] >= this.spawnCount; --i) {
                currentTier = SpawnTimer.LEVEL_THRESHOLDS[i];
            }
            this.spawnCount = currentTier;
        } else {
            this.spawnCount = SpawnTimer.MAX_THRESHOLD;
        }
        this.recompute();
        // Calling reset after recompute leaves the dirty flag set, so the next getter recomputes
        // again.
        this.reset();
    }

    /**
     * Clears the finished flag.
     */
    public final void stop() {
        this.finished = false;
    }

    /**
     * Whether the spawn target has been reached.
     */
    public final boolean isFinished() {
        return this.finished;
    }
    /**
     * Recomputes the level range from the accumulated time and checks the
     * spawn target.
     */
    public final void recompute() {
        // Recomputes the range only once the time passes the level end. levelEnd starts at 0, so
        // the first call always does.
        if (this.elapsedCurrent >= this.levelEnd) {
            if (this.elapsedCurrent < SpawnTimer.TOTAL_INTERVAL) {
                int i = 0;
                final int length = SpawnTimer.INTERVALS.length;
                long value = this.elapsedCurrent;
                // For example, 1700 minus 500 and 1000 leaves 200, which is below 1500, so the
                // result is level 3 from 1500 to 3000.
                while (i < length) {
                    if (value < SpawnTimer.INTERVALS[i]) {
                        break;
                    }
                    value -= SpawnTimer.INTERVALS[i];
                    ++i;
                }
                this.levelStart = this.elapsedCurrent - value;
                this.levelEnd = this.levelStart + SpawnTimer.INTERVALS[i];
                this.level = i + 1;
            } else {
                // Past 22500 every level is 5000 long. For example, 30000 gives n = 1, which is
                // level 11 from 27500 to 32500.
                final long n = (this.elapsedCurrent - SpawnTimer.TOTAL_INTERVAL) / 5000L;
                this.levelStart = SpawnTimer.TOTAL_INTERVAL + 5000L * n;
                this.levelEnd = this.levelStart + 5000L;
                this.level = (int) (n + SpawnTimer.INTERVALS.length + 1L);
            }
        }
        if (this.level >= 9999) {
            this.level = 9999;
        }
        // On reaching the target, the remainder carries over and the target moves up. For example,
        // target 3000 with progress 3200 leaves 200 toward 3150. The modulo needs a positive
        // target, which the constructor and onStorageDone set.
        if (this.spawnProgress >= this.spawnCount) {
            // finished stays set until stop is called.
            this.finished = true;
            this.spawnProgress %= this.spawnCount;
            this.recalcThreshold();
        }
        this.dirty = false;
    }

}
