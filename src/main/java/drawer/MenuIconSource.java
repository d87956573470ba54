/*
 * Abstract source of the icon id for a menu entry, given its date and text.
 */
package drawer;

/** Gives the icon of each dated menu entry. */
public abstract class MenuIconSource {
    public abstract int iconOf(MenuDate date, String menuText);
}
