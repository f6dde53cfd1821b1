package unnamed;

import java.util.ArrayList;
import java.util.Collection;

public final class u9 {
    public static <T> ArrayList<T> I(T[] elements) {
        ArrayList<T> list = new ArrayList<>();
        for (T element : elements) {
            if (element != null) {
                list.add(element);
            }
        }
        return list;
    }

    // 목록 용량 힌트: Collection 이면 크기, 아니면 10.
    public static int g(Iterable<?> iterable) {
        return iterable instanceof Collection ? ((Collection<?>) iterable).size() : 10;
    }
}
