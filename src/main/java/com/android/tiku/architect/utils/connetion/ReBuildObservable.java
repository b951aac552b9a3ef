/*
 * Keeps a list of observers and calls each one's update with this observable and a data object.
 */
package com.android.tiku.architect.utils.connetion;

import java.util.concurrent.CopyOnWriteArrayList;

/** Something whose changes its observers are told of. */
public class ReBuildObservable {
    /**
     * Copy-on-write, so observers can be added or removed, even from inside update, while
     * notifyObservers iterates over a snapshot.
     */
    private final CopyOnWriteArrayList<ReBuildObserver> observers = new CopyOnWriteArrayList<>();

    public void addObserver(ReBuildObserver observer) {
        // The same observer is stored only once, so it is notified once per change.
        observers.addIfAbsent(observer);
    }

    public void deleteObserver(ReBuildObserver observer) {
        observers.remove(observer);
    }

    public void notifyObservers(Object data) {
        // Observers are called in the order they were added, each with this observable and the
        // same data.
        for (ReBuildObserver observer : observers) {
            observer.update(this, data);
        }
    }
}
