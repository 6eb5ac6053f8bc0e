/*
 * Writes a note's text into the vault as UTF-8 bytes through VaultStorage.writeFile, and returns
 * null when done.
 */
package app.push

import android.net.Uri
import io.flutter.plugin.common.MethodCall

/// Grava um texto numa nota do cofre.
class NoteWriteTask(
    val storage: VaultStorage,
    val call: MethodCall,
) : () -> Any? {
    override fun invoke(): Any? {
        val treeUri = Uri.parse(call.argument<String>("uri"))
        val path = VaultStorage.parsePath(call, false)
        // If the content argument is missing, the note is written as an empty file instead of
        // failing.
        val content = call.argument<String>("conteudo") ?: ""
        storage.writeFile(
            treeUri,
            path,
            content.toByteArray(Charsets.UTF_8),
            call.argument<Boolean>("criar") == true,
        )
        return null
    }
}
