// Stand-in for DataStore's shouldRunMigration lambda: asked with the current data whether to migrate.
package app.pipe

fun interface PipeTaskContinuation {
    suspend operator fun invoke(data: Any): Any
}
