/*
 * Called by ToolbarAction.click, which passes its answer back to the caller.
 */
package toolbar;

/** Hears a tap on a toolbar action; true when it was handled. */
public interface ToolbarActionListener {
    boolean onAction(ToolbarAction action);
}
