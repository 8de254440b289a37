/* Stand-in for the shrunk tooltip library a.a.a.a.b (not its code): the builder of a tip. */
package a.a.a.a.b;

import android.content.Context;
import android.view.View;

public class a_2 {

    final Context context;
    String title;
    String text;
    c gravity;
    View target;

    public a_2(Context context) {
        this.context = context;
    }

    public a_2 a(String title) {
        this.title = title;
        return this;
    }

    public a_2 b(String text) {
        this.text = text;
        return this;
    }

    public a_2 a(c gravity) {
        this.gravity = gravity;
        return this;
    }

    /** b_2.targetView, the only dismiss type of this stand-in, is what the tip does anyway. */
    public a_2 a(b_2 dismissType) {
        return this;
    }

    public a_2 a(View target) {
        this.target = target;
        return this;
    }

    public d a() {
        return new d(this);
    }
}
