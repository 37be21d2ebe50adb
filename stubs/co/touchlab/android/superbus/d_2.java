// Small working replacement for the superbus configuration builder: the type handed to the
// application's configuration hook (a.a_2.a). Callers set nothing on it.
package co.touchlab.android.superbus;

public class d_2 {
}
