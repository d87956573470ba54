/*
 * Holds the live-offset and playback-speed state for live playback. Every time field starts at the
 * unset value -9223372036854775807, and the speed bounds start at 0.97 and 1.03.
 * updateTargetLiveOffset combines the configured, preferred, minimum and maximum offsets into
 * currentTargetLiveOffsetUs, and clears the measurement and adjustment times only when that result
 * changes. Most fields are public and non-final; only the three constructor values are fixed.
 */
package app.core;

import app.core.v0_2;

public final class LivePlaybackSpeedControl implements v0_2 {
    private static final float FALLBACK_MIN_PLAYBACK_SPEED = 0.97f;
    private static final float FALLBACK_MAX_PLAYBACK_SPEED = 1.03f;
    public long currentTargetLiveOffsetUs;
    public long lastAdjustmentTimeUs;
    public long lastMeasuredLiveOffsetUs;
    public long lastMeasuredTimeUs;
    public long lastTargetLiveOffsetUs;
    public float maxPlaybackSpeed;
    public long maxTargetLiveOffsetUs;
    public float minPlaybackSpeed;
    public long minTargetLiveOffsetUs;
    public final float offsetAdjustmentFactor;
    public final long overrideTargetUs;
    public long preferredTargetLiveOffsetUs;
    public final long targetLiveOffsetOverrideUs;
    public long targetLiveOffsetUs;
    public float targetPlaybackSpeed;

    /**
     * The three arguments are the only final state. Every other field starts at its unset or
     * fallback value.
     */
    public LivePlaybackSpeedControl(long overrideTargetUs, long targetLiveOffsetOverrideUs, float offsetAdjustmentFactor) {
        this.overrideTargetUs = overrideTargetUs;
        this.targetLiveOffsetOverrideUs = targetLiveOffsetOverrideUs;
        this.offsetAdjustmentFactor = offsetAdjustmentFactor;
        this.targetLiveOffsetUs = -9223372036854775807L;
        this.preferredTargetLiveOffsetUs = -9223372036854775807L;
        this.minTargetLiveOffsetUs = -9223372036854775807L;
        this.maxTargetLiveOffsetUs = -9223372036854775807L;
        this.minPlaybackSpeed = FALLBACK_MIN_PLAYBACK_SPEED;
        this.maxPlaybackSpeed = FALLBACK_MAX_PLAYBACK_SPEED;
        this.targetPlaybackSpeed = 1.0f;
        this.lastAdjustmentTimeUs = -9223372036854775807L;
        this.currentTargetLiveOffsetUs = -9223372036854775807L;
        this.lastTargetLiveOffsetUs = -9223372036854775807L;
        this.lastMeasuredTimeUs = -9223372036854775807L;
        this.lastMeasuredLiveOffsetUs = -9223372036854775807L;
    }

    // Resolves the target live offset from the configured value, the preferred value and the min/max bounds,
    // and resets the tracking state when the result changes.
    public final void updateTargetLiveOffset() {
        long resolvedTargetUs = this.targetLiveOffsetUs;
        // If targetLiveOffsetUs is unset, the result is unset no matter what the preferred value
        // and bounds hold.
        if (resolvedTargetUs != -9223372036854775807L) {
            long preferredUs = this.preferredTargetLiveOffsetUs;
            if (preferredUs != -9223372036854775807L) {
                // A set preferred value replaces the configured target outright, before any
                // clamping.
                resolvedTargetUs = preferredUs;
            }
            long minUs = this.minTargetLiveOffsetUs;
            // The minimum is applied before the maximum. For example, a target of 5,000,000, a
            // preferred value of 3,000,000 and a minimum of 4,000,000 give 4,000,000, which a
            // maximum of 4,500,000 leaves as it is.
            if (minUs != -9223372036854775807L && resolvedTargetUs < minUs) {
                resolvedTargetUs = minUs;
            }
            long maxUs = this.maxTargetLiveOffsetUs;
            if (maxUs != -9223372036854775807L && resolvedTargetUs > maxUs) {
                resolvedTargetUs = maxUs;
            }
        } else {
            resolvedTargetUs = -9223372036854775807L;
        }
        // Returning early when the result is unchanged keeps the measured offset and last
        // adjustment time across repeated calls.
        if (this.currentTargetLiveOffsetUs == resolvedTargetUs) {
            return;
        }
        this.currentTargetLiveOffsetUs = resolvedTargetUs;
        // A new target makes the old measurements stale, so all three tracking times go back to
        // unset together.
        this.lastTargetLiveOffsetUs = resolvedTargetUs;
        this.lastMeasuredTimeUs = -9223372036854775807L;
        this.lastMeasuredLiveOffsetUs = -9223372036854775807L;
        this.lastAdjustmentTimeUs = -9223372036854775807L;
    }
}
