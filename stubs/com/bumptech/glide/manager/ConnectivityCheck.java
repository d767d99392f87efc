package com.bumptech.glide.manager;

/**
 * Stand-in for the task Glide's connectivity monitor runs after a connectivity broadcast. Glide
 * re-checks the network there for its requests; this app has no network requests through Glide.
 */
public class ConnectivityCheck implements Runnable {
    public final ConnectivityMonitor monitor;
    public final int kind;

    public ConnectivityCheck(ConnectivityMonitor monitor, int kind) {
        this.monitor = monitor;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
