/*
 * Empty class with no fields or methods; it declares only its name.
 */
package com.veldeza.game.common.channels.guopan;

public class GuoPanHolder {

}
