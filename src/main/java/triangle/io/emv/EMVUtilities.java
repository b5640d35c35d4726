package triangle.io.emv;

public class EMVUtilities {
    /**
     * Reads the bytes as one unsigned big-endian number, so { 0x9F, 0x38 } gives 0x9F38.
     */
    public static int convertByteArrayToInt(byte[] value) {
        int result = 0;
        for (byte valueByte : value)
            result = (result << 8) | (valueByte & 0xFF);

        return result;
    }
}
