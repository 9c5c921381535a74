// Stand-in: a library class that no served package has under this name with these members.
package tintview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import java.util.ArrayList;
import java.util.List;
import tintstate.TintedItem;

/** A view that applies the tint it is given as its background tint. */
public class TintedView extends View {
    public final List<TintedItem> tintedItems = new ArrayList<>();

    public TintedView(Context context) {
        super(context);
    }

    public void setTint(int color) {
        setBackgroundTintList(ColorStateList.valueOf(color));
    }

    public void setTintList(ColorStateList tintList) {
        setBackgroundTintList(tintList);
    }
}
