package com.lorrerex.dpi;

import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.Assert;

/**
 * Runs the program as a user does, with the stand-in reader of stubs/ (see pom.xml), and waits
 * for what it shows.
 */
public final class Programa {

    private static final long ESPERA_MS = 15000;

    private Programa() {
    }

    /** Starts the program through main, once for all the tests. */
    static synchronized void iniciar() throws Exception {
        if (ventanaPrincipal() == null) {
            DPICardReaderApp.main(new String[0]);
        }
        esperar(new Callable<Boolean>() {
            public Boolean call() {
                return ventanaPrincipal() != null;
            }
        });
    }

    private static Frame ventanaPrincipal() {
        for (Frame frame : Frame.getFrames()) {
            if ("mainFrame".equals(frame.getName()) && frame.isShowing()) {
                return frame;
            }
        }
        return null;
    }

    /** Presses the main window's button and waits for the DPI dialog to show. */
    static DPICardReaderInfoBox abrirDialogo() throws Exception {
        final AbstractButton boton = (AbstractButton) buscar(ventanaPrincipal(), "btnLeerDPI");
        presionar(boton);
        return esperar(new Callable<DPICardReaderInfoBox>() {
            public DPICardReaderInfoBox call() {
                for (Window window : Window.getWindows()) {
                    if (window instanceof DPICardReaderInfoBox && window.isShowing()) {
                        return (DPICardReaderInfoBox) window;
                    }
                }
                return null;
            }
        });
    }

    static java.awt.Component buscar(java.awt.Container padre, String nombre) {
        for (java.awt.Component c : padre.getComponents()) {
            if (nombre.equals(c.getName())) {
                return c;
            }
            if (c instanceof java.awt.Container) {
                java.awt.Component encontrado = buscar((java.awt.Container) c, nombre);
                if (encontrado != null) {
                    return encontrado;
                }
            }
        }
        return null;
    }

    /** Clicks later on the event thread, since a click may open a modal window. */
    static void presionar(final AbstractButton boton) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                boton.doClick();
            }
        });
    }

    /** Waits for a message box, closes it and returns its text. */
    static String cerrarMensaje() throws Exception {
        final JOptionPane mensaje = esperar(new Callable<JOptionPane>() {
            public JOptionPane call() {
                for (Window window : Window.getWindows()) {
                    if (window instanceof JDialog && window.isShowing()
                            && ((JDialog) window).getContentPane().getComponent(0) instanceof JOptionPane) {
                        return (JOptionPane) ((JDialog) window).getContentPane().getComponent(0);
                    }
                }
                return null;
            }
        });
        return enEdt(new Callable<String>() {
            public String call() {
                mensaje.setValue(JOptionPane.OK_OPTION);
                return String.valueOf(mensaje.getMessage());
            }
        });
    }

    /** Runs on the event thread and gives back the result. */
    static <T> T enEdt(final Callable<T> accion) throws Exception {
        final AtomicReference<T> resultado = new AtomicReference<T>();
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                try {
                    resultado.set(accion.call());
                } catch (Exception ex) {
                    throw new IllegalStateException(ex);
                }
            }
        });
        return resultado.get();
    }

    /** Polls until the condition gives something other than null or false. */
    static <T> T esperar(Callable<T> condicion) throws Exception {
        long fin = System.currentTimeMillis() + ESPERA_MS;
        while (System.currentTimeMillis() < fin) {
            T valor = condicion.call();
            if (valor != null && !Boolean.FALSE.equals(valor)) {
                return valor;
            }
            Thread.sleep(50);
        }
        Assert.fail("Se espero en vano: " + condicion);
        return null;
    }

    /** Points the stand-in reader at a card folder inside the given one, with no card in yet. */
    public static File elegirTarjeta(File carpeta) {
        File tarjeta = new File(carpeta, "tarjeta");
        System.setProperty("dpi.tarjeta", tarjeta.getPath());
        return tarjeta;
    }

    /** Puts a copy of the sample card of stubs/ in the reader, as the given folder. */
    public static File ponerTarjeta(File carpeta) throws Exception {
        File temporal = new File(carpeta.getPath() + ".tmp");
        temporal.mkdirs();
        for (File archivo : new File("stubs/tarjeta").listFiles()) {
            Files.copy(archivo.toPath(), new File(temporal, archivo.getName()).toPath(),
                    StandardCopyOption.REPLACE_EXISTING);
        }
        // The card is in the reader as soon as the folder exists, so it appears whole.
        Files.move(temporal.toPath(), carpeta.toPath(), StandardCopyOption.ATOMIC_MOVE);
        return carpeta;
    }
}
