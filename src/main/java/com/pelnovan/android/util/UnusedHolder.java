/*
 * Declares an empty class with no fields or methods.
 */
package com.pelnovan.android.util;

class UnusedHolder
{
}
