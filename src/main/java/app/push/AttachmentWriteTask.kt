/*
 * Writes a binary attachment from a platform-channel call into the vault through
 * VaultStorage.writeFile, and returns null as the task's result.
 */
package app.push

import android.net.Uri
import io.flutter.plugin.common.MethodCall

/// Grava um anexo no cofre, com limite de 5 MiB.
class AttachmentWriteTask(
    val call: MethodCall,
    val storage: VaultStorage,
) : () -> Any? {
    override fun invoke(): Any? {
        val bytes = requireNotNull(call.argument<ByteArray>("bytes"))
        // 5 * 1024 * 1024 is 5,242,880 bytes, so a larger payload fails here, before any folder is
        // created.
        if (bytes.size > 5 * 1024 * 1024) {
            throw IllegalArgumentException("anexo grande demais")
        }
        val treeUri = Uri.parse(call.argument<String>("uri"))
        val path = VaultStorage.parsePath(call, false)
        storage.writeFile(treeUri, path, bytes, call.argument<Boolean?>("criar") == true)
        return null
    }
}
