/*
 * Decodes a hex card answer given on the command line with the response class its kind names. It
 * then prints the status word, whether that class counts it a success, and every value found for
 * each tagged entry of the oracle's table, in table order rather than the order the card sent
 * them.
 */
import java.util.HexFormat;

import triangle.io.emv.EMVDataElementTagDefinition;
import triangle.io.emv.EMVDataElementTagOracle;
import triangle.io.emv.EMVTagMap;
import triangle.io.emv.responses.GetProcessingOptionsResponse;
import triangle.io.emv.responses.ReadRecordResponse;
import triangle.io.emv.responses.SelectResponse;
import triangle.io.emv.responses.TagLengthValueResponse;

/**
 * Prints what a card answered: java -cp target/classes examples/ParseResponse.java KIND HEX, where
 * KIND is select, gpo or record and HEX is the whole answer, status word included.
 */
public class ParseResponse {

	public static void main(String[] args) throws Exception {
		byte[] data = HexFormat.of().parseHex(args[1]);
		// A kind other than select, gpo or record matches no case, so nothing is printed.
		switch (args[0]) {
		case "select":
			SelectResponse select = new SelectResponse(data);
			print(select, select.isSuccessfulSelect());
			break;
		case "gpo":
			GetProcessingOptionsResponse processingOptions = new GetProcessingOptionsResponse(data);
			print(processingOptions, processingOptions.isSuccessfulResponse());
			break;
		case "record":
			ReadRecordResponse record = new ReadRecordResponse(data);
			print(record, record.isSuccessfulRead());
			break;
		}
	}

	private static void print(TagLengthValueResponse response, boolean successful) {
		System.out.printf("SW1 SW2: %02X %02X, successful: %b%n", response.getSW1(), response.getSW2(), successful);
		EMVTagMap parsed = response.getParsedData();
		HexFormat hex = HexFormat.of().withUpperCase();
		for (EMVDataElementTagDefinition definition : EMVDataElementTagOracle.getInstance().getTagDefinitions()) {
			// Untagged entries are skipped because their empty tag would be read as key 0. A tag
			// found more than once prints one line per value.
			if (definition.hasTag() && parsed.containsTag(definition.getTag())) {
				for (byte[] value : parsed.getTagValues(definition.getTag())) {
					System.out.println(hex.formatHex(definition.getTag()) + " " + definition.getName() + ": " + hex.formatHex(value));
				}
			}
		}
	}
}
