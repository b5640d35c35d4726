/*
 * Reads the reply to a SELECT command. getExpectedTags tells the shared parser which tags to look
 * for, and each getter fetches one of them through getSingleTagValue, returning null when the card
 * omitted it. Success is judged only by the status bytes 90 00, apart from the body.
 */
package triangle.io.emv.responses;

import triangle.io.emv.EMVDataElementTagDefinition;
import triangle.io.emv.EMVDataElementTagOracle;

public class SelectResponse extends TagLengthValueResponse {

	public SelectResponse(final byte[] responseData) {
		super(responseData);
	}
	
	@Override
	protected EMVDataElementTagDefinition[] getExpectedTags() {
		// The indentation mirrors nesting: 84 and A5 sit inside the 6F template, the next eight
		// inside A5, and 9F4D inside BF0C, while 61 stands at top level. Two-byte tags are looked
		// up by both bytes.
		return new EMVDataElementTagDefinition[] {
			EMVDataElementTagOracle.getInstance().getTagDefinitionFromTagId((byte) 0x6F),	// FCI Template
				
				EMVDataElementTagOracle.getInstance().getTagDefinitionFromTagId((byte) 0x84),	// Dedicated File (DF) Name
				EMVDataElementTagOracle.getInstance().getTagDefinitionFromTagId((byte) 0xA5),	// File Control Information (FCI) Proprietary Template
				EMVDataElementTagOracle.getInstance().getTagDefinitionFromTagId((byte) 0x50),	// Application Label
				EMVDataElementTagOracle.getInstance().getTagDefinitionFromTagId((byte) 0x87),	// Application Priority Indicator
				EMVDataElementTagOracle.getInstance().getTagDefinitionFromTagId((byte) 0x9F, (byte) 0x38),	// Processing Options Data Object List (PDOL)
				EMVDataElementTagOracle.getInstance().getTagDefinitionFromTagId((byte) 0x5F, (byte) 0x2D),	// Language Preference
				EMVDataElementTagOracle.getInstance().getTagDefinitionFromTagId((byte) 0x9F, (byte) 0x11),	// Issuer Code Table Index
				EMVDataElementTagOracle.getInstance().getTagDefinitionFromTagId((byte) 0x9F, (byte) 0x12),	// Application Preferred Name
				EMVDataElementTagOracle.getInstance().getTagDefinitionFromTagId((byte) 0xBF, (byte) 0x0C),	// FCI Issuer Discretionary Data
					EMVDataElementTagOracle.getInstance().getTagDefinitionFromTagId((byte) 0x9F, (byte) 0x4D),	// Log Entry
				EMVDataElementTagOracle.getInstance().getTagDefinitionFromTagId((byte) 0x88),	// Dictionary Elementary File (EF) Short File Identifier (SFI)
			
			EMVDataElementTagOracle.getInstance().getTagDefinitionFromTagId((byte) 0x61)	// Application Template
		};
	}

	/**
	 * Checks only SW1 0x90 and SW2 0x00, so a body with no FCI still counts as a successful
	 * select.
	 */
	public boolean isSuccessfulSelect() {
		return (this.getSW1() == (byte) 0x90 && this.getSW2() == 0);
	}

	/**
	 * Each getter triggers parsing on first use and asserts the tag occurs once, so a repeated tag
	 * returns its first value when assertions are off.
	 */
	public byte[] getFCITemplate() {
		return this.getSingleTagValue((byte) 0x6F);
	}
	
	public byte[] getDFName() {
		return this.getSingleTagValue((byte) 0x84);
	}

	public byte[] getFCIProprietaryTemplate() {
		return this.getSingleTagValue((byte) 0xA5);
	}

	public byte[] getApplicationLabel() {
		return this.getSingleTagValue((byte) 0x50);
	}

	public byte[] getApplicationPriorityIndicator() {
		return this.getSingleTagValue((byte) 0x87);
	}

	public byte[] getProcessingOptionsDataObjectList() {
		return this.getSingleTagValue((byte) 0x9F, (byte) 0x38);
	}

	public byte[] getLanguagePreference() {
		return this.getSingleTagValue((byte) 0x5F, (byte) 0x2D);
	}
	
	public byte[] getIssuerCodeTableIndex() {
		return this.getSingleTagValue((byte) 0x9F, (byte) 0x11);
	}
	
	public byte[] getApplicationPrefferedName() {
		return this.getSingleTagValue((byte) 0x9F, (byte) 0x12);
	}
	
	/**
	 * BF0C is the container whose contents include the Log Entry 9F4D, which getLogEntry reads
	 * separately.
	 */
	public byte[] getFCIIssuerDiscretionaryData() {
		return this.getSingleTagValue((byte) 0xBF, (byte) 0x0C);
	}
	public byte[] getLogEntry() {
		return this.getSingleTagValue((byte) 0x9F, (byte) 0x4D);
	}
	
	public byte[] getDictionaryElementaryFileShortFileIndex() {
		return this.getSingleTagValue((byte) 0x88);
	}
}
