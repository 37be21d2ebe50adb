package com.pelnovan.android.loader;

/**
 * Tag under which the loaders of this package log their failures.
 */
final class LoaderLogTag {
}
