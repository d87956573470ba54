/*
 * The position is the zero-based index into the dialog's items.
 */
package options;

/** Hears a pick in an options dialog: its text and position. */
public interface OptionPickListener {
    void onPick(String text, int position);
}
