// Stand-in for an obfuscated coroutine block (androidx.room.c_2): migrates the holder's database for a session.
package androidx.room

import capture.CameraSession
import capture.DatabaseHolder
import kotlinx.coroutines.CoroutineScope

class c_2(
    private val holder: DatabaseHolder,
    private val session: CameraSession,
    unused: Any?,
    continuation: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        holder.migrate(session)
    }
}
