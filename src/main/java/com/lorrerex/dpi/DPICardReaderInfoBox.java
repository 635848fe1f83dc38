/*
 * Shows the data of an identity card held in a smart card reader in a dialog, and fills it in
 * again whenever a card is read. A worker thread opens the reader whose name comes from the shared
 * ContextVars setting and registers a state listener on it. When that step ends, the event thread
 * closes the dialog if the reader could not be opened, or reads a card that is already present.
 * Each read, whether from setup, the listener or the OK button, runs in a fresh ReadCardTask. The
 * task collects the card data, photo, machine readable zone, serial number and enrolled fingers
 * off the event thread, then passes the result to fillFormData on the event thread. The single
 * reader source field is shared by all these paths and is released when the dialog closes.
 */
package com.lorrerex.dpi;

import com.lorrerex.dpi.exception.DPIException;
import com.lorrerex.dpi.smartcard.CardTerminalSource;
import com.lorrerex.dpi.smartcard.CardTerminalState;
import com.lorrerex.dpi.smartcard.CardTerminalStateEvent;
import com.lorrerex.dpi.smartcard.CardTerminalStateListener;
import com.lorrerex.dpi.smartcard.DatosdpiTO;
import com.lorrerex.dpi.smartcard.FingerType;
import com.lorrerex.dpi.smartcard.SmartCardDPIReader;
import com.lorrerex.dpi.util.ContextVars;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutionException;

import javax.imageio.ImageIO;
import javax.smartcardio.CardException;
import javax.smartcardio.CardTerminal;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.SwingWorker;

import org.apache.log4j.Logger;
import org.jdesktop.application.Action;
import org.openide.awt.Mnemonics;

/**
 * Dialog box that shows the data read from a DPI card.
 */
public class DPICardReaderInfoBox extends javax.swing.JDialog {
    /**
     * Public Log4j logger used by the dialog and both inner task classes. Failures caught during
     * reader setup, card reads and photo decoding are written here. Some of them reach the user
     * only through this log and never as a message dialog.
     */
    public Logger logger = Logger.getLogger(DPICardReaderInfoBox.class);
    /**
     * Reader source shared by the setup worker, the listener, the OK action and the close action.
     * It stays null until the background step assigns it, and stays null if creating it threw
     * CardException. The OK and close actions check it for null. The listener needs no check,
     * since it is registered only after the field has been assigned.
     */
    public CardTerminalSource cardTerminalSource = null;

    /**
     * The constructor returns before the reader is open, because opening it runs on a SwingWorker
     * thread. The event thread stays free while the reader is set up, and the read of a card
     * already present starts only once that setup has finished.
     */
    public DPICardReaderInfoBox(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        // Must run before anything else here: it creates every component that the setup worker's
        // done step and the read tasks write to. It also calls setModal(true), so the dialog ends
        // up modal whatever flag was passed in.
        initComponents();
        // With OK as the root pane's default button, Enter in the dialog runs okDPIInfoBox, which
        // clears the form and reads the card again.
        getRootPane().setDefaultButton(okButton);

        // Inside the anonymous worker, this means the worker itself. local names the dialog, which
        // serves as the parent of the error message and as the window to dispose.
        final DPICardReaderInfoBox local = this;
        // The worker's result is the created source, or null when creating it failed. Void means
        // it publishes no intermediate values.
        SwingWorker<CardTerminalSource, Void> worker =  new SwingWorker<CardTerminalSource, Void>() {
            @Override
            protected CardTerminalSource doInBackground() throws Exception {
           		// Runs on a worker thread. Only CardException is caught here; any other exception
           		// leaves the method and reaches done wrapped in an ExecutionException.
           		try {
           			// Obtener el nombre del lector desde el objeto ContextVars (Configuracion contextual de la aplicacion)
                    	String nombreLector = ContextVars.getInstance().getNombreLector();
                    	// Instanciar el objeto CardTerminalSource (Fuente de la tarjeta terminal)
             		cardTerminalSource = new CardTerminalSource(nombreLector);
               		// Agregar el listener al objeto CardTerminalSource encargado de verificar el estado de la tarjeta terminal (Presente / No presente)
             		cardTerminalSource.addEventListener(new MyReaderListener());
         		} catch (CardException ex) {
           		 	// Only logged here. The field is still null and is returned as such, so done
           		 	// shows the error message and closes the dialog.
           		 	logger.error("Error al incializar el lector.", ex);
            	}
        		// Returns the field itself, so done's get() and cardTerminalSource refer to the
        		// same object.
        		return cardTerminalSource;
            }

            // Runs on the event thread. If a card is present at this moment it starts a read,
            // because the listener only reacts to state events and is not called for a card that
            // was inserted before setup.
            @Override
            protected void done() {
                try {
                    // The base SwingWorker.done does nothing; the call has no effect on the steps
                    // below.
                    super.done();
                	// The reader name is fetched again only to be shown in the error message.
                	String nombreLector = ContextVars.getInstance().getNombreLector();
                    // done() runs on the event dispatch thread after doInBackground has finished,
                    // so get() returns at once. A non-CardException thrown in the background step
                    // surfaces here as ExecutionException. get() is null when the source could not
                    // be created (CardException).
                    if (get() == null || get().getCardTerminal() == null) {
                        // The message names the configured reader so the setting can be checked.
                        // The early return skips the card-state check below, which would need a
                        // terminal.
                        JOptionPane.showMessageDialog(local, "Error al inicializar el lector con el nombre " + nombreLector, "Error", JOptionPane.ERROR_MESSAGE);
                		local.dispose();
                		return;
                    }
                    // Reads the field rather than get(); both are the same object. Only
                    // CARD_PRESENT starts a read here. In any other state the form stays empty
                    // until the listener reports a card.
                    if (cardTerminalSource.getCardTerminalState() == CardTerminalState.CARD_PRESENT) {
                        // The terminal was checked for null above. This first read is not preceded
                        // by resetFormData, so fields the card leaves unwritten keep the texts
                        // initComponents gave them.
                        new ReadCardTask(cardTerminalSource.getCardTerminal()).execute();
                    }
                } catch (InterruptedException ex) {
                } catch (ExecutionException ex) {
                    // Only the exception's text is logged, without the stack trace. The dialog
                    // stays open, and no read is started.
                    logger.error("Error al inicializar el lector. " + ex);
                }
            }
        };
        // execute returns at once. A SwingWorker instance runs at most once, which is why every
        // read below creates a new task.
        worker.execute();
    }
    
    /**
     * Called before each read that the listener or the OK action starts. It sets every field
     * fillFormData writes back to empty text, plus the two MRZ fields and the finger list, and
     * puts the photo placeholder back. Without it, fields that the new card or a partial read
     * leaves unwritten would still show the previous card's values.
     */
    private void resetFormData() {

        txtCUI.setText("");
        txtNombre1.setText("");
        txtNombre2.setText("");
        txtApellido1.setText("");
        txtApellido2.setText("");
        txtApellido3.setText("");
        // Clearing these matters because fillFormData writes the MRZ fields only when a zone
        // longer than 45 characters is read.
        txtMRZ2_1.setText("");
        txtMRZ2_2.setText("");
        txtGenero.setText("");
        txtNacMunicipio.setText("");
        txtNacDepartamento.setText("");
        txtNacPais.setText("");
        txtFechaNacimiento.setText("");
        txtFecEmision.setText("");
        txtFecVencimiento.setText("");
        txtEstadoCivil.setText("");
        txtVecMunicipio.setText("");
        txtVecDepto.setText("");
        txtNacionalidad.setText("");
        txtSabeLeer.setText("");
        txtSabeEscribir.setText("");
        txtNumSerie.setText("");
        // Clearing this matters because fillFormData writes the finger list only when the card
        // returns one.
        txtHuellas.setText("");
        txtLimitaciones.setText("");
        txtLibro.setText("");
        txtFolio.setText("");
        txtPartida.setText("");

        txtResDireccion1.setText("");
        txtResDireccion2.setText("");
        txtResMunicipio.setText("");
        txtResDepto.setText("");
        txtResPais.setText("");
        txtCodigoPostal.setText("");

        txtProfesion.setText("");

        txtCedulaNumero.setText("");
        txtCedulaMunicipio.setText("");
        txtCedulaDepto.setText("");

        txtOficialActivo.setText("");

        // The icon is removed first so the label shows only the placeholder text. fillFormData
        // clears that text again once data arrives, even if no photo follows.
        lblPicture.setIcon(null);
        lblPicture.setText("No Disponible");
    }

    /**
     * Runs on the event thread from ReadCardTask.done. It copies each text value into its field,
     * then handles the MRZ split, the photo and the finger list, each of which may be absent. A
     * getter that returns null leaves its field empty, because JTextComponent.setText treats null
     * as deleting the text.
     */
    private void fillFormData(DatosdpiTO datosdpiTO) {
        // Null reaches this method only when readCard itself threw DPIException. The user sees the
        // no-card message, and the form keeps the state it had before the read: cleared, or the
        // initial texts on the first read.
        if (datosdpiTO == null) {
            JOptionPane.showMessageDialog(this, "No existe tarjeta en el lector.", "Error en Lectura", JOptionPane.ERROR_MESSAGE);
            return;
        }

        // Clears the placeholder before the photo is checked. With no photo, the label is left
        // showing neither text nor icon.
        lblPicture.setText("");
        txtCUI.setText(datosdpiTO.getCui());
        txtNombre1.setText(datosdpiTO.getNombre1());
        txtNombre2.setText(datosdpiTO.getNombre2());
        txtApellido1.setText(datosdpiTO.getApellido1());
        txtApellido2.setText(datosdpiTO.getApellido2());
        // The married surname goes into the third surname field, txtApellido3.
        txtApellido3.setText(datosdpiTO.getApellidoDeCasada());
        txtGenero.setText(datosdpiTO.getGenero());
        txtNacMunicipio.setText(datosdpiTO.getNacimientoMunicipio());
        txtNacDepartamento.setText(datosdpiTO.getNacimientoDepartamento());
        txtNacPais.setText(datosdpiTO.getNacimientoPais());
        txtFechaNacimiento.setText(datosdpiTO.getNacimientoFecha());
        txtFecEmision.setText(datosdpiTO.getFechaEmision());
        txtFecVencimiento.setText(datosdpiTO.getFechaVencimiento());
        txtEstadoCivil.setText(datosdpiTO.getEstadoCivil());
        txtVecMunicipio.setText(datosdpiTO.getVecindadMunicipio());
        txtVecDepto.setText(datosdpiTO.getVecindadDepartamento());
        txtNacionalidad.setText(datosdpiTO.getNacionalidad());
        txtSabeLeer.setText(datosdpiTO.getSabeLeer());
        txtSabeEscribir.setText(datosdpiTO.getSabeEscribir());
        // The serial number was already turned into text by ReadCardTask.
        txtNumSerie.setText(datosdpiTO.getSerialNumber());
        txtLimitaciones.setText(datosdpiTO.getLimitacionesFisicas());
        txtLibro.setText(datosdpiTO.getLibro());
        txtFolio.setText(datosdpiTO.getFolio());
        txtPartida.setText(datosdpiTO.getPartida());

        txtResDireccion1.setText(datosdpiTO.getDireccionResidencia1());
        txtResDireccion2.setText(datosdpiTO.getDireccionResidencia2());
        txtResMunicipio.setText(datosdpiTO.getDireccionCiudadMunicipio());
        txtResDepto.setText(datosdpiTO.getDireccionDepartamento());
        txtResPais.setText(datosdpiTO.getPaisResidencia());
        txtCodigoPostal.setText(datosdpiTO.getCodigoPostal());

        txtProfesion.setText(datosdpiTO.getProfesion());

        txtCedulaNumero.setText(datosdpiTO.getCedulaNumero());
        txtCedulaMunicipio.setText(datosdpiTO.getCedulaMunicipio());
        txtCedulaDepto.setText(datosdpiTO.getCedulaDepartamento());

        txtOficialActivo.setText(datosdpiTO.getOficialActivo());

        String mrz = datosdpiTO.getMachineReadableZone();
        // The zone is split across two 44-column fields. For a 90-character value, txtMRZ2_1 gets
        // characters 0 to 43 and txtMRZ2_2 gets 44 to 89. With no zone (its read failed) or at 45
        // characters or fewer neither field is written, so both keep what they held before.
        if (mrz != null && mrz.length() > 45) {
            // The shortest value written is 46 characters, which gives 44 characters in the first
            // field and 2 in the second.
            txtMRZ2_1.setText(mrz.substring(0, 44));
            txtMRZ2_2.setText(mrz.substring(44, mrz.length()));
        }

        // A missing photo brings up a message but does not stop the fill: the finger list below is
        // still written. It also covers a photo read that failed after readCard succeeded.
        if (datosdpiTO.getFoto() == null) {
            JOptionPane.showMessageDialog(this, "Error en lectura de la foto.", "Error en Lectura", JOptionPane.ERROR_MESSAGE);
        } else {
            lblPicture.setText("");
            try {
            // Reads input data stream
            InputStream in = new ByteArrayInputStream(datosdpiTO.getFoto());
            // Null when no installed decoder reads the photo's format
            BufferedImage img = ImageIO.read(in);
            // Replaces the placeholder with the photo scaled to the label size. A decoding failure
            // leaves the label empty, with no text and no icon.
            if (img != null) {
                // Scales to the label's size at this moment; resizing the dialog later does not
                // rescale the image. pack in initComponents has already laid the label out,
                // starting from its preferred size of 154 by 201 in the photo panel, which may
                // then grow. SCALE_SMOOTH favours image quality over speed.
                Image newImg = img.getScaledInstance(lblPicture.getWidth(), lblPicture.getHeight(),Image.SCALE_SMOOTH);
                // Replaces any earlier icon. Since the text was cleared above, only the photo
                // shows.
                lblPicture.setIcon(new ImageIcon(newImg));
            }
            } catch (IOException ex) {
                // An IOException from ImageIO.read is only logged. The label keeps no text, and
                // keeps whatever icon it had, which after resetFormData is none.
                logger.error("Error al cambiar tamaño a la imagen.", ex);
            }
        }
        // With no list, txtHuellas is left as it was: empty after resetFormData, or its resource
        // text on the first read started by the setup worker.
        if (datosdpiTO.getFingerPrints() != null) {
            // Each entry is followed by the separator, the last one included. Two entries whose
            // toString values are X and Y give "X - Y - ", and an empty list writes empty text.
            String s = "";
            for (FingerType ft : datosdpiTO.getFingerPrints()) {
                s += ft.toString() + " - ";
            }
            txtHuellas.setText(s);
        }

    }

    /**
     * Bound to closeButton through the ActionMap built in initComponents, under the method's own
     * name. The window frame's close button also reaches it through the window listener.
     */
    @Action
    public void closeDPIInfoBox() {
        // Releases the terminal source before the window goes away; closing through the window
        // frame passes through here too. There is no source before initialization ends, or when it
        // failed.
        if (cardTerminalSource != null) {
            cardTerminalSource.dispose();
        }
        // Closes this dialog after the source has been released; the source field itself is not
        // cleared.
        dispose();
    }

    /**
     * Bound to okButton through the ActionMap under the method's name. Because OK is the default
     * button, Enter runs it too.
     */
    @Action
    public void okDPIInfoBox() {
        // The form is cleared first, so a read that fails or returns less than the previous card
        // shows no leftover values. The result of a null read is the no-card message over an empty
        // form.
        resetFormData();
        // Reads again from the terminal the source currently holds, using a fresh task since each
        // SwingWorker runs once. Before initialization ends there is no source: the card already
        // in the reader is read when it does.
        if (cardTerminalSource != null) {
            // Each press starts a separate task on the terminal the source holds at this moment.
            new ReadCardTask(cardTerminalSource.getCardTerminal()).execute();
        }
    }

    /**
     * Registered on the source by the setup worker. It reacts only to CARD_PRESENT. Any other
     * state leaves the form as it is, so the last card's data stays on screen.
     */
    public class MyReaderListener implements CardTerminalStateListener {

        @Override
        public void cardTerminalStateChanged(CardTerminalStateEvent cardTerminalStateEvent) {
            if (cardTerminalStateEvent.getCardTerminalState() == CardTerminalState.CARD_PRESENT) {
             		//Card present
                    resetFormData();        		
                    // Uses the source field, which is assigned before this listener is registered.
                    // Clearing the form first keeps a previous card's values out of fields the new
                    // read does not write.
                    new ReadCardTask(cardTerminalSource.getCardTerminal()).execute();
           }
        }
    }

    /**
     * Performs one read of one terminal. A new instance is created for each read because a
     * SwingWorker runs only once. The result is null when readCard fails, and partly filled when a
     * later step fails.
     */
    private class ReadCardTask extends SwingWorker<DatosdpiTO, Void> {

        /**
         * The terminal is fixed when the task is created; the caller takes it from the source at
         * that moment.
         */
        private CardTerminal cardTerminal;

        public ReadCardTask(CardTerminal cardTerminal) {
            this.cardTerminal = cardTerminal;
        }

        @Override
        protected DatosdpiTO doInBackground() throws Exception {
            // Stays null as the result when readCard throws.
            DatosdpiTO datosdpiTO = null;
            // Obtener el nombre del lector desde el objeto ContextVars (Configuracion contextual de la aplicacion)
            String nombreLector = ContextVars.getInstance().getNombreLector();
            // The reader name serves only this debug line; the read itself uses the terminal
            // passed to the constructor.
            logger.debug("Lector: " + nombreLector);            
           	// Instanciar el objeto SmartCardDPIReader con la tarjeta terminal actual (Encargado de leer la tarjeta)
            SmartCardDPIReader smc = new SmartCardDPIReader(cardTerminal);
            try {
                // The order matters: readCard creates the object that the later steps fill. A
                // DPIException there skips all the rest and null is returned. A DPIException in a
                // later step skips only the steps after it, and the object is still returned. For
                // example, a failure in readMRZ leaves the zone, serial number and fingers unset.
                datosdpiTO =  smc.readCard();
                datosdpiTO.setFoto(smc.readPhoto());
                datosdpiTO.setMachineReadableZone(smc.readMRZ());
                // String.valueOf turns whatever readSerialNumber returns into text for the serial
                // number field.
                datosdpiTO.setSerialNumber(String.valueOf(smc.readSerialNumber()));
                datosdpiTO.setFingerPrints(smc.readFingerPrintsEnrolled());
                smc.readFingerPrintsEnrolled();
                logger.debug("Datos del DPI\r\n" + datosdpiTO.toStringData());
            } catch (DPIException e) {
                // Only DPIException is caught. Any other exception propagates and arrives in done
                // as an ExecutionException.
                logger.error("Error: ", e);
            }

            return datosdpiTO;
        }

        /**
         * Runs on the event thread and passes the result, which may be null, to fillFormData. A
         * null result makes fillFormData show the no-card message.
         */
        @Override
        protected void done() {
            try {
                fillFormData(get());
            } catch (InterruptedException ignore) {
            } catch (ExecutionException e) {
                // Only the text is logged and no message is shown. The form stays as it was before
                // the read, cleared if the listener or OK started it.
                logger.error("Error al leer datos del DPI. " + e);
            }
        }
    }

    /**
     * Creates and lays out the components of the dialog.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Creates every component before any is configured. The steps below then set names, texts,
        // fonts and colours from the resource map, place each component in its panel, and put the
        // panels into the two tabs.
        tabPanelDatos = new javax.swing.JTabbedPane();
        pnlGeneral = new javax.swing.JPanel();
        jPanel6 = new javax.swing.JPanel();
        lblCUI = new javax.swing.JLabel();
        txtCUI = new javax.swing.JTextField();
        lblFecEmision = new javax.swing.JLabel();
        txtFecEmision = new javax.swing.JTextField();
        lblFecVencimiento = new javax.swing.JLabel();
        txtFecVencimiento = new javax.swing.JTextField();
        lblNombre1 = new javax.swing.JLabel();
        txtNombre1 = new javax.swing.JTextField();
        lblNombre2 = new javax.swing.JLabel();
        txtNombre2 = new javax.swing.JTextField();
        lblApellido1 = new javax.swing.JLabel();
        txtApellido1 = new javax.swing.JTextField();
        lblApellido2 = new javax.swing.JLabel();
        txtApellido2 = new javax.swing.JTextField();
        lblApellido3 = new javax.swing.JLabel();
        txtApellido3 = new javax.swing.JTextField();
        lblMRZ = new javax.swing.JLabel();
        txtMRZ2_1 = new javax.swing.JTextField();
        txtMRZ2_2 = new javax.swing.JTextField();
        pnlNombres = new javax.swing.JPanel();
        lblPicture = new javax.swing.JLabel();
        pnlDatosGenerales = new javax.swing.JPanel();
        lblGenero = new javax.swing.JLabel();
        txtGenero = new javax.swing.JTextField();
        lblEstadoCivil = new javax.swing.JLabel();
        txtEstadoCivil = new javax.swing.JTextField();
        lblNacionalidad = new javax.swing.JLabel();
        txtNacionalidad = new javax.swing.JTextField();
        lblLimitaciones = new javax.swing.JLabel();
        txtLimitaciones = new javax.swing.JTextField();
        lblProfesion = new javax.swing.JLabel();
        txtProfesion = new javax.swing.JTextField();
        lblOficialActivo = new javax.swing.JLabel();
        txtOficialActivo = new javax.swing.JTextField();
        lblSabeLeer = new javax.swing.JLabel();
        txtSabeLeer = new javax.swing.JTextField();
        lblSabeEscribir = new javax.swing.JLabel();
        txtSabeEscribir = new javax.swing.JTextField();
        lblNumSerie = new javax.swing.JLabel();
        txtNumSerie = new javax.swing.JTextField();
        pnlHuellas = new javax.swing.JPanel();
        txtHuellas = new javax.swing.JTextField();
        PerosonalInfoPanel1 = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();
        lblCedulaNumero = new javax.swing.JLabel();
        txtCedulaNumero = new javax.swing.JTextField();
        lblCedulaMunicipio = new javax.swing.JLabel();
        txtCedulaMunicipio = new javax.swing.JTextField();
        lblCedulaDepto = new javax.swing.JLabel();
        txtCedulaDepto = new javax.swing.JTextField();
        jPanel2 = new javax.swing.JPanel();
        lblDireccion = new javax.swing.JLabel();
        jPanel3 = new javax.swing.JPanel();
        txtResDireccion1 = new javax.swing.JTextField();
        txtResDireccion2 = new javax.swing.JTextField();
        lblResMunicipio = new javax.swing.JLabel();
        txtResMunicipio = new javax.swing.JTextField();
        lblResDepto = new javax.swing.JLabel();
        txtResDepto = new javax.swing.JTextField();
        lblResPais = new javax.swing.JLabel();
        txtResPais = new javax.swing.JTextField();
        lblCodigoPostal = new javax.swing.JLabel();
        txtCodigoPostal = new javax.swing.JTextField();
        jPanel4 = new javax.swing.JPanel();
        lblVecMunicipio = new javax.swing.JLabel();
        txtVecMunicipio = new javax.swing.JTextField();
        lblVecDepto = new javax.swing.JLabel();
        txtVecDepto = new javax.swing.JTextField();
        lblVecPais = new javax.swing.JLabel();
        txtVecPais = new javax.swing.JTextField();
        pnlNacimiento = new javax.swing.JPanel();
        lblFechaNacimiento = new javax.swing.JLabel();
        txtFechaNacimiento = new javax.swing.JTextField();
        lblNacMunicipio = new javax.swing.JLabel();
        txtNacMunicipio = new javax.swing.JTextField();
        lblNacDepartamento = new javax.swing.JLabel();
        txtNacDepartamento = new javax.swing.JTextField();
        lblNacPais = new javax.swing.JLabel();
        txtNacPais = new javax.swing.JTextField();
        lblLibro = new javax.swing.JLabel();
        txtLibro = new javax.swing.JTextField();
        lblFolio = new javax.swing.JLabel();
        txtFolio = new javax.swing.JTextField();
        lblPartida = new javax.swing.JLabel();
        txtPartida = new javax.swing.JTextField();
        pnlButtons = new javax.swing.JPanel();
        closeButton = new javax.swing.JButton();
        okButton = new javax.swing.JButton();

        // Closing through the window frame runs closeDPIInfoBox, which releases the terminal source.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // A JDialog calls its window listeners before it applies its default close operation. This
        // handler therefore releases the source first, and the DISPOSE_ON_CLOSE that follows acts
        // on a dialog that is already disposed.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                closeDPIInfoBox();
            }
        });
        // Resource map of the Swing Application Framework for this dialog class, taken from the
        // DPICardReaderApp instance. Every title, label, tooltip, font and colour below is looked
        // up in it by key, so visible texts are changed in the resource file, not here.
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(com.lorrerex.dpi.DPICardReaderApp.class).getContext().getResourceMap(DPICardReaderInfoBox.class);
        setTitle(resourceMap.getString("dpiInfoBox.title")); // NOI18N
        // Forces the dialog to be modal: while it is visible it blocks input to other windows, and
        // a caller's setVisible(true) returns only after it closes.
        setModal(true);
        setName("dpiInfoBox"); // NOI18N

        tabPanelDatos.setName("tabPanelDatos"); // NOI18N

        pnlGeneral.setName("pnlGeneral"); // NOI18N

        jPanel6.setBorder(javax.swing.BorderFactory.createTitledBorder(resourceMap.getString("jPanel6.border.title"))); // NOI18N
        jPanel6.setName("jPanel6"); // NOI18N
        // AbsoluteLayout places each child at a fixed x and y. In AbsoluteConstraints(x, y, width,
        // height), -1 means the preferred size, so labels take their text width and fields get the
        // fixed widths given.
        jPanel6.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        // Mnemonics.setLocalizedText sets the label text and treats an '&' marker in it as the
        // mnemonic key.
        Mnemonics.setLocalizedText(lblCUI, resourceMap.getString("lblCUI.text")); // NOI18N
        lblCUI.setName("lblCUI"); // NOI18N
        jPanel6.add(lblCUI, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 20, -1, -1));

        // The CUI field is the only one aligned to the right.
        txtCUI.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        txtCUI.setToolTipText(resourceMap.getString("txtCUI.toolTipText")); // NOI18N
        txtCUI.setName("txtCUI"); // NOI18N
        jPanel6.add(txtCUI, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 40, 120, -1));

        Mnemonics.setLocalizedText(lblFecEmision, resourceMap.getString("lblFecEmision.text")); // NOI18N
        lblFecEmision.setName("lblFecEmision"); // NOI18N
        jPanel6.add(lblFecEmision, new org.netbeans.lib.awtextra.AbsoluteConstraints(140, 20, -1, -1));

        txtFecEmision.setName("txtFecEmision"); // NOI18N
        jPanel6.add(txtFecEmision, new org.netbeans.lib.awtextra.AbsoluteConstraints(140, 40, 90, -1));

        Mnemonics.setLocalizedText(lblFecVencimiento, resourceMap.getString("lblFecVencimiento.text")); // NOI18N
        lblFecVencimiento.setName("lblFecVencimiento"); // NOI18N
        jPanel6.add(lblFecVencimiento, new org.netbeans.lib.awtextra.AbsoluteConstraints(240, 20, -1, -1));

        txtFecVencimiento.setName("txtFecVencimiento"); // NOI18N
        jPanel6.add(txtFecVencimiento, new org.netbeans.lib.awtextra.AbsoluteConstraints(240, 40, 90, -1));

        Mnemonics.setLocalizedText(lblNombre1, resourceMap.getString("lblNombre1.text")); // NOI18N
        lblNombre1.setName("lblNombre1"); // NOI18N
        jPanel6.add(lblNombre1, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 70, -1, -1));

        txtNombre1.setName("txtNombre1"); // NOI18N
        // AbsoluteConstraints replaces this preferred width of 70 with 90. The height of 20 still
        // applies, because the constraint's height is -1.
        txtNombre1.setPreferredSize(new java.awt.Dimension(70, 20));
        jPanel6.add(txtNombre1, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 90, 90, -1));

        Mnemonics.setLocalizedText(lblNombre2, resourceMap.getString("lblNombre2.text")); // NOI18N
        lblNombre2.setName("lblNombre2"); // NOI18N
        jPanel6.add(lblNombre2, new org.netbeans.lib.awtextra.AbsoluteConstraints(110, 70, -1, -1));

        txtNombre2.setName("txtNombre2"); // NOI18N
        txtNombre2.setPreferredSize(new java.awt.Dimension(70, 20));
        jPanel6.add(txtNombre2, new org.netbeans.lib.awtextra.AbsoluteConstraints(110, 90, 90, -1));

        Mnemonics.setLocalizedText(lblApellido1, resourceMap.getString("lblApellido1.text")); // NOI18N
        lblApellido1.setName("lblApellido1"); // NOI18N
        jPanel6.add(lblApellido1, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 120, -1, -1));

        txtApellido1.setName("txtApellido1"); // NOI18N
        txtApellido1.setPreferredSize(new java.awt.Dimension(70, 20));
        jPanel6.add(txtApellido1, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 140, 90, -1));

        Mnemonics.setLocalizedText(lblApellido2, resourceMap.getString("lblApellido2.text")); // NOI18N
        lblApellido2.setName("lblApellido2"); // NOI18N
        jPanel6.add(lblApellido2, new org.netbeans.lib.awtextra.AbsoluteConstraints(110, 120, -1, -1));

        txtApellido2.setName("txtApellido2"); // NOI18N
        txtApellido2.setPreferredSize(new java.awt.Dimension(70, 20));
        jPanel6.add(txtApellido2, new org.netbeans.lib.awtextra.AbsoluteConstraints(110, 140, 90, -1));

        Mnemonics.setLocalizedText(lblApellido3, resourceMap.getString("lblApellido3.text")); // NOI18N
        lblApellido3.setName("lblApellido3"); // NOI18N
        jPanel6.add(lblApellido3, new org.netbeans.lib.awtextra.AbsoluteConstraints(210, 120, -1, -1));

        txtApellido3.setName("txtApellido3"); // NOI18N
        txtApellido3.setPreferredSize(new java.awt.Dimension(70, 20));
        jPanel6.add(txtApellido3, new org.netbeans.lib.awtextra.AbsoluteConstraints(210, 140, 90, -1));

        Mnemonics.setLocalizedText(lblMRZ, resourceMap.getString("lblMRZ.text")); // NOI18N
        lblMRZ.setName("lblMRZ"); // NOI18N
        jPanel6.add(lblMRZ, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 170, -1, -1));

        // Both MRZ fields read the font stored under the txtMRZ2_2 key, so they always share one
        // font. Their starting texts come from the resources and stay until resetFormData or a
        // zone longer than 45 characters replaces them.
        txtMRZ2_1.setFont(resourceMap.getFont("txtMRZ2_2.font")); // NOI18N
        txtMRZ2_1.setText(resourceMap.getString("txtMRZ2_1.text")); // NOI18N
        txtMRZ2_1.setName("txtMRZ2_1"); // NOI18N
        // Each MRZ field is 350 pixels wide, holding one 44-character part. The two rows are
        // placed 20 pixels apart, at y 190 and 210.
        jPanel6.add(txtMRZ2_1, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 190, 350, -1));

        txtMRZ2_2.setFont(resourceMap.getFont("txtMRZ2_2.font")); // NOI18N
        txtMRZ2_2.setText(resourceMap.getString("txtMRZ2_2.text")); // NOI18N
        txtMRZ2_2.setName("txtMRZ2_2"); // NOI18N
        jPanel6.add(txtMRZ2_2, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 210, 350, -1));

        pnlNombres.setBorder(javax.swing.BorderFactory.createTitledBorder(resourceMap.getString("pnlNombres.border.title"))); // NOI18N
        pnlNombres.setName("pnlNombres"); // NOI18N

        // Centres the photo and the placeholder text within the label.
        lblPicture.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        Mnemonics.setLocalizedText(lblPicture, resourceMap.getString("lblPicture.text")); // NOI18N
        lblPicture.setName("lblPicture"); // NOI18N

        // GroupLayout sizes are minimum, preferred and maximum. DEFAULT_SIZE, 154, Short.MAX_VALUE
        // means the photo label prefers 154 pixels and may grow without limit; its actual size is
        // what the photo is scaled to.
        javax.swing.GroupLayout pnlNombresLayout = new javax.swing.GroupLayout(pnlNombres);
        pnlNombres.setLayout(pnlNombresLayout);
        pnlNombresLayout.setHorizontalGroup(
            pnlNombresLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, pnlNombresLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lblPicture, javax.swing.GroupLayout.DEFAULT_SIZE, 154, Short.MAX_VALUE)
                .addContainerGap())
        );
        pnlNombresLayout.setVerticalGroup(
            pnlNombresLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlNombresLayout.createSequentialGroup()
                .addComponent(lblPicture, javax.swing.GroupLayout.DEFAULT_SIZE, 201, Short.MAX_VALUE)
                .addContainerGap())
        );

        pnlDatosGenerales.setBorder(javax.swing.BorderFactory.createTitledBorder(resourceMap.getString("pnlDatosGenerales.border.title"))); // NOI18N
        pnlDatosGenerales.setName("pnlDatosGenerales"); // NOI18N
        pnlDatosGenerales.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        Mnemonics.setLocalizedText(lblGenero, resourceMap.getString("lblGenero.text")); // NOI18N
        lblGenero.setName("lblGenero"); // NOI18N
        pnlDatosGenerales.add(lblGenero, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 20, -1, -1));

        txtGenero.setName("txtGenero"); // NOI18N
        pnlDatosGenerales.add(txtGenero, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 40, 80, -1));

        Mnemonics.setLocalizedText(lblEstadoCivil, resourceMap.getString("lblEstadoCivil.text")); // NOI18N
        lblEstadoCivil.setName("lblEstadoCivil"); // NOI18N
        pnlDatosGenerales.add(lblEstadoCivil, new org.netbeans.lib.awtextra.AbsoluteConstraints(100, 20, -1, -1));

        txtEstadoCivil.setName("txtEstadoCivil"); // NOI18N
        pnlDatosGenerales.add(txtEstadoCivil, new org.netbeans.lib.awtextra.AbsoluteConstraints(100, 40, 80, -1));

        Mnemonics.setLocalizedText(lblNacionalidad, resourceMap.getString("lblNacionalidad.text")); // NOI18N
        lblNacionalidad.setName("lblNacionalidad"); // NOI18N
        pnlDatosGenerales.add(lblNacionalidad, new org.netbeans.lib.awtextra.AbsoluteConstraints(190, 20, -1, -1));

        txtNacionalidad.setName("txtNacionalidad"); // NOI18N
        pnlDatosGenerales.add(txtNacionalidad, new org.netbeans.lib.awtextra.AbsoluteConstraints(190, 40, 80, -1));

        Mnemonics.setLocalizedText(lblLimitaciones, resourceMap.getString("lblLimitaciones.text")); // NOI18N
        lblLimitaciones.setName("lblLimitaciones"); // NOI18N
        pnlDatosGenerales.add(lblLimitaciones, new org.netbeans.lib.awtextra.AbsoluteConstraints(280, 20, -1, -1));

        txtLimitaciones.setName("txtLimitaciones"); // NOI18N
        pnlDatosGenerales.add(txtLimitaciones, new org.netbeans.lib.awtextra.AbsoluteConstraints(280, 40, 240, -1));

        Mnemonics.setLocalizedText(lblProfesion, resourceMap.getString("lblProfesion.text")); // NOI18N
        lblProfesion.setName("lblProfesion"); // NOI18N
        pnlDatosGenerales.add(lblProfesion, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 70, -1, -1));

        txtProfesion.setName("txtProfesion"); // NOI18N
        pnlDatosGenerales.add(txtProfesion, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 90, 80, -1));

        Mnemonics.setLocalizedText(lblOficialActivo, resourceMap.getString("lblOficialActivo.text")); // NOI18N
        lblOficialActivo.setName("lblOficialActivo"); // NOI18N
        pnlDatosGenerales.add(lblOficialActivo, new org.netbeans.lib.awtextra.AbsoluteConstraints(100, 70, -1, -1));

        txtOficialActivo.setName("txtOficialActivo"); // NOI18N
        pnlDatosGenerales.add(txtOficialActivo, new org.netbeans.lib.awtextra.AbsoluteConstraints(100, 90, 80, -1));

        Mnemonics.setLocalizedText(lblSabeLeer, resourceMap.getString("lblSabeLeer.text")); // NOI18N
        lblSabeLeer.setName("lblSabeLeer"); // NOI18N
        pnlDatosGenerales.add(lblSabeLeer, new org.netbeans.lib.awtextra.AbsoluteConstraints(190, 70, -1, -1));

        txtSabeLeer.setName("txtSabeLeer"); // NOI18N
        pnlDatosGenerales.add(txtSabeLeer, new org.netbeans.lib.awtextra.AbsoluteConstraints(190, 90, 80, -1));

        Mnemonics.setLocalizedText(lblSabeEscribir, resourceMap.getString("lblSabeEscribir.text")); // NOI18N
        lblSabeEscribir.setName("lblSabeEscribir"); // NOI18N
        pnlDatosGenerales.add(lblSabeEscribir, new org.netbeans.lib.awtextra.AbsoluteConstraints(280, 70, -1, -1));

        txtSabeEscribir.setName("txtSabeEscribir"); // NOI18N
        pnlDatosGenerales.add(txtSabeEscribir, new org.netbeans.lib.awtextra.AbsoluteConstraints(280, 90, 80, -1));

        Mnemonics.setLocalizedText(lblNumSerie, resourceMap.getString("lblNumSerie.text")); // NOI18N
        lblNumSerie.setName("lblNumSerie"); // NOI18N
        pnlDatosGenerales.add(lblNumSerie, new org.netbeans.lib.awtextra.AbsoluteConstraints(370, 70, -1, -1));

        txtNumSerie.setName("txtNumSerie"); // NOI18N
        pnlDatosGenerales.add(txtNumSerie, new org.netbeans.lib.awtextra.AbsoluteConstraints(370, 90, 150, -1));

        pnlHuellas.setBorder(javax.swing.BorderFactory.createTitledBorder(resourceMap.getString("pnlHuellas.border.title"))); // NOI18N
        pnlHuellas.setName("pnlHuellas"); // NOI18N

        // This starting text stays in the finger list field if the first read returns no list.
        txtHuellas.setText(resourceMap.getString("txtHuellas.text")); // NOI18N
        txtHuellas.setName("txtHuellas"); // NOI18N

        javax.swing.GroupLayout pnlHuellasLayout = new javax.swing.GroupLayout(pnlHuellas);
        pnlHuellas.setLayout(pnlHuellasLayout);
        // The single finger list field fills the panel's width, with a preferred width of 541.
        pnlHuellasLayout.setHorizontalGroup(
            pnlHuellasLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlHuellasLayout.createSequentialGroup()
                .addComponent(txtHuellas, javax.swing.GroupLayout.DEFAULT_SIZE, 541, Short.MAX_VALUE)
                .addContainerGap())
        );
        pnlHuellasLayout.setVerticalGroup(
            pnlHuellasLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlHuellasLayout.createSequentialGroup()
                .addComponent(txtHuellas, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        javax.swing.GroupLayout pnlGeneralLayout = new javax.swing.GroupLayout(pnlGeneral);
        pnlGeneral.setLayout(pnlGeneralLayout);
        // The first tab puts the finger panel across the full width. Above it sits a row with the
        // photo panel, which stretches, and the data panel jPanel6, fixed at 371. The general data
        // panel has a preferred width of 567.
        pnlGeneralLayout.setHorizontalGroup(
            pnlGeneralLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, pnlGeneralLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlGeneralLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(pnlHuellas, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(pnlGeneralLayout.createSequentialGroup()
                        .addComponent(pnlNombres, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jPanel6, javax.swing.GroupLayout.PREFERRED_SIZE, 371, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(pnlDatosGenerales, javax.swing.GroupLayout.DEFAULT_SIZE, 567, Short.MAX_VALUE))
                .addContainerGap())
        );
        // From top to bottom: the photo and data panels side by side, with jPanel6 preferring 242
        // and able to grow; then the general data panel fixed at 125; then the finger panel at its
        // preferred height; and a 25-pixel gap at the bottom.
        pnlGeneralLayout.setVerticalGroup(
            pnlGeneralLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, pnlGeneralLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlGeneralLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(pnlNombres, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel6, javax.swing.GroupLayout.DEFAULT_SIZE, 242, Short.MAX_VALUE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pnlDatosGenerales, javax.swing.GroupLayout.PREFERRED_SIZE, 125, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pnlHuellas, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(25, 25, 25))
        );

        // The first tab's title comes from the resource map.
        tabPanelDatos.addTab(resourceMap.getString("pnlGeneral.TabConstraints.tabTitle"), pnlGeneral); // NOI18N

        PerosonalInfoPanel1.setName("PerosonalInfoPanel1"); // NOI18N

        jPanel1.setBorder(javax.swing.BorderFactory.createTitledBorder(resourceMap.getString("jPanel1.border.title"))); // NOI18N
        jPanel1.setName("jPanel1"); // NOI18N
        jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        Mnemonics.setLocalizedText(lblCedulaNumero, resourceMap.getString("lblCedulaNumero.text")); // NOI18N
        lblCedulaNumero.setName("lblCedulaNumero"); // NOI18N
        jPanel1.add(lblCedulaNumero, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 20, -1, -1));

        txtCedulaNumero.setName("txtCedulaNumero"); // NOI18N
        jPanel1.add(txtCedulaNumero, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 40, 80, -1));

        Mnemonics.setLocalizedText(lblCedulaMunicipio, resourceMap.getString("lblCedulaMunicipio.text")); // NOI18N
        lblCedulaMunicipio.setName("lblCedulaMunicipio"); // NOI18N
        jPanel1.add(lblCedulaMunicipio, new org.netbeans.lib.awtextra.AbsoluteConstraints(100, 20, -1, -1));

        txtCedulaMunicipio.setName("txtCedulaMunicipio"); // NOI18N
        jPanel1.add(txtCedulaMunicipio, new org.netbeans.lib.awtextra.AbsoluteConstraints(100, 40, 100, -1));

        Mnemonics.setLocalizedText(lblCedulaDepto, resourceMap.getString("lblCedulaDepto.text")); // NOI18N
        lblCedulaDepto.setName("lblCedulaDepto"); // NOI18N
        jPanel1.add(lblCedulaDepto, new org.netbeans.lib.awtextra.AbsoluteConstraints(210, 20, -1, -1));

        txtCedulaDepto.setName("txtCedulaDepto"); // NOI18N
        jPanel1.add(txtCedulaDepto, new org.netbeans.lib.awtextra.AbsoluteConstraints(210, 40, 100, -1));

        jPanel2.setBorder(javax.swing.BorderFactory.createTitledBorder(resourceMap.getString("jPanel2.border.title"))); // NOI18N
        jPanel2.setName("jPanel2"); // NOI18N
        jPanel2.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        Mnemonics.setLocalizedText(lblDireccion, resourceMap.getString("lblDireccion.text")); // NOI18N
        lblDireccion.setName("lblDireccion"); // NOI18N
        jPanel2.add(lblDireccion, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 20, -1, -1));

        // An untitled border groups the two residence address lines.
        jPanel3.setBorder(javax.swing.BorderFactory.createTitledBorder(""));
        jPanel3.setForeground(resourceMap.getColor("jPanel3.foreground")); // NOI18N
        jPanel3.setName("jPanel3"); // NOI18N

        txtResDireccion1.setName("txtResDireccion1"); // NOI18N

        txtResDireccion2.setName("txtResDireccion2"); // NOI18N

        javax.swing.GroupLayout jPanel3Layout = new javax.swing.GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(txtResDireccion1, javax.swing.GroupLayout.DEFAULT_SIZE, 294, Short.MAX_VALUE)
            .addComponent(txtResDireccion2, javax.swing.GroupLayout.DEFAULT_SIZE, 294, Short.MAX_VALUE)
        );
        // The gap between the two address lines prefers 14 pixels and absorbs any extra height of
        // the panel.
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addComponent(txtResDireccion1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 14, Short.MAX_VALUE)
                .addComponent(txtResDireccion2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        );

        // The address group is fixed at 310 by 70 inside the address panel, starting at x 10, y
        // 40.
        jPanel2.add(jPanel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 40, 310, 70));

        Mnemonics.setLocalizedText(lblResMunicipio, resourceMap.getString("lblResMunicipio.text")); // NOI18N
        lblResMunicipio.setName("lblResMunicipio"); // NOI18N
        jPanel2.add(lblResMunicipio, new org.netbeans.lib.awtextra.AbsoluteConstraints(330, 20, -1, -1));

        txtResMunicipio.setName("txtResMunicipio"); // NOI18N
        jPanel2.add(txtResMunicipio, new org.netbeans.lib.awtextra.AbsoluteConstraints(330, 40, 100, -1));

        Mnemonics.setLocalizedText(lblResDepto, resourceMap.getString("lblResDepto.text")); // NOI18N
        lblResDepto.setName("lblResDepto"); // NOI18N
        jPanel2.add(lblResDepto, new org.netbeans.lib.awtextra.AbsoluteConstraints(440, 20, -1, -1));

        txtResDepto.setName("txtResDepto"); // NOI18N
        jPanel2.add(txtResDepto, new org.netbeans.lib.awtextra.AbsoluteConstraints(440, 40, 100, -1));

        Mnemonics.setLocalizedText(lblResPais, resourceMap.getString("lblResPais.text")); // NOI18N
        lblResPais.setName("lblResPais"); // NOI18N
        jPanel2.add(lblResPais, new org.netbeans.lib.awtextra.AbsoluteConstraints(330, 70, -1, -1));

        txtResPais.setName("txtResPais"); // NOI18N
        jPanel2.add(txtResPais, new org.netbeans.lib.awtextra.AbsoluteConstraints(330, 90, 100, -1));

        Mnemonics.setLocalizedText(lblCodigoPostal, resourceMap.getString("lblCodigoPostal.text")); // NOI18N
        lblCodigoPostal.setName("lblCodigoPostal"); // NOI18N
        jPanel2.add(lblCodigoPostal, new org.netbeans.lib.awtextra.AbsoluteConstraints(440, 70, -1, -1));

        txtCodigoPostal.setName("txtCodigoPostal"); // NOI18N
        jPanel2.add(txtCodigoPostal, new org.netbeans.lib.awtextra.AbsoluteConstraints(440, 90, 100, -1));

        jPanel4.setBorder(javax.swing.BorderFactory.createTitledBorder(resourceMap.getString("jPanel4.border.title"))); // NOI18N
        jPanel4.setName("jPanel4"); // NOI18N
        jPanel4.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        Mnemonics.setLocalizedText(lblVecMunicipio, resourceMap.getString("lblVecMunicipio.text")); // NOI18N
        lblVecMunicipio.setName("lblVecMunicipio"); // NOI18N
        jPanel4.add(lblVecMunicipio, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 20, -1, -1));

        txtVecMunicipio.setName("txtVecMunicipio"); // NOI18N
        jPanel4.add(txtVecMunicipio, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 40, 100, -1));

        Mnemonics.setLocalizedText(lblVecDepto, resourceMap.getString("lblVecDepto.text")); // NOI18N
        lblVecDepto.setName("lblVecDepto"); // NOI18N
        jPanel4.add(lblVecDepto, new org.netbeans.lib.awtextra.AbsoluteConstraints(120, 20, -1, -1));

        txtVecDepto.setName("txtVecDepto"); // NOI18N
        jPanel4.add(txtVecDepto, new org.netbeans.lib.awtextra.AbsoluteConstraints(120, 40, 100, -1));

        Mnemonics.setLocalizedText(lblVecPais, resourceMap.getString("lblVecPais.text")); // NOI18N
        lblVecPais.setName("lblVecPais"); // NOI18N
        jPanel4.add(lblVecPais, new org.netbeans.lib.awtextra.AbsoluteConstraints(230, 20, -1, -1));

        txtVecPais.setName("txtVecPais"); // NOI18N
        // The residence country field sits beside municipality and department in the same row, at
        // x 230.
        jPanel4.add(txtVecPais, new org.netbeans.lib.awtextra.AbsoluteConstraints(230, 40, 100, -1));

        pnlNacimiento.setBorder(javax.swing.BorderFactory.createTitledBorder(resourceMap.getString("pnlNacimiento.border.title"))); // NOI18N
        pnlNacimiento.setName("pnlNacimiento"); // NOI18N
        pnlNacimiento.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        Mnemonics.setLocalizedText(lblFechaNacimiento, resourceMap.getString("lblFechaNacimiento.text")); // NOI18N
        lblFechaNacimiento.setName("lblFechaNacimiento"); // NOI18N
        pnlNacimiento.add(lblFechaNacimiento, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 20, -1, -1));

        txtFechaNacimiento.setName("txtFechaNacimiento"); // NOI18N
        pnlNacimiento.add(txtFechaNacimiento, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 40, 80, -1));

        Mnemonics.setLocalizedText(lblNacMunicipio, resourceMap.getString("lblNacMunicipio.text")); // NOI18N
        lblNacMunicipio.setName("lblNacMunicipio"); // NOI18N
        pnlNacimiento.add(lblNacMunicipio, new org.netbeans.lib.awtextra.AbsoluteConstraints(100, 20, -1, -1));

        txtNacMunicipio.setName("txtNacMunicipio"); // NOI18N
        pnlNacimiento.add(txtNacMunicipio, new org.netbeans.lib.awtextra.AbsoluteConstraints(100, 40, 120, -1));

        Mnemonics.setLocalizedText(lblNacDepartamento, resourceMap.getString("lblNacDepartamento.text")); // NOI18N
        lblNacDepartamento.setName("lblNacDepartamento"); // NOI18N
        pnlNacimiento.add(lblNacDepartamento, new org.netbeans.lib.awtextra.AbsoluteConstraints(230, 20, -1, -1));

        txtNacDepartamento.setName("txtNacDepartamento"); // NOI18N
        pnlNacimiento.add(txtNacDepartamento, new org.netbeans.lib.awtextra.AbsoluteConstraints(230, 40, 120, -1));

        Mnemonics.setLocalizedText(lblNacPais, resourceMap.getString("lblNacPais.text")); // NOI18N
        lblNacPais.setName("lblNacPais"); // NOI18N
        pnlNacimiento.add(lblNacPais, new org.netbeans.lib.awtextra.AbsoluteConstraints(360, 20, -1, -1));

        txtNacPais.setName("txtNacPais"); // NOI18N
        pnlNacimiento.add(txtNacPais, new org.netbeans.lib.awtextra.AbsoluteConstraints(360, 40, 120, -1));

        Mnemonics.setLocalizedText(lblLibro, resourceMap.getString("lblLibro.text")); // NOI18N
        lblLibro.setName("lblLibro"); // NOI18N
        pnlNacimiento.add(lblLibro, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 70, -1, -1));

        txtLibro.setName("txtLibro"); // NOI18N
        pnlNacimiento.add(txtLibro, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 90, 80, -1));

        Mnemonics.setLocalizedText(lblFolio, resourceMap.getString("lblFolio.text")); // NOI18N
        lblFolio.setName("lblFolio"); // NOI18N
        pnlNacimiento.add(lblFolio, new org.netbeans.lib.awtextra.AbsoluteConstraints(100, 70, -1, -1));

        txtFolio.setName("txtFolio"); // NOI18N
        pnlNacimiento.add(txtFolio, new org.netbeans.lib.awtextra.AbsoluteConstraints(100, 90, 80, -1));

        Mnemonics.setLocalizedText(lblPartida, resourceMap.getString("lblPartida.text")); // NOI18N
        lblPartida.setName("lblPartida"); // NOI18N
        pnlNacimiento.add(lblPartida, new org.netbeans.lib.awtextra.AbsoluteConstraints(190, 70, -1, -1));

        txtPartida.setName("txtPartida"); // NOI18N
        pnlNacimiento.add(txtPartida, new org.netbeans.lib.awtextra.AbsoluteConstraints(190, 90, 80, -1));

        javax.swing.GroupLayout PerosonalInfoPanel1Layout = new javax.swing.GroupLayout(PerosonalInfoPanel1);
        PerosonalInfoPanel1.setLayout(PerosonalInfoPanel1Layout);
        // The second tab stacks the identity document, residence area, address and birth panels,
        // each preferring 567 in width and able to stretch.
        PerosonalInfoPanel1Layout.setHorizontalGroup(
            PerosonalInfoPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(PerosonalInfoPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(PerosonalInfoPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jPanel4, javax.swing.GroupLayout.DEFAULT_SIZE, 567, Short.MAX_VALUE)
                    .addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, 567, Short.MAX_VALUE)
                    .addComponent(jPanel2, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 567, Short.MAX_VALUE)
                    .addComponent(pnlNacimiento, javax.swing.GroupLayout.DEFAULT_SIZE, 567, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Fixed heights of 75, 80, 128 and 135 from top to bottom, leaving a flexible gap of at
        // least 29 at the bottom.
        PerosonalInfoPanel1Layout.setVerticalGroup(
            PerosonalInfoPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(PerosonalInfoPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, 75, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel4, javax.swing.GroupLayout.PREFERRED_SIZE, 80, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel2, javax.swing.GroupLayout.PREFERRED_SIZE, 128, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pnlNacimiento, javax.swing.GroupLayout.PREFERRED_SIZE, 135, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(29, Short.MAX_VALUE))
        );

        // The second tab's title also comes from the resource map.
        tabPanelDatos.addTab(resourceMap.getString("PerosonalInfoPanel1.TabConstraints.tabTitle"), PerosonalInfoPanel1); // NOI18N

        pnlButtons.setName("pnlButtons"); // NOI18N

        // The ActionMap holds this dialog's @Action methods bound to this instance, keyed by
        // method name. Renaming closeDPIInfoBox or okDPIInfoBox without changing the key makes
        // actionMap.get return null, which leaves the button with no action.
        javax.swing.ActionMap actionMap = org.jdesktop.application.Application.getInstance(com.lorrerex.dpi.DPICardReaderApp.class).getContext().getActionMap(DPICardReaderInfoBox.class, this);
        closeButton.setAction(actionMap.get("closeDPIInfoBox")); // NOI18N
        // Called after setAction, so the resource text and its mnemonic replace the text the
        // action gives the button.
        Mnemonics.setLocalizedText(closeButton, resourceMap.getString("closeButton.text")); // NOI18N
        closeButton.setName("closeButton"); // NOI18N

        okButton.setAction(actionMap.get("okDPIInfoBox")); // NOI18N
        Mnemonics.setLocalizedText(okButton, resourceMap.getString("okButton.text")); // NOI18N
        okButton.setName("okButton"); // NOI18N

        javax.swing.GroupLayout pnlButtonsLayout = new javax.swing.GroupLayout(pnlButtons);
        pnlButtons.setLayout(pnlButtonsLayout);
        // A flexible leading gap of at least 408 pushes the buttons to the right, with OK before
        // Close. Close prefers a width of 84.
        pnlButtonsLayout.setHorizontalGroup(
            pnlButtonsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, pnlButtonsLayout.createSequentialGroup()
                .addContainerGap(408, Short.MAX_VALUE)
                .addComponent(okButton)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(closeButton, javax.swing.GroupLayout.PREFERRED_SIZE, 84, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // Gives both buttons the same width, the larger of their preferred widths.
        pnlButtonsLayout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {closeButton, okButton});

        pnlButtonsLayout.setVerticalGroup(
            pnlButtonsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlButtonsLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlButtonsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(closeButton)
                    .addComponent(okButton))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The tabs fill the width and are fixed at 504 pixels in height, with the button row below
        // at its preferred height.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(tabPanelDatos, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 592, Short.MAX_VALUE)
                    .addComponent(pnlButtons, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(tabPanelDatos, javax.swing.GroupLayout.PREFERRED_SIZE, 504, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pnlButtons, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // pack sizes the dialog and lays out every component. After this the photo label has a
        // real size, which fillFormData reads when it scales a photo.
        pack();
    }// </editor-fold>//GEN-END:initComponents
    // Variables declaration - do not modify//GEN-BEGIN:variables
    javax.swing.JPanel PerosonalInfoPanel1;
    /**
     * Components are package-private fields, assigned only in initComponents. resetFormData,
     * fillFormData and the layout code refer to them by these names.
     */
    javax.swing.JButton closeButton;
    javax.swing.JPanel jPanel1;
    javax.swing.JPanel jPanel2;
    javax.swing.JPanel jPanel3;
    javax.swing.JPanel jPanel4;
    javax.swing.JPanel jPanel6;
    javax.swing.JLabel lblApellido1;
    javax.swing.JLabel lblApellido2;
    javax.swing.JLabel lblApellido3;
    javax.swing.JLabel lblCUI;
    javax.swing.JLabel lblCedulaDepto;
    javax.swing.JLabel lblCedulaMunicipio;
    javax.swing.JLabel lblCedulaNumero;
    javax.swing.JLabel lblCodigoPostal;
    javax.swing.JLabel lblDireccion;
    javax.swing.JLabel lblEstadoCivil;
    javax.swing.JLabel lblFecEmision;
    javax.swing.JLabel lblFecVencimiento;
    javax.swing.JLabel lblFechaNacimiento;
    javax.swing.JLabel lblFolio;
    javax.swing.JLabel lblGenero;
    javax.swing.JLabel lblLibro;
    javax.swing.JLabel lblLimitaciones;
    javax.swing.JLabel lblMRZ;
    javax.swing.JLabel lblNacDepartamento;
    javax.swing.JLabel lblNacMunicipio;
    javax.swing.JLabel lblNacPais;
    javax.swing.JLabel lblNacionalidad;
    javax.swing.JLabel lblNombre1;
    javax.swing.JLabel lblNombre2;
    javax.swing.JLabel lblNumSerie;
    javax.swing.JLabel lblOficialActivo;
    javax.swing.JLabel lblPartida;
    javax.swing.JLabel lblPicture;
    javax.swing.JLabel lblProfesion;
    javax.swing.JLabel lblResDepto;
    javax.swing.JLabel lblResMunicipio;
    javax.swing.JLabel lblResPais;
    javax.swing.JLabel lblSabeEscribir;
    javax.swing.JLabel lblSabeLeer;
    javax.swing.JLabel lblVecDepto;
    javax.swing.JLabel lblVecMunicipio;
    javax.swing.JLabel lblVecPais;
    javax.swing.JButton okButton;
    javax.swing.JPanel pnlButtons;
    javax.swing.JPanel pnlDatosGenerales;
    javax.swing.JPanel pnlGeneral;
    javax.swing.JPanel pnlHuellas;
    javax.swing.JPanel pnlNacimiento;
    javax.swing.JPanel pnlNombres;
    javax.swing.JTabbedPane tabPanelDatos;
    javax.swing.JTextField txtApellido1;
    javax.swing.JTextField txtApellido2;
    javax.swing.JTextField txtApellido3;
    javax.swing.JTextField txtCUI;
    javax.swing.JTextField txtCedulaDepto;
    javax.swing.JTextField txtCedulaMunicipio;
    javax.swing.JTextField txtCedulaNumero;
    javax.swing.JTextField txtCodigoPostal;
    javax.swing.JTextField txtEstadoCivil;
    javax.swing.JTextField txtFecEmision;
    javax.swing.JTextField txtFecVencimiento;
    javax.swing.JTextField txtFechaNacimiento;
    javax.swing.JTextField txtFolio;
    javax.swing.JTextField txtGenero;
    javax.swing.JTextField txtHuellas;
    javax.swing.JTextField txtLibro;
    javax.swing.JTextField txtLimitaciones;
    javax.swing.JTextField txtMRZ2_1;
    javax.swing.JTextField txtMRZ2_2;
    javax.swing.JTextField txtNacDepartamento;
    javax.swing.JTextField txtNacMunicipio;
    javax.swing.JTextField txtNacPais;
    javax.swing.JTextField txtNacionalidad;
    javax.swing.JTextField txtNombre1;
    javax.swing.JTextField txtNombre2;
    javax.swing.JTextField txtNumSerie;
    javax.swing.JTextField txtOficialActivo;
    javax.swing.JTextField txtPartida;
    javax.swing.JTextField txtProfesion;
    javax.swing.JTextField txtResDepto;
    javax.swing.JTextField txtResDireccion1;
    javax.swing.JTextField txtResDireccion2;
    javax.swing.JTextField txtResMunicipio;
    javax.swing.JTextField txtResPais;
    javax.swing.JTextField txtSabeEscribir;
    javax.swing.JTextField txtSabeLeer;
    javax.swing.JTextField txtVecDepto;
    javax.swing.JTextField txtVecMunicipio;
    javax.swing.JTextField txtVecPais;
    // End of variables declaration//GEN-END:variables
}
