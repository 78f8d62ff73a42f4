package com.velnenor.xhs.voucher;

/**
 * Defines Voucher Types
 *
 */
public enum VoucherType {
    /**
     * Undefined Voucher Type.
     */
    UNKNOWN(""),
    /**
     * Voucher with HMAC.
     */
    HMAC("hmac"),
    /**
     * Voucher with Campaign Token.
     */
    TOKEN("token"),
    /**
     * Voucher without HMAC or Campaign Token.
     */
    OPEN("open");

    private final String mType;

    VoucherType(String type) {
        mType = type;
    }

    /**
     * Returns the lower-case value, e.g. "hmac"; toString() still gives the constant name, which
     * the status logs use ("voucherType_HMAC").
     */
    public final String getString() {
        return mType;
    }
}
