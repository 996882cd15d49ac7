/*
 * Declares an empty final class with no fields or methods.
 */
package com.ralvano.lago.app.enums;

public final class Constants {
    
}
