/*
 * Holds the data read from one DPI card and turns the raw text of its two personal-data files into
 * named fields. setDatos joins each file's two reads into one string and drops the trailing 0x00
 * padding. It then splits the text on '|' and stores each piece under the field name at the same
 * position, in one map that every field getter reads. The photo, MRZ, serial number and enrolled
 * fingers are kept as their setters receive them, and toStringData prints all of it, one value per
 * line.
 */
package com.lorrerex.dpi.smartcard;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Los datos leidos de un DPI: los campos de EF 0101 y EF 0102, la foto, la MRZ, el numero de
 * serie y los dedos enrolados.
 */
public class DatosdpiTO {

    /** Campos de EF 0101 (datos personales), en el orden en que vienen en la tarjeta */
    private static final String[] CAMPOS_0101 = {
            "cui", "nombre1", "nombre2", "apellido1", "apellido2", "apellidoDeCasada", "genero",
            "nacimientoMunicipio", "nacimientoDepartamento", "nacimientoPais", "nacimientoFecha",
            "fechaEmision", "fechaVencimiento", "estadoCivil", "vecindadMunicipio",
            "vecindadDepartamento", "nacionalidad", "sabeLeer", "sabeEscribir",
            "limitacionesFisicas", "libro", "folio", "partida" };

    /** Campos de EF 0102 (direccion y cedula), en el orden en que vienen en la tarjeta */
    private static final String[] CAMPOS_0102 = {
            "direccionResidencia1", "direccionResidencia2", "direccionCiudadMunicipio",
            "direccionDepartamento", "paisResidencia", "codigoPostal", "profesion", "cedulaNumero",
            "cedulaMunicipio", "cedulaDepartamento", "oficialActivo" };

    /** Cada lectura trae los bytes 0 a 255 del archivo; la siguiente empieza en el byte 255 */
    private static final int LARGO_PRIMERA_LECTURA = 255;

    /**
     * Insertion order is kept, so toStringData lists the EF 0101 fields and then the EF 0102
     * fields in card order. A second setDatos overwrites the same keys without changing that
     * order.
     */
    private final Map<String, String> datos = new LinkedHashMap<String, String>();
    private byte[] foto;
    private String machineReadableZone;
    private String serialNumber;
    private List<FingerType> fingerPrints;

    /**
     * Recibe las dos lecturas de EF 0101 (data01, data02) y las dos de EF 0102 (data03, data04),
     * cada una con los 2 caracteres de estado al final.
     */
    public void setDatos(String data01, String data02, String data03, String data04) {
        // Both files go through the same join and split, and the 0101 fields are stored first,
        // which puts them at the head of the map.
        ponerCampos(CAMPOS_0101, unirLecturas(data01, data02));
        ponerCampos(CAMPOS_0102, unirLecturas(data03, data04));
    }

    private static String unirLecturas(String primera, String segunda) {
        // Keeping only the first 255 characters of the first read drops its byte 255, which the
        // second read starts with, along with its status characters. The second read loses just
        // its 2 status characters. The reads must have at least 255 and 2 characters, or substring
        // throws StringIndexOutOfBoundsException. For a 511-byte file, 256 data characters plus
        // status and then 256 plus status join into 255 + 256 = 511 characters.
        String texto = primera.substring(0, LARGO_PRIMERA_LECTURA)
                + segunda.substring(0, segunda.length() - 2);
        // Trailing NUL characters are padding. Without this loop the last field would carry them,
        // for example "Cobán" followed by hundreds of NULs. A text made only of NULs trims to the
        // empty string.
        int fin = texto.length();
        while (fin > 0 && texto.charAt(fin - 1) == '\0') {
            fin--;
        }
        return texto.substring(0, fin);
    }

    private void ponerCampos(String[] nombres, String texto) {
        // The limit -1 keeps trailing empty pieces, so an empty last field still holds its
        // position instead of being dropped.
        String[] valores = texto.split("\\|", -1);
        // Names without a matching piece get the empty string, and pieces past the last name are
        // ignored. With "Calle Real|Zona 3|Cobán", the other eight 0102 fields become empty.
        for (int i = 0; i < nombres.length; i++) {
            datos.put(nombres[i], i < valores.length ? valores[i] : "");
        }
    }

    /**
     * Field getters return null until setDatos has run, and the empty string for a field the card
     * text did not reach.
     */
    public String getCui() {
        return datos.get("cui");
    }

    public String getNombre1() {
        return datos.get("nombre1");
    }

    public String getNombre2() {
        return datos.get("nombre2");
    }

    public String getApellido1() {
        return datos.get("apellido1");
    }

    public String getApellido2() {
        return datos.get("apellido2");
    }

    public String getApellidoDeCasada() {
        return datos.get("apellidoDeCasada");
    }

    public String getGenero() {
        return datos.get("genero");
    }

    public String getNacimientoMunicipio() {
        return datos.get("nacimientoMunicipio");
    }

    public String getNacimientoDepartamento() {
        return datos.get("nacimientoDepartamento");
    }

    public String getNacimientoPais() {
        return datos.get("nacimientoPais");
    }

    public String getNacimientoFecha() {
        return datos.get("nacimientoFecha");
    }

    public String getFechaEmision() {
        return datos.get("fechaEmision");
    }

    public String getFechaVencimiento() {
        return datos.get("fechaVencimiento");
    }

    public String getEstadoCivil() {
        return datos.get("estadoCivil");
    }

    public String getVecindadMunicipio() {
        return datos.get("vecindadMunicipio");
    }

    public String getVecindadDepartamento() {
        return datos.get("vecindadDepartamento");
    }

    public String getNacionalidad() {
        return datos.get("nacionalidad");
    }

    public String getSabeLeer() {
        return datos.get("sabeLeer");
    }

    public String getSabeEscribir() {
        return datos.get("sabeEscribir");
    }

    public String getLimitacionesFisicas() {
        return datos.get("limitacionesFisicas");
    }

    public String getLibro() {
        return datos.get("libro");
    }

    public String getFolio() {
        return datos.get("folio");
    }

    public String getPartida() {
        return datos.get("partida");
    }

    public String getDireccionResidencia1() {
        return datos.get("direccionResidencia1");
    }

    public String getDireccionResidencia2() {
        return datos.get("direccionResidencia2");
    }

    public String getDireccionCiudadMunicipio() {
        return datos.get("direccionCiudadMunicipio");
    }

    public String getDireccionDepartamento() {
        return datos.get("direccionDepartamento");
    }

    public String getPaisResidencia() {
        return datos.get("paisResidencia");
    }

    public String getCodigoPostal() {
        return datos.get("codigoPostal");
    }

    public String getProfesion() {
        return datos.get("profesion");
    }

    public String getCedulaNumero() {
        return datos.get("cedulaNumero");
    }

    public String getCedulaMunicipio() {
        return datos.get("cedulaMunicipio");
    }

    public String getCedulaDepartamento() {
        return datos.get("cedulaDepartamento");
    }

    public String getOficialActivo() {
        return datos.get("oficialActivo");
    }

    public byte[] getFoto() {
        return foto;
    }

    /**
     * The array itself is stored, not a copy, so later changes to the caller's array show through
     * getFoto.
     */
    public void setFoto(byte[] foto) {
        this.foto = foto;
    }

    public String getMachineReadableZone() {
        return machineReadableZone;
    }

    public void setMachineReadableZone(String machineReadableZone) {
        this.machineReadableZone = machineReadableZone;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public List<FingerType> getFingerPrints() {
        return fingerPrints;
    }

    public void setFingerPrints(List<FingerType> fingerPrints) {
        this.fingerPrints = fingerPrints;
    }

    /**
     * @return una linea "nombre: valor" por campo, para el log
     */
    public String toStringData() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> campo : datos.entrySet()) {
            sb.append(campo.getKey()).append(": ").append(campo.getValue()).append("\r\n");
        }
        sb.append("machineReadableZone: ").append(machineReadableZone).append("\r\n");
        sb.append("serialNumber: ").append(serialNumber).append("\r\n");
        sb.append("fingerPrints: ").append(fingerPrints).append("\r\n");
        // Only the photo's size is printed, for example "foto: 741 bytes", which keeps binary data
        // out of the text. A missing photo prints "foto: null".
        sb.append("foto: ").append(foto == null ? null : foto.length + " bytes").append("\r\n");
        return sb.toString();
    }
}
