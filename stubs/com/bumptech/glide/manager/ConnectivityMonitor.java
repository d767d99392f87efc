package com.bumptech.glide.manager;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Stand-in for Glide's connectivity monitor under its obfuscated name: the executor its
 * connectivity broadcasts are handled on. Nothing in this app builds one.
 */
public class t_2 {
    public static final Executor i = Executors.newSingleThreadExecutor();
}
