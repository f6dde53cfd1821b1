package unnamed;

public final class d00 {
    // null 도 견디는 equals.
    public static boolean e(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
