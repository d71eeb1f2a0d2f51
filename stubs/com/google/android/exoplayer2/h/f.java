// Replacement for the subtitle library's decoder interface (outside code that can't be had), with the members
// that h/a/b.java implements: a() dequeue input, a(Object) queue input, b() dequeue output, a(long) position,
// c() flush, d() release.
package com.google.android.exoplayer2.h;

public interface f {
    Object a() throws Exception;

    void a(Object inputBuffer) throws Exception;

    Object b() throws Exception;

    void a(long positionUs);

    void c();

    void d();
}
