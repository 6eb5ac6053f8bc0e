// Stands in for DataStore's produceFile lambda: a Function0 handing on to its body.
package preferences;

import kotlin.jvm.functions.Function0;

public final class FileProducer implements Function0<Object> {
    public final Function0<?> body;

    public FileProducer(Function0<?> body) { this.body = body; }

    @Override
    public Object invoke() { return body.invoke(); }
}
