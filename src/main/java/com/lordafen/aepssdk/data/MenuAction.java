/*
 * Declares four fixed action constants with no fields or behaviour of their own.
 */
package com.lordafen.aepssdk.data;

public enum MenuAction {
    CASH_WITHDRAWAL,
    AADHAR_PAY,
    BALANCE_ENQUIRY,
    MINI_STATEMENT
}
