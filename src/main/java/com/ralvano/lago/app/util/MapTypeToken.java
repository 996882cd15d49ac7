/*
 * Captures Map<String, Object> in a concrete subclass so Gson can recover the generic type at
 * runtime.
 */
package com.ralvano.lago.app.util;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

final class MapTypeToken extends TypeToken<Map<String, Object>> {
}
