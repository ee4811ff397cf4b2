/*
 * Runnable that, when run, calls a() on the target's n field.
 */
package com.example;

public final class TaskRunnable implements Runnable {
  public final la3 target;

  public TaskRunnable(la3 target) {
    this.target = target;
  }

  @Override // java.lang.Runnable
  public final void run() {
    this.target.n.a();
  }
}
