package m5;

/**
 * A metadata entry from a media stream.
 */
public final class a_2 {
}
