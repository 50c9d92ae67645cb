/*
 * PeersTest loads and constructs the peer class that implements this listener.
 */
package com.inforrsd.braintree443library;

/**
 * Notified with the collected device data.
 */
public interface IDeviceDataListener {
    void OnCompleted(String deviceData);
}
