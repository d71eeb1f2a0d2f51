// Replacement for the library's Assertions (outside code that can't be had): a(boolean) checks an argument,
// b(boolean) a state.
package com.google.android.exoplayer2.k;

public final class a {
    public static void a(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    public static void b(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }
}
