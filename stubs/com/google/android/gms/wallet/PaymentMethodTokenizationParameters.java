package com.google.android.gms.wallet;

/**
 * Stand-in for the Google Play services wallet class, which no registry here serves. The payment
 * listeners only pass it on, so it has no members.
 */
public final class PaymentMethodTokenizationParameters {}
