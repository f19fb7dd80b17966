/*
 * Public class with no members or behaviour.
 */
package com.misadex.ads.core;

public class EmptyPlaceholder {
}
