/*
 * Splits a raw card reply into a body and the two trailing status bytes. Subclasses parse the body
 * in responseData and read the status through the getters.
 */
package triangle.io.emv.responses;

public class ApplicationProtocolDataUnitResponseBase {
	
	protected byte[] responseData;
	
	private byte SW1;
	private byte SW2;
	
	protected ApplicationProtocolDataUnitResponseBase(final byte[] data) {
		if(data == null) {
			throw new NullPointerException("data");
		}
		
		if(data.length < 2) {
			throw new IllegalArgumentException("Data must be at least 2 bytes long to include the SW1 and SW2 response codes.");
		}
		
		// The status bytes are the last two, so a reply ending 90 00 gives SW1 0x90 and SW2 0x00,
		// and a 2-byte reply leaves an empty body.
		this.setSW1(data[data.length - 2]);
		this.setSW2(data[data.length - 1]);
		
		// Copy over the data that came before the response codes
		this.responseData = new byte[data.length - 2];
		System.arraycopy(data, 0, this.responseData, 0, data.length - 2);
	}

	public byte getSW1() {
		return SW1;
	}

	public void setSW1(byte value) {
		SW1 = value;
	}
	
	public byte getSW2() {
		return SW2;
	}

	public void setSW2(byte value) {
		SW2 = value;
	}
	
}
