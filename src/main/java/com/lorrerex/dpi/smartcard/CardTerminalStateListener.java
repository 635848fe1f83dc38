package com.lorrerex.dpi.smartcard;

/**
 * The Interface CardTerminalStateListener
 */
public interface CardTerminalStateListener {


    /**
     * @param evt
     */
    public void cardTerminalStateChanged(CardTerminalStateEvent evt);

}
