// Stand-in for the Tapjoy error type handed to placement callbacks; callers only pass it on.
package com.tapjoy;

public final class TJError {
}
