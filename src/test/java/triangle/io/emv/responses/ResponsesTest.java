/*
 * Builds each response type from hex answers ending in a status word and checks what each getter
 * pulls out. The tests cover nested templates, both formats of the processing options answer,
 * lookups over the whole tag table, and the rule that only 9000 counts as success. They also check
 * that input too short for a status word is rejected.
 */
package triangle.io.emv.responses;

import static org.junit.Assert.*;

import java.util.HexFormat;

import org.junit.Test;

public class ResponsesTest {

	private static byte[] hex(String value) {
		return HexFormat.of().parseHex(value);
	}

	@Test
	public void selectReadsStatusAndFieldsOfNestedTemplates() {
		// Reads as 6F 35 (53 bytes) holding 84 07 and A5 2A. The A5 template holds 50, 87, 9F38,
		// 5F2D, 9F11, 9F12, 88 and the two-byte template BF0C, whose 05 bytes hold 9F4D 02 0B0A.
		// The final 9000 is the status word.
		SelectResponse response = new SelectResponse(hex("6F358407A0000000031010A52A5004564953418701019F38039F1A025F2D02656E"
				+ "9F1101019F120456697361880101BF0C059F4D020B0A9000"));

		assertTrue(response.isSuccessfulSelect());
		assertEquals((byte) 0x90, response.getSW1());
		assertEquals(0, response.getSW2());
		assertArrayEquals(hex("8407A0000000031010A52A5004564953418701019F38039F1A025F2D02656E9F1101019F120456697361880101BF0C059F4D020B0A"), response.getFCITemplate());
		assertArrayEquals(hex("A0000000031010"), response.getDFName());
		assertArrayEquals(hex("5004564953418701019F38039F1A025F2D02656E9F1101019F120456697361880101BF0C059F4D020B0A"), response.getFCIProprietaryTemplate());
		assertArrayEquals(hex("56495341"), response.getApplicationLabel());
		assertArrayEquals(hex("01"), response.getApplicationPriorityIndicator());
		// The PDOL value is the list 9F1A02 itself, kept as bytes rather than parsed as a tag.
		assertArrayEquals(hex("9F1A02"), response.getProcessingOptionsDataObjectList());
		assertArrayEquals(hex("656E"), response.getLanguagePreference());
		assertArrayEquals(hex("01"), response.getIssuerCodeTableIndex());
		assertArrayEquals(hex("56697361"), response.getApplicationPrefferedName());
		assertArrayEquals(hex("01"), response.getDictionaryElementaryFileShortFileIndex());
		assertArrayEquals(hex("9F4D020B0A"), response.getFCIIssuerDiscretionaryData());
		assertArrayEquals(hex("0B0A"), response.getLogEntry());
	}

	@Test
	public void processingOptionsFormat1IsSplitIntoProfileAndFileLocator() {
		// 80 0E carries 14 bytes with no inner tags: the first two, 1980, are the profile and the
		// other twelve are the file locator.
		GetProcessingOptionsResponse response = new GetProcessingOptionsResponse(hex("800E19800801010010010101180102009000"));

		assertTrue(response.isSuccessfulResponse());
		assertTrue(response.isFormat1());
		assertFalse(response.isFormat2());
		assertArrayEquals(hex("1980"), response.getApplicationInterchangeProfile());
		assertArrayEquals(hex("080101001001010118010200"), response.getApplicationFileLocator());
		// too short to hold the profile: no tags at all
		assertNull(new GetProcessingOptionsResponse(hex("80019000")).getApplicationInterchangeProfile());
	}

	@Test
	public void processingOptionsFormat2IsParsedAsTemplate() {
		// 77 12 is a template, so 82 02 and 94 0C give the same profile and locator as format 1.
		GetProcessingOptionsResponse response = new GetProcessingOptionsResponse(hex("771282021980940C0801010010010101180102009000"));

		assertTrue(response.isFormat2());
		assertFalse(response.isFormat1());
		assertArrayEquals(hex("1980"), response.getApplicationInterchangeProfile());
		assertArrayEquals(hex("080101001001010118010200"), response.getApplicationFileLocator());
	}

	@Test
	public void readRecordFindsElementsOfTheWholeTable() throws Exception {
		ReadRecordResponse response = new ReadRecordResponse(hex("703257134761739001010010D25122010000000000000F5A0847617390010100105F2403251231"
				+ "5F200A564953412043415244209000"));

		assertTrue(response.isSuccessfulRead());
		// 0x34 is 52: the 70 32 template header plus its 50 bytes, which is the whole answer
		// without its final 9000.
		assertEquals(0x34, response.getReadData().length);
		assertArrayEquals(hex("4761739001010010"), response.getSingleTagValue((byte) 0x5A));
		assertArrayEquals(hex("251231"), response.getSingleTagValue((byte) 0x5F, (byte) 0x24));
		assertArrayEquals(hex("56495341204341524420"), response.getTagValues((byte) 0x5F, (byte) 0x20).get(0));
		// Tag 57 is not stepped into, so its 19 bytes stay one value, while 5A, 5F24 and 5F20 sit
		// beside it inside 70.
		assertArrayEquals(hex("4761739001010010D25122010000000000000F"), response.getTagValues((byte) 0x57).get(0));
		assertTrue(response.getParsedData().containsTag((byte) 0x70));
	}

	@Test
	public void onlyStatusWord9000IsSuccess() throws Exception {
		ReadRecordResponse record = new ReadRecordResponse(hex("6A82"));
		assertFalse(record.isSuccessfulRead());
		assertEquals(0, record.getReadData().length);
		assertNull(record.getTagValues((byte) 0x5A));
		// An SW2 of 01 is enough to fail, even with SW1 at 90.
		assertFalse(new SelectResponse(hex("9001")).isSuccessfulSelect());
		assertFalse(new GetProcessingOptionsResponse(hex("6985")).isSuccessfulResponse());
	}

	@Test
	public void responsesRejectInputWithoutStatusWord() {
		// Null is expected to throw NullPointerException. One byte or none throws
		// IllegalArgumentException, since no two-byte status word fits.
		assertThrows(NullPointerException.class, () -> new SelectResponse(null));
		assertThrows(IllegalArgumentException.class, () -> new GetProcessingOptionsResponse(hex("90")));
		assertThrows(IllegalArgumentException.class, () -> new ReadRecordResponse(new byte[0]));
	}
}
