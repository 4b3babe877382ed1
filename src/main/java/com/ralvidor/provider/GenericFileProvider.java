/*
 * Empty FileProvider subclass; it inherits all of its behaviour unchanged.
 */
package com.ralvidor.provider;

import android.support.v4.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
