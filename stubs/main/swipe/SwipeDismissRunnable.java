// Stand-in: a library class that no served package has under this name with these members.
package swipe;

import android.view.View;
import com.google.android.material.behavior.SwipeDismissBehavior;

/** Runs on the frame after a release: a dismissed view is hidden. */
public final class SwipeDismissRunnable implements Runnable {
    private final View view;
    private final boolean dismiss;

    public SwipeDismissRunnable(SwipeDismissBehavior behavior, View view, boolean dismiss) {
        this.view = view;
        this.dismiss = dismiss;
    }

    @Override
    public void run() {
        if (dismiss) {
            view.setVisibility(View.GONE);
        }
    }
}
