/*
 * Checks that LoggerUtil.initLogger sends log output to a file: under the user's home folder when
 * the bundled properties are used as they are, and to the given path when the FILE appender names
 * one. Each test calls initLogger first and then writes a line through log4j to confirm it lands
 * in the expected file.
 */
package com.lorrerex.dpi.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lorrerex.dpi.DPICardReaderApp;

import java.io.File;
import java.nio.file.Files;
import java.util.Properties;

import org.apache.log4j.Logger;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LoggerUtilTest {

    @Rule
    public TemporaryFolder carpeta = new TemporaryFolder();

    /**
     * Logs a debug line made unique by System.nanoTime(), so text from an earlier run or test
     * can't pass the check, then reads the whole file as UTF-8 and asserts it contains that line.
     */
    private static void registrar(File archivo) throws Exception {
        String linea = "prueba " + System.nanoTime();
        Logger.getLogger("com.lorrerex.prueba").debug(linea);
        assertTrue(archivo + " no tiene " + linea, new String(Files.readAllBytes(archivo.toPath()), "UTF-8").contains(linea));
    }

    @Test
    public void sinRutaElLogVaBajoUserHome() throws Exception {
        LoggerUtil.initLogger(DPICardReaderApp.class.getResource("/log4j-DPICardReader.properties"),
                "DPIReader_logs", "DPIReader");
        registrar(new File(System.getProperty("user.home"), "DPIReader_logs/DPIReader"));
    }

    @Test
    public void unaRutaExplicitaSeConserva() throws Exception {
        Properties props = new Properties();
        props.load(DPICardReaderApp.class.getResourceAsStream("/log4j-DPICardReader.properties"));
        File archivo = new File(carpeta.getRoot(), "explicito.log");
        // Points the FILE appender at the temporary folder, which the rule deletes after the test.
        props.setProperty("log4j.appender.FILE.File", archivo.getPath());
        LoggerUtil.initLogger(props, "DPIReader_logs", "DPIReader");
        // initLogger must leave an explicit path in the properties as it was.
        assertEquals(archivo.getPath(), props.getProperty("log4j.appender.FILE.File"));
        registrar(archivo);
    }
}
