package com.lorrerex.dpi.smartcard;

import java.util.EventObject;

/**
 * The Class CardTerminalStateEvent
 * Esta clase representa un evento
 */
public class CardTerminalStateEvent extends EventObject {


    /** CardTerminalState */
    private CardTerminalState _cardTerminalState;

    /**
    * Constructor para el evento con la fuente y el estado indicados
    *
    * @param source
    * @param readerState
    */
    public CardTerminalStateEvent(Object source, CardTerminalState readerState) {
        // EventObject throws IllegalArgumentException on a null source. The state is stored
        // unchecked and may be null.
        super(source);
        _cardTerminalState = readerState;
    }

   /**
    * @return el estado de la tarjeta
    */
    public CardTerminalState getCardTerminalState() {
        return _cardTerminalState;
    }

}
