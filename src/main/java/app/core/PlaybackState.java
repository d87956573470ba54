/*
 * Snapshot of player state. Every field is set in the constructor, and each copyWith method builds
 * a new instance that replaces only its named fields and carries the rest over from this one.
 * createInitial builds the starting snapshot from a caller's track selector result. positionUs,
 * bufferedPositionUs and totalBufferedDurationUs are volatile and non-final, so they are the only
 * values that can change on an existing snapshot, and writes to them are visible across threads.
 */
package app.core;

import java.util.List;

import app.core.b2_2;
import app.core.m1_2;
import app.core.o_2;

public final class PlaybackState {
    /**
     * Built around a new Object; createInitial uses it as both periodId and loadingMediaPeriodId.
     */
    public static final w5.v_2.b_2 DUMMY_MEDIA_PERIOD_ID = new w5.v_2.b_2(new Object());
    public volatile long bufferedPositionUs;
    public volatile long totalBufferedDurationUs;
    public final int playbackState;
    public final o_2 playbackError;
    public final m1_2 playbackParameters;
    public final int playbackSuppressionReason;
    public final List<m5.a_2> staticMetadata;
    public final boolean sleepingForOffload;
    public final long durationUs;
    public final boolean isLoading;
    public final w5.v_2.b_2 loadingMediaPeriodId;
    public volatile long positionUs;
    public final w5.v_2.b_2 periodId;
    public final boolean playWhenReady;
    public final long requestedPositionUs;
    public final w5.r0_2 trackGroups;
    public final q6.z_2 trackSelectorResult;
    public final b2_2 timeline;

    /**
     * Takes all eighteen fields by position. Several neighbouring arguments share a type, such as
     * the three trailing longs, so swapping them still compiles.
     */
    public PlaybackState(b2_2 timeline, w5.v_2.b_2 periodId, long requestedPositionUs, long durationUs, int playbackState, o_2 playbackError, boolean isLoading, w5.r0_2 trackGroups, q6.z_2 trackSelectorResult, List<m5.a_2> staticMetadata, w5.v_2.b_2 loadingMediaPeriodId, boolean playWhenReady, int playbackSuppressionReason, m1_2 playbackParameters, long positionUs, long bufferedPositionUs, long totalBufferedDurationUs, boolean sleepingForOffload) {
        this.timeline = timeline;
        this.periodId = periodId;
        this.requestedPositionUs = requestedPositionUs;
        this.durationUs = durationUs;
        this.playbackState = playbackState;
        this.playbackError = playbackError;
        this.isLoading = isLoading;
        this.trackGroups = trackGroups;
        this.trackSelectorResult = trackSelectorResult;
        this.staticMetadata = staticMetadata;
        this.loadingMediaPeriodId = loadingMediaPeriodId;
        this.playWhenReady = playWhenReady;
        this.playbackSuppressionReason = playbackSuppressionReason;
        this.playbackParameters = playbackParameters;
        this.positionUs = positionUs;
        this.bufferedPositionUs = bufferedPositionUs;
        this.totalBufferedDurationUs = totalBufferedDurationUs;
        this.sleepingForOffload = sleepingForOffload;
    }

    /**
     * requestedPositionUs starts at the unset value -9223372036854775807, while the duration,
     * position and buffered values start at 0. The static metadata list is an empty ImmutableList.
     */
    public static PlaybackState createInitial(q6.z_2 trackSelectorResult) {
        b2_2 timeline = b2_2.i;
        w5.v_2.b_2 mediaPeriodId = DUMMY_MEDIA_PERIOD_ID;
        return new PlaybackState(timeline, mediaPeriodId, -9223372036854775807L, 0L, 1, null, false, w5.r0_2.l, trackSelectorResult, com.google.common.collect.ImmutableList.of(), mediaPeriodId, false, 0, m1_2.l, 0L, 0L, 0L, false);
    }

    /**
     * Only the loading period id changes; periodId and all positions are kept.
     */
    public final PlaybackState copyWithLoadingMediaPeriodId(w5.v_2.b_2 mediaPeriodId) {
        return new PlaybackState(this.timeline, this.periodId, this.requestedPositionUs, this.durationUs, this.playbackState, this.playbackError, this.isLoading, this.trackGroups, this.trackSelectorResult, this.staticMetadata, mediaPeriodId, this.playWhenReady, this.playbackSuppressionReason, this.playbackParameters, this.positionUs, this.bufferedPositionUs, this.totalBufferedDurationUs, this.sleepingForOffload);
    }

    /**
     * Replaces the period id, requestedPositionUs, duration, buffered values, track groups,
     * selector result and static metadata. positionUs and loadingMediaPeriodId are kept from this
     * snapshot. The argument order differs from the constructor: totalBufferedDurationUs comes
     * second and bufferedPositionUs fifth.
     */
    public final PlaybackState copyWithNewPosition(w5.v_2.b_2 mediaPeriodId, long totalBufferedDurationUs, long requestedPositionUs, long durationUs, long bufferedPositionUs, w5.r0_2 trackGroups, q6.z_2 trackSelectorResult, List<m5.a_2> staticMetadata) {
        return new PlaybackState(this.timeline, mediaPeriodId, requestedPositionUs, durationUs, this.playbackState, this.playbackError, this.isLoading, trackGroups, trackSelectorResult, staticMetadata, this.loadingMediaPeriodId, this.playWhenReady, this.playbackSuppressionReason, this.playbackParameters, this.positionUs, bufferedPositionUs, totalBufferedDurationUs, this.sleepingForOffload);
    }

    /**
     * The suppression reason comes before the flag, the reverse of the constructor's order.
     */
    public final PlaybackState copyWithPlayWhenReady(int playbackSuppressionReason, boolean playWhenReady) {
        return new PlaybackState(this.timeline, this.periodId, this.requestedPositionUs, this.durationUs, this.playbackState, this.playbackError, this.isLoading, this.trackGroups, this.trackSelectorResult, this.staticMetadata, this.loadingMediaPeriodId, playWhenReady, playbackSuppressionReason, this.playbackParameters, this.positionUs, this.bufferedPositionUs, this.totalBufferedDurationUs, this.sleepingForOffload);
    }

    /**
     * Only playbackError changes; playbackState keeps its current value.
     */
    public final PlaybackState copyWithPlaybackError(o_2 playbackError) {
        return new PlaybackState(this.timeline, this.periodId, this.requestedPositionUs, this.durationUs, this.playbackState, playbackError, this.isLoading, this.trackGroups, this.trackSelectorResult, this.staticMetadata, this.loadingMediaPeriodId, this.playWhenReady, this.playbackSuppressionReason, this.playbackParameters, this.positionUs, this.bufferedPositionUs, this.totalBufferedDurationUs, this.sleepingForOffload);
    }

    /**
     * Only the int state changes; any error already stored is kept.
     */
    public final PlaybackState copyWithPlaybackState(int playbackState) {
        return new PlaybackState(this.timeline, this.periodId, this.requestedPositionUs, this.durationUs, playbackState, this.playbackError, this.isLoading, this.trackGroups, this.trackSelectorResult, this.staticMetadata, this.loadingMediaPeriodId, this.playWhenReady, this.playbackSuppressionReason, this.playbackParameters, this.positionUs, this.bufferedPositionUs, this.totalBufferedDurationUs, this.sleepingForOffload);
    }

    /**
     * Swaps the timeline while keeping the period ids and positions as they are.
     */
    public final PlaybackState copyWithTimeline(b2_2 timeline) {
        return new PlaybackState(timeline, this.periodId, this.requestedPositionUs, this.durationUs, this.playbackState, this.playbackError, this.isLoading, this.trackGroups, this.trackSelectorResult, this.staticMetadata, this.loadingMediaPeriodId, this.playWhenReady, this.playbackSuppressionReason, this.playbackParameters, this.positionUs, this.bufferedPositionUs, this.totalBufferedDurationUs, this.sleepingForOffload);
    }
}
