package com.lorrerex.dpi.smartcard;

/**
 * Los dedos que la tarjeta puede tener enrolados.
 */
public enum FingerType {
    RIGHT_THUMB, LEFT_THUMB,
    RIGHT_INDEX, LEFT_INDEX,
    RIGHT_MIDLE, LEFT_MIDLE,
    RIGHT_RING, LEFT_RING,
    RIGHT_LITTLE, LEFT_LITTLE
}
