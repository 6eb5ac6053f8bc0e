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
class w0_2 : Lambda<Any?>, Function0<Any?> {
    @JvmField val kind: Int
    @JvmField val target: Any?

    override fun invoke(): Any? {
        when (kind) {
            0 -> return v0_2.e(target as l1_2)
            1 -> return (target as androidx.room.f0_2).createNewStatement()
            2 -> {
                val i = target as e5.i_2
                val context = i.X
                val helper: SQLiteOpenHelper
                // Only a non-null name with c0 set is resolved under the no-backup files
                // directory; otherwise Y goes through unchanged, null included.
                if (i.Y != null && i.c0) {
                    val file = File(
                        Objects.requireNonNull(
                            context.getNoBackupFilesDir()
                        ), i.Y
                    )
                    helper = e5.h(
                        context, file.absolutePath,
                        v8.c_2(
                            14
                        ), i.Z, i.d0
                    )
                } else {
                    helper = e5.h(
                        context, i.Y,
                        v8.c_2(
                            14
                        ), i.Z, i.d0
                    )
                }
                helper.setWriteAheadLoggingEnabled(i.f0)
                return helper
            }

            3 -> {
                val k = target as m5.k_2
                // Packs three Ints as X<<64 | Y<<32 | Z; for X=1, Y=2, Z=3 the result is 2^64 +
                // 2*2^32 + 3.
                return BigInteger.valueOf(
                    k.X.toLong()
                ).shiftLeft(32).or(BigInteger.valueOf(k.Y.toLong())).shiftLeft(
                    32
                ).or(BigInteger.valueOf(k.Z.toLong()))
            }

            4 -> {
                // The path is removed while holding ActiveFiles.lock.
                synchronized(storage.ActiveFiles.lock) { storage.ActiveFiles.paths.remove((target as File).absolutePath) }
                return Unit
            }

            5 -> return target
            6 -> {
                try {
                    return (target as Function0<*>).invoke()
                } catch (e: SSLPeerUnverifiedException) {
                    return emptyList<Any?>()
                }
            }

            7 -> {
                (target as x9.e_2).c.invoke(false)
                return Unit
            }

            8 -> {
                val file = (target as ba.c_2).invoke() as File
                val name = file.name
                var extension = ""
                // Text after the last dot is the extension; "a.b.preferences_pb" gives
                // "preferences_pb", and a name with no dot gives "".
                val dotIndex = name.lastIndexOf('.')
                if (dotIndex != -1) {
                    extension = name.substring(dotIndex + 1, name.length)
                }
                if ("preferences_pb" != extension) {
                    s4.d_2.j(
                        "File extension for file: ",
                        file,
                        " does not match required extension for Preferences file: preferences_pb"
                    )
                    // A mismatched extension returns null after passing the message to s4.d_2.j.
                    return null
                }
                return file.absoluteFile
            }

            9 -> return z9.a_2((target as x9.c_2).f)
            else -> return z9.a_2((target as x9.j_2).c)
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

    constructor(kind: Int, param: Any?) : super(0) {
        this.kind = kind
        target = param
    }
}
