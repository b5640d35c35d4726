package triangle.io.emv;

/**
 * Where a data element comes from.
 */
public enum EMVDataElementSource {
    Card,
    Issuer,
    Terminal
}
