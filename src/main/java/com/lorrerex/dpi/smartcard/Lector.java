/*
 * Gathers the names of the smart card readers seen by the default javax.smartcardio terminal
 * factory, logging each one at debug level and returning them in the order list() gives.
 */
package com.lorrerex.dpi.smartcard;

import java.util.List;
import java.util.Vector;

import javax.smartcardio.CardTerminal;
import javax.smartcardio.CardTerminals;
import javax.smartcardio.TerminalFactory;

import org.apache.log4j.Logger;

/**
 * the Class Lector
 */
public class Lector {
    
    /** Logger  */
    public static Logger logger = Logger.getLogger(Lector.class);
    
    /**
     * Obtiene los lectores de tarjetas
     * 
     * @return una lista con el nombre de los lectores
     */
    public List<String> listarLectores() {
        TerminalFactory terminalFactory = TerminalFactory.getDefault();
        CardTerminals cardTerminals = terminalFactory.terminals();

        List<CardTerminal> cardTerminalList = null;
        // Created before the try so that a list object is still returned when listing fails.
        List<String> list = new Vector<String>();
        try {
            cardTerminalList = cardTerminals.list();
            for (CardTerminal cardTerminal : cardTerminalList) {
                logger.debug("Reader:" + cardTerminal.getName());
                list.add(cardTerminal.getName());
            }
        } catch (Exception e) {
            logger.error("Error al leer los lectores de tarjetas", e);
        }
        return list;
    }
}
