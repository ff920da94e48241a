/*
 * Declares an empty abstract base class with no members.
 */
package com.torreza.flashalert.torch.light.led.utils;

public abstract class AbstractUtils {

}
