// Stands in for media3's DefaultExtractorsFactory.ExtensionLoader.ConstructorSupplier: loads an extension's constructor.
package loading;

import java.lang.reflect.Constructor;

public interface ConstructorSupplier {
    Constructor loadConstructor() throws Exception;
}
