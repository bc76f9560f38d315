/*
 * Shows that the setters of UpiPayment.Builder throw IllegalStateException on a payee address
 * without "@" and on an amount without a decimal point, even with a null context and order.
 */
package com.dalvanex.upisdk;

import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class UpiPaymentBuilderTest {

    @Test
    public void payeeWithoutAtAndAmountWithoutPointAreRefused() {
        UpiPayment.Builder builder = new UpiPayment.Builder(null, null);
        assertThrows(IllegalStateException.class, () -> builder.setPayeeVpa("zennorel.collect"));
        assertThrows(IllegalStateException.class, () -> builder.setAmount("150"));
    }
}
