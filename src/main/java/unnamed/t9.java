package unnamed;

import java.util.List;

public final class t9 {
    public static <T> T q0(List<T> list) {
        return list.isEmpty() ? null : list.get(0);
    }
}
