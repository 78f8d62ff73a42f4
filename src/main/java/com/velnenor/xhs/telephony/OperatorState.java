package com.velnenor.xhs.telephony;

/**
 * The states of OperatorCodeTracker's SIM lookup.
 */
final class OperatorState {
    static final int PENDING = 0;
    static final int LOADED = 1;
    static final int FAILED = 2;

    private OperatorState() {
    }
}
