// Stands in for camera-pipe's graph request: its thread config, parent job and queue of pending work.
package app.request

import kotlinx.coroutines.channels.Channel

class RequestBuilder(@JvmField val config: Any, @JvmField val job: Any) {
    @JvmField val queue = Channel<suspend () -> Unit>(Channel.UNLIMITED)
}
