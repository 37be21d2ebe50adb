/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.pelnovan.android.request;

class Placeholder {
}
