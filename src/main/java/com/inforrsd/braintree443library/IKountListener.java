/*
 * Its implementor peer routes OnError and OnSuccess to the native n_OnError and n_OnSuccess.
 */
package com.inforrsd.braintree443library;

/**
 * Notified when Kount data collection succeeds or fails.
 */
public interface IKountListener {
    void OnError(String error);

    void OnSuccess();
}
