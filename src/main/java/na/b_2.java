package na;

/** Hears a pick in an options dialog: its text and position. */
public interface b_2 {
    void a(String text, int position);
}
