package com.lorrerex.dpi.smartcard;

/**
 * The Class CardTerminalState
 */
public class CardTerminalState {

    /** Estado no_card_present */
    public final static CardTerminalState NO_CARD_PRESENT =
            new CardTerminalState("no_card_present");
    
    /** Estado card_present */
    public final static CardTerminalState CARD_PRESENT =
            new CardTerminalState("card_present");

    /** Estado */
    private String _state;

    /**
     * Constructor recibe un estado para la tarjeta
     * 
     * @param state
     */
    public CardTerminalState(String state) {
        // equals is not overridden, so two states with the same text are still unequal. Compare
        // against the shared constants.
        _state = state;
    }

    /**
     * @return estado de la tarjeta
     */    
    @Override
    public String toString() {
        return _state;
    }

}
