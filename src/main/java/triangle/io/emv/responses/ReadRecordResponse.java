/*
 * Wraps a READ RECORD reply, parsed with no expected-tag list, where success means status 90 00.
 */
package triangle.io.emv.responses;

import triangle.io.emv.EMVDataElementTagDefinition;

public class ReadRecordResponse extends TagLengthValueResponse {

	public ReadRecordResponse(final byte[] responseData) throws Exception {
		super(responseData);
	}

	@Override
	protected EMVDataElementTagDefinition[] getExpectedTags() {
		return null;
	}
	
	/**
	 * Returns the body array itself, so changing it changes this response.
	 */
	public byte[] getReadData() {
		return this.responseData;
	}
	
	public boolean isSuccessfulRead() {
		return (this.getSW1() == (byte) 0x90 && this.getSW2() == 0);
	}
}
