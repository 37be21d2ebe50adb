/*
 * Declares a public final class that has no fields or methods.
 */
package com.pelnovan.android;

public final class Constants
{
}
