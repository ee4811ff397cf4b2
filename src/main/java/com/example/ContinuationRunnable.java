/*
 * Runs a task's continuation and links the task it returns back to the outer task. If the
 * continuation throws, the outer task's result source gets the exception; otherwise the outer task
 * follows the returned task's success, failure or cancellation.
 */
package com.example;

import com.google.android.gms.tasks.RuntimeExecutionException;

import java.util.concurrent.Executor;

public final class ContinuationRunnable implements Runnable {

  public final Continuation2 continuation;
  public final Task2 task;

  public ContinuationRunnable(Task2 task, Continuation2 continuation) {
    this.task = task;
    this.continuation = continuation;
  }

  @Override
  public final void run() {
    Continuation2 result;
    try {
      result = (Continuation2) Task2.getContinuation(task).then(continuation);
    } catch (RuntimeExecutionException e) {
      // Unwraps the execution wrapper to the exception underneath; when the cause is not an
      // Exception, the wrapper itself is stored.
      if (e.getCause() instanceof Exception) {
        Task2.getResultSource(task).setException((Exception) e.getCause());
      } else {
        Task2.getResultSource(task).setException(e);
      }
      return;
    } catch (Exception e) {
      Task2.getResultSource(task).setException(e);
      return;
    }
    if(result == null) {
      task.onFailure(new NullPointerException("Continuation returned null"));
      return;
    }
    // The task registers as all three listeners, so whichever outcome the returned task reaches is
    // passed to it on the continuation executor.
    Executor executor = TaskExecutors.CONTINUATION_EXECUTOR;
    result.addOnSuccessListener(executor,task);
    result.addOnFailureListener(executor,task);
    result.addOnCanceledListener(executor,task);
  }
}
