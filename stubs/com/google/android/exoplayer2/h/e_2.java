// Replacement for the subtitle library's Subtitle type (outside code that can't be had): what a decoded output
// carries; the decoder queue reads nothing from it.
package com.google.android.exoplayer2.h;

public interface e_2 {
}
