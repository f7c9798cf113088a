/*
 * Creates instances of T on demand, passing on any reflective construction failures unchanged.
 */
package com.galdeza.media.ui.widget.large.decoder;

import java.lang.reflect.InvocationTargetException;

public interface DecoderFactory<T> {

    T make() throws IllegalAccessException, java.lang.InstantiationException, NoSuchMethodException, InvocationTargetException;

}
