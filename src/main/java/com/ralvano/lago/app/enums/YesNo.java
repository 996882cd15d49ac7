package com.ralvano.lago.app.enums;

/**
 * 类说明：yes/no flag
 */
public enum YesNo {
    /**
     * No is 2, not 0, so zero matches neither constant.
     */
    YES(1), NO(2);  //1 yes 2 no

    public final int value;

    private YesNo(int value) { this.value = value; }

}
