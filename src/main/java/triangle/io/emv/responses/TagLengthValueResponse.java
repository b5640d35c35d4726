/*
 * Base for replies whose body is tag-length-value data. The body is parsed once, on first access,
 * through tagLengthValueParse, which subclasses may override or steer with getExpectedTags. The
 * resulting map is cached in parsedData for every later lookup.
 */
package triangle.io.emv.responses;

import java.util.ArrayList;

import triangle.io.emv.EMVDataElementTagDefinition;
import triangle.io.emv.EMVDataElementTagOracle;
import triangle.io.emv.EMVTagMap;

public abstract class TagLengthValueResponse extends ApplicationProtocolDataUnitResponseBase {
	
	/**
	 * Stays null until the first lookup. The constructor never parses, so overridden parse methods
	 * run only on a fully built object.
	 */
	private EMVTagMap parsedData = null;
	
	public TagLengthValueResponse(final byte[] responseData) {
		super(responseData);
	}
	
	public EMVTagMap getParsedData() {
		this.ensureParsedData();
		return this.parsedData;
	}
	
	public ArrayList<byte[]> getTagValues(final byte dataElementTag) {
		this.ensureParsedData();
			
		// An absent tag gives null rather than an empty list.
		if(!this.parsedData.containsTag(dataElementTag)) {
			return null;
		}
		return this.parsedData.getTagValues(dataElementTag);
	}
	
	public ArrayList<byte[]> getTagValues(final byte tagByteOne, final byte tagByteTwo) {
		this.ensureParsedData();
			
		if(!this.parsedData.containsTag(tagByteOne, tagByteTwo)) {
			return null;
		}
		return this.parsedData.getTagValues(tagByteOne, tagByteTwo);
	}

	protected EMVTagMap tagLengthValueParse() {
		return EMVDataElementTagOracle.tagLengthValueParse(this.responseData, this.getExpectedTags());
	}

	protected abstract EMVDataElementTagDefinition[] getExpectedTags();
	
	public byte[] getSingleTagValue(final byte[] dataElementTag) {
		this.ensureParsedData();
			
		if(!this.parsedData.containsTag(dataElementTag)) {
			return null;
		}
		
		ArrayList<byte[]> tagValues = this.parsedData.getTagValues(dataElementTag);
		// Assertions run only with -ea; otherwise a tag seen several times silently returns its
		// first value.
		assert tagValues.size() == 1;
		return tagValues.get(0);
	}
	
	public byte[] getSingleTagValue(final byte dataElementTag) {
		return this.getSingleTagValue(new byte[] { dataElementTag });
	}
	
	public byte[] getSingleTagValue(final byte dataElementTagByte1, final byte dataElementTagByte2) {
		return this.getSingleTagValue(new byte[] { dataElementTagByte1, dataElementTagByte2 });
	}
	
	private void ensureParsedData() {
		if (this.parsedData == null) {
			this.parsedData = this.tagLengthValueParse();
		}
	}
}
