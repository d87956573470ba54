package app.core;

import app.core.n1_2;

public final class VolumeSetter implements t6.n_2.a_2 {
    public final float volume;

    public VolumeSetter(float volume) {
        this.volume = volume;
    }

    /**
     * Passes the captured volume to each listener's U.
     */
    @Override
    public final void c(Object listener) {
        ((n1_2.c_2) listener).U(this.volume);
    }
}
