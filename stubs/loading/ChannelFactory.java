// Stands in for media3's DefaultExtractorsFactory.ExtensionLoader.ConstructorSupplier (renamed): loads an extension's constructor.
package loading;

import java.lang.reflect.Constructor;

public interface ChannelFactory {
    Constructor loadConstructor() throws Exception;
}
