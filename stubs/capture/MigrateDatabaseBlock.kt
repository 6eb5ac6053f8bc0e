// Stand-in for a coroutine block: migrates the holder's database for a session.
package capture

import kotlinx.coroutines.CoroutineScope

class MigrateDatabaseBlock(
    private val holder: DatabaseHolder,
    private val session: UseCaseCameraRequestControl,
    unused: Any?,
    continuation: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        holder.migrate(session)
    }
}
