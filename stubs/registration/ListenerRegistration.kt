// Stand-in for androidx.window's extension subscription: the method that unregisters a listener, and on what.
package registration

import java.lang.reflect.Method

class ListenerRegistration(val method: Method, val target: Any, val argument: Any)
