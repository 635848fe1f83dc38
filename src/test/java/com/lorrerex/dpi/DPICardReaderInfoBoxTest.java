/*
 * Drives the DPI dialog end to end. Each test points the reader at a new temporary folder, starts
 * the program once through Programa, opens the dialog from the main window's button and waits for
 * what it shows. Cards are inserted by copying the sample card folder into place, and damaged by
 * deleting single files. After every test the dialog, if still shown, is closed and awaited, so
 * the next abrirDialogo cannot pick up an old dialog.
 */
package com.lorrerex.dpi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.lorrerex.dpi.util.ContextVars;

import java.awt.event.WindowEvent;
import java.io.File;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DPICardReaderInfoBoxTest {

    @Rule
    public TemporaryFolder carpeta = new TemporaryFolder();

    private File tarjeta;
    private DPICardReaderInfoBox dialogo;

    @Before
    public void iniciar() throws Exception {
        tarjeta = Programa.elegirTarjeta(carpeta.getRoot());
        Programa.iniciar();
    }

    @After
    public void cerrar() throws Exception {
        // A test that failed before opening a dialog leaves it null, and a dialog the test already
        // closed is no longer displayable, so neither needs closing.
        if (dialogo != null && dialogo.isDisplayable()) {
            Programa.presionar(dialogo.closeButton);
            Programa.esperar(cerrado());
        }
    }

    private Callable<Boolean> cerrado() {
        return new Callable<Boolean>() {
            public Boolean call() {
                return !dialogo.isDisplayable();
            }
        };
    }

    private Callable<String> cui() {
        return new Callable<String>() {
            public String call() {
                // An empty field maps to null so that esperar keeps polling until the form is
                // filled.
                return dialogo.txtCUI.getText().isEmpty() ? null : dialogo.txtCUI.getText();
            }
        };
    }

    @Test
    public void laTarjetaQueYaEstaEnElLectorLlenaElFormulario() throws Exception {
        Programa.ponerTarjeta(tarjeta);
        dialogo = Programa.abrirDialogo();
        assertEquals("2456789010101", Programa.esperar(cui()));
        String datos = Programa.enEdt(new Callable<String>() {
            public String call() {
                return dialogo.txtNombre1.getText() + "|" + dialogo.txtOficialActivo.getText() + "|"
                        + dialogo.txtMRZ2_1.getText() + "|" + dialogo.txtMRZ2_2.getText() + "|"
                        + dialogo.txtNumSerie.getText() + "|" + dialogo.txtHuellas.getText();
            }
        });
        // The fingers text ends with its separator, and the serial number shows in decimal.
        assertEquals("Mar\u00eda|NO|IDGTM2456789010101<<<<<<<<<<<<<<<<<<<<<<<<<<"
                + "|8503155F3001207GTM<<GOMEZ<GUICHO<<MARIA<JOSE|305419896"
                + "|RIGHT_INDEX - LEFT_INDEX - ", datos);
        assertNotNull(dialogo.lblPicture.getIcon());
    }

    @Test
    public void siLaFotoNoSePuedeLeerSeMuestraLoDemasYSeAvisa() throws Exception {
        Programa.ponerTarjeta(tarjeta);
        // Removing the photo file makes only the photo read fail: the message box is closed first,
        // and the rest of the form still fills.
        new File(tarjeta, "sfi2").delete();
        dialogo = Programa.abrirDialogo();
        assertEquals("Error en lectura de la foto.", Programa.cerrarMensaje());
        assertEquals("2456789010101", Programa.esperar(cui()));
    }

    @Test
    public void unaTarjetaQueSePoneConElDialogoAbiertoSeLee() throws Exception {
        dialogo = Programa.abrirDialogo();
        // 700 ms is longer than one 500 ms wait of the reader watch, so the empty field shows that
        // nothing was read before the card went in.
        Thread.sleep(700);
        assertEquals("", dialogo.txtCUI.getText());
        Programa.ponerTarjeta(tarjeta);
        assertEquals("2456789010101", Programa.esperar(cui()));
    }

    @Test
    public void aceptarSinTarjetaLoAvisa() throws Exception {
        dialogo = Programa.abrirDialogo();
        Programa.presionar(dialogo.okButton);
        assertEquals("No existe tarjeta en el lector.", Programa.cerrarMensaje());
    }

    @Test
    public void cerrarDejaDeVigilarElLector() throws Exception {
        dialogo = Programa.abrirDialogo();
        // The watch thread is found by the name prefix CardTerminalSource gives it. Its loop can
        // take up to one 500 ms wait to notice dispose, so the test polls instead of checking
        // once.
        Programa.esperar(vigilante(true));
        Programa.presionar(dialogo.closeButton);
        Programa.esperar(vigilante(false));
        assertFalse(dialogo.isDisplayable());

        // Closing through the window frame releases the reader too.
        dialogo = Programa.abrirDialogo();
        Programa.esperar(vigilante(true));
        Programa.enEdt(new Callable<Void>() {
            public Void call() {
                // WINDOW_CLOSING is dispatched on the event thread, as a click on the frame's
                // close box would send it.
                dialogo.dispatchEvent(new WindowEvent(dialogo, WindowEvent.WINDOW_CLOSING));
                return null;
            }
        });
        Programa.esperar(vigilante(false));
        assertFalse(dialogo.isDisplayable());
    }

    private static Callable<Boolean> vigilante(final boolean vivo) {
        return new Callable<Boolean>() {
            public Boolean call() {
                boolean hay = false;
                // Every live thread is checked, so a watch thread left by any other dialog also
                // counts as alive.
                for (Thread hilo : Thread.getAllStackTraces().keySet()) {
                    hay |= hilo.getName().startsWith("CardTerminalSource");
                }
                return hay == vivo;
            }
        };
    }

    @Test
    public void unLectorQueNoExisteDaElErrorDeInicioYCierraElDialogo() throws Exception {
        String nombre = ContextVars.getInstance().getNombreLector();
        // No listed reader has this name. The finally block restores the real name so that later
        // tests connect normally.
        ContextVars.getInstance().setNombreLector("Otro lector");
        try {
            dialogo = Programa.abrirDialogo();
            assertEquals("Error al inicializar el lector con el nombre Otro lector",
                    Programa.cerrarMensaje());
            Programa.esperar(cerrado());
        } finally {
            ContextVars.getInstance().setNombreLector(nombre);
        }

        // A reader that is listed but does not answer (see stubs/) fails the same way.
        System.clearProperty("dpi.tarjeta");
        dialogo = Programa.abrirDialogo();
        assertEquals("Error al inicializar el lector con el nombre " + nombre, Programa.cerrarMensaje());
        Programa.esperar(cerrado());
    }
}
