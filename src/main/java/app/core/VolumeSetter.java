package app.core;

public final class VolumeSetter implements ListenerSet.Event {
    public final float volume;

    public VolumeSetter(float volume) {
        this.volume = volume;
    }

    /**
     * Passes the captured volume to each listener's onVolumeChanged.
     */
    @Override
    public final void invoke(Object listener) {
        ((Player.Listener) listener).onVolumeChanged(this.volume);
    }
}
