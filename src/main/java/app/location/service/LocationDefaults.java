/*
 * Shared defaults for the location client: a default callback, one worker executor, and the API
 * key pairing the name "location" with its client builder.
 */
package app.location.service;

import callback.Callback;

import worker.WorkerExecutor;

import locationimpl.DefaultCallbacks;

public abstract class LocationDefaults {
    public static final Callback DEFAULT_CALLBACK = DefaultCallbacks.CALLBACK;
    public static final WorkerExecutor DEFAULT_EXECUTOR = new WorkerExecutor(19);
    public static final api.ApiKey LOCATION_API = new api.ApiKey("location", new connection.LocationClientBuilder());
}
