/*
 * Declares v_2 with its nested class b_2, which keeps the uid it is given in field a.
 */
package w5;

/**
 * A source of media.
 */
public interface v_2 {
    /**
     * Identifies a media period by the uid of its period.
     */
    final class b_2 {
        public final Object a;

        public b_2(Object periodUid) {
            this.a = periodUid;
        }
    }
}
