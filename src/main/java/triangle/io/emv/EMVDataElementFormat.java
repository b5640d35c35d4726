package triangle.io.emv;

/**
 * The format of a data element's value. Variable elements are templates, which the parser steps
 * into.
 */
public enum EMVDataElementFormat {
    AlphaNumeric,
    AlphaNumericSpecial,
    Alphabetic,
    Binary,
    CompressedNumeric,
    Numeric,
    Unspecified,
    Variable
}
