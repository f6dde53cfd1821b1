/*
 * Concatenates a, separator and b as given; a null part becomes the text "null".
 */
package unnamed;

public final class Texts {
    public static String join(String a, String separator, String b) {
        return a + separator + b;
    }
}
