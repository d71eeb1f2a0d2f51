/*
 * Unit tests that drive the decoder queue b through Decoder, a small subclass. Decoder records the
 * time of each input it decodes, returns one fixed e_2 and reports new data through a settable
 * flag. The queue helper takes an input with h(), sets its time c and flags, and hands it back
 * with b(i). The tests then set a position with a(long), read outputs with g(), return them with
 * a(j) and flush with c().
 */
package com.google.android.exoplayer2.h.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.android.exoplayer2.h.e_2;
import com.google.android.exoplayer2.h.g;
import com.google.android.exoplayer2.h.i;
import com.google.android.exoplayer2.h.j;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The decoder queue b, through a minimal decoder as its library's caller writes one. */
public class SubtitleDecoderTest {

    /**
     * The tests observe these overrides: a(i) logs input.c, f() supplies the e_2 that an output is
     * expected to carry in d, and e() answers with newData.
     */
    static class Decoder extends b {
        final List<Long> decoded = new ArrayList<>();
        final e_2 subtitle = new e_2() {
        };
        boolean newData = true;

        @Override
        protected void a(i input) {
            decoded.add(input.c);
        }

        @Override
        protected e_2 f() {
            return subtitle;
        }

        @Override
        protected boolean e() {
            return newData;
        }
    }

    private final Decoder decoder = new Decoder();

    private void queue(long timeUs, int flags) throws g {
        i input = decoder.h();
        input.c = timeUs;
        input.b(flags);
        decoder.b(input);
    }

    @Test
    public void inputsComeFromAPoolOfTenOneHeldAtATime() throws g {
        // A second h() while one input is held must throw IllegalStateException, and queueing an i
        // not taken from h() must throw IllegalArgumentException. After the held input is queued,
        // nine more use up the pool of ten, so h() returns null.
        i held = decoder.h();
        try {
            decoder.h();
            fail();
        } catch (IllegalStateException expected) {
        }
        try {
            decoder.b(new i());
            fail();
        } catch (IllegalArgumentException expected) {
        }
        decoder.b(held);
        for (int n = 1; n < 10; n++) {
            queue(n, 0);
        }
        assertNull(decoder.h());
    }

    @Test
    public void queuedInputsComeOutInTimeOrderOnceDueFromTwoOutputs() throws g {
        queue(30, 0);
        queue(10, 0);
        queue(20, 0);
        // Outputs follow input time, not queue order. At position 15 only time 10 is due. At 30,
        // inputs 20 and 30 are both due, but with two outputs the 30 waits until the first output
        // is returned through a(j).
        decoder.a(15L);
        j first = decoder.g();
        assertEquals(10, first.c);
        assertSame(decoder.subtitle, first.d);
        assertNull(decoder.g());

        decoder.a(30L);
        assertEquals(20, decoder.g().c);
        assertNull(decoder.g());
        decoder.a(first);
        assertEquals(30, decoder.g().c);
    }

    @Test
    public void endOfStreamIsFlaggedAndDecodeOnlyOrStaleInputsGiveNoOutput() throws g {
        // Per i's flag checks, Integer.MIN_VALUE marks decode-only and 4 marks end of stream.
        // Input 1 is decoded but gives no output, and input 2 gives none once newData is false.
        // Input 3 comes out as an end-of-stream output without being decoded.
        queue(1, Integer.MIN_VALUE);
        decoder.a(5L);
        assertNull(decoder.g());
        decoder.newData = false;
        queue(2, 0);
        assertNull(decoder.g());
        assertEquals(Arrays.asList(1L, 2L), decoder.decoded);

        queue(3, 4);
        assertTrue(decoder.g().c());
        assertEquals(Arrays.asList(1L, 2L), decoder.decoded);
    }

    @Test
    public void flushResetsThePositionAndReturnsEveryInput() throws g {
        for (int n = 1; n < 10; n++) {
            queue(n, 0);
        }
        // Flushing while one input is held and the position is 50 frees all ten inputs again. The
        // time-10 inputs stay pending until the position is set back to 10.
        decoder.h();
        decoder.a(50L);
        decoder.c();
        for (int n = 0; n < 10; n++) {
            queue(10, 0);
        }
        assertNull(decoder.g());
        decoder.a(10L);
        assertNotNull(decoder.g());
    }
}
