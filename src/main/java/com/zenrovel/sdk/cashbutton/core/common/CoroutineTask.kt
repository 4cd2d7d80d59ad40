/*
 * Runs background work with coroutines: execute launches a coroutine in a lazily created
 * main-thread scope that calls onPreExecute, awaits doInBackground on the IO dispatcher, then
 * hands its result to onPostExecute.
 */
package com.zenrovel.sdk.cashbutton.core.common

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

abstract class CoroutineTask<Params, Result> {
    private val coroutineScope by lazy { CoroutineScope(Dispatchers.Main) }
    private var job: Job? = null

    protected abstract fun doInBackground(vararg params: Params?): Result

    protected open fun onPreExecute() {}

    protected open fun onPostExecute(result: Result) {}

    /**
     * Only the job from the latest execute call is held, so this cancels just that one.
     */
    fun cancel() {
        job?.takeIf { it.isActive }?.cancel()
    }

    /**
     * A cancelled scope ends all its jobs and starts no new ones, so later execute calls do
     * nothing.
     */
    fun cancelAll() {
        coroutineScope.takeIf { it.isActive }?.cancel()
    }

    fun execute(vararg params: Params) {
        job = coroutineScope.launch {
            onPreExecute()
            val result = async(Dispatchers.IO) {
                doInBackground(*params)
            }
            // If the job is cancelled, await throws and onPostExecute is skipped.
            onPostExecute(result.await())
        }
    }
}
