package unnamed;

public final class d00 {
    public static boolean e(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
