package com.bumptech.glide.manager;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Stand-in for Glide's connectivity monitor: the executor its connectivity broadcasts are handled
 * on. Nothing in this app builds one.
 */
public class ConnectivityMonitor {
    public static final Executor EXECUTOR = Executors.newSingleThreadExecutor();
}
