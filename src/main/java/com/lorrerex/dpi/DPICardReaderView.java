package com.lorrerex.dpi;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

import org.jdesktop.application.Action;
import org.jdesktop.application.FrameView;
import org.jdesktop.application.SingleFrameApplication;

/**
 * La ventana principal de la aplicacion.
 */
public class DPICardReaderView extends FrameView {

    public DPICardReaderView(SingleFrameApplication app) {
        super(app);
        JButton btnLeerDPI = new JButton();
        // The action, with its text, comes from this view's ActionMap by the @Action method name.
        btnLeerDPI.setAction(app.getContext().getActionMap(DPICardReaderView.class, this).get("showDPIInfoBox")); // NOI18N
        btnLeerDPI.setName("btnLeerDPI"); // NOI18N
        JPanel mainPanel = new JPanel();
        mainPanel.setName("mainPanel"); // NOI18N
        mainPanel.add(btnLeerDPI);
        setComponent(mainPanel);
    }

    /**
     * Opens a new dialog each time: closing one disposes its reader source.
     */
    @Action
    public void showDPIInfoBox() {
        JFrame mainFrame = DPICardReaderApp.getApplication().getMainFrame();
        DPICardReaderInfoBox dpiInfoBox = new DPICardReaderInfoBox(mainFrame, true);
        dpiInfoBox.setLocationRelativeTo(mainFrame);
        DPICardReaderApp.getApplication().show(dpiInfoBox);
    }
}
