/*
 * CameraScope.waitForIdle(ms) returns true once the RequestBuilder's queue has no work in progress
 * and false when the timeout passes first. The test blocks the queue with a task that suspends on
 * a CompletableDeferred, then releases it, and expects no listeners left afterwards.
 */
package app.camera2

import app.core.DispatcherProvider
import app.request.RequestBuilder
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CameraScopeTest {
    @Test
    fun waitForIdleReturnsOnceIdleOrTimesOut() = runBlocking {
        val request = RequestBuilder(DispatcherProvider(Dispatchers.Default), Job())
        CameraScope(request, "graph-1").use { scope ->
            assertTrue(scope.waitForIdle(2000))
            val gate = CompletableDeferred<Unit>()
            request.queue.trySend { gate.await() }
            assertFalse(scope.waitForIdle(100))
            gate.complete(Unit)
            assertTrue(scope.waitForIdle(2000))
            assertTrue(scope.listeners.isEmpty())
        }
    }
}
