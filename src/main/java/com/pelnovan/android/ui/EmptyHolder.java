/*
 * An empty class; it holds no state and declares no members.
 */
package com.pelnovan.android.ui;

class EmptyHolder {
}
