package yf;

/** A reference to a function: its owner and its signature. */
public abstract class h_2 {
    public final Class<?> owner;
    public final String signature;

    protected h_2(Class<?> owner, String signature) {
        this.owner = owner;
        this.signature = signature;
    }
}
