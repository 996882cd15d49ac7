/*
 * Gives result states short values 0 to 3, with DEFAULT at 0 and SUCCESS at 1.
 */
package com.ralvano.lago.app.enums;

/** 
 * @see 返回结果状态
 */
public enum ResultCode {
    DEFAULT((short) 0),
    SUCCESS((short) 1),
    FAILTURE((short) 2),
    PROCESSING((short) 3);
    
    public final short value;
    
    private ResultCode(short value) { this.value = value; }
    
}
