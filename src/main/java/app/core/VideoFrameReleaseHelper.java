/*
 * Holds the display's vsync duration and release offset, both starting at a marker one above
 * Long.MIN_VALUE that no real value reaches. Also declares the listener through which the display
 * in use, or null, is reported.
 */
package app.core;

import android.view.Display;

/**
 * Helps time video frame releases to the display's vsync.
 */
public final class VideoFrameReleaseHelper {
    /**
     * Frame duration of the display, in ns, or the unset marker.
     */
    public long vsyncDurationNs = -9223372036854775807L;
    /**
     * Offset from vsync at which frames are released, in ns, or the unset marker.
     */
    public long vsyncOffsetNs = -9223372036854775807L;

    /**
     * Tracks the display in use.
     */
    public interface DisplayHelper {
        /**
         * Receives the display in use; null when it is not known.
         */
        interface Listener {
            void onDefaultDisplayChanged(Display display);
        }
    }
}
