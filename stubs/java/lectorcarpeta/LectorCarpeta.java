/*
 * STAND-IN: a smart-card reader for machines that have none. Not part of the program.
 *
 * A javax.smartcardio provider with TerminalFactory type "CarpetaDPI" and one terminal. Its card
 * is in the reader while the folder named by the system property dpi.tarjeta exists; the card
 * answers the program's commands from that folder's files (0101, 0102, sfi1, sfi2, 9F7F, 3FFF)
 * as the project's card-layout page describes. As connect() promises, the same card comes back
 * while it stays in the reader; once the reader has seen the folder gone (or dpi.tarjeta naming
 * another folder), that connection fails and the next connect() makes a new one. With
 * dpi.tarjeta unset or empty the reader does not respond: isCardPresent() throws CardException,
 * as an unplugged reader's does.
 */
package lectorcarpeta;

import com.lorrerex.dpi.util.DataUtils;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import javax.smartcardio.ATR;
import javax.smartcardio.Card;
import javax.smartcardio.CardChannel;
import javax.smartcardio.CardException;
import javax.smartcardio.CardNotPresentException;
import javax.smartcardio.CardTerminal;
import javax.smartcardio.CardTerminals;
import javax.smartcardio.CommandAPDU;
import javax.smartcardio.ResponseAPDU;
import javax.smartcardio.TerminalFactorySpi;

public class LectorCarpeta extends java.security.Provider {

    public static final String PROPIEDAD_TARJETA = "dpi.tarjeta";

    public LectorCarpeta() {
        super("LectorCarpeta", "1.0", "Lector simulado: la tarjeta es una carpeta");
        put("TerminalFactory.CarpetaDPI", Fabrica.class.getName());
    }

    /** The factory's Spi; the JDK passes the factory's parameters to this constructor. */
    public static class Fabrica extends TerminalFactorySpi {
        private final CardTerminals terminales = new Terminales();

        public Fabrica(Object parametros) {
        }

        @Override
        protected CardTerminals engineTerminals() {
            return terminales;
        }
    }

    static class Terminales extends CardTerminals {
        private final Terminal terminal = new Terminal();

        @Override
        public List<CardTerminal> list(State state) throws CardException {
            boolean incluir = state == State.ALL
                    || (state == State.CARD_PRESENT) == terminal.isCardPresent();
            return incluir ? Collections.<CardTerminal>singletonList(terminal)
                    : Collections.<CardTerminal>emptyList();
        }

        @Override
        public boolean waitForChange(long timeout) {
            throw new UnsupportedOperationException();
        }
    }

    static class Terminal extends CardTerminal {

        private static File carpeta() {
            String ruta = System.getProperty(PROPIEDAD_TARJETA);
            return ruta == null || ruta.isEmpty() ? null : new File(ruta);
        }

        @Override
        public String getName() {
            return "Lector de carpeta 0";
        }

        /** The open connection, handed back by connect() until the card is seen removed */
        private volatile Tarjeta tarjeta = null;

        @Override
        public boolean isCardPresent() throws CardException {
            File carpeta = carpeta();
            if (carpeta == null) {
                throw new CardException("El lector no responde: falta " + PROPIEDAD_TARJETA);
            }
            boolean presente = carpeta.isDirectory();
            Tarjeta conectada = tarjeta;
            if (conectada != null && !(presente && carpeta.equals(conectada.carpeta))) {
                conectada.retirada = true;
            }
            return presente;
        }

        @Override
        public synchronized Card connect(String protocol) throws CardException {
            if (!isCardPresent()) {
                throw new CardNotPresentException("No hay tarjeta en " + carpeta());
            }
            if (tarjeta == null || tarjeta.retirada) {
                tarjeta = new Tarjeta(carpeta());
            }
            return tarjeta;
        }

        @Override
        public boolean waitForCardPresent(long timeout) throws CardException {
            return esperar(true, timeout);
        }

        @Override
        public boolean waitForCardAbsent(long timeout) throws CardException {
            return esperar(false, timeout);
        }

        /** Polls the folder until the card is (or is not) there, or the timeout (0: none) ends. */
        private boolean esperar(boolean presente, long timeout) throws CardException {
            long fin = System.currentTimeMillis() + timeout;
            while (isCardPresent() != presente) {
                if (timeout > 0 && System.currentTimeMillis() >= fin) {
                    return false;
                }
                try {
                    Thread.sleep(50);
                } catch (InterruptedException ex) {
                    Thread.currentThread().interrupt();
                    return false;
                }
            }
            return true;
        }
    }

    /** The card and its basic channel: each command is answered from the folder's files. */
    static class Tarjeta extends Card {
        private final File carpeta;
        private final CardChannel canal = new Canal();
        private String archivoActual = null;
        /** Set once the reader has seen this card taken out: its connection is gone */
        volatile boolean retirada = false;

        Tarjeta(File carpeta) {
            this.carpeta = carpeta;
        }

        @Override
        public ATR getATR() {
            return new ATR(new byte[] {0x3B, 0x00});
        }

        @Override
        public String getProtocol() {
            return "T=1";
        }

        @Override
        public CardChannel getBasicChannel() {
            return canal;
        }

        @Override
        public CardChannel openLogicalChannel() {
            throw new UnsupportedOperationException();
        }

        @Override
        public void beginExclusive() {
        }

        @Override
        public void endExclusive() {
        }

        @Override
        public byte[] transmitControlCommand(int controlCode, byte[] command) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void disconnect(boolean reset) {
        }

        ResponseAPDU responder(CommandAPDU apdu) throws CardException {
            if (retirada) {
                throw new CardException("La tarjeta fue retirada del lector");
            }
            int p1 = apdu.getP1();
            int p2 = apdu.getP2();
            switch (apdu.getINS()) {
            case 0xA4: // SELECT: by AID (P1 = 04) or by file id, which becomes the current file
                if (p1 != 0x04) {
                    archivoActual = DataUtils.arrayToHex(apdu.getData());
                }
                return respuesta(new byte[0], 0x9000);
            case 0xB0: // READ BINARY
                int offset;
                if ((p1 & 0x80) != 0) {
                    archivoActual = "sfi" + (p1 & 0x1F);
                    offset = p2;
                } else {
                    offset = (p1 << 8) | p2;
                }
                byte[] archivo = leer(archivoActual);
                if (archivo == null) {
                    return respuesta(new byte[0], 0x6A82);
                }
                if (offset >= archivo.length) {
                    return respuesta(new byte[0], 0x6B00);
                }
                int largo = Math.min(apdu.getNe(), archivo.length - offset);
                byte[] datos = new byte[largo];
                System.arraycopy(archivo, offset, datos, 0, largo);
                return respuesta(datos, largo < apdu.getNe() ? 0x6282 : 0x9000);
            case 0xCA: // GET DATA: the file named by P1P2
            case 0xCB:
                byte[] objeto = leer(String.format("%02X%02X", p1, p2));
                return objeto == null ? respuesta(new byte[0], 0x6A88) : respuesta(objeto, 0x9000);
            default:
                return respuesta(new byte[0], 0x6D00);
            }
        }

        private byte[] leer(String nombre) throws CardException {
            File archivo = new File(carpeta, String.valueOf(nombre));
            try {
                return archivo.isFile() ? Files.readAllBytes(archivo.toPath()) : null;
            } catch (IOException ex) {
                throw new CardException("No se pudo leer " + archivo, ex);
            }
        }

        private static ResponseAPDU respuesta(byte[] datos, int estado) {
            byte[] bytes = new byte[datos.length + 2];
            System.arraycopy(datos, 0, bytes, 0, datos.length);
            bytes[datos.length] = (byte) (estado >> 8);
            bytes[datos.length + 1] = (byte) estado;
            return new ResponseAPDU(bytes);
        }

        class Canal extends CardChannel {
            @Override
            public Card getCard() {
                return Tarjeta.this;
            }

            @Override
            public int getChannelNumber() {
                return 0;
            }

            @Override
            public ResponseAPDU transmit(CommandAPDU command) throws CardException {
                return responder(command);
            }

            @Override
            public int transmit(ByteBuffer command, ByteBuffer response) {
                throw new UnsupportedOperationException();
            }

            @Override
            public void close() {
                throw new UnsupportedOperationException();
            }
        }
    }
}
