/*
 * Runs one of four read operations on the vault, chosen by kind: 0 lists the markdown notes, 1
 * reads a note as UTF-8 text, 2 returns its raw bytes, and any other value reports whether a path
 * exists. The secondary constructor fixes kind at 1. Each branch parses its own call arguments and
 * hands the work to VaultStorage.
 */
package app.push

import android.net.Uri
import android.provider.DocumentsContract
import io.flutter.plugin.common.MethodCall

/// Tarefas de leitura do cofre (SAF): listar as notas, ler uma nota como
/// texto ou como bytes, ou checar se um caminho existe.
class VaultTask(
    val storage: VaultStorage,
    val call: MethodCall,
    val kind: Int,
) : () -> Any? {
    constructor(call: MethodCall, storage: VaultStorage) : this(storage, call, 1)

    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val treeUri = Uri.parse(call.argument<String>("uri"))
                val out = ArrayList<Any>()
                // Busca em largura, sem recursão.
                val pending = ArrayDeque<Pair<String, String>>()
                pending.addLast(DocumentsContract.getTreeDocumentId(treeUri) to "")
                // Stops once 20,000 notes are collected, and any folder still queued at that point
                // also counts as over the limit below.
                while (pending.isNotEmpty() && out.size < 20_000) {
                    val (parentId, prefix) = pending.removeFirst()
                    for (child in storage.listChildren(treeUri, parentId)) {
                        // Pastas de metadados na raiz ficam de fora.
                        if (prefix.isEmpty() && (child.nome == ".obsidian" || child.nome == ".trash" || child.nome == ".git")) {
                            continue
                        }
                        // For example, child b.md inside folder prefix a becomes a/b.md.
                        val relative = if (prefix.isEmpty()) child.nome else "$prefix/${child.nome}"
                        if (child.mime == DocumentsContract.Document.MIME_TYPE_DIR) {
                            pending.addLast(child.id to relative)
                        } else if (child.nome.endsWith(".md", ignoreCase = true)) {
                            out.add(mapOf("caminho" to relative, "modificado" to child.modificadoEm))
                        }
                    }
                }
                // Cofre grande demais é erro, não uma lista truncada.
                if (pending.isNotEmpty() || out.size >= 20_000) {
                    // Exactly 20,000 notes also fails, because the check uses >=.
                    throw IllegalArgumentException("cofre excede o limite de notas")
                }
                out
            }
            1 -> {
                // When config is true, the path may start with the root folders that parsePath
                // otherwise refuses.
                val config = call.argument<Boolean>("config") == true
                val treeUri = Uri.parse(call.argument<String>("uri"))
                val path = VaultStorage.parsePath(call, config)
                String(storage.readFile(treeUri, path), Charsets.UTF_8)
            }
            2 -> {
                val treeUri = Uri.parse(call.argument<String>("uri"))
                val path = VaultStorage.parsePath(call, false)
                storage.readFile(treeUri, path)
            }
            else -> {
                val treeUri = Uri.parse(call.argument<String>("uri"))
                val path = VaultStorage.parsePath(call, true)
                // The existence check always allows those root folders.
                storage.findDocumentId(treeUri, path) != null
            }
        }
    }
}
