/*
 * Tests SmartCardDPIReader directly on the folder reader, without the window. Each test points the
 * reader at an empty temporary folder and builds the reader on the single listed terminal. It then
 * puts the sample card in and overwrites or deletes single card files to shape what each read
 * returns. The cases cover joined data reads, a photo spread over several blocks, error status,
 * unknown finger codes, reinsertion and reads without a card.
 */
package com.lorrerex.dpi.smartcard;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.lorrerex.dpi.Programa;
import com.lorrerex.dpi.exception.DPIException;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import javax.smartcardio.TerminalFactory;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SmartCardDPIReaderTest {

    @Rule
    public TemporaryFolder carpeta = new TemporaryFolder();

    private File tarjeta;
    private SmartCardDPIReader lector;

    @Before
    public void conectar() throws Exception {
        tarjeta = Programa.elegirTarjeta(carpeta.getRoot());
        List<String> lectores = new Lector().listarLectores();
        // Exactly one reader must be listed, and its name is then used to fetch the CardTerminal.
        assertEquals(Collections.singletonList("Lector de carpeta 0"), lectores);
        lector = new SmartCardDPIReader(TerminalFactory.getDefault().terminals().getTerminal(lectores.get(0)));
    }

    private void escribir(String archivo, byte[] contenido) throws Exception {
        Files.write(new File(tarjeta, archivo).toPath(), contenido);
    }

    /** A card file: the fields joined by '|', in ISO-8859-1, padded with 0x00 to 511 bytes. */
    private static byte[] archivoDeCampos(String... campos) throws Exception {
        // copyOf pads with zero bytes, which DatosdpiTO trims; text longer than 511 bytes would be
        // cut off.
        return Arrays.copyOf(String.join("|", campos).getBytes("ISO-8859-1"), 511);
    }

    @Test
    public void readCardUneLasDosLecturasYDejaVaciosLosCamposQueFaltan() throws Exception {
        Programa.ponerTarjeta(tarjeta);
        // The 23 values match the 23 EF 0101 field names. The 20 copies of "añadido " (160
        // characters) make the text long enough to pass the end of the first read.
        String[] personales = {"1234567890101", "María", "Inés", "Núñez", "Peña", "de León",
            "FEMENINO", "Santa Lucía Cotzumalguapa", "Escuintla", "Guatemala", "01/02/1990",
            "03/04/2021", "03/04/2031", "SOLTERA", "Quetzaltenango", "Quetzaltenango",
            "GUATEMALTECA", "SI", "NO", String.join("", Collections.nCopies(20, "añadido ")), "12",
            "34", "56"};
        escribir("0101", archivoDeCampos(personales));
        escribir("0102", archivoDeCampos("Calle Real", "Zona 3", "Cobán"));

        DatosdpiTO datos = lector.readCard();

        // In ISO-8859-1 each character is one byte, so more than 300 characters means the text
        // crosses byte 255 and both reads are needed.
        assertTrue(String.join("|", personales).length() > 300);
        assertEquals(Arrays.asList(personales), Arrays.asList(datos.getCui(), datos.getNombre1(),
                datos.getNombre2(), datos.getApellido1(), datos.getApellido2(),
                datos.getApellidoDeCasada(), datos.getGenero(), datos.getNacimientoMunicipio(),
                datos.getNacimientoDepartamento(), datos.getNacimientoPais(),
                datos.getNacimientoFecha(), datos.getFechaEmision(), datos.getFechaVencimiento(),
                datos.getEstadoCivil(), datos.getVecindadMunicipio(),
                datos.getVecindadDepartamento(), datos.getNacionalidad(), datos.getSabeLeer(),
                datos.getSabeEscribir(), datos.getLimitacionesFisicas(), datos.getLibro(),
                datos.getFolio(), datos.getPartida()));
        assertEquals(Arrays.asList("Calle Real", "Zona 3", "Cobán", "", "", "", "", "", "", "", ""),
                Arrays.asList(datos.getDireccionResidencia1(), datos.getDireccionResidencia2(),
                datos.getDireccionCiudadMunicipio(), datos.getDireccionDepartamento(),
                datos.getPaisResidencia(), datos.getCodigoPostal(), datos.getProfesion(),
                datos.getCedulaNumero(), datos.getCedulaMunicipio(), datos.getCedulaDepartamento(),
                datos.getOficialActivo()));
    }

    @Test
    public void readPhotoDevuelveLaFotoEnteraDesdeElByte104() throws Exception {
        Programa.ponerTarjeta(tarjeta);
        // 845 bytes, three times 256 plus 77, so the file is longer than three 256-byte blocks and
        // ends partway into a fourth.
        byte[] archivo = new byte[3 * 256 + 77];
        new Random(7).nextBytes(archivo);
        // Bytes 2 and 3 hold the length minus 4, high byte first: 841 is 0x0349, which gives 0x03
        // and 0x49. The expected photo is the 741 bytes from offset 104 to the end.
        archivo[2] = (byte) ((archivo.length - 4) >> 8);
        archivo[3] = (byte) (archivo.length - 4);
        escribir("sfi2", archivo);

        assertArrayEquals(Arrays.copyOfRange(archivo, 104, archivo.length), lector.readPhoto());
    }

    @Test
    public void unEstadoDistintoDe9000DaDPIException() throws Exception {
        Programa.ponerTarjeta(tarjeta);
        // Each of the four reads loses, or gets a bad version of, the file it needs, so each
        // should see a status other than 9000.
        new File(tarjeta, "0102").delete();
        new File(tarjeta, "sfi1").delete();
        escribir("sfi2", new byte[] {0x75, (byte) 0x82, 0x03, 0x00});
        new File(tarjeta, "9F7F").delete();
        for (String lectura : new String[] {"readCard", "readMRZ", "readPhoto", "readSerialNumber"}) {
            try {
                // invoke wraps what the method throws in InvocationTargetException, so the test
                // compares the cause by exact class and uses the method name to label a failing
                // assertion.
                SmartCardDPIReader.class.getMethod(lectura).invoke(lector);
                fail(lectura + " no dio DPIException");
            } catch (java.lang.reflect.InvocationTargetException ex) {
                assertEquals(lectura, DPIException.class, ex.getCause().getClass());
            }
        }
    }

    @Test
    public void readFingerPrintsEnrolledSaltaLosCodigosDesconocidosYRechazaUnConteoErroneo() throws Exception {
        Programa.ponerTarjeta(tarjeta);
        // One code in this file is not a known finger and must be skipped, which leaves two
        // fingers in card order.
        escribir("3FFF", new byte[] {(byte) 0xC2, 0x03, 0x05, 0x07, 0x16});
        assertEquals(Arrays.asList(FingerType.RIGHT_THUMB, FingerType.LEFT_LITTLE),
                lector.readFingerPrintsEnrolled());
        // This file is one byte shorter than the first, and the expected result is an empty list
        // rather than a partial one.
        escribir("3FFF", new byte[] {(byte) 0xC2, 0x03, 0x05, 0x06});
        assertEquals(Collections.emptyList(), lector.readFingerPrintsEnrolled());
    }

    @Test
    public void unaTarjetaQueSeSacaYSeVuelveAPonerSeLeeConElMismoLector() throws Exception {
        Programa.ponerTarjeta(tarjeta);
        assertEquals(305419896, lector.readSerialNumber());
        File fuera = new File(carpeta.getRoot(), "fuera");
        // Moving the folder away removes the card, so the read returns nothing. Moving it back
        // lets the same SmartCardDPIReader read again without being rebuilt.
        Files.move(tarjeta.toPath(), fuera.toPath());
        assertNull(lector.readMRZ());
        Files.move(fuera.toPath(), tarjeta.toPath());
        assertEquals(305419896, lector.readSerialNumber());
    }

    @Test
    public void sinTarjetaLasLecturasNoDevuelvenNada() throws Exception {
        // Without a card the optional reads return null, -1 or an empty list, while readCard alone
        // throws DPIException.
        assertNull(lector.readPhoto());
        assertNull(lector.readMRZ());
        assertEquals(-1, lector.readSerialNumber());
        assertEquals(Collections.emptyList(), lector.readFingerPrintsEnrolled());
        try {
            lector.readCard();
            fail("readCard sin tarjeta no dio DPIException");
        } catch (DPIException esperada) {
        }
    }
}
