/* Stand-in for the shrunk tooltip library a.a.a.a.b (not its code): a built tip. */
package a.a.a.a.b;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class d {

    final a_2 builder;

    d(a_2 builder) {
        this.builder = builder;
    }

    /**
     * Adds the tip to the target's window, just below the target, in place of an earlier one. It
     * takes no touches, and a tap on the target removes it.
     */
    public void b() {
        final View target = builder.target;
        final ViewGroup content = target.getRootView().findViewById(android.R.id.content);
        content.removeView(content.findViewWithTag(d.class));
        final TextView tip = new TextView(builder.context);
        tip.setTag(d.class);
        tip.setText(builder.title + "\n" + builder.text);
        tip.setTextColor(Color.BLACK);
        tip.setBackgroundColor(0xFFFFF59D);
        tip.setPadding(24, 16, 24, 16);
        content.addView(tip, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, builder.gravity.gravity));
        target.post(new Runnable() {
            @Override
            public void run() {
                int[] targetAt = new int[2];
                int[] contentAt = new int[2];
                target.getLocationInWindow(targetAt);
                content.getLocationInWindow(contentAt);
                tip.setTranslationY(targetAt[1] - contentAt[1] + target.getHeight());
            }
        });
        target.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                content.removeView(tip);
            }
        });
    }
}
