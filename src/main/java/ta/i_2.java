package ta;

/** Hears a tap on a toolbar action; true when it was handled. */
public interface i_2 {
    boolean a(ra.a_2 action);
}
