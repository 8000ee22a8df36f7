/*
 * Declares an empty public class with no fields or methods.
 */
package com.veldeza.game.common.channels.sigmob;

public class SigmobHolder {

}
