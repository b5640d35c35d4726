package triangle.io.emv;

/**
 * One entry of the data element table. A one-byte tag of 0x0 means the element has no tag.
 * The source and the minimum and maximum lengths are accepted as the table gives them; no caller
 * reads them, so they are not kept.
 */
public class EMVDataElementTagDefinition {
    private final String name;
    private final EMVDataElementFormat format;
    private final byte[] tag;

    public EMVDataElementTagDefinition(String name, EMVDataElementSource source, EMVDataElementFormat format, byte tag, int minimumLength, int maximumLength) {
        this.name = name;
        this.format = format;
        this.tag = tag == 0 ? new byte[0] : new byte[] { tag };
    }

    public EMVDataElementTagDefinition(String name, EMVDataElementSource source, EMVDataElementFormat format, byte tagByteOne, byte tagByteTwo, int minimumLength, int maximumLength) {
        this.name = name;
        this.format = format;
        this.tag = new byte[] { tagByteOne, tagByteTwo };
    }

    public String getName() {
        return this.name;
    }

    public EMVDataElementFormat getFormat() {
        return this.format;
    }

    /**
     * The one or two tag bytes, or none when the element has no tag.
     */
    public byte[] getTag() {
        return this.tag;
    }

    public boolean hasTag() {
        return this.tag.length > 0;
    }

    public boolean tagMatches(byte tagId) {
        return this.tag.length == 1 && this.tag[0] == tagId;
    }

    public boolean tagMatches(byte tagIdByteOne, byte tagIdByteTwo) {
        return this.tag.length == 2 && this.tag[0] == tagIdByteOne && this.tag[1] == tagIdByteTwo;
    }
}
