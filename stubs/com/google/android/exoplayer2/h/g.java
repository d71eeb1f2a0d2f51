// Replacement for the subtitle library's decoder exception (outside code that can't be had).
package com.google.android.exoplayer2.h;

public class g extends Exception {
}
