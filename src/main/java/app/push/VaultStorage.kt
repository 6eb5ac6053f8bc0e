/*
 * Reads, writes and lists vault files through the Storage Access Framework, resolving
 * slash-separated paths by walking document IDs from the tree root one child listing at a time.
 * listChildren is the single query that findDocumentId, readFile and writeFile build on, so each
 * path segment costs one content-resolver query. runAsync moves these blocking calls off the UI
 * thread and sends the reply back on it. parsePath turns the call's path argument into checked
 * segments that callers pass to the lookups.
 */
package app.push

import android.app.Activity
import android.net.Uri
import android.provider.DocumentsContract
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.io.ByteArrayOutputStream
import java.util.Objects

/// As notas moram no SAF (o cofre não está em caminho nenhum de arquivo).
class VaultStorage(@JvmField val activity: Activity) {
    /// Resultado do seletor de pasta da configuração.
    @JvmField var pendingResult: MethodChannel.Result? = null

    /// Lê os bytes de uma nota, até 5 MiB.
    fun readFile(treeUri: Uri, path: List<String>): ByteArray {
        // A segment missing anywhere along the path surfaces as this error, which shows the whole
        // joined path.
        val documentId = findDocumentId(treeUri, path)
            ?: throw IllegalArgumentException("Não existe nota em \"${path.joinToString("/")}\".")
        val documentUri = DocumentsContract.buildDocumentUriUsingTree(treeUri, documentId)
        return activity.contentResolver.openInputStream(documentUri)?.use { input ->
            val output = ByteArrayOutputStream()
            // Reads in 64 KiB chunks and checks the size after each write, so an oversized note
            // fails after at most 5 MiB plus one chunk has been read.
            val buffer = ByteArray(64 * 1024)
            var read: Int
            // The loop ends when read returns -1 at the end of the stream.
            while (input.read(buffer).also { read = it } >= 0) {
                output.write(buffer, 0, read)
                require(output.size() <= 5 * 1024 * 1024) { "nota grande demais" }
            }
            output.toByteArray()
        } ?: throw IllegalArgumentException("não consegui abrir")
    }

    /// Devolve o documentId do caminho, ou null se algum segmento não existe.
    fun findDocumentId(treeUri: Uri, path: List<String>): String? {
        // Starts at the tree root, so an empty path returns the root's own id.
        var parentId = DocumentsContract.getTreeDocumentId(treeUri)
        for (segment in path) {
            // Names are compared exactly and the first match wins, so when two entries share a
            // display name, the one the provider lists first is used.
            parentId = listChildren(treeUri, parentId).firstOrNull { it.nome == segment }?.id
                ?: return null
        }
        return parentId
    }

    fun listChildren(treeUri: Uri, parentId: String): ArrayList<FileEntry> {
        val uri = DocumentsContract.buildChildDocumentsUriUsingTree(treeUri, parentId)
        val entries = ArrayList<FileEntry>()
        // A null cursor yields an empty list, which the lookups treat as no such child.
        activity.contentResolver.query(
            uri,
            arrayOf(
                DocumentsContract.Document.COLUMN_DOCUMENT_ID,
                DocumentsContract.Document.COLUMN_DISPLAY_NAME,
                DocumentsContract.Document.COLUMN_MIME_TYPE,
                DocumentsContract.Document.COLUMN_LAST_MODIFIED,
            ),
            null,
            null,
            null,
        )?.use { cursor ->
            while (cursor.moveToNext()) {
                // Columns follow the projection order: 0 is the id, 1 the name, 2 the MIME type
                // and 3 the last-modified time; a null id throws, and a null name or type becomes
                // an empty string.
                entries.add(
                    FileEntry(
                        Objects.requireNonNull(cursor.getString(0)),
                        cursor.getString(1) ?: "",
                        cursor.getString(2) ?: "",
                        cursor.getLong(3),
                    ),
                )
            }
        }
        return entries
    }

    /// Roda a tarefa numa thread em segundo plano e entrega o resultado na
    /// thread da UI.
    fun runAsync(result: MethodChannel.Result, task: () -> Any?) {
        Thread {
            try {
                val value = task()
                // Replies go through runOnUiThread because Flutter's MethodChannel.Result must be
                // answered on the platform thread.
                activity.runOnUiThread { result.success(value) }
            } catch (error: Exception) {
                activity.runOnUiThread {
                    // Only Exception subclasses are caught, and the message is reported under the
                    // error code "erro".
                    result.error("erro", error.message, null)
                }
            }
        }.start()
    }

    /**
     * Creates any missing intermediate folders, then overwrites the final file or creates it.
     */
    fun writeFile(treeUri: Uri, path: List<String>, bytes: ByteArray, createOnly: Boolean) {
        var parentId = DocumentsContract.getTreeDocumentId(treeUri)
        // Every segment except the last is a folder: a missing one is created, an existing
        // directory is entered, and any other existing entry stops the write, even after earlier
        // folders were already created.
        for (folder in path.dropLast(1)) {
            val existing = listChildren(treeUri, parentId).firstOrNull { it.nome == folder }
            parentId = when {
                existing == null -> {
                    val parentUri = DocumentsContract.buildDocumentUriUsingTree(treeUri, parentId)
                    val created = DocumentsContract.createDocument(
                        activity.contentResolver,
                        parentUri,
                        DocumentsContract.Document.MIME_TYPE_DIR,
                        folder,
                    ) ?: throw IllegalArgumentException("não consegui criar a pasta \"$folder\"")
                    DocumentsContract.getDocumentId(created)
                }
                existing.mime == DocumentsContract.Document.MIME_TYPE_DIR -> existing.id
                else -> throw IllegalArgumentException("\"$folder\" não é pasta")
            }
        }
        val fileName = path.last()
        val existing = listChildren(treeUri, parentId).firstOrNull { it.nome == fileName }
        // With createOnly set, an existing file fails here, after the intermediate folders have
        // already been created.
        if (existing != null && createOnly) {
            throw IllegalArgumentException("Já existe: \"${path.joinToString("/")}\".")
        }
        val target = if (existing != null) {
            DocumentsContract.buildDocumentUriUsingTree(treeUri, existing.id)
        } else {
            val parentUri = DocumentsContract.buildDocumentUriUsingTree(treeUri, parentId)
            // A new file gets a generic binary MIME type and the last path segment as its display
            // name.
            DocumentsContract.createDocument(activity.contentResolver, parentUri, "application/octet-stream", fileName)
                ?: throw IllegalArgumentException("não consegui criar \"$fileName\"")
        }
        // Mode "wt" truncates the file, so a shorter write leaves none of the old bytes behind.
        val output = activity.contentResolver.openOutputStream(target, "wt")
            ?: throw IllegalArgumentException("não consegui gravar")
        output.use { it.write(bytes) }
    }

    companion object {
        /// Valida um caminho vindo do Dart: sem `..`, sem `.`, relativo.
        fun parsePath(call: MethodCall, allowObsidian: Boolean): ArrayList<String> {
            // Backslashes become slashes and empty pieces are dropped, so \a//b/ yields [a, b]; a
            // missing or blank argument leaves no segments and is refused.
            val raw = call.argument<String>("caminho") ?: ""
            val segmentos = raw.replace('\\', '/').split('/').filter { it.isNotEmpty() }
            if (segmentos.isEmpty() || segmentos.any { it == ".." || it == "." }) {
                throw IllegalArgumentException("caminho recusado: $raw")
            }
            // .obsidian e .trash só são aceitos quando permitido
            if (!allowObsidian && (segmentos.first() == ".obsidian" || segmentos.first() == ".trash")) {
                throw IllegalArgumentException("a pasta ${segmentos.first()} é do Obsidian")
            }
            return ArrayList(segmentos)
        }
    }
}
