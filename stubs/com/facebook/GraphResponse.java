// Stand-in for a Facebook Graph API response; callers only receive it.
package com.facebook;

public final class GraphResponse {
}
