package com.lorrerex.dpi;

import com.lorrerex.dpi.smartcard.Lector;
import com.lorrerex.dpi.util.ContextVars;
import com.lorrerex.dpi.util.LoggerUtil;

import java.awt.Window;
import java.io.IOException;
import java.net.URL;
import java.util.List;

import org.jdesktop.application.Application;
import org.jdesktop.application.SingleFrameApplication;

/**
 * La clase principal de la aplicacion.
 */
public class DPICardReaderApp extends SingleFrameApplication {

    /**
     * At startup create and show the main frame of the application.
     */
    @Override
    protected void startup() {
        show(new DPICardReaderView(this));
    }

    /**
     * Does no additional configuration of the specified window.
     */
    @Override
    protected void configureWindow(Window root) {
    }

    /**
     * A convenient static getter for the application instance.
     * @return the instance of DPICardReaderApp
     */
    public static DPICardReaderApp getApplication() {
        return Application.getInstance(DPICardReaderApp.class);
    }

    /**
     * Main method launching the application.
     */
    public static void main(String[] args) {
       // Logging is set up before the reader lookup so that the log4j logger in Lector has its
       // configuration when it first writes.
       URL url = null;
        try {
            url = DPICardReaderApp.class.
               getResource("/log4j-DPICardReader.properties");
             LoggerUtil.initLogger(url, "DPIReader_logs","DPIReader");
        } catch (IOException ex) {
            System.out.println("Error al buscar configuracion del log: " + url.toString());
            ex.printStackTrace();
            System.exit(-1);
        }
       // Only the first reader found is stored. With no readers the name is left unset and the
       // application still launches.
       Lector lector = new Lector();
       List<String> list = lector.listarLectores();
       if (list != null && !list.isEmpty()) {
           ContextVars.getInstance().setNombreLector(list.get(0));
       }
        // The reader name is stored before launch, so it is already set when startup builds the
        // view.
        launch(DPICardReaderApp.class, args);
    }
}
