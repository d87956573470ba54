/*
 * Unit checks for media playback parts: PlaybackState copy methods, live target-offset selection,
 * PercentageRating rules and bundling, listener dispatch wrappers, and FLAC and display timing
 * math. PlaybackState tests compare every instance field by reflection, so a copy method that
 * changes one field too many fails. LivePlaybackSpeedControl tests set its offset fields directly
 * and call updateTargetLiveOffset. Recorder keeps the last value any callback delivered, which
 * lets one instance observe several dispatchers.
 */
package app.core;

import static org.junit.Assert.*;

import android.hardware.display.DisplayManager;
import android.os.Bundle;
import android.view.Display;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MediaPartsTest {
    private static final long UNSET = -9223372036854775807L;

    /**
     * Each callback overwrites got, so a test reads only the latest delivery.
     */
    static final class Recorder implements Player.Listener, AudioSink.Listener {
        Object got;
        public void onMediaMetadataChanged(MediaMetadata m) { got = m; }
        public void onVolumeChanged(float v) { got = v; }
        public void onAudioSinkError(Exception e) { got = e; }
    }

    private final w5.v_2.b_2 id = new w5.v_2.b_2("p");
    /**
     * Every field here differs from createInitial's values, so a copy that resets or drops a field
     * becomes visible in check.
     */
    private final PlaybackState base = new PlaybackState(new b2_2(), new w5.v_2.b_2("a"), 5L, 6L, 3, new o_2("x"),
            true, new w5.r0_2(), new q6.z_2(), Arrays.asList(new m5.a_2()), new w5.v_2.b_2("b"), true, 1, m1_2.l, 7L, 8L, 9L, true);

    /** Fields named in changes (name, value, ...) hold those values; every other field is old's. */
    private static void check(PlaybackState old, PlaybackState now, Object... changes) throws Exception {
        Map<Object, Object> c = new HashMap<>();
        // Changes are name/value pairs, so an odd count throws on the missing value. containsKey
        // allows a null value, as with copyWithPlaybackError(null).
        for (int i = 0; i < changes.length; i += 2) c.put(changes[i], changes[i + 1]);
        for (Field f : PlaybackState.class.getDeclaredFields()) {
            if (Modifier.isStatic(f.getModifiers())) continue;
            String n = f.getName();
            // A field not named must equal old's value by equals. The field name is the assertion
            // message.
            assertEquals(n, c.containsKey(n) ? c.get(n) : f.get(old), f.get(now));
        }
    }

    @Test public void createInitial() throws Exception {
        q6.z_2 r = new q6.z_2();
        w5.v_2.b_2 d = PlaybackState.DUMMY_MEDIA_PERIOD_ID;
        check(new PlaybackState(b2_2.i, d, UNSET, 0L, 1, null, false, w5.r0_2.l, r, Collections.emptyList(), d,
                false, 0, m1_2.l, 0L, 0L, 0L, false), PlaybackState.createInitial(r));
    }

    @Test public void copyWithOneValue() throws Exception {
        b2_2 t = new b2_2();
        o_2 e = new o_2("y");
        check(base, base.copyWithLoadingMediaPeriodId(id), "loadingMediaPeriodId", id);
        // One call changes two fields: the suppression reason and playWhenReady.
        check(base, base.copyWithPlayWhenReady(2, false), "playbackSuppressionReason", 2, "playWhenReady", false);
        check(base, base.copyWithPlaybackError(e), "playbackError", e);
        check(base, base.copyWithPlaybackError(null), "playbackError", null);
        check(base, base.copyWithPlaybackState(4), "playbackState", 4);
        check(base, base.copyWithTimeline(t), "timeline", t);
    }

    @Test public void copyWithNewPosition() throws Exception {
        w5.r0_2 g = new w5.r0_2();
        q6.z_2 r = new q6.z_2();
        List<m5.a_2> m = new ArrayList<>();
        check(base, base.copyWithNewPosition(id, 11L, 12L, 13L, 14L, g, r, m), "periodId", id,
                "totalBufferedDurationUs", 11L, "requestedPositionUs", 12L, "durationUs", 13L,
                "bufferedPositionUs", 14L, "trackGroups", g, "trackSelectorResult", r, "staticMetadata", m);
    }

    private static final long M = 1_000_000L;

    private static long live(long target, long preferred, long min, long max) {
        // M is one million, and the Us fields hold microseconds, so M is one second.
        LivePlaybackSpeedControl c = new LivePlaybackSpeedControl(1L, 2L, 0.1f);
        c.targetLiveOffsetUs = target;
        c.preferredTargetLiveOffsetUs = preferred;
        c.minTargetLiveOffsetUs = min;
        c.maxTargetLiveOffsetUs = max;
        c.updateTargetLiveOffset();
        // When the chosen target changes, update records it as the last target too.
        assertEquals(c.currentTargetLiveOffsetUs, c.lastTargetLiveOffsetUs);
        return c.currentTargetLiveOffsetUs;
    }

    @Test public void preferredThenMinThenMax() {
        assertEquals(2 * M, live(M, 2 * M, UNSET, UNSET));
        assertEquals(M, live(M, UNSET, UNSET, UNSET));
        // An unset target stays unset whatever preferred, min and max say.
        assertEquals(UNSET, live(UNSET, 2 * M, 1L, 3L));
        assertEquals(3 * M, live(M, UNSET, 3 * M, UNSET));
        assertEquals(4 * M, live(5 * M, UNSET, UNSET, 4 * M));
        // Preferred 5M is raised to min 6M and then capped at max 4M. The max bound wins because
        // it applies last.
        assertEquals(4 * M, live(1L, 5 * M, 6 * M, 4 * M));
    }

    @Test public void onlyChangeResetsMeasurements() {
        LivePlaybackSpeedControl c = new LivePlaybackSpeedControl(1L, 2L, 0.1f);
        c.targetLiveOffsetUs = M;
        c.updateTargetLiveOffset();
        c.lastTargetLiveOffsetUs = 9L;
        c.lastMeasuredTimeUs = c.lastMeasuredLiveOffsetUs = c.lastAdjustmentTimeUs = 10L;
        // The result is still M, so nothing is reset. lastTargetLiveOffsetUs stays 9 even though
        // it differs from M, which shows the comparison is against currentTargetLiveOffsetUs.
        c.updateTargetLiveOffset();
        assertArrayEquals(new long[]{M, 9L, 10L, 10L, 10L}, times(c));
        c.preferredTargetLiveOffsetUs = 2 * M;
        c.updateTargetLiveOffset();
        // A new result, 2M, is written to both targets and clears the three measurement times to
        // UNSET.
        assertArrayEquals(new long[]{2 * M, 2 * M, UNSET, UNSET, UNSET}, times(c));
    }

    private static long[] times(LivePlaybackSpeedControl c) {
        return new long[]{c.currentTargetLiveOffsetUs, c.lastTargetLiveOffsetUs, c.lastMeasuredTimeUs,
                c.lastMeasuredLiveOffsetUs, c.lastAdjustmentTimeUs};
    }

    @Test public void ratingRangeAndUnset() {
        assertEquals(100f, new PercentageRating(100f).percent, 0f);
        // The no-argument rating holds -1, which marks it unset. Values outside 0 to 100 throw.
        assertEquals(-1f, new PercentageRating().percent, 0f);
        assertThrows(IllegalArgumentException.class, () -> new PercentageRating(-0.1f));
        assertThrows(IllegalArgumentException.class, () -> new PercentageRating(100.1f));
    }

    @Test public void ratingBundleAndEquality() {
        Bundle b = new PercentageRating(42.5f).toBundle();
        assertEquals(2, b.size());
        // The bundle holds exactly two entries, keyed "0" and "1", with the percent under "1".
        assertEquals(1, b.getInt("0"));
        assertEquals(42.5f, b.getFloat("1"), 0f);
        PercentageRating r = new PercentageRating(30f), unset = new PercentageRating();
        assertEquals(r, new PercentageRating(30f));
        assertEquals(r.hashCode(), new PercentageRating(30f).hashCode());
        assertEquals(unset, new PercentageRating());
        assertNotEquals(r, new PercentageRating(31f));
        // Unset (-1) and 0 are different ratings.
        assertNotEquals(unset, new PercentageRating(0f));
    }

    @Test public void creatorRoundTrip() {
        PercentageRating r = new PercentageRating(77f), unset = new PercentageRating();
        assertEquals(r, PercentageRating.CREATOR.fromBundle(r.toBundle()));
        assertEquals(unset, PercentageRating.CREATOR.fromBundle(unset.toBundle()));
    }

    @Test public void eventsHandValueToListener() {
        Recorder r = new Recorder();
        // Each wrapper calls the one listener method that matches its value. ClickDispatcher is
        // built around a different value in each use, and the argument type selects its behavior.
        new VolumeSetter(0.25f).invoke(r);
        assertEquals(0.25f, r.got);
        MediaMetadata m = new MediaMetadata();
        new ClickDispatcher(m).invoke(r);
        assertSame(m, r.got);
        PlayerImpl player = new PlayerImpl();
        player.mediaMetadata = new MediaMetadata();
        // The wrapper reads the player's metadata when invoked, so the listener gets that same
        // instance.
        new ListingCallback(new PlayerImpl.ComponentListener(player)).invoke(r);
        assertSame(player.mediaMetadata, r.got);
        Exception e = new IllegalStateException();
        new ClickDispatcher(e).accept(r);
        assertSame(e, r.got);
    }

    @Test public void sampleIndexClamped() {
        ClickDispatcher d = new ClickDispatcher(new FlacStreamMetadata(44100, M));
        // At 44100 samples per second, 2.5 s gives 2.5 × 44100 = 110250. A negative time clamps to
        // 0. Sixty seconds would be 2,646,000, which exceeds the bound from M, so the result is M
        // - 1.
        assertArrayEquals(new long[]{110250L, 0L, M - 1}, new long[]{d.timeUsToTargetTime(2_500_000L), d.timeUsToTargetTime(-5 * M), d.timeUsToTargetTime(60 * M)});
    }

    @Test public void frameTimesFromDisplayOrUnset() {
        Display display = RuntimeEnvironment.getApplication().getSystemService(DisplayManager.class)
                .getDisplay(Display.DEFAULT_DISPLAY);
        VideoFrameReleaseHelper h = new VideoFrameReleaseHelper();
        new ClickDispatcher(h).onDefaultDisplayChanged(display);
        // The expected vsync duration is one period of a 60 Hz display in nanoseconds. The
        // expected offset is 16,666,666 × 0.8 truncated, which is 13,333,332.
        assertArrayEquals(new long[]{16666666L, 13333332L}, new long[]{h.vsyncDurationNs, h.vsyncOffsetNs});
        // A null display sets both times back to UNSET.
        new ClickDispatcher(h).onDefaultDisplayChanged(null);
        assertArrayEquals(new long[]{UNSET, UNSET}, new long[]{h.vsyncDurationNs, h.vsyncOffsetNs});
    }
}
