// Stand-in for the Tapjoy purchase or reward request handed to placement callbacks; callers only
// pass it on.
package com.tapjoy;

public final class TJActionRequest {
}
