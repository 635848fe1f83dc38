/*
 * Starts the program through main with no card in the reader and checks the chosen reader name and
 * the main window title. It then opens the DPI dialog, compares its visible texts in one string
 * and closes it.
 */
package com.lorrerex.dpi;

import static org.junit.Assert.assertEquals;

import com.lorrerex.dpi.util.ContextVars;

import java.util.concurrent.Callable;

import javax.swing.border.TitledBorder;

import org.junit.Test;

public class DPICardReaderAppTest {

    @Test
    public void mainMuestraLaVentanaYSuBotonAbreElDialogoConSusTextos() throws Exception {
        System.setProperty("dpi.tarjeta", "target/sin-tarjeta");
        Programa.iniciar();
        assertEquals("Lector de carpeta 0", ContextVars.getInstance().getNombreLector());
        assertEquals("Lector de DPI", DPICardReaderApp.getApplication().getMainFrame().getTitle());

        final DPICardReaderInfoBox dialogo = Programa.abrirDialogo();
        // All the labels are read in one event-thread call and joined with '|', so a single
        // assertion shows every mismatch at once.
        String textos = Programa.enEdt(new Callable<String>() {
            public String call() {
                return dialogo.getTitle() + "|" + dialogo.tabPanelDatos.getTitleAt(1) + "|"
                        + ((TitledBorder) dialogo.jPanel6.getBorder()).getTitle() + "|"
                        + dialogo.lblCUI.getText() + "|" + dialogo.lblNumSerie.getText() + "|"
                        + dialogo.lblPicture.getText() + "|" + dialogo.okButton.getText() + "|"
                        + dialogo.closeButton.getText();
            }
        });
        // With no card read, the picture label keeps its "No Disponible" text.
        assertEquals("Datos del DPI|Direcci\u00f3n y c\u00e9dula|Identificaci\u00f3n|CUI|N\u00famero de serie"
                + "|No Disponible|Aceptar|Cerrar", textos);
        Programa.presionar(dialogo.closeButton);
    }
}
