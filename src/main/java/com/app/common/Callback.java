/*
 * Receives a task's result, which BackgroundTask passes as null when the request failed.
 */
package com.app.common;

public abstract interface Callback
{
    public abstract void onResult(Object result);
}
