package scanning

/**
 * The barcode kinds a scanner reads, as OR-ed ML Kit format flags (ReaderType.format values).
 */
class ScanFormatOptions(val formats: Int)
