package q6;

/**
 * The result of a track selection.
 */
public final class z_2 {
}
