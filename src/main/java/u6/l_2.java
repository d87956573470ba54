package u6;

import android.view.Display;

/**
 * Helps time video frame releases to the display's vsync.
 */
public final class l_2 {
    /**
     * Frame duration of the display, in ns, or the unset marker.
     */
    public long k = -9223372036854775807L;
    /**
     * Offset from vsync at which frames are released, in ns, or the unset marker.
     */
    public long l = -9223372036854775807L;

    /**
     * Tracks the display in use.
     */
    public interface b_2 {
        /**
         * Receives the display in use; null when it is not known.
         */
        interface a_2 {
            void d(Display display);
        }
    }
}
