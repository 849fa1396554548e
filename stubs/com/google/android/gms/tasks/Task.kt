// Stand-in for Google Play services' Task (com.google.android.gms:play-services-tasks, on Google's
// Maven, not reachable here), as Firebase and ML Kit hand results back: the work has already run,
// so each listener is called as it is added, with the result or the failure.
package com.google.android.gms.tasks

fun interface OnSuccessListener<T> { fun onSuccess(result: T) }
fun interface OnFailureListener { fun onFailure(e: Exception) }
fun interface OnCompleteListener<T> { fun onComplete(task: Task<T>) }

class Task<T> private constructor(private val value: T?, val exception: Exception?) {
    val isSuccessful: Boolean get() = exception == null

    val result: T? get() = value ?: exception?.let { throw RuntimeException(it) }

    @Suppress("UNCHECKED_CAST")
    fun addOnSuccessListener(listener: OnSuccessListener<T>) = apply { if (exception == null) listener.onSuccess(value as T) }

    fun addOnFailureListener(listener: OnFailureListener) = apply { exception?.let { listener.onFailure(it) } }

    fun addOnCompleteListener(listener: OnCompleteListener<T>) = apply { listener.onComplete(this) }

    companion object {
        /** Runs [work] now; its value or its exception is the task's outcome. */
        fun <T> of(work: () -> T): Task<T> = try { Task(work(), null) } catch (e: Exception) { Task(null, e) }
    }
}
