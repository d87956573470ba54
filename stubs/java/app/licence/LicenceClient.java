package app.licence;

/** Stand-in for the licence server, which can't be reached here: it refuses every activation code. */
public final class LicenceClient {
    public static boolean verify(String code) {
        return false;
    }
}
