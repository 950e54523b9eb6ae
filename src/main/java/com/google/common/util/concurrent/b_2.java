/*
 * Connects a future to a callback: a hands the future's c method a Runnable holding both, together
 * with the executor. When that Runnable runs, it reads the result through b and calls the
 * callback's a with the value, or its b with the failure.
 */
package com.google.common.util.concurrent;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;

import u8.h_2;

public abstract class b_2 extends c_2
{
	public static void a(d_2 future, com.google.common.util.concurrent.a_2 callback, Executor executor) {
		h_2.h(callback);
		future.c(new a_2(future, callback), executor);
	}
	
	// Hands the finished future's value or failure to the callback
	private static final class a_2
		implements Runnable
	{
		final Future v;
		final com.google.common.util.concurrent.a_2 w;
		
		a_2(Future future, com.google.common.util.concurrent.a_2 callback) {
			this.v = future;
			this.w = callback;
		}

		@Override
		public void run() {
			Future future = this.v;
			Object value;
			try {
				value = b_2.b(future);
			}
			catch (ExecutionException e) {
				// The cause reaches the callback, not the ExecutionException wrapper, and the
				// return keeps w.a from also being called.
				w.b(e.getCause());
				return;
			}
			catch (Error | RuntimeException e) {
				w.b((Throwable)e);
				return;
			}
			w.a(value);
		}

		public String toString() {
			return u8.d_2.a(this).c(w).toString();
		}
	}
	
	public static Object b(Future future) throws ExecutionException {
		h_2.o(future.isDone(), "Future was expected to be done: %s", future);
		return e_2.a(future);
	}
}
