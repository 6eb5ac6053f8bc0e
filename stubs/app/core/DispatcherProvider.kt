// Stands in for camera-pipe's thread config: the dispatcher camera work runs on.
package app.core

import kotlinx.coroutines.CoroutineDispatcher

class DispatcherProvider(@JvmField val dispatcher: CoroutineDispatcher)
