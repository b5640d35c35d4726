/*
 * Checks the oracle's name and tag lookups and its tag-length-value parse against hand-built hex,
 * where a null tag list means the whole table is searched. Each test feeds bytes through parse and
 * reads the resulting EMVTagMap by one- or two-byte tag.
 */
package triangle.io.emv;

import static org.junit.Assert.*;

import java.util.HexFormat;

import org.junit.Test;

public class EMVDataElementTagOracleTest {
    private final EMVDataElementTagOracle oracle = EMVDataElementTagOracle.getInstance();

    private static EMVTagMap parse(String input, EMVDataElementTagDefinition[] tagsToLookFor) {
        return EMVDataElementTagOracle.tagLengthValueParse(HexFormat.of().parseHex(input), tagsToLookFor);
    }

    @Test
    public void looksUpDefinitionsByNameAndTag() {
        // Name lookup is expected to ignore case: the mixed-case name still finds tag 50.
        assertArrayEquals(new byte[] { 0x50 }, this.oracle.getTagDefinitionFromName("application LABEL").getTag());
        assertEquals("Application Primary Account Number (PAN)", this.oracle.getTagDefinitionFromTagId((byte) 0x5A).getName());
        assertEquals("Processing Options Data Object List (PDOL)", this.oracle.getTagDefinitionFromTagId((byte) 0x9F, (byte) 0x38).getName());
        assertNull(this.oracle.getTagDefinitionFromName("No Such Element"));
        // 9F is only the first byte of two-byte tags, so as a one-byte id it finds no definition.
        assertNull(this.oracle.getTagDefinitionFromTagId((byte) 0x9F));
        assertNull(this.oracle.getTagDefinitionFromTagId((byte) 0x9F, (byte) 0x99));
        // entries with tag byte 0x0 have no tag, so no tag id finds them
        assertFalse(this.oracle.getTagDefinitionFromName("Message Type").hasTag());
        assertNull(this.oracle.getTagDefinitionFromTagId((byte) 0x0));
    }

    @Test
    public void parsesOneAndTwoByteTagsAgainstTheWholeTable() {
        // Splits as 5A, length 02, value 1122, then the two-byte tag 9F38, length 03, value
        // 010203.
        EMVTagMap parsed = parse("5A0211229F3803010203", null);

        assertArrayEquals(new byte[] { 0x11, 0x22 }, parsed.getTagValues((byte) 0x5A).get(0));
        assertArrayEquals(new byte[] { 0x01, 0x02, 0x03 }, parsed.getTagValues((byte) 0x9F, (byte) 0x38).get(0));
        assertNull(parse("", null).getTagValues((byte) 0x5A));
    }

    @Test
    public void skipsUnknownBytesAndDropsTagsRunningPastTheEnd() {
        // The unknown byte FF is stepped over, so 5A 01 11 is still read. In 5A031122 the length
        // claims three bytes where only two remain, so the tag is dropped.
        assertArrayEquals(new byte[] { 0x11 }, parse("FF5A0111", null).getTagValues((byte) 0x5A).get(0));
        assertFalse(parse("5A031122", null).containsTag((byte) 0x5A));
        // a tag in the last byte has no room for its length
        assertFalse(parse("5A", null).containsTag((byte) 0x5A));
    }

    @Test
    public void stepsIntoVariableTemplatesOnly() {
        // Tag 70 is expected to be a Variable template, so its three value bytes are parsed again
        // and 5A shows up as well.
        EMVTagMap template = parse("7003" + "5A0111", null);
        assertTrue(template.containsTag((byte) 0x70));
        assertTrue(template.containsTag((byte) 0x5A));

        // Tag 57 is not a template, so 5A 01 11 stays opaque inside its value.
        EMVTagMap binary = parse("5703" + "5A0111", null);
        assertTrue(binary.containsTag((byte) 0x57));
        assertFalse(binary.containsTag((byte) 0x5A));
    }

    @Test
    public void keepsEveryValueOfARepeatedTagInOrder() {
        EMVTagMap parsed = parse("5A01115A0122", null);

        assertEquals(2, parsed.getTagValues((byte) 0x5A).size());
        assertArrayEquals(new byte[] { 0x22 }, parsed.getTagValues((byte) 0x5A).get(1));
    }

    @Test
    public void honoursAChosenTagList() {
        // With only tag 50 in the list, 5A is not recorded. The byte-array lookup hits the same
        // key as the one-byte form.
        EMVTagMap parsed = parse("5A0111" + "500141", new EMVDataElementTagDefinition[] { this.oracle.getTagDefinitionFromTagId((byte) 0x50) });

        assertFalse(parsed.containsTag((byte) 0x5A));
        assertArrayEquals(new byte[] { 0x41 }, parsed.getTagValues(new byte[] { 0x50 }).get(0));
    }
}
