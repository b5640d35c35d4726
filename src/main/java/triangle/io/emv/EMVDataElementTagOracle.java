/*
 * Holds a fixed table of EMV data element definitions and answers lookups against it by name or by
 * tag bytes. Each definition pairs a name, a source, a format, one or two tag bytes and two
 * integers. All three lookups scan the table in array order and return the first hit, so entry
 * order decides which of several matching definitions is returned. The static parser walks a byte
 * array as tag, single length byte and value, indexes the chosen definitions by tag value in a
 * HashMap, and records each complete element in an EMVTagMap. It steps into Variable-format
 * elements so that their nested elements are recorded as well. The table is reached through one
 * lazily created shared instance.
 */
package triangle.io.emv;

import java.util.HashMap;

/**
 * The private constructor makes getInstance the only way to obtain an object, and the static
 * parser falls back to that shared object when it is given no definitions of its own.
 */
public class EMVDataElementTagOracle {
    /**
     * Stays null until the first getInstance call creates the object; that object is then reused
     * for the life of the class.
     */
    private static EMVDataElementTagOracle instance;
    /**
     * Entries run in roughly alphabetical order up to Upper Consecutive Offline Limit, followed by
     * an appended block of MSD and reader entries. Order matters because every lookup returns the
     * first match. Some names occur twice with different sources and tags, for example Application
     * Version Number as Card 9F08 and Terminal 9F09. Several entries carry a single 0x0 byte where
     * others give a real tag value. Entries are built with either one or two tag bytes, matching
     * the two getTagDefinitionFromTagId overloads.
     */
    private EMVDataElementTagDefinition[] tagDefinitions = new EMVDataElementTagDefinition[] {
      new EMVDataElementTagDefinition("Account Type", EMVDataElementSource.Terminal, EMVDataElementFormat.Numeric, (byte) 0x5F, (byte) 0x57, 1, 1),
      new EMVDataElementTagDefinition("Acquirer Identifier", EMVDataElementSource.Terminal, EMVDataElementFormat.Numeric, (byte) 0x9F, (byte) 0x01, 6, 6),
      new EMVDataElementTagDefinition("Additional Terminal Capabilities", EMVDataElementSource.Terminal, EMVDataElementFormat.Binary, (byte) 0x9F, (byte) 0x40, 5, 5),
      new EMVDataElementTagDefinition("Amount Authorised (Binary)", EMVDataElementSource.Terminal, EMVDataElementFormat.Binary, (byte) 0x81, 4, 4),
      new EMVDataElementTagDefinition("Amount Authorised (Numeric)", EMVDataElementSource.Terminal, EMVDataElementFormat.Numeric, (byte) 0x9F, (byte) 0x02, 6, 6),
      new EMVDataElementTagDefinition("Amount Other (Binary)", EMVDataElementSource.Terminal, EMVDataElementFormat.Binary, (byte) 0x9F, (byte) 0x04, 4, 4),
      new EMVDataElementTagDefinition("Amount Other (Numeric)", EMVDataElementSource.Terminal, EMVDataElementFormat.Numeric, (byte) 0x9F, (byte) 0x03, 6, 6),
      new EMVDataElementTagDefinition("Amount Reference Currency", EMVDataElementSource.Terminal, EMVDataElementFormat.Binary, (byte) 0x9F, (byte) 0x3A, 4, 4),
      new EMVDataElementTagDefinition("Application Cryptogram", EMVDataElementSource.Card, EMVDataElementFormat.Binary, (byte) 0x9F, (byte) 0x26, 8, 8),
      new EMVDataElementTagDefinition("Application Currency Code", EMVDataElementSource.Card, EMVDataElementFormat.Numeric, (byte) 0x9F, (byte) 0x42, 2, 2),
      new EMVDataElementTagDefinition("Application Currency Exponent", EMVDataElementSource.Card, EMVDataElementFormat.Numeric, (byte) 0x9F, (byte) 0x44, 1, 1),
      new EMVDataElementTagDefinition("Application Discretionary Data", EMVDataElementSource.Card, EMVDataElementFormat.Binary, (byte) 0x9F, (byte) 0x05, 1, 32),
      new EMVDataElementTagDefinition("Application Effective Date", EMVDataElementSource.Card, EMVDataElementFormat.Numeric, (byte) 0x5F, (byte) 0x25, 3, 3),
      new EMVDataElementTagDefinition("Application Expiration Date", EMVDataElementSource.Card, EMVDataElementFormat.Numeric, (byte) 0x5F, (byte) 0x24, 3, 3),
      new EMVDataElementTagDefinition("Application File Locator (AFL)", EMVDataElementSource.Card, EMVDataElementFormat.Variable, (byte) 0x94, 0, 252),
      new EMVDataElementTagDefinition("Application Dedicated File (ADF) Name", EMVDataElementSource.Card, EMVDataElementFormat.Binary, (byte) 0x4F, 5, 16),
      new EMVDataElementTagDefinition("Application Identifier (AID) – terminal", EMVDataElementSource.Terminal, EMVDataElementFormat.Binary, (byte) 0x9F, (byte) 0x06, 5, 16),
      new EMVDataElementTagDefinition("Application Interchange Profile", EMVDataElementSource.Card, EMVDataElementFormat.Binary, (byte) 0x82, 2, 2),
      new EMVDataElementTagDefinition("Application Label", EMVDataElementSource.Card, EMVDataElementFormat.AlphaNumericSpecial, (byte) 0x50, 1, 16),
      new EMVDataElementTagDefinition("Application Preferred Name", EMVDataElementSource.Card, EMVDataElementFormat.AlphaNumericSpecial, (byte) 0x9F, (byte) 0x12, 1, 16),
      new EMVDataElementTagDefinition("Application Primary Account Number (PAN)", EMVDataElementSource.Card, EMVDataElementFormat.CompressedNumeric, (byte) 0x5A, 0, 10),
      new EMVDataElementTagDefinition("Application Primary Account Number (PAN) Sequence Number", EMVDataElementSource.Card, EMVDataElementFormat.Numeric, (byte) 0x5F, (byte) 0x34, 1, 1),
      new EMVDataElementTagDefinition("Application Priority Indicator", EMVDataElementSource.Card, EMVDataElementFormat.Binary, (byte) 0x87, 1, 1),
      new EMVDataElementTagDefinition("Application Reference Currency", EMVDataElementSource.Card, EMVDataElementFormat.Numeric, (byte) 0x9F, (byte) 0x3B, 2, 8),
      new EMVDataElementTagDefinition("Application Reference Currency Exponent", EMVDataElementSource.Card, EMVDataElementFormat.Numeric, (byte) 0x9F, (byte) 0x43, 1, 4),
      new EMVDataElementTagDefinition("Application Selection Indicator", EMVDataElementSource.Terminal, EMVDataElementFormat.Unspecified, (byte) 0x0, 0, 0),
      new EMVDataElementTagDefinition("Application Template", EMVDataElementSource.Card, EMVDataElementFormat.Binary, (byte) 0x61, 0, 252),
      new EMVDataElementTagDefinition("Application Transaction Counter (ATC)", EMVDataElementSource.Card, EMVDataElementFormat.Binary, (byte) 0x9F, (byte) 0x36, 2, 2),
      new EMVDataElementTagDefinition("Application Usage Control", EMVDataElementSource.Card, EMVDataElementFormat.Binary, (byte) 0x9F, (byte) 0x07, 2, 2),
      new EMVDataElementTagDefinition("Application Version Number", EMVDataElementSource.Card, EMVDataElementFormat.Binary, (byte) 0x9F, (byte) 0x08, 2, 2),
      new EMVDataElementTagDefinition("Application Version Number", EMVDataElementSource.Terminal, EMVDataElementFormat.Binary, (byte) 0x9F, (byte) 0x09, 2, 2),
      new EMVDataElementTagDefinition("Authorisation Code", EMVDataElementSource.Issuer, EMVDataElementFormat.Unspecified, (byte) 0x89, 6, 6),
      new EMVDataElementTagDefinition("Authorisation Response Code", EMVDataElementSource.Terminal, EMVDataElementFormat.AlphaNumeric, (byte) 0x8A, 2, 2),
      new EMVDataElementTagDefinition("Authorisation Response Cryptogram (ARPC)", EMVDataElementSource.Issuer, EMVDataElementFormat.Binary, (byte) 0x0, 4, 9),
      new EMVDataElementTagDefinition("Bank Identifier Code (BIC)", EMVDataElementSource.Card, EMVDataElementFormat.Variable, (byte) 0x5F, (byte) 0x54, 8, 11),
      new EMVDataElementTagDefinition("Card Risk Management Data Object List 1 (CDOL1)", EMVDataElementSource.Card, EMVDataElementFormat.Binary, (byte) 0x8C, 0, 252),
      new EMVDataElementTagDefinition("Card Risk Management Data Object List 2 (CDOL2)", EMVDataElementSource.Card, EMVDataElementFormat.Binary, (byte) 0x8D, 0, 252),
      new EMVDataElementTagDefinition("Card Status Update (CSU)", EMVDataElementSource.Issuer, EMVDataElementFormat.Binary, (byte) 0x0, 4, 4),
      new EMVDataElementTagDefinition("Cardholder Name", EMVDataElementSource.Card, EMVDataElementFormat.AlphaNumericSpecial, (byte) 0x5F, (byte) 0x20, 2, 26),
      new EMVDataElementTagDefinition("Cardholder Name Extended", EMVDataElementSource.Card, EMVDataElementFormat.AlphaNumericSpecial, (byte) 0x9F, (byte) 0x0B, 27, 45),
      new EMVDataElementTagDefinition("Cardholder Verification Method (CVM) List", EMVDataElementSource.Card, EMVDataElementFormat.Binary, (byte) 0x8E, 10, 252),
      new EMVDataElementTagDefinition("Cardholder Verification Method (CVM) Results", EMVDataElementSource.Terminal, EMVDataElementFormat.Binary, (byte) 0x9F, (byte) 0x34, 3, 3),
      new EMVDataElementTagDefinition("Certification Authority Public Key Check Sum", EMVDataElementSource.Terminal, EMVDataElementFormat.Binary, (byte) 0x0, 20, 20),
      new EMVDataElementTagDefinition("Certification Authority Public Key Exponent", EMVDataElementSource.Terminal, EMVDataElementFormat.Binary, (byte) 0x0, 1, 3),
      new EMVDataElementTagDefinition("Certification Authority Public Key Index", EMVDataElementSource.Card, EMVDataElementFormat.Binary, (byte) 0x8F, 1, 1),
      new EMVDataElementTagDefinition("Certification Authority Public Key Index", EMVDataElementSource.Terminal, EMVDataElementFormat.Binary, (byte) 0x9F, (byte) 0x22, 1, 1),
      new EMVDataElementTagDefinition("Certification Authority Public Key Modulus", EMVDataElementSource.Terminal, EMVDataElementFormat.Binary, (byte) 0x0, 0, 248),
      new EMVDataElementTagDefinition("Command Template", EMVDataElementSource.Terminal, EMVDataElementFormat.Binary, (byte) 0x83, 0, 0),
      new EMVDataElementTagDefinition("Cryptogram Information Data", EMVDataElementSource.Card, EMVDataElementFormat.Binary, (byte) 0x9F, (byte) 0x27, 1, 1),
      new EMVDataElementTagDefinition("Data Authentication Code", EMVDataElementSource.Card, EMVDataElementFormat.Binary, (byte) 0x9F, (byte) 0x45, 2, 2),
      new EMVDataElementTagDefinition("Dedicated File (DF) Name", EMVDataElementSource.Card, EMVDataElementFormat.Binary, (byte) 0x84, 5, 16),
      new EMVDataElementTagDefinition("Default Dynamic Data Authentication Data Object List (DDOL)", EMVDataElementSource.Terminal, EMVDataElementFormat.Binary, (byte) 0x0, 0, 0),
      new EMVDataElementTagDefinition("Default Transaction Certificate Data Object List (TDOL)", EMVDataElementSource.Terminal, EMVDataElementFormat.Binary, (byte) 0x0, 0, 0),
      new EMVDataElementTagDefinition("Directory Definition File (DDF) Name", EMVDataElementSource.Card, EMVDataElementFormat.Binary, (byte) 0x9D, 5, 16),
      new EMVDataElementTagDefinition("Directory Discretionary Template", EMVDataElementSource.Card, EMVDataElementFormat.Variable, (byte) 0x73, 0, 252),
      new EMVDataElementTagDefinition("Dynamic Data Authentication Data Object List (DDOL)", EMVDataElementSource.Card, EMVDataElementFormat.Binary, (byte) 0x9F, (byte) 0x49, 0, 252),
      new EMVDataElementTagDefinition("Enciphered Personal Identification Number (PIN) Data", EMVDataElementSource.Terminal, EMVDataElementFormat.Binary, (byte) 0x0, 8, 8),
      new EMVDataElementTagDefinition("File Control Information (FCI) Issuer Discretionary Data", EMVDataElementSource.Card, EMVDataElementFormat.Variable, (byte) 0xBF, (byte) 0x0C, 0, 222),
      new EMVDataElementTagDefinition("File Control Information (FCI) Proprietary Template", EMVDataElementSource.Card, EMVDataElementFormat.Variable, (byte) 0xA5, 0, 0),
      new EMVDataElementTagDefinition("File Control Information (FCI) Template", EMVDataElementSource.Card, EMVDataElementFormat.Variable, (byte) 0x6F, 0, 252),
      new EMVDataElementTagDefinition("ICC Dynamic Number", EMVDataElementSource.Card, EMVDataElementFormat.Binary, (byte) 0x9F, (byte) 0x4C, 2, 8),
      new EMVDataElementTagDefinition("Integrated Circuit Card (ICC) PIN Encipherment Public Key Certificate", EMVDataElementSource.Card, EMVDataElementFormat.Binary, (byte) 0x9F, (byte) 0x2D, 0, 0),
      new EMVDataElementTagDefinition("Integrated Circuit Card (ICC) PIN Encipherment Public Key Exponent", EMVDataElementSource.Card, EMVDataElementFormat.Binary, (byte) 0x9F, (byte) 0x2E, 1, 3),
      new EMVDataElementTagDefinition("Integrated Circuit Card (ICC) PIN Encipherment Public Key Remainder", EMVDataElementSource.Card, EMVDataElementFormat.Binary, (byte) 0x9F, (byte) 0x2F, 0, 0),
      new EMVDataElementTagDefinition("Integrated Circuit Card (ICC) Public Key Certificate", EMVDataElementSource.Card, EMVDataElementFormat.Binary, (byte) 0x9F, (byte) 0x46, 0, 0),
      new EMVDataElementTagDefinition("Integrated Circuit Card (ICC) Public Key Exponent", EMVDataElementSource.Card, EMVDataElementFormat.Binary, (byte) 0x9F, (byte) 0x47, 1, 3),
      new EMVDataElementTagDefinition("Integrated Circuit Card (ICC) Public Key Remainder", EMVDataElementSource.Card, EMVDataElementFormat.Binary, (byte) 0x9F, (byte) 0x48, 0, 0),
      new EMVDataElementTagDefinition("Interface Device (IFD) Serial Number", EMVDataElementSource.Terminal, EMVDataElementFormat.AlphaNumeric, (byte) 0x9F, (byte) 0x1E, 8, 8),
      new EMVDataElementTagDefinition("International Bank Account Number (IBAN)", EMVDataElementSource.Card, EMVDataElementFormat.Variable, (byte) 0x5F, (byte) 0x53, 0, 34),
      new EMVDataElementTagDefinition("Issuer Action Code - Default", EMVDataElementSource.Card, EMVDataElementFormat.Binary, (byte) 0x9F, (byte) 0x0D, 5, 5),
      new EMVDataElementTagDefinition("Issuer Action Code - Denial", EMVDataElementSource.Card, EMVDataElementFormat.Binary, (byte) 0x9F, (byte) 0x0E, 5, 5),
      new EMVDataElementTagDefinition("Issuer Action Code - Online", EMVDataElementSource.Card, EMVDataElementFormat.Binary, (byte) 0x9F, (byte) 0x0F, 5, 5),
      new EMVDataElementTagDefinition("Issuer Application Data", EMVDataElementSource.Card, EMVDataElementFormat.Binary, (byte) 0x9F, (byte) 0x10, 0, 32),
      new EMVDataElementTagDefinition("Issuer Authentication Data", EMVDataElementSource.Issuer, EMVDataElementFormat.Binary, (byte) 0x91, 8, 16),
      new EMVDataElementTagDefinition("Issuer Code Table Index", EMVDataElementSource.Card, EMVDataElementFormat.Numeric, (byte) 0x9F, (byte) 0x11, 1, 1),
      new EMVDataElementTagDefinition("Issuer Country Code", EMVDataElementSource.Card, EMVDataElementFormat.Numeric, (byte) 0x5F, (byte) 0x28, 2, 2),
      new EMVDataElementTagDefinition("Issuer Country Code (alpha2 format)", EMVDataElementSource.Card, EMVDataElementFormat.Alphabetic, (byte) 0x5F, (byte) 0x55, 2, 2),
      new EMVDataElementTagDefinition("Issuer Country Code (alpha3 format)", EMVDataElementSource.Card, EMVDataElementFormat.Alphabetic, (byte) 0x5F, (byte) 0x56, 3, 3),
      new EMVDataElementTagDefinition("Issuer Identification Number (IIN)", EMVDataElementSource.Card, EMVDataElementFormat.Numeric, (byte) 0x42, 3, 3),
      new EMVDataElementTagDefinition("Issuer Public Key Certificate", EMVDataElementSource.Card, EMVDataElementFormat.Binary, (byte) 0x90, 0, 0),
      new EMVDataElementTagDefinition("Issuer Public Key Exponent", EMVDataElementSource.Card, EMVDataElementFormat.Binary, (byte) 0x9F, (byte) 0x32, 1, 3),
      new EMVDataElementTagDefinition("Issuer Public Key Remainder", EMVDataElementSource.Card, EMVDataElementFormat.Binary, (byte) 0x92, 0, 0),
      new EMVDataElementTagDefinition("Issuer Script Command", EMVDataElementSource.Issuer, EMVDataElementFormat.Binary, (byte) 0x86, 0, 261),
      new EMVDataElementTagDefinition("Issuer Script Identifier", EMVDataElementSource.Issuer, EMVDataElementFormat.Binary, (byte) 0x9F, (byte) 0x18, 4, 4),
      new EMVDataElementTagDefinition("Issuer Script Results", EMVDataElementSource.Terminal, EMVDataElementFormat.Binary, (byte) 0x0, 0, 0),
      new EMVDataElementTagDefinition("Issuer Script Template 1", EMVDataElementSource.Issuer, EMVDataElementFormat.Binary, (byte) 0x71, 0, 0),
      new EMVDataElementTagDefinition("Issuer Script Template 2", EMVDataElementSource.Issuer, EMVDataElementFormat.Binary, (byte) 0x72, 0, 0),
      new EMVDataElementTagDefinition("Issuer URL", EMVDataElementSource.Card, EMVDataElementFormat.AlphaNumericSpecial, (byte) 0x5F, (byte) 0x50, 0, 0),
      new EMVDataElementTagDefinition("Language Preference", EMVDataElementSource.Card, EMVDataElementFormat.AlphaNumeric, (byte) 0x5F, (byte) 0x2D, 2, 8),
      new EMVDataElementTagDefinition("Last Online Application Transaction Counter (ATC) Register", EMVDataElementSource.Card, EMVDataElementFormat.Binary, (byte) 0x9F, (byte) 0x13, 2, 2),
      new EMVDataElementTagDefinition("Log Entry", EMVDataElementSource.Card, EMVDataElementFormat.Binary, (byte) 0x9F, (byte) 0x4D, 2, 2),
      new EMVDataElementTagDefinition("Log Format", EMVDataElementSource.Card, EMVDataElementFormat.Binary, (byte) 0x9F, (byte) 0x4F, 0, 0),
      new EMVDataElementTagDefinition("Lower Consecutive Offline Limit", EMVDataElementSource.Card, EMVDataElementFormat.Binary, (byte) 0x9F, (byte) 0x14, 1, 1),
      new EMVDataElementTagDefinition("Maximum Target Percentage to be used for Biased Random Selection", EMVDataElementSource.Terminal, EMVDataElementFormat.Unspecified, (byte) 0x0, 0, 0),
      new EMVDataElementTagDefinition("Merchant Category Code", EMVDataElementSource.Terminal, EMVDataElementFormat.Numeric, (byte) 0x9F, (byte) 0x15, 2, 2),
      new EMVDataElementTagDefinition("Merchant Identifier", EMVDataElementSource.Terminal, EMVDataElementFormat.AlphaNumericSpecial, (byte) 0x9F, (byte) 0x16, 15, 15),
      new EMVDataElementTagDefinition("Merchant Name and Location", EMVDataElementSource.Terminal, EMVDataElementFormat.AlphaNumericSpecial, (byte) 0x9F, (byte) 0x4E, 0, 0),
      new EMVDataElementTagDefinition("Message Type", EMVDataElementSource.Terminal, EMVDataElementFormat.Numeric, (byte) 0x0, 1, 1),
      new EMVDataElementTagDefinition("Personal Identification Number (PIN) Pad Secret Key", EMVDataElementSource.Terminal, EMVDataElementFormat.Unspecified, (byte) 0x0, 0, 0),
      new EMVDataElementTagDefinition("Personal Identification Number (PIN) Try Counter", EMVDataElementSource.Card, EMVDataElementFormat.Binary, (byte) 0x9F, (byte) 0x17, 1, 1),
      new EMVDataElementTagDefinition("Point-of-Service (POS) Entry Mode", EMVDataElementSource.Terminal, EMVDataElementFormat.Numeric, (byte) 0x9F, (byte) 0x39, 1, 1),
      new EMVDataElementTagDefinition("Processing Options Data Object List (PDOL)", EMVDataElementSource.Card, EMVDataElementFormat.Binary, (byte) 0x9F, (byte) 0x38, 0, 0),
      new EMVDataElementTagDefinition("Proprietary Authentication Data", EMVDataElementSource.Issuer, EMVDataElementFormat.Binary, (byte) 0x0, 0, 8),
      new EMVDataElementTagDefinition("READ RECORD Response Message Template", EMVDataElementSource.Card, EMVDataElementFormat.Variable, (byte) 0x70, 0, 252),
      new EMVDataElementTagDefinition("Response Message Template Format 1", EMVDataElementSource.Card, EMVDataElementFormat.Variable, (byte) 0x80, 0, 0),
      new EMVDataElementTagDefinition("Response Message Template Format 2", EMVDataElementSource.Card, EMVDataElementFormat.Variable, (byte) 0x77, 0, 0),
      new EMVDataElementTagDefinition("Service Code", EMVDataElementSource.Card, EMVDataElementFormat.Numeric, (byte) 0x5F, (byte) 0x30, 2, 2),
      new EMVDataElementTagDefinition("Short File Identifier (SFI)", EMVDataElementSource.Card, EMVDataElementFormat.Binary, (byte) 0x88, 1, 1),
      new EMVDataElementTagDefinition("Signed Dynamic Application Data", EMVDataElementSource.Card, EMVDataElementFormat.Binary, (byte) 0x9F, (byte) 0x4B, 0, 0),
      new EMVDataElementTagDefinition("Signed Static Application Data", EMVDataElementSource.Card, EMVDataElementFormat.Binary, (byte) 0x93, 0, 0),
      new EMVDataElementTagDefinition("Static Data Authentication Tag List", EMVDataElementSource.Card, EMVDataElementFormat.Unspecified, (byte) 0x9F, (byte) 0x4A, 0, 0),
      new EMVDataElementTagDefinition("Target Percentage to be Used for Random Selection", EMVDataElementSource.Terminal, EMVDataElementFormat.Unspecified, (byte) 0x0, 0, 0),
      new EMVDataElementTagDefinition("Terminal Action Code - Default", EMVDataElementSource.Terminal, EMVDataElementFormat.Binary, (byte) 0x0, 5, 5),
      new EMVDataElementTagDefinition("Terminal Action Code - Denial", EMVDataElementSource.Terminal, EMVDataElementFormat.Binary, (byte) 0x0, 5, 5),
      new EMVDataElementTagDefinition("Terminal Action Code - Online", EMVDataElementSource.Terminal, EMVDataElementFormat.Binary, (byte) 0x0, 5, 5),
      new EMVDataElementTagDefinition("Terminal Capabilities", EMVDataElementSource.Terminal, EMVDataElementFormat.Binary, (byte) 0x9F, (byte) 0x33, 3, 3),
      new EMVDataElementTagDefinition("Terminal Country Code", EMVDataElementSource.Terminal, EMVDataElementFormat.Numeric, (byte) 0x9F, (byte) 0x1A, 2, 2),
      new EMVDataElementTagDefinition("Terminal Floor Limit", EMVDataElementSource.Terminal, EMVDataElementFormat.Binary, (byte) 0x9F, (byte) 0x1B, 4, 4),
      new EMVDataElementTagDefinition("Terminal Identification", EMVDataElementSource.Terminal, EMVDataElementFormat.AlphaNumeric, (byte) 0x9F, (byte) 0x1C, 8, 8),
      new EMVDataElementTagDefinition("Terminal Risk Management Data", EMVDataElementSource.Terminal, EMVDataElementFormat.Binary, (byte) 0x9F, (byte) 0x1D, 1, 8),
      new EMVDataElementTagDefinition("Terminal Type", EMVDataElementSource.Terminal, EMVDataElementFormat.Numeric, (byte) 0x9F, (byte) 0x35, 1, 1),
      new EMVDataElementTagDefinition("Terminal Verification Results", EMVDataElementSource.Terminal, EMVDataElementFormat.Binary, (byte) 0x95, 5, 5),
      new EMVDataElementTagDefinition("Threshold Value for Biased Random Selection", EMVDataElementSource.Terminal, EMVDataElementFormat.Unspecified, (byte) 0x0, 0, 0),
      new EMVDataElementTagDefinition("Track 1 Discretionary Data", EMVDataElementSource.Card, EMVDataElementFormat.AlphaNumericSpecial, (byte) 0x9F, (byte) 0x1F, 0, 0),
      new EMVDataElementTagDefinition("Track 2 Discretionary Data", EMVDataElementSource.Card, EMVDataElementFormat.CompressedNumeric, (byte) 0x9F, (byte) 0x20, 0, 0),
      new EMVDataElementTagDefinition("Track 2 Equivalent Data", EMVDataElementSource.Card, EMVDataElementFormat.Binary, (byte) 0x57, 0, 19),
      new EMVDataElementTagDefinition("Transaction Amount", EMVDataElementSource.Terminal, EMVDataElementFormat.Numeric, (byte) 0x0, 6, 6),
      new EMVDataElementTagDefinition("Transaction Certificate Data Object List (TDOL)", EMVDataElementSource.Card, EMVDataElementFormat.Binary, (byte) 0x97, 0, 252),
      new EMVDataElementTagDefinition("Transaction Certificate (TC) Hash Value", EMVDataElementSource.Terminal, EMVDataElementFormat.Binary, (byte) 0x98, 20, 20),
      new EMVDataElementTagDefinition("Transaction Currency Code", EMVDataElementSource.Terminal, EMVDataElementFormat.Numeric, (byte) 0x5F, (byte) 0x2A, 2, 2),
      new EMVDataElementTagDefinition("Transaction Currency Exponent", EMVDataElementSource.Terminal, EMVDataElementFormat.Numeric, (byte) 0x5F, (byte) 0x36, 1, 1),
      new EMVDataElementTagDefinition("Transaction Date", EMVDataElementSource.Terminal, EMVDataElementFormat.Numeric, (byte) 0x9A, 3, 3),
      new EMVDataElementTagDefinition("Transaction Personal Identification Number (PIN) Data", EMVDataElementSource.Terminal, EMVDataElementFormat.Binary, (byte) 0x99, 0, 0),
      new EMVDataElementTagDefinition("Transaction Reference Currency Code", EMVDataElementSource.Terminal, EMVDataElementFormat.Numeric, (byte) 0x9F, (byte) 0x3C, 2, 2),
      new EMVDataElementTagDefinition("Transaction Reference Currency Exponent", EMVDataElementSource.Terminal, EMVDataElementFormat.Numeric, (byte) 0x9F, (byte) 0x3D, 1, 1),
      new EMVDataElementTagDefinition("Transaction Sequence Counter", EMVDataElementSource.Terminal, EMVDataElementFormat.Numeric, (byte) 0x9F, (byte) 0x41, 2, 4),
      new EMVDataElementTagDefinition("Transaction Status Information", EMVDataElementSource.Terminal, EMVDataElementFormat.Binary, (byte) 0x9B, 2, 2),
      new EMVDataElementTagDefinition("Transaction Time", EMVDataElementSource.Terminal, EMVDataElementFormat.Numeric, (byte) 0x9F, (byte) 0x21, 3, 3),
      new EMVDataElementTagDefinition("Transaction Type", EMVDataElementSource.Terminal, EMVDataElementFormat.Numeric, (byte) 0x9C, 1, 1),
      new EMVDataElementTagDefinition("Unpredictable Number", EMVDataElementSource.Terminal, EMVDataElementFormat.Binary, (byte) 0x9F, (byte) 0x37, 4, 4),
      new EMVDataElementTagDefinition("Upper Consecutive Offline Limit", EMVDataElementSource.Card, EMVDataElementFormat.Binary, (byte) 0x9F, (byte) 0x23, 1, 1),
      new EMVDataElementTagDefinition("Mag Stripe Application Version Number (Card)", EMVDataElementSource.Terminal, EMVDataElementFormat.Binary, (byte) 0x9F, (byte) 0x6C, 2, 2),
      new EMVDataElementTagDefinition("MSD position of CVC3 (PCVC3) in Track 1", EMVDataElementSource.Terminal, EMVDataElementFormat.Binary, (byte) 0x9F, (byte) 0x62, 6, 6),
      new EMVDataElementTagDefinition("MSD position of UN and ATC (PUNATC) in Track 1", EMVDataElementSource.Terminal, EMVDataElementFormat.Binary, (byte) 0x9F, (byte) 0x63, 6, 6),
      new EMVDataElementTagDefinition("MSD number of digits from ATC (NATC) in Track 1", EMVDataElementSource.Terminal, EMVDataElementFormat.Binary, (byte) 0x9F, (byte) 0x64, 1, 1),
      new EMVDataElementTagDefinition("MSD position of CVC3 (PCVC3) in Track 2", EMVDataElementSource.Terminal, EMVDataElementFormat.Binary, (byte) 0x9F, (byte) 0x65, 2, 2),
      new EMVDataElementTagDefinition("MSD position of UN and ATC (PUNATC) in Track 2", EMVDataElementSource.Terminal, EMVDataElementFormat.Binary, (byte) 0x9F, (byte) 0x66, 2, 2),
      new EMVDataElementTagDefinition("MSD number of digits from ATC (NATC) in Track 2", EMVDataElementSource.Terminal, EMVDataElementFormat.Binary, (byte) 0x9F, (byte) 0x67, 1, 1),
      new EMVDataElementTagDefinition("MSD Track 2 Data", EMVDataElementSource.Terminal, EMVDataElementFormat.Binary, (byte) 0x9F, (byte) 0x6B, 1, 19),
      new EMVDataElementTagDefinition("MSD Track 1 Data", EMVDataElementSource.Terminal, EMVDataElementFormat.Binary, (byte) 0x56, 1, 76),
      new EMVDataElementTagDefinition("Terminal Transaction Qualifiers", EMVDataElementSource.Terminal, EMVDataElementFormat.Binary, (byte) 0x9F, (byte) 0x66, 4, 4)
    };

    /**
     * Private, so the table is built only through getInstance; each instance would build its own
     * copy of the array, because the array is an instance field rather than a static one.
     */
    private EMVDataElementTagOracle() {}

    /**
     * Compares names with equalsIgnoreCase, so "terminal type" finds Terminal Type, but spacing
     * and punctuation must match exactly, including the en dash in the AID terminal entry. Where a
     * name appears twice, the earlier entry wins: Certification Authority Public Key Index
     * resolves to the Card entry with tag 8F, never to the Terminal entry with 9F22. A null
     * argument makes equalsIgnoreCase return false for every entry, so the method returns null.
     */
    public EMVDataElementTagDefinition getTagDefinitionFromName(String tagName) {
        // A linear scan over the whole table on every call; no index by name is kept, so cost
        // grows with the table size.
        for (int tagIndex = 0; tagIndex < tagDefinitions.length; ++tagIndex)
            if (tagDefinitions[tagIndex].getName().equalsIgnoreCase(tagName))
                return tagDefinitions[tagIndex];

        // An unknown name gives null rather than an exception, so callers must check the result
        // before using it.
        return null;
    }

    /**
     * Hands the comparison to each definition's one-argument tagMatches and returns the first
     * entry that accepts the byte, or null after a full scan with no hit.
     */
    public EMVDataElementTagDefinition getTagDefinitionFromTagId(byte tagId) {
        for (int tagIndex = 0; tagIndex < tagDefinitions.length; ++tagIndex)
            if (tagDefinitions[tagIndex].tagMatches(tagId))
                return tagDefinitions[tagIndex];

        return null;
    }

    /**
     * Runs the same linear scan as the one-byte overload but passes both bytes, in the order
     * given, to tagMatches. If two entries accept the same pair, the one nearer the top of the
     * array is returned.
     */
    public EMVDataElementTagDefinition getTagDefinitionFromTagId(byte tagIdByteOne, byte tagIdByteTwo) {
        for (int tagIndex = 0; tagIndex < tagDefinitions.length; ++tagIndex)
            if (tagDefinitions[tagIndex].tagMatches(tagIdByteOne, tagIdByteTwo))
                return tagDefinitions[tagIndex];

        return null;
    }

    /**
     * Returns the same array that the lookups scan, not a copy, so writing into it changes what
     * every later lookup and every default parse sees.
     */
    public EMVDataElementTagDefinition[] getTagDefinitions() {
        return tagDefinitions;
    }

    /**
     * Parses a flat run of elements, each a tag, one length byte and a value. tagsToLookFor limits
     * which tags are recognised; null means the whole table. Bytes that start no recognised,
     * complete element are skipped one at a time, so the parser slides forward rather than
     * failing. Only a single length byte is read, so each value is 0 to 255 bytes long. A null
     * input throws NullPointerException at the first length check.
     */
    public static EMVTagMap tagLengthValueParse(byte[] input, EMVDataElementTagDefinition[] tagsToLookFor) {
        // Empty input returns an empty map before any table work, so in that case the shared
        // instance is not even fetched.
        if (input.length == 0)
            return new EMVTagMap();

        // Falling back here creates the shared instance if no call has created it yet.
        if (tagsToLookFor == null)
            tagsToLookFor = getInstance().getTagDefinitions();

        EMVTagMap parsedTags = new EMVTagMap();
        // Keys are ints produced by EMVUtilities.convertByteArrayToInt, but the one-byte probe
        // below uses input & 0xFF directly. One-byte tags therefore match only if that helper maps
        // a single byte to the same unsigned value. When two definitions share a tag value, the
        // later put replaces the earlier one, so the last such entry in tagsToLookFor is the one
        // used. A null element in tagsToLookFor fails at hasTag.
        HashMap<Integer, EMVDataElementTagDefinition> hashedDefinitions = new HashMap<Integer, EMVDataElementTagDefinition>(tagsToLookFor.length);

        // index the definitions by their raw tag value so each tag can be looked up quickly while parsing
        for (EMVDataElementTagDefinition tagDefinition : tagsToLookFor)
            if (tagDefinition.hasTag())
                hashedDefinitions.put(EMVUtilities.convertByteArrayToInt(tagDefinition.getTag()), tagDefinition);

        // At the top of each iteration byteIndex points at a candidate tag byte; the body moves it
        // to the last byte consumed and the loop's ++ steps past it. Example with the full table:
        // for 70 04 82 02 19 80, 0x70 is a Variable element of length 4, so all four bytes are
        // recorded under 70. byteIndex then moves to 1 and the ++ lands on 82, which is recorded
        // with value 19 80. A non-Variable match instead jumps straight to its last value byte.
        for (int byteIndex = 0; byteIndex < input.length; ++byteIndex) {
            // Reset on every iteration, so a match found at an earlier position cannot carry over
            // to this one.
            EMVDataElementTagDefinition matchedTag = null;
            // Masking with 0xFF turns signed Java bytes into values from 0 to 255, so 0x9F becomes
            // 159 instead of -97.
            int tag = input[byteIndex] & 0xFF;
            int tagByteLength = 1;

            // no one-byte match, so try the current and next byte as a two-byte tag
            if (!hashedDefinitions.containsKey(tag) && byteIndex + 1 < input.length) {
                // Reached only when the one-byte value is unknown, so a byte that is itself a
                // known one-byte tag is never combined with its neighbour. No one-byte entry in
                // the table uses 0x5F, 0x9F or 0xBF, so with the full table those leading bytes go
                // on to this two-byte attempt. A lone unknown final byte never reaches here
                // because no next byte exists.
                tag = EMVUtilities.convertByteArrayToInt(new byte[]{ input[byteIndex], input[byteIndex + 1] });
                // Stays 2 even when the pair is unknown; that does no harm, because nothing is
                // consumed without a match.
                tagByteLength = 2;
            }

            // No null definitions are ever stored in the map, so containsKey and get agree on
            // whether a tag is known.
            if (hashedDefinitions.containsKey(tag))
                matchedTag = hashedDefinitions.get(tag);

            // Requires a length byte after the tag; a matched tag that sits in the last position
            // of the input is ignored, and the loop simply ends.
            if (matchedTag != null && byteIndex + tagByteLength < input.length) {
                // The length is the single byte after the tag, masked so that 0x81 reads as 129
                // rather than -127.
                int tagDataLength = input[byteIndex + tagByteLength] & 0xFF;

                // Accepts the element only if its whole value fits in the input. For 82 02 19 80
                // at index 0, 0 + 1 + 1 + 2 = 4, which does not exceed the input length of 4, so
                // the element is taken. With one value byte missing the element is dropped,
                // byteIndex is left unchanged, and scanning resumes at the next byte.
                if (byteIndex + tagByteLength + 1 + tagDataLength <= input.length) {
                    // A length of zero gives an empty array, which is still recorded under its
                    // tag.
                    byte[] tagData = new byte[tagDataLength];
                    // The value starts just past the tag bytes and the length byte, and runs for
                    // exactly tagDataLength bytes.
                    System.arraycopy(input, byteIndex + tagByteLength + 1, tagData, 0, tagDataLength);

                    // The map is keyed by the raw tag bytes taken from the input, not by the
                    // matched definition, so nothing from the definition is stored apart from its
                    // use in recognising the tag.
                    if (tagByteLength == 1)
                        parsedTags.add(input[byteIndex], tagData);
                    else {
                        // tagByteLength is only ever set to 1 or 2, so this branch handles only
                        // two-byte tags; the assert itself is checked only when assertions are
                        // enabled.
                        assert tagByteLength == 2;
                        parsedTags.add(input[byteIndex], input[byteIndex + 1], tagData);
                    }

                    // variable (template) tags are stepped into so their nested tags get parsed too
                    if (matchedTag.getFormat() != EMVDataElementFormat.Variable)
                        byteIndex = byteIndex + tagByteLength + tagDataLength;
                    else
                        byteIndex += tagByteLength;
                }
            }
        }

        // Returns a map even when nothing matched, so an empty map, not null, means no known
        // elements were found.
        return parsedTags;
    }

    /**
     * Creates the shared instance on the first call and returns that same object on every later
     * call; the parser also comes through here when it is given null definitions.
     */
    public static EMVDataElementTagOracle getInstance() {
        if (instance == null)
            instance = new EMVDataElementTagOracle();

        return instance;
    }
}
