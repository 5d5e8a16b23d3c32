/*
 * Hands out one shared provider whose applySchedulers transformer moves a stream's work onto the
 * io scheduler and its results onto the main thread.
 */
package com.dorvevia.egg.Util.Network.Schedulers;

import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Requests run on the io scheduler and deliver on the main thread, because callbacks touch views
 * and build dialogs.
 */
public class SchedulerProvider implements BaseSchedulerProvider {

    private static SchedulerProvider instance;

    private SchedulerProvider() {
    }

    /**
     * Lazily builds the single instance; synchronized so that two threads calling at once cannot
     * each create one.
     */
    public static synchronized SchedulerProvider getInstance() {
        if (instance == null) {
            instance = new SchedulerProvider();
        }
        return instance;
    }

    @Override
    public Scheduler computation() {
        return Schedulers.computation();
    }

    @Override
    public Scheduler io() {
        return Schedulers.io();
    }

    @Override
    public Scheduler ui() {
        return AndroidSchedulers.mainThread();
    }

    @Override
    public <T> ObservableTransformer<T, T> applySchedulers() {
        // subscribeOn sets the thread the source is subscribed and run on, while observeOn moves
        // every later emission, error and completion to the main thread.
        return upstream -> upstream.subscribeOn(io()).observeOn(ui());
    }
}
