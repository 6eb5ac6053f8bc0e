// Stands in for kotlinx.coroutines' Job, Deferred, CompletableDeferred and Job() under obfuscated names.
package gc

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Deferred

typealias b1_2 = kotlinx.coroutines.Job
typealias e0_2 = Deferred<Any?>
typealias o_2 = CompletableDeferred<Any?>

fun o_2(): o_2 = CompletableDeferred()

fun v1_2(parent: b1_2?): CompletableJob = kotlinx.coroutines.Job(parent)
