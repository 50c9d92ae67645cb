/*
 * Results and errors arrive as plain strings; PeersTest loads this listener's implementor peer.
 */
package com.inforrsd.braintree443library;

/**
 * Notified with the result of a payment.
 */
public interface IPaymentListener {
    void OnFailure(String error);

    void OnSuccess(String result);
}
