package com.ralvano.lago.app.enums;

public enum VerifyState {
    /**
     * Verified is 1 and not verified is 2; zero matches neither constant.
     */
    VERIFY(1),NOT_VERIFY(2);

    public final int value;

    private VerifyState(int value) { this.value = value; }

}
