/*
 * Declares an empty public class in this package; it has no members.
 */
package m2soft.javard.html5;

public class HtmlWrite {
}
