// Replacement for the subtitle library's output buffer that the decoder queue b creates (outside code that can't
// be had); the owner takes it back through its a(j).
package com.google.android.exoplayer2.h.a;

import com.google.android.exoplayer2.h.j;

final class c extends j {
    c(b owner) {
    }
}
