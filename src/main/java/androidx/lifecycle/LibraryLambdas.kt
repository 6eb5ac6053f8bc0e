/*
 * Runs one of several small jobs chosen by kind, casting target to the type that kind expects.
 * Some kinds build and return something from target, such as a saved-state ViewModel, a new
 * statement, an open helper, a packed version number or a wrapper. Others run a side effect and
 * return Unit. Both constructors pass arity 0 to Lambda, and the single-argument constructor
 * always fixes kind at 6. A target of the wrong type is not caught when the object is built; it
 * fails with ClassCastException when invoke runs.
 */
package androidx.lifecycle

import android.database.sqlite.SQLiteOpenHelper
import java.io.File
import java.math.BigInteger
import java.util.Objects
import javax.net.ssl.SSLPeerUnverifiedException
import kotlin.jvm.internal.Lambda

/**
 * One Function0 whose behaviour depends on kind; target must have the type that kind casts it to.
 */
class LibraryLambdas : Lambda<Any?>, Function0<Any?> {
    @JvmField val kind: Int
    @JvmField val target: Any?

    override fun invoke(): Any? {
        // Any kind above 9 falls to the ItemHolder branch, so an unexpected kind fails only
        // through that cast.
        when (kind) {
            0 -> return SavedStateHandleSupport.savedStateHandlesVM(target as ViewModelStoreOwner)
            1 -> return (target as androidx.room.SharedStatement).createNewStatement()
            2 -> {
                val frameworkHelper = target as sqlite.FrameworkOpenHelper
                val context = frameworkHelper.context
                val helper: SQLiteOpenHelper
                // Only a non-null name with useNoBackupDirectory set is resolved under the no-backup
                // files directory; otherwise the name goes through unchanged, null included.
                if (frameworkHelper.name != null && frameworkHelper.useNoBackupDirectory) {
                    // requireNonNull throws NullPointerException if the platform gives no
                    // no-backup directory, instead of letting File build a path from the bare
                    // name.
                    val file = File(
                        Objects.requireNonNull(
                            context.getNoBackupFilesDir()
                        ), frameworkHelper.name
                    )
                    helper = sqlite.CallbackOpenHelper(
                        context, file.absolutePath,
                        holders.RefHolder(
                            14
                        ), frameworkHelper.callback, frameworkHelper.allowDataLossOnRecovery
                    )
                } else {
                    helper = sqlite.CallbackOpenHelper(
                        context, frameworkHelper.name,
                        holders.RefHolder(
                            14
                        ), frameworkHelper.callback, frameworkHelper.allowDataLossOnRecovery
                    )
                }
                // Write-ahead logging is applied after construction to whichever helper was built,
                // using frameworkHelper's own flag.
                helper.setWriteAheadLoggingEnabled(frameworkHelper.writeAheadLoggingEnabled)
                return helper
            }

            3 -> {
                // Each part is widened from Int to Long inside BigInteger, so the 64 bits of total
                // shifting cannot overflow.
                val version = target as versions.Version
                // Packs major<<64 | minor<<32 | patch; for 1.2.3 the result is 2^64 + 2*2^32 + 3.
                return BigInteger.valueOf(
                    version.major.toLong()
                ).shiftLeft(32).or(BigInteger.valueOf(version.minor.toLong())).shiftLeft(
                    32
                ).or(BigInteger.valueOf(version.patch.toLong()))
            }

            4 -> {
                // The path is removed while holding ActiveFiles.lock.
                synchronized(storage.ActiveFiles.lock) { storage.ActiveFiles.paths.remove((target as File).absolutePath) }
                // Unit is returned whether or not the path was in the set.
                return Unit
            }

            // Kind 5 hands back target itself, so the function acts as a constant supplier.
            5 -> return target
            6 -> {
                try {
                    // Only SSLPeerUnverifiedException is replaced by an empty list; any other
                    // exception from the initializer propagates to the caller.
                    return (target as Function0<*>).invoke()
                } catch (e: SSLPeerUnverifiedException) {
                    return emptyList<Any?>()
                }
            }

            7 -> {
                (target as holders.BooleanCallbackHolder).callback.invoke(false)
                return Unit
            }

            8 -> {
                // The producer's result is cast to File, so a producer that returns any other type
                // fails here.
                val file = (target as preferences.FileProducer).invoke() as File
                val name = file.name
                var extension = ""
                // Text after the last dot is the extension; "a.b.preferences_pb" gives
                // "preferences_pb", and a name with no dot gives "".
                val dotIndex = name.lastIndexOf('.')
                if (dotIndex != -1) {
                    extension = name.substring(dotIndex + 1, name.length)
                }
                if ("preferences_pb" != extension) {
                    checks.CheckLog.report(
                        "File extension for file: ",
                        file,
                        " does not match required extension for Preferences file: preferences_pb"
                    )
                    // A mismatched extension returns null after passing the message to CheckLog.report.
                    return null
                }
                // A matching file is returned in absolute form; a relative one is resolved against
                // the current working directory.
                return file.absoluteFile
            }

            // Kind 9 and the default branch both wrap a held value in ValueWrapper; they differ
            // only in which holder type and field they read.
            9 -> return holders.ValueWrapper((target as holders.ValueHolder).value)
            else -> return holders.ValueWrapper((target as holders.ItemHolder).item)
        }
    }

    /**
     * Wraps a plain initializer as kind 6, so SSLPeerUnverifiedException from it becomes an empty
     * list.
     */
    constructor(initializer: Function0<*>) : super(0) {
        this.kind = 6
        target = initializer
    }

    /**
     * The caller must pair kind with a target of the matching type, since nothing is checked here.
     */
    constructor(kind: Int, param: Any?) : super(0) {
        this.kind = kind
        target = param
    }
}
