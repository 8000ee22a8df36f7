/*
 * Declares an empty public class; it has no fields, constructors beyond the default, or methods.
 */
package com.veldeza.game.kkk;

public class KkkHolder {
}
