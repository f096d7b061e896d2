// Stand-in for outside code that no reachable registry serves under this name (see README.md).
package android.support.v7.b.a;

import java.lang.reflect.Array;

/**
 * Stand-in for the support library's growing arrays: puts an element at index size, growing the
 * array when it is full.
 */
final class c {
    static int[] a(int[] array, int size, int element) {
        if (size + 1 > array.length) {
            int[] grown = new int[Math.max(8, size * 2)];
            System.arraycopy(array, 0, grown, 0, size);
            array = grown;
        }
        array[size] = element;
        return array;
    }

    @SuppressWarnings("unchecked")
    static <T> T[] a(T[] array, int size, T element) {
        if (size + 1 > array.length) {
            T[] grown = (T[]) Array.newInstance(array.getClass().getComponentType(), Math.max(8, size * 2));
            System.arraycopy(array, 0, grown, 0, size);
            array = grown;
        }
        array[size] = element;
        return array;
    }
}
