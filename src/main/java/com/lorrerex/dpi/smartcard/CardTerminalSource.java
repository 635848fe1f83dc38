package com.lorrerex.dpi.smartcard;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.smartcardio.CardException;
import javax.smartcardio.CardTerminal;
import javax.smartcardio.TerminalFactory;

import org.apache.log4j.Logger;

/**
 * The Class CardTerminalSource
 * Busca el lector por su nombre y lo vigila en un hilo aparte: a cada cambio entre tarjeta y sin
 * tarjeta avisa a sus listeners con un CardTerminalStateEvent.
 */
public class CardTerminalSource {

    /** Logger */
    public static Logger logger = Logger.getLogger(CardTerminalSource.class);

    /** Cada espera por un cambio dura a lo mas esto, para que dispose() la termine pronto */
    private static final long ESPERA_MS = 500;

    private final List<CardTerminalStateListener> listeners =
            new CopyOnWriteArrayList<CardTerminalStateListener>();

    /** Null cuando ningun lector tiene el nombre indicado */
    private CardTerminal cardTerminal = null;

    private volatile boolean vigilando = false;

    /**
     * @param nombreLector el nombre del lector, como lo da Lector.listarLectores
     */
    public CardTerminalSource(String nombreLector) throws CardException {
        if (nombreLector != null) {
            cardTerminal = TerminalFactory.getDefault().terminals().getTerminal(nombreLector);
        }
        if (cardTerminal != null) {
            // Una tarjeta que ya esta en el lector no es un cambio.
            final boolean presente = cardTerminal.isCardPresent();
            vigilando = true;
            Thread vigilante = new Thread(new Runnable() {
                @Override
                public void run() {
                    vigilar(presente);
                }
            }, "CardTerminalSource " + nombreLector);
            vigilante.setDaemon(true);
            vigilante.start();
        }
    }

    private void vigilar(boolean presente) {
        try {
            while (vigilando) {
                boolean cambio = presente ? cardTerminal.waitForCardAbsent(ESPERA_MS)
                        : cardTerminal.waitForCardPresent(ESPERA_MS);
                if (cambio && vigilando) {
                    presente = !presente;
                    CardTerminalStateEvent evento = new CardTerminalStateEvent(this,
                            presente ? CardTerminalState.CARD_PRESENT : CardTerminalState.NO_CARD_PRESENT);
                    for (CardTerminalStateListener listener : listeners) {
                        listener.cardTerminalStateChanged(evento);
                    }
                }
            }
        } catch (CardException ex) {
            logger.error("Error al vigilar el lector.", ex);
        }
    }

    public void addEventListener(CardTerminalStateListener listener) {
        listeners.add(listener);
    }

    public CardTerminal getCardTerminal() {
        return cardTerminal;
    }

    /**
     * @return el estado del lector en este momento
     */
    public CardTerminalState getCardTerminalState() {
        try {
            if (cardTerminal != null && cardTerminal.isCardPresent()) {
                return CardTerminalState.CARD_PRESENT;
            }
        } catch (CardException ex) {
            logger.error("Error al consultar el lector.", ex);
        }
        return CardTerminalState.NO_CARD_PRESENT;
    }

    /**
     * Deja de vigilar el lector.
     */
    public void dispose() {
        vigilando = false;
    }
}
