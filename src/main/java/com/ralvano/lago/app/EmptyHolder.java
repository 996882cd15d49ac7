/*
 * Declares a final class with no fields or methods, so it carries no state or behaviour.
 */
package com.ralvano.lago.app;

public final class EmptyHolder {
}
