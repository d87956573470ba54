package z4;

/**
 * Stream information of an audio stream.
 */
public final class p_2 {
    /**
     * Sample rate, in samples per second.
     */
    public final int e;
    /**
     * Total number of samples in the stream.
     */
    public final long j;

    public p_2(int sampleRate, long totalSamples) {
        this.e = sampleRate;
        this.j = totalSamples;
    }
}
