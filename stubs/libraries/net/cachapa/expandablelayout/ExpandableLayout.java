package net.cachapa.expandablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for the ExpandableLayout library, which no registry here serves: a FrameLayout that
 * shows its content when expanded and hides it when collapsed. It starts expanded; there is no
 * animation.
 */
public class ExpandableLayout extends FrameLayout {
    private boolean expanded = true;

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        setExpanded(expanded, true);
    }

    public void setExpanded(boolean expanded, boolean animate) {
        this.expanded = expanded;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(expanded ? View.VISIBLE : View.GONE);
        }
    }
}
