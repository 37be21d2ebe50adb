/*
 * Declares an empty interface, so implementing it adds no methods to a class.
 */
package com.pelnovan.android.util;

public interface Marker 
{
}
