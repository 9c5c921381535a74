// Stand-in: a library class that no served package has under this name with these members.
package viewsupport;

import java.util.WeakHashMap;

public final class ViewHelper {
    public static final WeakHashMap<Object, Object> viewCache = new WeakHashMap<>();
}
