package reflection;

import kotlin.reflect.KClass;

/** Stand-in: KClass.qualifiedName under the name that the first commit uses. */
public final class KClassNames {
    public static String qualifiedName(KClass<?> kClass) {
        return kClass.getQualifiedName();
    }
}
