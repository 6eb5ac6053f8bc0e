// Stands in for androidx.webkit's BoundaryInterfaceReflectionUtil.castToSuppLibClass.
package boundary;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

public final class BoundaryCasts {
    // A proxy of the boundary interface over the handler, or null for a null handler.
    public static Object cast(Class<?> cls, InvocationHandler handler) {
        if (handler == null) return null;
        // Builds the proxy with the loader of cls and returns a plain Object, where
        // androidx.webkit uses its own utility class's loader and casts the proxy to cls.
        return Proxy.newProxyInstance(cls.getClassLoader(), new Class<?>[]{cls}, handler);
    }
}
