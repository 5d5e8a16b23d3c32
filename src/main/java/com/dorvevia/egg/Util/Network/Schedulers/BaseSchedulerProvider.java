/*
 * Supplies RxJava schedulers for computation, I/O and UI work, and a same-type Observable
 * transformer.
 */
package com.dorvevia.egg.Util.Network.Schedulers;

import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;

public interface BaseSchedulerProvider {

    Scheduler computation();

    Scheduler io();

    Scheduler ui();

    <T> ObservableTransformer<T, T> applySchedulers();
}
