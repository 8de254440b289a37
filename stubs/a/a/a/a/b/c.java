/* Stand-in for the shrunk tooltip library a.a.a.a.b (not its code): where a tip sits beside its target. */
package a.a.a.a.b;

import android.view.Gravity;

public enum c {
    center(Gravity.CENTER_HORIZONTAL);

    final int gravity;

    c(int gravity) {
        this.gravity = gravity;
    }
}
