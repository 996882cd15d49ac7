package com.ralvano.lago.app.enums;

public enum UserExistState {
    /**
     * Existing user is 1 and invited user is 2; zero matches neither.
     */
    IS_EXIST_USER(1),IS_INVITE_USER(2);

    public final int value;

    private UserExistState(int value) { this.value = value; }

}
