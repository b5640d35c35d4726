package triangle.io.emv;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The elements a parse found. Each tag keeps every value found for it, in order, keyed by the
 * tag bytes read as one number, so any form of the same bytes finds it.
 */
public class EMVTagMap {
    private final HashMap<Integer, ArrayList<byte[]>> tagValues = new HashMap<Integer, ArrayList<byte[]>>();

    public void add(byte tag, byte[] value) {
        this.add(new byte[] { tag }, value);
    }

    public void add(byte tagByteOne, byte tagByteTwo, byte[] value) {
        this.add(new byte[] { tagByteOne, tagByteTwo }, value);
    }

    private void add(byte[] tag, byte[] value) {
        this.tagValues.computeIfAbsent(EMVUtilities.convertByteArrayToInt(tag), key -> new ArrayList<byte[]>()).add(value);
    }

    public boolean containsTag(byte tag) {
        return this.containsTag(new byte[] { tag });
    }

    public boolean containsTag(byte tagByteOne, byte tagByteTwo) {
        return this.containsTag(new byte[] { tagByteOne, tagByteTwo });
    }

    public boolean containsTag(byte[] tag) {
        return this.tagValues.containsKey(EMVUtilities.convertByteArrayToInt(tag));
    }

    /**
     * Returns null when the tag was not found.
     */
    public ArrayList<byte[]> getTagValues(byte tag) {
        return this.getTagValues(new byte[] { tag });
    }

    public ArrayList<byte[]> getTagValues(byte tagByteOne, byte tagByteTwo) {
        return this.getTagValues(new byte[] { tagByteOne, tagByteTwo });
    }

    public ArrayList<byte[]> getTagValues(byte[] tag) {
        return this.tagValues.get(EMVUtilities.convertByteArrayToInt(tag));
    }
}
