/*
 * Gives every subclass a toString built from Classes.getSignature.
 */
package club.brivoza.decay.core;

import club.brivoza.architecture.java.utils.core.Classes;

abstract class Described {
    @Override
    public String toString () {
        return Classes.getSignature (this);
    }
}
