// Shim: the code's second obfuscated name for AppCompatActivity; the same as e.
package android.support.v7.a;

public class b extends e {
}
