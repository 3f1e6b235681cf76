package com.android.billingclient.api;

/** Test-only switch of the billing stand-in: while on, a purchase flow ends paid. */
public final class PaidBilling {
    public static void set(boolean paid) {
        BillingClient.paid = paid;
    }
}
