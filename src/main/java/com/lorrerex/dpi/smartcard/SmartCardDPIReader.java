/*
 * Reads data from a smart card through a javax.smartcardio terminal by sending fixed command APDUs
 * and unpacking the byte responses. Each public read method first checks that a card is present
 * and calls connect to open a T=1 channel, which is kept in the shared cardChannel field. It then
 * sends a selection command and issues reads whose responses must end in status 90 00, as tested
 * by check9000. readData wraps single 0xB0 read commands for the photo and MRZ paths, while
 * readCard, readSerialNumber and readFingerPrintsEnrolled send predefined commands directly. Card
 * errors are logged and rethrown as DPIException.
 */
package com.lorrerex.dpi.smartcard;

import com.lorrerex.dpi.exception.DPIException;
import com.lorrerex.dpi.util.DataUtils;

import java.util.List;
import java.util.Vector;

import javax.smartcardio.Card;
import javax.smartcardio.CardChannel;
import javax.smartcardio.CardException;
import javax.smartcardio.CardTerminal;
import javax.smartcardio.CommandAPDU;
import javax.smartcardio.ResponseAPDU;

import org.apache.log4j.Logger;

/**
 * Instance state is the terminal given at construction and the last opened channel, which every
 * read method replaces through connect, so calls on one instance from several threads would share
 * that field.
 */
public class SmartCardDPIReader {
	
	/**
	 * P1, P2 and Le values that readMRZ passes to readData for its single fixed-length read.
	 */
	private final static byte BYTE_MRZ_DIR	  = (byte) 0x81;
	private final static byte BYTE_MRZ_OFFSET = (byte) 0x00;
	private final static byte BYTE_MRZ_LENGTH = (byte) 0x5D;
	
	/**
	 * P1 value for the first photo read; BYTE_MRZ_OFFSET is reused as its offset, and later chunks
	 * of the same file are addressed by chunk number instead.
	 */
	private final static byte BYTE_PHOTO_DIR	  = (byte) 0x82;
	// APDUs
	private final static byte[] CMD_SELECT_CARDMANAGER = new byte[] { (byte)0x00, (byte)0xA4, (byte)0x04, (byte)0x00, (byte)0x07, (byte)0xA0, (byte)0x00, (byte)0x00, (byte)0x01, (byte)0x51, (byte)0x00, (byte)0x00 };
	
	/**
	 * The last byte asks for 45 response bytes; readSerialNumber sends this after the card manager
	 * selection and takes the serial from offset 15 of the reply.
	 */
	private final static byte[] CMD_CPLC_DATA =  new byte[] {  (byte)0x80,(byte)0xCA,(byte)0x9F,(byte)0x7F,(byte)0x2D};
	
	/**
	 * Selection of the applet queried by readFingerPrintsEnrolled; the next command's reply lists
	 * the enrolled finger codes.
	 */
	private static byte[] CMD_SELECT_FINGERPRINT_APPLET  = new byte[] {(byte) 0x00, (byte) 0xA4, (byte) 0x04, (byte) 0x00, (byte) 0x10, (byte) 0xA0, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x77, (byte) 0x01, (byte) 0x08, (byte) 0x00, (byte) 0x07, (byte) 0x10, (byte) 0x00, (byte) 0xF1, (byte) 0x00, (byte) 0x00, (byte) 0x03, (byte) 0x00 };
	private static byte[] CMD_GET_FINGERPRINTS_ENROLLED  = new byte[] {(byte) 0x00, (byte) 0xCB, (byte) 0x3F, (byte) 0xFF, (byte) 0x03, (byte) 0x5C, (byte) 0x01, (byte) 0xC2 };
	
	
	
	/** El Comando APDU start */
	private static byte[] CMD_START  = new byte[] {  (byte)0x00, (byte)0xA4 ,(byte)0x04, (byte)0x0C, (byte)0x07, (byte)0xA0, (byte)0x00, (byte)0x00, (byte)0x02, (byte)0x47 ,(byte)0x10, (byte)0x01 };
	/**
	 * readCard sends CMD_01, CMD_02 and CMD_03 in this order, then CMD_GO_FILE01 or CMD_GO_FILE02
	 * to pick the file the two data reads act on.
	 */
	private static byte[] CMD_01     = new byte[] {  (byte)0x00, (byte)0xA4 , (byte)0x04, (byte)0x0C, (byte)0x10,(byte)0xA0, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x77, (byte)0x01, (byte)0x83, (byte)0x83, (byte)0x08, (byte)0x10, (byte)0x00, (byte)0xF1, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x01,(byte) 0x00 };
	private static byte[] CMD_02     = new byte[] {  (byte)0x00, (byte)0xA4,(byte)0x00,(byte)0x00,(byte)0x02,(byte)0x3F,(byte)0x00,(byte)0x00 };
	private static byte[] CMD_03     = new byte[] {  (byte)0x00, (byte)0xA4,(byte)0x00,(byte)0x00,(byte)0x02,(byte)0x10,(byte)0x01,(byte)0x00 } ;
	private static byte[] CMD_GO_FILE01 = new byte[] {  (byte)0x00, (byte)0xA4,(byte)0x02,(byte)0x00,(byte)0x02,(byte)0x01,(byte)0x01,(byte)0x00 };
	private static byte[] CMD_GO_FILE02 = new byte[] {  (byte)0x00, (byte)0xA4,(byte)0x02,(byte)0x00,(byte)0x02,(byte)0x01,(byte)0x02,(byte)0x00 };
	/**
	 * Two reads of the currently selected file: the first starts at offset 0 and the second at
	 * offset 0x00FF, and the final 0x00 asks for up to 256 bytes each.
	 */
	private static byte[] CMD_GET_DATA_01 = new byte[] {  (byte)0x00,(byte)0xB0,(byte)0x00,(byte)0x00,(byte)0x00 };
	private static byte[] CMD_GET_DATA_02 = new byte[] {  (byte)0x00,(byte)0xB0,(byte)0x00,(byte) 0xFF,(byte)0x00 };

	/**
	 * Command objects are built once when the class loads and are reused for every card and every
	 * call.
	 */
	public static CommandAPDU APDU_CMD_START = new CommandAPDU(CMD_START);
	public static CommandAPDU APDU_CMD_SELECT_CARDMANAGER = new CommandAPDU(CMD_SELECT_CARDMANAGER);
	public static CommandAPDU APDU_CMD_CPLC_DATA= new CommandAPDU(CMD_CPLC_DATA);
	public static CommandAPDU APDU_CMD_01		  = new CommandAPDU(CMD_01);
	public static CommandAPDU APDU_CMD_02		  = new CommandAPDU(CMD_02);
	public static CommandAPDU APDU_CMD_03		  = new CommandAPDU(CMD_03);
	public static CommandAPDU APDU_CMD_GO_FILE01	  = new CommandAPDU(CMD_GO_FILE01);
	public static CommandAPDU APDU_CMD_GO_FILE02	  = new CommandAPDU(CMD_GO_FILE02);
	public static CommandAPDU APDU_CMD_GET_DATA_01	  = new CommandAPDU(CMD_GET_DATA_01);
	public static CommandAPDU APDU_CMD_GET_DATA_02	  = new CommandAPDU(CMD_GET_DATA_02);
	 
	public static CommandAPDU APDU_CMD_SELECT_FINGERPRINT_APPLET  = new CommandAPDU(CMD_SELECT_FINGERPRINT_APPLET);
	public static CommandAPDU APDU_CMD_GET_FINGERPRINTS_ENROLLED	  = new CommandAPDU(CMD_GET_FINGERPRINTS_ENROLLED);

	public static Logger logger = Logger.getLogger(SmartCardDPIReader.class);
	private CardTerminal cardTerminal = null;
	private CardChannel cardChannel=null;

	/**
	 * No card access happens here; the first read method opens the connection.
	 */
	public SmartCardDPIReader(CardTerminal cardTerminal) {
		this.cardTerminal=cardTerminal;
	}

	/**
	 * A response always carries at least the two status bytes, so the last two bytes are the
	 * status word; only 90 00 counts as success, and callers throw on anything else.
	 */
	public static boolean check9000(ResponseAPDU ra) {

		byte[] response = ra.getBytes();
		return (response[response.length - 2] == (byte) 0x90
				&& response[response.length - 1] == 0);

	}
	
	
	/**
	 * Builds a five-byte command with instruction 0xB0, putting direction in P1, offset in P2 and
	 * length as Le; a length of 0 asks for 256 bytes. The returned array still ends with the two
	 * status bytes, which callers skip by index.
	 */
	private byte[] readData(CardChannel cardChannel,byte direction, byte offset, byte length) throws DPIException{
		byte[] x=null;
		byte[] sendBytes = new byte[] {  (byte)0x00,(byte)0xB0,direction,offset,length };
	    CommandAPDU commandAPDU = new CommandAPDU(sendBytes);
	    
	    ResponseAPDU response = null;
	    try {
	    	response = cardChannel.transmit(commandAPDU);
		if (!SmartCardDPIReader.check9000(response)) {
			throw new DPIException("Error mandando el comando:" + DataUtils.arrayToHex(sendBytes));
		}
		x = response.getBytes();
	    } catch (CardException ex) {
		logger.error("Error in readData",ex);
		throw new DPIException(ex);
	    }
	    return x;
		
	}
	
	/**
	 * Connects with T=1 only. The terminal hands back the same card while it stays connected, and
	 * a new connection once the card was taken out and put back. If no card is present, it returns
	 * the last channel, or null when there was none.
	 */
	private CardChannel connect() throws DPIException{
		Card card=null;
		try {
			if (this.cardTerminal.isCardPresent()) {
				card = cardTerminal.connect("T=1");
				logger.debug("ATR: " + DataUtils.arrayToHex(card.getATR()
						.getBytes()));
				// Stored in the field so that later transmits reuse it; the callers also assign
				// the return value to this same field.
				cardChannel = card.getBasicChannel();
			} 
		} catch (CardException ex) {
			logger.error("Error reading card.", ex);
			throw new DPIException(ex.toString());
		}
		return this.cardChannel;
	}
	
	
	/**
	 * Reads file 01 at two offsets and then file 02 at the same two offsets, giving data01 to
	 * data04 in that order, each converted to text from the full response with its status bytes
	 * included. Every failure, including an absent card, is logged and wrapped in a new
	 * DPIException by the final catch.
	 */
	public DatosdpiTO readCard() throws DPIException {

		DatosdpiTO datosDPI=null;
		ResponseAPDU response=null;
		byte[] x=null;
		String data01=null,data02=null,data03=null,data04=null;
		
		try {

			if (cardTerminal.isCardPresent()) {
				cardChannel=connect();
				
				// Each command must return 90 00 before the next is sent, because the reads act on
				// whatever file was selected last.
				if (!SmartCardDPIReader.check9000(this.cardChannel.transmit(APDU_CMD_01))) throw new DPIException("Error mandado el comando APDU_CMD_01");
				if (!SmartCardDPIReader.check9000(this.cardChannel.transmit(APDU_CMD_02))) throw new DPIException("Error mandado el comando APDU_CMD_02");
				if (!SmartCardDPIReader.check9000(this.cardChannel.transmit(APDU_CMD_03))) throw new DPIException("Error mandado el comando APDU_CMD_03");
				if (!SmartCardDPIReader.check9000(this.cardChannel.transmit(APDU_CMD_GO_FILE01))) throw new DPIException("Error mandado el comando APDU_CMD_GO_FILE01");
				response = cardChannel.transmit(APDU_CMD_GET_DATA_01);
				if (!SmartCardDPIReader.check9000(response)) throw new DPIException("Error mandado el comando APDU_CMD_GET_DATA_01");
				x = response.getBytes();
				data01 = DataUtils.arrayToAscii(x);
				logger.debug("DATA01: " + DataUtils.arrayToHex(x));
				
				response = cardChannel.transmit(APDU_CMD_GET_DATA_02);
				if (!SmartCardDPIReader.check9000(response)) throw new DPIException("Error mandado el comando APDU_CMD_GET_DATA_02");
				x = response.getBytes();
				data02 = DataUtils.arrayToAscii(x);	
				logger.debug("DATA02: " + DataUtils.arrayToHex(x));
				
				// Switches to the second file; the same two read commands are then reused against
				// it.
				if (!SmartCardDPIReader.check9000(this.cardChannel.transmit(APDU_CMD_GO_FILE02))) throw new DPIException("Error mandado el comando APDU_CMD_GO_FILE01");

				response = cardChannel.transmit(APDU_CMD_GET_DATA_01);
				if (!SmartCardDPIReader.check9000(response)) throw new DPIException("Error mandado el comando APDU_CMD_GET_DATA_01");
				x = response.getBytes();
				data03 = DataUtils.arrayToAscii(x);
				logger.debug("DATA03: " + DataUtils.arrayToHex(x));
				
				response = cardChannel.transmit(APDU_CMD_GET_DATA_02);
				if (!SmartCardDPIReader.check9000(response)) throw new DPIException("Error mandado el comando APDU_CMD_GET_DATA_02");
				x = response.getBytes();
				data04 = DataUtils.arrayToAscii(x);	
				
				logger.debug("DATA04: " + DataUtils.arrayToHex(x));
				
				datosDPI = new DatosdpiTO();
				datosDPI.setDatos(data01, data02, data03, data04);
				return datosDPI;

			} else {
				throw new DPIException("No existe DPI en el lector de tarjetas.");
			}
		} catch (Exception e) {
			logger.error("Error reading card.", e);
			throw new DPIException(e);
		}

	}
	
	/**
	 * Returns the photo bytes that follow the first 104 bytes of the assembled file, or null when
	 * no card is present.
	 */
	public byte[] readPhoto() throws DPIException {
		byte[] x = null;
		byte[] size = new byte[2];
		byte[] data = null;
		byte[] photo= null;
		int		BUFFER_SIZE   = 256;
		int 	OFFSET_PHOTO  = 104;
		int		photo_length  = 0;
		int		photo_residuo = 0;
		try {
			if (this.cardTerminal.isCardPresent()) {
				cardChannel=connect();
				
				if (!SmartCardDPIReader.check9000(this.cardChannel.transmit(APDU_CMD_START))) {throw new DPIException("Error mandando el comando APDU_CMD_START: " + DataUtils.arrayToHex(CMD_START));}
				// This first read picks the file through P1 and returns up to 256 bytes; bytes 2
				// and 3 give a length, and adding 4 gives the total number of bytes to fetch.
				x=readData(this.cardChannel, BYTE_PHOTO_DIR, BYTE_MRZ_OFFSET, (byte)0x00);
				size[0]=x[2];
				size[1]=x[3];
				photo_length = DataUtils.arrayToInteger(size)+4;
				photo_residuo= photo_length % BUFFER_SIZE;
				logger.debug("Size of photo: " + photo_length);
				//inicializamos el espacion necesario en un array de bytes.
				data = new byte[photo_length];
				// Only the first 256 bytes are copied, leaving out the status bytes at indexes 256
				// and 257.
				System.arraycopy(x, 0, data, 0, BUFFER_SIZE);
				
				// Example: a photo_length of 1000 gives 1000/256 = 3 with a remainder of 232, so
				// chunks i = 1 and 2 fill offsets 256 and 512. The remainder read with P1 = 3 then
				// fills offsets 768 to 999. The loop starts at 1 because chunk 0 came from the
				// first read.
				for (int i=1;i<(photo_length/BUFFER_SIZE);i++) {
					x=readData(this.cardChannel, (byte)i, (byte) 0x00, (byte) 0x00);
					System.arraycopy(x, 0, data, (i)*BUFFER_SIZE, BUFFER_SIZE);
				}
				if (photo_residuo > 0 ) {
					// Le is set to the remainder so that only the missing tail is requested.
					x=readData(this.cardChannel, (byte)(photo_length/BUFFER_SIZE), (byte) 0x00, (byte) photo_residuo);
					System.arraycopy(x, 0, data, (photo_length-photo_residuo), photo_residuo);
					
				}
				// With the example above, the returned array is 1000 - 104 = 896 bytes.
				photo = new byte[photo_length-OFFSET_PHOTO];
				System.arraycopy(data, OFFSET_PHOTO, photo, 0, (photo_length-OFFSET_PHOTO));
			}
		} catch (CardException ex) {
			logger.error("Error al leer la foto.",ex);
			throw new DPIException(ex);
		} catch (DPIException ex) {
			logger.error("Error al leer la foto.",ex);
			throw new DPIException(ex);
		}
		return photo;
	}

	/**
	 * Returns the MRZ text, or null when no card is present.
	 */
	public String readMRZ() throws DPIException {

		String s=null;
		try {
			if (this.cardTerminal.isCardPresent()) {
				cardChannel=connect();
				
				if (!SmartCardDPIReader.check9000(this.cardChannel.transmit(APDU_CMD_START))) {throw new DPIException("Error mandando el comando APDU_CMD_START: " + DataUtils.arrayToHex(CMD_START));}
				
				// BYTE_MRZ_LENGTH is 93 bytes.
				byte[] data = readData(this.cardChannel,BYTE_MRZ_DIR, BYTE_MRZ_OFFSET, BYTE_MRZ_LENGTH);
				StringBuffer sb = new StringBuffer();
				// Index 5 skips the leading bytes of the response, and length-2 drops the status
				// word. For a full 93-byte reply plus status, that is indexes 5 to 92, 88
				// characters, each byte masked to 0..255 and used as a char code.
				for (int i=5;i<data.length-2;i++) {
					sb.append((char)(data[i] & 0xFF));
				}
				s=sb.toString();
			}
		} catch (CardException ex) {
			logger.error("Error al leer el MRZ",ex);
			throw new DPIException(ex);
		} 
		return s;

	}
	
	/**
	 * Returns -1 when no card is present; otherwise the four bytes at offset 15 of the reply are
	 * turned into hex text and then into a decimal number by DataUtils.
	 */
	public long readSerialNumber() throws DPIException {

		long s=-1;
		ResponseAPDU response=null;
		byte[] x=null;
		byte[] data=null;
		final int SERIAL_SIZE=4;
		try {
			if (this.cardTerminal.isCardPresent()) {
				cardChannel=connect();
				
				if (!SmartCardDPIReader.check9000(this.cardChannel.transmit(APDU_CMD_SELECT_CARDMANAGER))) {throw new DPIException("Error mandando el comando APDU_CMD_SELECT_CARDMANAGER: " + DataUtils.arrayToHex(CMD_SELECT_CARDMANAGER));}
				response = cardChannel.transmit(APDU_CMD_CPLC_DATA);
				if (!SmartCardDPIReader.check9000(response)) throw new DPIException("Error mandado el comando APDU_CMD_INIT_UPDATE");
				x = response.getBytes();
				logger.debug("Response Serial HEX:" + DataUtils.arrayToHex(x));
				logger.debug("Response Serial ASCII:" + DataUtils.arrayToAscii(x));
				data    = new byte[SERIAL_SIZE];
				System.arraycopy(x, 15, data, 0, SERIAL_SIZE);
				logger.debug("Serial Number HEX  : "+ DataUtils.arrayToHex(data));
				s = DataUtils.convertSerialNumberToDecimal(DataUtils.arrayToHex(data));
			}
		} catch (CardException ex) {
			logger.error("Error al leer el MRZ",ex);
			throw new DPIException(ex);
		} 
		return s;

	}	
	
	/**
	 * Returns an empty list when no card is present or the reply length does not match; commands
	 * that fail still throw.
	 */
	public List<FingerType> readFingerPrintsEnrolled() throws DPIException {

		ResponseAPDU response=null;
		byte[] x=null;
		int nf=0;
		
		List<FingerType> fingers= new Vector<FingerType>() ;
		try {
			if (this.cardTerminal.isCardPresent()) {
				cardChannel=connect();
				
				if (!SmartCardDPIReader.check9000(this.cardChannel.transmit(APDU_CMD_SELECT_FINGERPRINT_APPLET)))
					throw new DPIException("Error mandando el comando APDU_CMD_SELECT_FINGERPRINT_APPLET");

				response = cardChannel.transmit(APDU_CMD_GET_FINGERPRINTS_ENROLLED);
				if (!SmartCardDPIReader.check9000(response)) throw new DPIException("Error mandado el comando APDU_CMD_INIT_UPDATE");
				x = response.getBytes();
				// Expected reply layout: x[1] is the count nf, then nf finger codes from x[2],
				// then the two status bytes, so the length must be nf+4; for example, nf = 3 needs
				// 7 bytes.
				if (x.length>1) {
					nf = x[1];
					if (x.length==nf+4) {
						int f=0;
						for (int i=0;i<nf;i++) {
							f = x[i+2];
							// Codes not listed here are skipped without error, so the list can be
							// shorter than nf.
							switch (f) {
							case 5: fingers.add(FingerType.RIGHT_THUMB);
									break;
							case 6: fingers.add(FingerType.LEFT_THUMB);
									break;
							case 9: fingers.add(FingerType.RIGHT_INDEX);
									break;
							case 10: fingers.add(FingerType.LEFT_INDEX);
									break;
							case 13: fingers.add(FingerType.RIGHT_MIDLE);
									break;
							case 14: fingers.add(FingerType.LEFT_MIDLE);
									break;
							case 17: fingers.add(FingerType.RIGHT_RING);
									break;
							case 18: fingers.add(FingerType.LEFT_RING);
									break;
							case 21: fingers.add(FingerType.RIGHT_LITTLE);
									break;
							case 22: fingers.add(FingerType.LEFT_LITTLE);
									break;
							default: break;
							}
						}
					} else {
						logger.error("Bad length of bytes returned in APDU commmand.");	
					} 
				} else {
					logger.error("Bad length of response reading fingerprints enroled.");
				}


			}
		} catch (CardException ex) {
			logger.error("Error al leer el MRZ",ex);
			throw new DPIException(ex);
		} 
		return fingers;

	}
	

}
