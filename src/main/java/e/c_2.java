package e;

/** Gives the icon of each dated menu entry. */
public abstract class c_2 {
    public abstract int d(ra.l_2 date, String menuText);
}
