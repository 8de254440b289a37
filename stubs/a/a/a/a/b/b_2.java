/* Stand-in for the shrunk tooltip library a.a.a.a.b (not its code): what dismisses a tip. */
package a.a.a.a.b;

public enum b_2 {
    /** A tap on the view the tip points at. */
    targetView
}
