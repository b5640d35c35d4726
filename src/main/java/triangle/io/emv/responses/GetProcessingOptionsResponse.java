/*
 * Parses a GET PROCESSING OPTIONS reply. Format 1 bodies (first byte 0x80) are split by hand here,
 * any other body goes to the inherited tag parser, and the two getters read tags 82 and 94 from
 * whichever map results.
 */
package triangle.io.emv.responses;

import triangle.io.emv.EMVDataElementTagDefinition;
import triangle.io.emv.EMVTagMap;

public class GetProcessingOptionsResponse extends TagLengthValueResponse {

	public GetProcessingOptionsResponse(final byte[] responseData) {
		super(responseData);
	}

	@Override
	protected EMVTagMap tagLengthValueParse() {
		// Format 1 has no inner tags: byte 1 is skipped, bytes 2-3 become tag 82 and the rest tag
		// 94, so a 10-byte body gives a 2-byte 82 and a 6-byte 94, and a body under 4 bytes gives
		// an empty map.
		if (this.isFormat1()) {
			EMVTagMap values = new EMVTagMap();
			if (this.responseData.length < 4) {
				return values;
			}
			values.add((byte) 0x82, new byte[] {
					this.responseData[2],
					this.responseData[3]
			});
			byte[] applicationFileLocator = new byte[this.responseData.length - 4];
			System.arraycopy(this.responseData, 4, applicationFileLocator, 0, this.responseData.length - 4);
			
			values.add((byte) 0x94, applicationFileLocator);
			return values;
		}
		
		return super.tagLengthValueParse();
	}
	
	public boolean isSuccessfulResponse() {
		return (this.getSW1() == (byte) 0x90 && this.getSW2() == 0);
	}
	
	public boolean isFormat1() {
		return this.responseData.length > 0 && this.responseData[0] == (byte) 0x80;
	}
	
	public boolean isFormat2() {
		return this.responseData.length > 0 && this.responseData[0] == (byte) 0x77;
	}

	@Override
	protected EMVDataElementTagDefinition[] getExpectedTags() {
		return null;
	}
	
	public byte[] getApplicationInterchangeProfile() {
		return this.getSingleTagValue((byte) 0x82);
	}

	public byte[] getApplicationFileLocator() {
		return this.getSingleTagValue((byte) 0x94);
	}

}
